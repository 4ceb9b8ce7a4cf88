/*
 * Asks ShakePrizeService for a prize draw with a prize id and code in the background and posts the
 * ResponseShakePrize to a Handler under 100038. Besides the usual network, coded and generic
 * failures, a ResultException gets its own code, 100002, so a receiver can tell it apart from the
 * other errors. Every branch prints the stack trace before messaging.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.ShakePrizeService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.error.ResultException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @describe 摇奖
 */
public class ShakePrizeTask extends AsyncTask<Handler, Object, Object> {

    private int prizeId;
    private String code;
    private Context context;

    public ShakePrizeTask(Context context, int prizeId, String code) {
        this.context = context;
        this.prizeId = prizeId;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    protected Object load(Handler... handlers) {
        try {
            // The Handler is messaged first, and only after that is the response's text logged
            // through LogUtils2.
            ResponseShakePrize rsp = new ShakePrizeService(context).getShakePrize(prizeId, code);
            AppUtil.sendMessage(handlers[0], 100038, rsp);
            LogUtils2.getDebugLevel("LogHelper", rsp.toString());
        } catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR,
                    e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE,
                    e.getMessage());
        } catch (ResultException e) {
            e.printStackTrace();
            // This branch is reached only by a ResultException that is not also caught by the
            // NetworkException or CodedException branches above it, because Java takes the first
            // matching catch.
            AppUtil.sendMessage(handlers[0], 100002,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION,
                    e.getMessage());
        }

        // The draw result reaches callers only through the Handler.
        return null;
    }
}
