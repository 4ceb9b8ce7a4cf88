/*
 * Fetches another user's details in the background through CircleFriendsManager.getFriendInfo,
 * given the viewing user's id and the target's id. The UserInfo, or an error code with the
 * exception message, goes to the first Handler passed to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleFriendsManager;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class UserInfoTask3 extends AsyncTask<Handler, Object, Object> {
    private Context context;
    private int userId;
    private int targetId;

    public UserInfoTask3(Context context, int userId, int targetId) {
        this.context = context;
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        // The manager is created outside the try, so an exception from its constructor is not
        // caught here.
        CircleFriendsManager cf = new CircleFriendsManager(context);
        try {
            // A null UserInfo is forwarded as the payload without a check.
            UserInfo userInfo = cf.getFriendInfo(userId, targetId);
            AppUtil.sendMessage(params[0], 20014,
                    userInfo);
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
        return null;
    }
}
