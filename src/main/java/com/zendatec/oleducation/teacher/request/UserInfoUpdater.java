/*
 * Uploads a user's profile changes and an optional avatar image as one POST to the user-info
 * update endpoint. submit creates a fresh loading dialog and builds headers and UTF-8 encoded
 * query parameters. It then passes itself to a UserInfoCallBack, which reads loadingDialog and
 * both listeners from this object. setResultListener must be called before submit.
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

public class UserInfoUpdater {

    /**
     * Replaced by a new dialog on every submit, unlike AuthSubmitter, which keeps its first one.
     */
    LoadingDialog loadingDialog;
    UserInfoResultListener resultListener;
    UserInfoFinishListener finishListener;
    private Context context;

    public void submit(Context context, int userId, String nickName, int gender, String birthday, String city, String signed,
            File file) {
        this.context = context;
        loadingDialog = DisplayHelper.getInstance().createLoadingDialog(this.context);
        // 组织URL
        String url = ApiConfig.openApiUrl + "/userservices/userinfoupdate.json";
        // 传递参数
        RequestParams params = new RequestParams();
        RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);//添加请求头
        try {
            // nickName, city and birthday go straight to URLEncoder.encode, which throws
            // NullPointerException on null, so all three must be set. Gender is sent under the key
            // "sex".
            params.addQueryStringParameter("userid", URLEncoder.encode(String.valueOf(userId), "utf-8"));
            params.addQueryStringParameter("nickname", URLEncoder.encode(nickName, "utf-8"));
            params.addQueryStringParameter("city", URLEncoder.encode(city, "utf-8"));
            params.addQueryStringParameter("sex", URLEncoder.encode(String.valueOf(gender), "utf-8"));
            params.addQueryStringParameter("birthday", URLEncoder.encode(birthday, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The avatar is attached as a multipart part only when the file is non-null and exists.
        if (file != null && file.exists()) {
            params.addBodyParameter("iconfile", file);// 图片文件路径
        }
        // Logs the encoded query values at warn level before sending.
        for (NameValuePair i : params.getQueryStringParams()) {
            LogUtils2.getWarnLevel(i.getName(), i.getValue());
        }

        // 创建 HttpUtils 对象并开始 HTTP 请求
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, url, params, new UserInfoCallBack(this));
    }

    public void setResultListener(UserInfoResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
