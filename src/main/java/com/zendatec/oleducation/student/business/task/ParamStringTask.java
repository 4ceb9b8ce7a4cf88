/*
 * Calls PhoneUpdateManager.resetPhone with account credentials and client details in the
 * background and forwards the String it returns. The constructor keeps the six request values and
 * the Context. load sends them in the order account, secret, deviceId, clientVersion, channel,
 * platform and posts the returned string under 100049. Any failure becomes a NETWORKERROR, FAILURE
 * or EXCEPTION message instead of a thrown exception.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.PhoneUpdateManager;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ParamStringTask extends AsyncTask<Handler, Object, Object> {

    private String account;
    private String secret;
    private String deviceId;
    private String clientVersion;
    private String channel;
    private int platform;
    private Context context;

    /**
     * The parameter order matches the resetPhone call, so each argument reaches the service in the
     * same position the caller gave it; the assignments below follow a different order but map
     * each field by name.
     */
    public ParamStringTask(Context context, String account, String secret, String deviceId,
                           String clientVersion, String channel, int platform) {
        this.context = context;
        this.account = account;
        this.secret = secret;
        this.deviceId = deviceId;
        this.platform = platform;
        this.clientVersion = clientVersion;
        this.channel = channel;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * The payload is exactly what the service returned, so an empty or null string still goes out
     * under 100049 and the receiver has to interpret it.
     */
    protected Object load(Handler... handlers) {
        try {
            String param = new PhoneUpdateManager(context).resetPhone(account, secret,
                    deviceId, clientVersion, channel, platform);
            AppUtil.sendMessage(handlers[0], 100049, param);
        } catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR,
                    e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION,
                    e.getMessage());
        }

        // Only the Handler sees the outcome; AsyncTask gets null.
        return null;
    }
}
