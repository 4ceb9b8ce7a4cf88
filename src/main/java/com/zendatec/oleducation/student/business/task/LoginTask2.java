/*
 * Logs a user in through RegisterBusiness on a background thread and posts a UserInfo built from
 * the reply to the first Handler passed to execute. Credentials, device id and login type are
 * fixed at construction. login sends them to register, copies the user id and name from the
 * response, and fills in the password from the task itself. Failures are posted as NETWORKERROR,
 * FAILURE or EXCEPTION with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.zendatec.oleducation.student.business.RegisterBusiness;
import com.zendatec.oleducation.student.business.entity.ResponseUser;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 登陆
 *
 */
public class LoginTask2 extends AsyncTask<Handler, Object, Object> {

    private Context context;
    private String username;
    private String password;
    private String deviceId;
    private int loginType;
    /**
     * Stays null when the five-argument constructor is used, in which case login leaves the
     * UserInfo's original password unset.
     */
    private String originalPassword;

    public LoginTask2(Context context, String username, String password, String deviceId, int loginType) {
        super();
        this.context = context;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.loginType = loginType;
    }

    public LoginTask2(Context context, String username, String password, String deviceId, int loginType, String originalPassword) {
        super();
        this.context = context;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.loginType = loginType;
        this.originalPassword = originalPassword;
    }

    protected Object login(Handler... args) {

        try {
            RegisterBusiness service = new RegisterBusiness(context);
            // If register returned null, the getter calls below would throw NullPointerException
            // and the general catch would report EXCEPTION.
            ResponseUser responseUser = service.register(username, password, deviceId, loginType);
            UserInfo userInfo = new UserInfo();
            userInfo.setUserid(responseUser.getUserid());
            userInfo.setUsername(responseUser.getUsername());
            // The password stored is the one the task was built with, not a value from the server
            // reply.
            userInfo.setPassword(password);
            // TextUtils.isEmpty is true for both null and an empty string, so neither is copied
            // into the UserInfo.
            if (!TextUtils.isEmpty(originalPassword)) {
                userInfo.setOriginalpassword(originalPassword);
            }
            AppUtil.sendMessage(args[0], 100008, userInfo);
        } catch (NetworkException e) {
            e.printStackTrace();
            AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
        } catch (CodedException e) {
            e.printStackTrace();
            AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
        }
        return null;
    }

    @Override
    protected Object doInBackground(Handler... params) {
        return login(params);
    }
}
