/*
 * Fetches a teacher's pay account information for one user id. It refuses to run when the device
 * reports no network, posts the id to the account-info endpoint under ApiConfig.openApiUrl with
 * the shared request headers, and parses the JSON reply into PayAccountInfo with Gson. The result
 * is returned only when its code is the success code.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.PayAccountInfo;

import java.util.HashMap;

public class AccountInfoBusiness {

	public PayAccountInfo fetchAccountInfo(Context context,int userid)
			throws NetworkException, CodedException {
		// A fresh HttpClient is made on every call, so no state carries over between calls.
		HttpClient httpClient = new HttpClient();
		
		HashMap<String, String> params = new HashMap<String, String>();
		String useIdString = String.valueOf(userid);
		params.put("userid", useIdString);

		int networkstatus = HttpClient.getNetworkStatus(context);
		// With no network a NetworkException with code -1 is thrown before any URL or request is
		// built.
		if (networkstatus == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		} else {
			StringBuilder stringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
			stringBuilder.append("/payservices/teach/accountinfo.json");
			String url = stringBuilder.toString();
			String result = httpClient.request(context, url, params,
					RequestHeaders.getHeaders(context));

			Gson gson = new Gson();
			PayAccountInfo info = gson.fromJson(result,
					PayAccountInfo.class);
			// Any other code, including a missing one, becomes a CodedException carrying the
			// server's code and description.
			if (!"00000000".equals(info.getCode())) {
				throw new CodedException(info.getCode(), info.getDesc());
			}

			return info;
		}
	}
}
