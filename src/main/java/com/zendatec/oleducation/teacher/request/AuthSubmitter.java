/*
 * Sends a teacher's identity details and up to two ID pictures to the authentication endpoint as
 * one POST. submit builds the parameters, adds the common headers and logs the query values. It
 * then hands an AuthCallBack to xUtils HttpUtils. That callback reads loadingDialog,
 * resultListener and finishListener from this object, so listeners should be set before submit.
 */
package com.zendatec.oleducation.teacher.request;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.view.LoadingDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class AuthSubmitter {

    /**
     * Created on the first submit and reused afterwards, so it stays tied to the context of that
     * first call.
     */
    LoadingDialog loadingDialog;
    private Context context;
    /**
     * Optional: AuthCallBack null-checks both listeners before calling them.
     */
    AuthResultListener resultListener;
    AuthFinishListener finishListener;

    public void submit(Context context, int userId, String phone, String userName, int idType, String idNum, String email, File iconFile1, File iconFile2,
            String education, String payAccount) {
        this.context = context;

        if (loadingDialog == null) {
            // 初始化提交提示框
            loadingDialog = DisplayHelper.getInstance().createLoadingDialog(this.context);
        }
        String url = ApiConfig.openApiUrl + "/teachservices/auth.json";
        // 传递参数

        RequestParams params = new RequestParams();
        RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);//添加请求头
        try {
            // String.valueOf on a null String yields the text "null". A missing phone, name, ID
            // number, email or pay account is therefore sent as that word instead of being left
            // out.
            String userid = String.valueOf(userId);
            String phoneN = String.valueOf(phone);
            String usernameN = String.valueOf(userName);
            String usertype = String.valueOf(idType);
            String useridnum = String.valueOf(idNum);
            String useremail = String.valueOf(email);
            String payaccountN = String.valueOf(payAccount);
            // Each value is percent-encoded in UTF-8 so that Chinese text survives. Java always
            // supports UTF-8, so the catch below is not reached.
            params.addQueryStringParameter("userid", URLEncoder.encode(userid, "utf-8"));// 传中文
            params.addQueryStringParameter("phone", URLEncoder.encode(phoneN, "utf-8"));// 传中文
            params.addQueryStringParameter("username", URLEncoder.encode(usernameN, "utf-8"));// 传中文
            params.addQueryStringParameter("useridtype", URLEncoder.encode(usertype, "utf-8"));// 传中文
            params.addQueryStringParameter("useridnum", URLEncoder.encode(useridnum, "utf-8"));// 传中文
            params.addQueryStringParameter("email", URLEncoder.encode(useremail, "utf-8"));// 传中文
            params.addQueryStringParameter("payaccount", URLEncoder.encode(payaccountN, "utf-8"));// 传中文
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Pictures are attached as multipart body parts only when the File is non-null and exists;
        // a missing file is skipped without notice.
        if (iconFile1 != null && iconFile1.exists()) {
            params.addBodyParameter("useridpic1", iconFile1);
        }
        if (iconFile2 != null && iconFile2.exists()) {
            params.addBodyParameter("useridpic2", iconFile2);
        }
        // 真正请求网络
        for (NameValuePair i : params.getQueryStringParams()) {
            // Logs each query parameter at warn level with its already-encoded value.
            LogUtils2.getWarnLevel(i.getName(), i.getValue());
        }
        HttpUtils http = new HttpUtils();
        // The send is asynchronous, and results arrive through AuthCallBack.
        http.send(HttpMethod.POST, url, params, new AuthCallBack(this));

    }

    public void setResultListener(AuthResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
