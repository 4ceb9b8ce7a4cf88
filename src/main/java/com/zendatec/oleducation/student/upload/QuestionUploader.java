/*
 * Builds a POST that carries the course, text, user and optional question id as URL-encoded query
 * parameters and the picture files as body parts, then sends it. upload picks the endpoint from
 * the question id, and uploadToUrl checks each picture's size before anything is sent. The
 * context, dialog and listener are package fields so that QuestionUploadCallback can reach them
 * after the request.
 */
package com.zendatec.oleducation.student.upload;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Uploads a new question, or an appended one, with pictures. The isUploading flag is reset at the
 * start of each call, so a rejected picture only stops that call.
 */
public class QuestionUploader {

	Context context;
	MyProgressBarDialog progressDialog;
	QuestionUploadListener listener;
	private boolean isUploading = true;

	public void upload(final Context context, int courseId, String problem, int userId, List<String> picturePath,
			int questionId) {
		// 已有问题id时为追加提问
		if (questionId == 0 || questionId < 1) {
			// Any id below 1, including 0 and negatives, goes to the new-question endpoint. For
			// example, 0 posts to question.json, and 12 posts to appendquestion.json with
			// questionid=12.
			uploadToUrl(context, courseId, problem, userId, picturePath, questionId, "/courseservices/question.json");
		} else {
			uploadToUrl(context, courseId, problem, userId, picturePath, questionId, "/courseservices/appendquestion.json");
		}
	}

	public void uploadToUrl(final Context context, int courseId, String problem, int userId, List<String> picturePath,
			int questionId, String endUrl) {
		this.context = context;
		isUploading = true;
		// The dialog is created once, with the first context given, and reused by later calls.
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(this.context);
		}
		String engetUrl = ApiConfig.openApiUrl + endUrl;
		RequestParams params = new RequestParams();
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		try {
			params.addQueryStringParameter("courseid", URLEncoder.encode(String.valueOf(courseId), "utf-8"));
			params.addQueryStringParameter("content", URLEncoder.encode(problem, "utf-8"));
			params.addQueryStringParameter("userid", URLEncoder.encode(String.valueOf(userId), "utf-8"));
			// This is the same test as in upload, so a call made through upload sends questionid
			// only to the append endpoint.
			if (questionId != 0 && questionId >= 1) {
				params.addQueryStringParameter("questionid", URLEncoder.encode(String.valueOf(questionId), "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Pictures are optional: with an empty picture list the text alone is sent.
		if (picturePath.size() != 0) {
			for (int i = 0; i < picturePath.size(); i++) {
				File file = new File(picturePath.get(i));
				// If opening fails, b stays 0. A missing file is then skipped by the check below,
				// but a file that exists and cannot be read is rejected with the under-1M toast.
				int b = 0;
				try {
					FileInputStream fis = new FileInputStream(file);
					b = fis.available();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (file.exists() && !picturePath.get(i).equals("")) {
					// Accepts 1 to 1048575 bytes. b / 1024 gives whole kilobytes, so 1048575 gives
					// 1023 and passes, while 1048576 gives 1024 and fails.
					if (b > 0 && (b / 1024) < 1024) {
						// Part names follow list positions, so a skipped path leaves a gap, such
						// as picture0 and picture2.
						params.addBodyParameter("picture" + i, new File(picturePath.get(i)));
					} else {
						Toast.makeText(context, "请重新选择小于1M的照片", Toast.LENGTH_LONG).show();
						// One rejected picture stops the whole call: nothing is sent, including
						// pictures already accepted, and the listener's check is called.
						isUploading = false;
						if (listener != null) {
							listener.check();
						}
						return;
					}
				}
			}
		}
		HttpUtils utils = new HttpUtils();
		if (isUploading) {
			utils.send(HttpMethod.POST, engetUrl, params, new QuestionUploadCallback(this));
		}
	}

	public void setListener(QuestionUploadListener listener) {
		this.listener = listener;
	}
}
