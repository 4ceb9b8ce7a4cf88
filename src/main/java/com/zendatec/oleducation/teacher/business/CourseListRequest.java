/*
 * Requests one page of a course list for a user. loadCourses checks that a network is present and
 * sends userid, querytype, pageno and a fixed shownum of 10 through a lazily created HttpClient.
 * It parses the reply with Gson into ResponseCourseList. There is no mock path here, and any code
 * other than "00000000" is thrown as a CodedException carrying the server's desc.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseCourseList;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程列表
 */
public class CourseListRequest {

	private HttpClient sender;
	private Context context;
	private String url;

	public CourseListRequest(Context context) {
		this.context = context;
		
	}

	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/courseservices/teach/courses.json";
	}

	public ResponseCourseList loadCourses(int userId, int querytype, int pageno)throws NetworkException, CodedException {
		// Runs before the network check, so the HttpClient is created even when the call then
		// fails offline.
		initUrl();
		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("querytype", String.valueOf(querytype));
		params.put("pageno",String.valueOf(pageno));
		params.put("shownum",String.valueOf(10));
		String result = sender.send(context, url, params,
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseCourseList course = gson.fromJson(result, ResponseCourseList.class);
		if (!"00000000".equals(course.getCode())) {
			throw new CodedException(course.getCode(), course.getDesc());
		}
		return course;
	}

}
