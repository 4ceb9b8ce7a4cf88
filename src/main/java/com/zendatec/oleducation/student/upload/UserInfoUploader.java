/*
 * Posts a user's profile fields as URL-encoded query parameters to the user info update endpoint,
 * with an avatar file as a body part when one exists. The progress dialog and listener are package
 * fields so that UserInfoUploadCallback can use them after the request.
 */
package com.zendatec.oleducation.student.upload;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserInfoUploader {
	/**
	 * Used only to build the progress dialog.
	 */
	private Context context;
	MyProgressBarDialog progressDialog;
	UserInfoUploadListener listener;

	/**
	 * 上传用户个人信息
	 * 
	 * @param useId
	 *            用户id
	 * @param nickname
	 *            昵称
	 * @param sex
	 *            性别
	 * @param birthday
	 *            出生日期
	 * @param city
	 *            城市名称
	 * @param file
	 *            头像图片文件
	 */
	public void uploadUserInfo(final Context context, int useId, String nickname, int sex, String birthday,
			String city, String type, File file) {
		this.context = context;
		// Created once with the first context and reused on later calls.
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(this.context);
		}
		String enpointUrl = ApiConfig.openApiUrl + "/userservices/userinfoupdate.json";
	
		RequestParams params = new RequestParams();
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		
		// String.valueOf turns a null nickname, birthday or city into the text null before
		// encoding, so a null field is sent as that word and is not left out.
		try {
			params.addQueryStringParameter("userid", URLEncoder.encode(String.valueOf(useId), "utf-8"));
			params.addQueryStringParameter("nickname", URLEncoder.encode(String.valueOf(nickname), "utf-8"));
			params.addQueryStringParameter("birthday", URLEncoder.encode(String.valueOf(birthday), "utf-8"));
			params.addQueryStringParameter("city", URLEncoder.encode(String.valueOf(city), "utf-8"));
			params.addQueryStringParameter("sex", URLEncoder.encode(String.valueOf(sex), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The avatar is optional: with null or a missing file, only the text fields are sent.
		if (file != null&&file.exists()) {

			params.addBodyParameter("iconfile", file);
		}
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST, enpointUrl, params, new UserInfoUploadCallback(this));
	}

	public void setListener(UserInfoUploadListener listener) {
		this.listener = listener;
	}
}
