/*
 * Checks an account's activation status through UserStatusService on a worker thread and posts the
 * ResponseUserStatus under 100045. The account string is stored at construction and sent once.
 * NetworkException, CodedException and any other Exception are each printed and mapped to their
 * own NetworkConstants code, with the exception message as payload.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.UserStatusService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @describe 判断是否激活
 */
public class UserStatusTask extends AsyncTask<Handler, Object, Object> {

    private String account;
    private Context context;

    /**
     * The account is not validated here; an empty or null value goes straight to the service.
     */
    public UserStatusTask(Context context, String account) {
        this.context = context;
        this.account = account;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * The result is forwarded as returned, so a null response still arrives under 100045.
     */
    protected Object load(Handler... handlers) {
        try {
            ResponseUserStatus responseUserStatus = new UserStatusService(context).checkUserStatus(account);
            AppUtil.sendMessage(handlers[0], 100045, responseUserStatus);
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

        // The status reaches callers only through the Handler.
        return null;
    }
}
