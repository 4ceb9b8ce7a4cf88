/*
 * Requests the courses related to an online course, paged by shownum and pageno, and returns the
 * whole parsed response rather than just its list. getOnlineRelatedCourses prepares the HttpClient
 * and url, then checks connectivity. It takes the JSON either from the querycoursereleated
 * endpoint or, when mboTest is set, from buildMockData. The body is parsed with Gson, and any code
 * other than "00000000" is turned into a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineRelatedCourseInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class OnlineRelatedCourses {
	private Context context;
	private String url;
	// 网络上传组件
	private HttpClient httpClient = null;

	public OnlineRelatedCourses(Context context) {
		this.context = context;
	}

	/**
	 * Produces a response carrying only code "00000000" and an empty description, so in test mode
	 * the caller gets a success with no related course data.
	 */
	private String buildMockData() {
		ResponseOnlineRelatedCourseInfo resp = new ResponseOnlineRelatedCourseInfo();
		resp.setCode("00000000");
		resp.setDesc("");
		Gson gson = new Gson();
		String json = gson.toJson(resp);
		Log.d("debug", "相关课程测试数据：" + json);

		return gson.toJson(resp);
	}

	private void prepareRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/onlineservices/querycoursereleated.json").toString();
	}

	/**
	 * 获取在线课程的相关课程
	 * 
	 * @param courseid
	 * @param shownum
	 * @param pageno
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseOnlineRelatedCourseInfo getOnlineRelatedCourses(int courseid, int shownum, int pageno) throws NetworkException,
			CodedException {
		prepareRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		// Network type 3 aborts with NetworkException -1 in test mode too, because this check
		// comes before the mboTest branch.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockData();
		} else {
			response = httpClient.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseOnlineRelatedCourseInfo resp = gson.fromJson(response, ResponseOnlineRelatedCourseInfo.class);

		if (!"00000000".equals(resp.getCode())) {
			throw new CodedException(resp.getCode(), resp.getDesc());
		}
		return resp;
	}
}
