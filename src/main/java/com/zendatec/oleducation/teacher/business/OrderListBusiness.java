/*
 * Fetches a teacher's order list. fetchOrderList checks the network through the given Activity and
 * posts the caller's parameter map unchanged to the order-query endpoint with the shared request
 * headers. It parses the reply into ResponseOrderInfo and returns its course list when the code is
 * the success code.
 */
package com.zendatec.oleducation.teacher.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.OrderInfo;
import com.zendatec.oleducation.teacher.business.entity.ResponseOrderInfo;

import java.util.HashMap;
import java.util.List;

public class OrderListBusiness {

	/**
	 * A new HttpClient is made on every call, and the caller supplies every request parameter.
	 */
	public List<OrderInfo> fetchOrderList(Activity activity,HashMap<String, String> params) throws NetworkException,
			CodedException {

		HttpClient httpClient = new HttpClient();

		int networkstatus = HttpClient.getNetworkStatus(activity);
		// Without network a NetworkException with code -1 is thrown before any request.
		if (networkstatus == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		} else {
			StringBuilder stringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
			stringBuilder.append("/payservices/teach/queryorder.json");
			String url = stringBuilder.toString();
			String result = httpClient.request(activity, url, params,
					RequestHeaders.getHeaders(activity));

			Gson gson = new Gson();
			ResponseOrderInfo info = gson.fromJson(result,ResponseOrderInfo.class);
			// Other codes throw a CodedException, so a returned list always comes from a
			// successful reply.
			if (!"00000000".equals(info.getCode())) {
				throw new CodedException(info.getCode(), info.getDesc());
			}

			return info.getCourselist();
		}

	}
}
