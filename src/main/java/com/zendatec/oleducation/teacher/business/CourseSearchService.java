/*
 * Searches courses for the current user. searchCourses first prepares the client and URL through
 * initRequest, then sends the keyword, type and paging values as parameters along with the shared
 * request headers. It parses the JSON reply with Gson and returns it only when its code is
 * "00000000". A missing network raises NetworkException, and any other reply code raises
 * CodedException carrying the reply's code and description.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseSearch;

import java.util.HashMap;

/**
 * 课程搜索
 * 
 */
public class CourseSearchService {

	private Context context;
	/**
	 * Created on the first search and reused by later searches on this instance.
	 */
	private HttpClient httpClient = null;
	private String requestUrl;

	public CourseSearchService(Context context) {
		this.context = context;
	}

	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		// Rebuilt on every call from the current ApiConfig.openApiUrl, so the base address is not
		// cached.
		StringBuilder builder = new StringBuilder().append(ApiConfig.openApiUrl).append("/courseservices/teachsearch.json");
		requestUrl = builder.toString();
	}

	/**
	 * 搜索课程
	 * 
	 * @param keywords
	 *            关键词
	 * @param type
	 *            搜索类型
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseSearch searchCourses(String keywords, int type,int showNum,int pageNo) throws NetworkException, CodedException {
		// This runs before the network check, so the client and URL are prepared even when the
		// call then fails for lack of network.
		initRequest();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",String.valueOf(OnlineEducationApplication.mApplication
				.getUseId()));
		// String.valueOf turns a null keyword into the text "null", which is then sent as the
		// keyword.
		params.put("keyword", String.valueOf(keywords));
		params.put("type", String.valueOf(type));
		params.put("shownum", String.valueOf(showNum));
		params.put("pageno", String.valueOf(pageNo));

		// 判断网络
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		} 
		String resposeJson = httpClient.request(context, requestUrl, params,
				RequestHeaders.getHeaders(context));

		ResponseSearch resposeObj = new Gson().fromJson(resposeJson,
				ResponseSearch.class);
		// The literal comes first, so a null code in the reply also counts as a failure instead of
		// throwing a NullPointerException.
		if (!"00000000".equals(resposeObj.getCode())) {
			throw new CodedException(resposeObj.getCode(), resposeObj.getDesc());
		}

		return resposeObj;
	}
}
