/*
 * Logs a teacher in by phone number and password. login checks the network first, then initRequest
 * prepares the client and url. The password is replaced by its Sha1Utils.sha1Hex digest, and the
 * reply is parsed into UserInfo, which is returned only when its code is "00000000".
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class LoginService {
	private HttpClient helper = null;
	private String url;
	private Context context;

	public LoginService(Context context) {
		super();
		this.context = context;
	}

	private void initRequest() {
		if (helper == null) {
			helper = new HttpClient();
		}
		url = ApiConfig.openApiUrl+"/teachservices/login.json";
	}

	public UserInfo login(String username, String password)
			throws NetworkException, CodedException, NoSuchAlgorithmException {
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		initRequest();
		Gson gson = new Gson();

		HashMap<String, String> map = new HashMap<String, String>();
		// A NoSuchAlgorithmException from hashing is not caught here but declared, so the caller
		// handles it and no request is sent.
		password = Sha1Utils.sha1Hex(password);
		map.put("phone", username);
		map.put("password", password);
		UserInfo response = gson.fromJson(helper.request(context, url, map,
				RequestHeaders.getHeaders(context)), UserInfo.class);
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
