/*
 * Checks a user's access to a circle in the background and hands the outcome to a Handler. The
 * stored user and circle ids go to CircleApi.checkCircleAuth. Either the CircleCheckAuth result or
 * an error code goes to the first Handler passed to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleApi;
import com.zendatec.oleducation.student.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CircleAuthTask extends AsyncTask<Handler, Object, Object> {
    private Context context;
    private int userId;
    private long circleId;

    public CircleAuthTask(Context context, int userId, long circleId) {
        this.context = context;
        this.userId = userId;
        this.circleId = circleId;
    }

    @Override
    protected Object doInBackground(Handler... params) {

        CircleApi ca = new CircleApi(context);

        // The catch order picks the code: NetworkException gives NETWORKERROR, CodedException
        // gives FAILURE, and any other exception gives EXCEPTION. Each failure carries
        // getMessage() as its payload, which may be null.
        try {
            CircleCheckAuth circleCheckAuth = ca.checkCircleAuth(userId, circleId);
            AppUtil.sendMessage(params[0],
                    20006, circleCheckAuth);
        } catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR,
                    e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(params[0], NetworkConstants.FAILURE,
                    e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION,
                    e.getMessage());
        }
        // The task result is always null, so callers get outcomes from the Handler and never from
        // onPostExecute.
        return null;
    }
}
