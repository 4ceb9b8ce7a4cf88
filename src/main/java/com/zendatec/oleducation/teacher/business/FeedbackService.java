/*
 * Posts user feedback to the feedback endpoint and returns the parsed BaseResponse. submitFeedback
 * creates its HttpClient on first call and rebuilds the url each time. It then fills the map,
 * checks the network, sends the request and applies the "00000000" check.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class FeedbackService {
	private String url;
	private HttpClient helper = null;
	private Context context;

	public FeedbackService(Context context) {
		super();
		this.context = context;
	}

	public BaseResponse submitFeedback(int userId, String content,
			String contactway, long creattime) throws NetworkException,
			CodedException {
		if (helper == null) {
			helper = new HttpClient();
		}
		url = ApiConfig.openApiUrl + "/userservices/feedback.json";
		HashMap<String, String> map = new HashMap<String, String>();
		// Numbers are sent as decimal strings via String.valueOf. creattime is passed through as
		// given, so its unit is whatever the caller supplies.
		map.put("userid", String.valueOf(userId));
		map.put("content", content);
		map.put("contact_way", contactway);
		map.put("creattime", String.valueOf(creattime));
		// The map is already built here, but nothing is sent when the state is 3.
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String response = helper.request(context, url, map,
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		BaseResponse userdata = gson.fromJson(response, BaseResponse.class);
		if (!"00000000".equals(userdata.getCode())) {
			throw new CodedException(userdata.getCode(), userdata.getDesc());
		}
		return userdata;
	}
}
