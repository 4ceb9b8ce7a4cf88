/*
 * Sends a course search request with keyword, type, page size and page number to the open API, and
 * returns the parsed search response. searchCourses first calls prepareRequest, which creates the
 * shared HttpClient on first use and rebuilds the endpoint url from ApiConfig.openApiUrl on every
 * call. It then checks connectivity, sends the parameters built by buildParams with the shared
 * request headers, and parses the body with Gson. Any response code other than "00000000" becomes
 * a CodedException carrying the server's code and description.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * <p>
 * Title: CourseSearch.java
 * </p>
 *
 * </p>
 * <p>
 * Description: 课程搜索业务处理类
 * </p>
 *
 */
public class CourseSearch {

	private Context context;
	// 网络上传组件
	private HttpClient httpClient = null;
	private String url;

	public CourseSearch(Context context) {
		this.context = context;
	}

	private void prepareRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/courseservices/searchex.json").toString();
	}

	/**
	 * Converts each argument to text by appending it to a fresh StringBuilder, so a null keyword
	 * becomes the text "null" and page 2 gives pageno "2".
	 */
	private HashMap<String, String> buildParams(String keyword, int type, int shownum, int pageno) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword", new StringBuilder().append(keyword).toString());
		params.put("type", new StringBuilder().append(type).toString());
		params.put("shownum", new StringBuilder().append(shownum).toString());
		params.put("pageno", new StringBuilder().append(pageno).toString());
		return params;
	}


	/**
	 * 课程搜索
	 * @param pageno
	 * 			   页码
	 * @return
	 */
	public ResponseSearch searchCourses(String keyword, int type, int shownum, int pageno) throws NetworkException, CodedException{
		prepareRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword", String.valueOf(keyword));
		params.put("type", String.valueOf(type));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		// A network type of 3 makes the call fail fast with NetworkException code -1 before any
		// request is made.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = httpClient.request(context, url, buildParams(keyword, type, shownum, pageno), RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseSearch resp = gson.fromJson(response, ResponseSearch.class);
		System.out.println("strResult" + response);
		if (!"00000000".equals(resp.getCode())) {
			throw new CodedException(resp.getCode(), resp.getDesc());
		}
		return resp;
	}
}
