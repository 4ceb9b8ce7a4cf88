/*
 * Sends a student's rating of a teacher for a question as a POST to the comment endpoint, with the
 * common request headers added first and every field as a query parameter. The context given to
 * submitComment is kept so that CommentUploadCallback can read it after the request ends.
 */
package com.zendatec.oleducation.student.upload;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentUploader {
	/**
	 * Package-visible so CommentUploadCallback can show toasts and start an Activity with it; it
	 * is replaced on every submitComment call.
	 */
	Context context;
	private String url;
	private RequestParams params;

	private void post(String url, RequestParams params) {

		HttpUtils utils = new HttpUtils();
		// Sending is asynchronous: this returns at once, and the outcome arrives later on
		// CommentUploadCallback.
		utils.send(HttpMethod.POST, url, params, new CommentUploadCallback(this));
	}

	/**
	 * 评价教师并返回服务器
	 * 
	 * @param userid
	 *            用户id
	 * @param faqid
	 *            问题id
	 * @param studentid
	 *            学生角色id
	 * @param teachid
	 *            教师角色id
	 * @param star
	 *            星级
	 * @param cryptonym
	 *            是否匿名
	 */
	public void submitComment(Context context, int userid, int faqid, int studentid, int teachid, int star, String content,
			int cryptonym) {
		this.context = context;
		url = ApiConfig.openApiUrl + "/faqservices/comment.json";
		params = new RequestParams();
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		params.addQueryStringParameter("userid", String.valueOf(userid));
		params.addQueryStringParameter("faqid", String.valueOf(faqid));
		params.addQueryStringParameter("studentid", String.valueOf(studentid));
		params.addQueryStringParameter("teachid", String.valueOf(teachid));
		// The star value goes to the server under the name score.
		params.addQueryStringParameter("score", String.valueOf(star));
		params.addQueryStringParameter("cryptonym", String.valueOf(cryptonym));
		try {
			// Content is URL-encoded here; if UTF-8 were unsupported, the request would go out
			// with no content parameter.
			params.addQueryStringParameter("content", URLEncoder.encode(content, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.post(url, params);

	}

}
