/*
 * Resets a password for an account and device through PasswordResetManager and hands the resulting
 * UserInfo to a Handler under 100048. There are only two failure branches. NetworkException gets
 * NETWORKERROR, and every other Exception gets EXCEPTION, so this task never posts a FAILURE
 * message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.PasswordResetManager;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 *提交用户信息
 */
public class UserInfoTask2 extends AsyncTask<Handler,Object,Object>{

    private String account;
    private String password;
    private String deviceId;
    private Context context;

    /**
     * Values are kept exactly as passed, including null or empty strings, and are read only when
     * load runs.
     */
    public UserInfoTask2(Context context,String account,String password, String deviceId){
        this.context = context;
        this.account = account;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * handlers[0] must exist, since execute's first Handler is the only receiver.
     */
    protected Object load( Handler... handlers){
        try {
            // The reset is sent to the server in the order account, password, deviceId. A refused
            // reset comes back in the UserInfo code; other failures go out under 100003 and 100006.
            UserInfo userInfo = new PasswordResetManager(context).resetPassword(account, password, deviceId);
            AppUtil.sendMessage(handlers[0],100048 , userInfo);
        }  catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // Without a CodedException branch, coded errors also land here and are reported under
            // EXCEPTION.
            AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION,
                    e.getMessage());
        }

        return null;
    }
}
