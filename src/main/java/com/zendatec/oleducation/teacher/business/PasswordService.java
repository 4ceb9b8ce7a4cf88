/*
 * Changes a logged-in teacher's password. changePassword checks the network and prepares the
 * client and url through initUrl. It sends the user id with SHA-1 hex digests of both the old and
 * the new password. On a "00000000" code it returns the server's desc text; any other code becomes
 * a CodedException.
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
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

 /**
  * 修改密码网络处理类
  * 
  * **/
public class PasswordService {
	private String url;
	private HttpClient helper = null;
	/**
	 * Holds the last raw reply and is overwritten on every call.
	 */
	private String response;
	private Context context;

	public PasswordService(Context context) {
		super();
		this.context = context;
	}

	private void initUrl() {
		if (helper == null) {
			helper = new HttpClient();
		}
		url = ApiConfig.openApiUrl+"/teachservices/changepwd.json";
	}
	
	public String changePassword(String userId, String oldPassword,
			String newPassword) throws NetworkException, CodedException {
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		initUrl();
		HashMap<String, String> requestParams = new HashMap<String, String>();
		Gson gson  = new Gson();
		try {
			// userId is already a String, so String.valueOf passes it through unchanged; a null
			// userId becomes the text "null".
			requestParams.put("userid", String.valueOf(userId));
			// Both passwords are hashed with the same Sha1Utils.sha1Hex used by LoginService and
			// AccountService.
			requestParams.put("password", Sha1Utils.sha1Hex(oldPassword));
			requestParams.put("newpwd", Sha1Utils.sha1Hex(newPassword));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		response = helper.request(context, url, requestParams,
				RequestHeaders.getHeaders(context));
		BaseResponse userInfo = gson.fromJson(response, BaseResponse.class);
		if (!"00000000".equals(userInfo.getCode())) {
			throw new CodedException(userInfo.getCode(), userInfo.getDesc());
		}
		// Returns desc, the server's message text, rather than a status value.
		return userInfo.getDesc();
	}

}
