/*
 * Submits a comment on a content item. submitComment calls initUrl, which creates the shared
 * HttpClient on first use and builds the comment endpoint URL, then fills the request with the
 * content id, dmmid, score, text and the current user's id. When the application's mboTest flag is
 * set, it parses a locally built success reply instead of sending the request. Either way, a
 * non-success code becomes a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class CommentBusiness {
	private Context context;
	private HttpClient httpClient = null;
	private String url;

	public CommentBusiness(Context context) {
		this.context = context;
	}

	/**
	 * Serialises a BaseResponse holding only the success code and an empty description, so it
	 * parses the same way a server reply does.
	 */
	private String buildMockResponse() {
		BaseResponse response = new BaseResponse();
		response.setCode("00000000");
		response.setDesc("");

		Gson gson = new Gson();

		return gson.toJson(response);
	}

	/**
	 * Must run before the request, since it creates httpClient. The URL is rebuilt from
	 * ApiConfig.openApiUrl on every call.
	 */
	private void initUrl() {
		if (null == httpClient) {
			httpClient = new HttpClient();
		}
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
		stringBuilder.append("/courseservices/dmmcomment.json");
		url = stringBuilder.toString();
	}

	public BaseResponse submitComment(int contentid, int dmmid, int score,
			String content) throws NetworkException, CodedException {
		BaseResponse response = null;

		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contentid", String.valueOf(contentid));
		params.put("dmmid", String.valueOf(dmmid));

		params.put("score", String.valueOf(5));
		params.put("content", content);

		// When no user info is loaded, the userid parameter is still sent, as an empty string.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			int userId = OnlineEducationApplication.mApplication.getUseId();
			String strUserId = String.valueOf(userId);
			params.put("userid", strUserId);
		} else {
			params.put("userid", "");
		}

		String result = "";
		int networkstatus = HttpClient.getNetworkStatus(context);
		// The network check comes before the test flag is read, so even a mock reply needs a
		// connection.
		if (networkstatus == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		} else {
			if (OnlineEducationApplication.mApplication.mboTest) {
				result = buildMockResponse();
			} else
				result = httpClient.request(context, url, params,
						RequestHeaders.getHeaders(context));
			Gson gson = new Gson();

			response = gson.fromJson(result, BaseResponse.class);
			// A missing code also fails this check, because equals on the literal returns false
			// for null.
			if (!"00000000".equals(response.getCode())) {
				throw new CodedException(response.getCode(), response.getDesc());
			}
		}
		return response;
	}
}
