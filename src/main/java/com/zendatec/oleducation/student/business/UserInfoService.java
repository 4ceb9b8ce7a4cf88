/*
 * Loads a user's info by id and returns it as UserInfo. getUserInfo calls init to create the
 * HttpClient once and refresh the URL, checks connectivity, then fetches or fakes the JSON and
 * parses it with Gson. Any code other than 00000000 becomes a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class UserInfoService {
	private String url;
	private HttpClient httpClient = null;
	private Context context;

	public UserInfoService(Context context) {
		this.context = context;
	}

	private void init() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		// Rebuilt on every call, so the current ApiConfig base URL is used.
		url = ApiConfig.openApiUrl + "/userservices/userinfo.json";
	}

	public UserInfo getUserInfo(int userid) throws NetworkException,
			CodedException {
		init();
		String json = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(userid));

		// Comes before the test-mode choice, so test mode also throws NetworkException when the
		// type is 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// In test mode no request is made; a fixed success reply for this user stands in.
		if (!OnlineEducationApplication.mApplication.mboTest) {
			json = httpClient.request(context, url, map,
					RequestHeaders.getHeaders(context));
		} else {
			json = "{\"code\":\"00000000\",\"desc\":\"success\",\"userid\":" + userid + "}";
		}

		Gson gson = new Gson();

		UserInfo info = gson.fromJson(json, UserInfo.class);
		if (!"00000000".equals(info.getCode())) {
			throw new CodedException(info.getCode(), info.getDesc());
		}

		return info;
	}
}
