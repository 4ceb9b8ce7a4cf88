/*
 * Sends the user id, faq id and state of an edit to the server and parses the reply into
 * ResponseDeblockingEditResult. There is no test-mode path here, so every call that passes the
 * network check makes a real request. notifyEditResult calls initUrl to create the HttpClient and
 * set url. It throws NetworkException when the network state is 3 and CodedException for any reply
 * code other than "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseDeblockingEditResult;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * @description 提交解惑编辑结果
 */
public class FaqEditResultService {
	/**
	 * Created on the first initUrl call and reused for later notifications from this instance.
	 */
	private HttpClient httpClient = null;
	private Context context;
	private String url;

	public FaqEditResultService(Context context) {
		this.context = context;
	}

	/**
	 * Must run before the request: it supplies both the client and url.
	 */
	private void initUrl() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		url = ApiConfig.openApiUrl + "/faqservices/notifyeditresult.json";
	}

	/**
	 * @param userId
	 * @param faqId
	 * @param state
	 * @return 构造后的参数
	 */
	private HashMap<String, String> buildParams(int userId, int faqId, int state) {
		// Converts each integer to its decimal string; for example faqId 57 is sent as "57".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("faqid", String.valueOf(faqId));
		params.put("state", String.valueOf(state));

		return params;
	}

	/**
	 * @param userId
	 *            用户ID
	 * @param faqId
	 *            提问ID
	 * @param state
	 *            状态
	 * 
	 * @throws NetworkException
	 */
	public ResponseDeblockingEditResult notifyEditResult(int userId, int faqId, int state) throws NetworkException, CodedException {
		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("faqid", String.valueOf(faqId));
		params.put("state", String.valueOf(state));
		
		// Checked before the request, so state 3 ends the call with NetworkException and sends
		// nothing.
		int netType = HttpClient.getNetworkState(context);
		// 3: no network connection
		if (netType != 3) {
			// The sent parameters come from buildParams with the same three arguments.
			String jsonString = httpClient.request(context, url,
					buildParams(userId, faqId, state),
					RequestHeaders.getHeaders(context));
			Gson gson = new Gson();
			ResponseDeblockingEditResult response = gson.fromJson(jsonString,
					ResponseDeblockingEditResult.class);
			// A null or differing code raises CodedException carrying the reply's code and
			// description.
			if (!"00000000".equals(response.getCode())) {
                throw new CodedException(response.getCode(), response.getDesc());
            }
			return response;
		}
		throw new NetworkException(-1, "网络未连接");
	}
}
