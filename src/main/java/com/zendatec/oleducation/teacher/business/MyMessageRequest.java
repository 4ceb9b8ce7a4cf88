/*
 * Loads one page of messages for a user. loadMyMessages first checks connectivity, then creates
 * the HttpClient if needed and sends userid, querytype, shownum and pageno. It parses the JSON
 * reply with Gson into ResponseGetMyMessage. A code other than "00000000" is thrown as a
 * CodedException with the server's desc.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetMyMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息
 */
public class MyMessageRequest {

	private String url;

	private Context context;

	private HttpClient sender = null;

	public MyMessageRequest(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl
				+ "/teachservices/mymessages.json";
	}

	public ResponseGetMyMessage loadMyMessages(String userid, int querytype,
			int shownum, int pageno) throws NetworkException,
			CodedException {
		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		// initUrl runs after the network check here, so an offline call throws before any
		// HttpClient is created.
		initUrl();

		Map<String, String> params = new HashMap<String, String>();
		// userid arrives as a String and is sent unchanged; querytype, shownum and pageno are
		// converted from int.
		params.put("userid", userid);
		params.put("querytype", String.valueOf(querytype));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));

		String respString = sender.send(context, url, params,
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseGetMyMessage responseGetMyMessage = gson.fromJson(respString,
				ResponseGetMyMessage.class);

		if (!"00000000".equals(responseGetMyMessage.getCode())) {
			throw new CodedException(responseGetMyMessage.getCode(),
					responseGetMyMessage.getDesc());
		}
		return responseGetMyMessage;
	}
}
