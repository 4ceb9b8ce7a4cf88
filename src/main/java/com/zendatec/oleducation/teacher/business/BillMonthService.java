/*
 * Queries a teacher's monthly bill through the querybillmonth pay endpoint. The caller builds the
 * request map itself. The method checks the network state, posts the map with default headers, and
 * returns the whole BillMothResponse once its code is "00000000"; any other code becomes a
 * CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.BillMothResponse;

import java.util.HashMap;

public class BillMonthService {
	public BillMothResponse queryBillMonth(Activity activity,HashMap<String, String> hashMap) throws NetworkException, CodedException {
		// A new HttpClient is created per call, so no state is kept between queries.
		HttpClient helper = new HttpClient();
		if(HttpClient.getNetworkState(activity)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String url = ApiConfig.openApiUrl+"/payservices/teach/querybillmonth.json";
		String responseStr = helper.request(activity, url, hashMap, RequestHeaders.getHeaders(activity));
		Gson gson = new Gson();
		BillMothResponse response = gson.fromJson(responseStr, BillMothResponse.class);
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
