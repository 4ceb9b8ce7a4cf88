/*
 * Changes a password for an account through the teacher package's PasswordService, running the
 * request on an AsyncTask worker thread. The constructor keeps the account, password and token.
 * load calls changePassword with them in that order and posts the returned String under 100047. On
 * failure it posts the exception message under NETWORKERROR, FAILURE or EXCEPTION.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.business.PasswordService;

/**
 * @describe 修改老师密码
 */
public class TeacherStringTask extends AsyncTask<Handler, Object, Object> {

    private String account;
    private String password;
    private String token;
    private Context context;

    /**
     * The password is held in a field for the task's lifetime and passed on unmodified.
     */
    public TeacherStringTask(Context context, String account, String password, String token) {
        this.context = context;
        this.account = account;
        this.password = password;
        this.token = token;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return load(params);
    }

    /**
     * The returned string is forwarded as is; interpreting it, including an empty or null value,
     * is left to the Handler.
     */
    protected Object load(Handler... handlers) {
        try {
            String result = new PasswordService(context).changePassword(account, password, token);
            AppUtil.sendMessage(handlers[0], 100047, result);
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

        // No result is handed to onPostExecute.
        return null;
    }
}
