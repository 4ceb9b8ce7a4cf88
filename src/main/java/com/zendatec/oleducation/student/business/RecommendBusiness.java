/*
 * Fetches the recommendation home data for a given type from recommendhome.json. init creates the
 * client once and sets the URL, and the connectivity check refuses state 3. The single type field
 * is then posted with the shared headers, and the reply is parsed into ResponseRecommendInfo.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class RecommendBusiness {
	private HttpClient requester = null;
	private Context context;

	public RecommendBusiness(Context context) {
		this.context = context;
	}

	private String recommendHomeUrl;

	private void init() {
		if (requester == null) {
			requester = new HttpClient();
		}
		recommendHomeUrl = ApiConfig.openApiUrl + "/baseservices/recommendhome.json";
	}

	public ResponseRecommendInfo getRecommendHome(int type)
			throws NetworkException, CodedException {
		init();
		HashMap<String, String> params = new HashMap<String, String>();
		// type is sent as its decimal text, for example 2 becomes "2".
		params.put("type", type + "");
		// 3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}
		String json = requester.post(context, recommendHomeUrl, params,
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseRecommendInfo response = gson.fromJson(json,
				ResponseRecommendInfo.class);
		// Any code other than "00000000" is thrown as a CodedException carrying the server's code
		// and desc, so a returned object always holds that code.
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
