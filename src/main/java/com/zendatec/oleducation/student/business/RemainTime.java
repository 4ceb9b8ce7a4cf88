/*
 * Asks the server for a user's reminder data from the shakeremainder endpoint and returns the
 * parsed response. getRemainTime relies on prepareRequest to create the HttpClient and set url,
 * then checks connectivity. It sends the userid built by buildParams with the shared headers and
 * parses the body with Gson.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseRemainTime;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * <p>
 * Title: RemainTime.java
 * </p>
 *
 * </p>
 * <p>
 * Description: 后台提醒业务处理类
 * </p>
 *
 */
public class RemainTime {

	private Context context;
	// 网络上传组件
	private HttpClient httpClient = null;
	private String url;

	public RemainTime(Context context) {
		this.context = context;
	}

	private void prepareRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/foundservice/shakeremainder.json").toString();
	}

	/**
	 * Holds a single entry, the userid as decimal text, so 42 becomes "42".
	 */
	private HashMap<String, String> buildParams(int userid) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", new StringBuilder().append(userid).toString());

		return params;
	}


	/**
	 * 获取后台提醒服务
	 * @param userid
	 * @return
	 */
	public ResponseRemainTime getRemainTime(int userid) throws NetworkException, CodedException{
		prepareRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = httpClient.request(context, url, buildParams(userid), RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseRemainTime resp = gson.fromJson(response, ResponseRemainTime.class);
		// Only code "00000000" is returned to the caller; any other code throws a CodedException
		// with the server's code and description.
		if (!"00000000".equals(resp.getCode())) {
			throw new CodedException(resp.getCode(), resp.getDesc());
		}
		return resp;
	}
}
