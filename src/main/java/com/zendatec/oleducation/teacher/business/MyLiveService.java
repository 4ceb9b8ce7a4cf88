/*
 * Lists a given user's live sessions one page at a time. queryMyLive prepares the client and URL
 * and refuses to go on without a network. It then sends the user id, the page number and a fixed
 * page size. The parsed ResponseOnlineList is returned only when its code is "00000000"; otherwise
 * CodedException carries the reply's code and description.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseOnlineList;

import java.util.HashMap;
import java.util.Map;

public class MyLiveService {

	private HttpClient httpClient;
	private Context context;
	private String requestUrl;

	public MyLiveService(Context context) {
		this.context = context;
	}

	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		requestUrl = ApiConfig.openApiUrl + "/onlineservices/teach/querymylive.json";
	}

	public ResponseOnlineList queryMyLive(int userId, int pageNo) throws NetworkException, CodedException {
		// The client is created once and reused, while the URL is rebuilt on every call.
		initRequest();
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("pageno", String.valueOf(pageNo));
		// The page size is always 10 whatever the caller wants; only the page number varies
		// between calls.
		params.put("shownum", String.valueOf(10));
		String resposeJson = httpClient.request(context, requestUrl, params, RequestHeaders.getHeaders(context));

		ResponseOnlineList resposeObj = new Gson().fromJson(resposeJson, ResponseOnlineList.class);
		// The literal comes first, so a missing code in the reply is treated as a failure.
		if (!"00000000".equals(resposeObj.getCode())) {
			throw new CodedException(resposeObj.getCode(), resposeObj.getDesc());
		}

		return resposeObj;
	}
}
