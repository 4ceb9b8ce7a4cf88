/*
 * Signs a user up for a course. signUpCourse runs init, checks connectivity, posts courseid and
 * userid to coursesign.json with the shared headers, and returns the reply parsed as
 * ResponseCourseFreeSigUp.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseFreeSigUp;

import java.util.HashMap;

public class CourseSignUpBusiness {
	private HttpClient requester = null;
	private Context context;

	public CourseSignUpBusiness(Context context) {
		this.context = context;
	}

	private String courseSignUpUrl;

	/**
	 * The URL is rebuilt on every call from ApiConfig.openApiUrl, while the client is created on
	 * first use only.
	 */
	private void init() {
		if (requester == null) {
			requester = new HttpClient();
		}
		courseSignUpUrl = ApiConfig.openApiUrl + "/courseservices/coursesign.json";
	}
	

	public ResponseCourseFreeSigUp signUpCourse(int courseId,int userId) throws NetworkException{
		
		init();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		params.put("userid", String.valueOf(userId));
		
		// 3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}
		String json = requester.post(context, courseSignUpUrl,
				params,RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseCourseFreeSigUp response = gson.fromJson(json,
				ResponseCourseFreeSigUp.class);
		// The reply code is not checked here, so an error code from the server reaches the caller
		// as an ordinary result.
		return response;
	
	}
	
}
