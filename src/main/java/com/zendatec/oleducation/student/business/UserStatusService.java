/*
 * Checks the status of a phone number with the server and returns it as a ResponseUserStatus.
 * checkUserStatus checks connectivity first. In test mode it then takes fixed JSON from
 * buildMockResponse; otherwise it posts buildParams to getUrl through an HttpClient made on first
 * use. Both paths go through the same Gson parse and success-code check.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class UserStatusService {
	private HttpClient httpClient = null;
	private Context context;

	public UserStatusService(Context context) {
		this.context = context;
	}

	/**
	 * 获取接口url
	 * 
	 * @return
	 */
	private String getUrl() {
		return ApiConfig.openApiUrl + "/userservices/checkuser.json";
	}

	/**
	 * 构造测试JSON串
	 * 
	 * @return
	 */
	private String buildMockResponse() {
		// Fixed success reply with status 2 for any phone number. It is passed through Gson so it
		// parses like a server reply.
		ResponseUserStatus response = new ResponseUserStatus();
		response.setCode("00000000");
		response.setDesc("");
		response.setStatus(2);

		Gson gson = new Gson();
		String jsonStr = gson.toJson(response);
		Log.d("CheckUserStatus", "Resister Test：" + jsonStr);

		return jsonStr;
	}

	/**
	 * 构造手机号参数
	 * 
	 * @param phone
	 * @return
	 */
	private HashMap<String, String> buildParams(String phone) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The phone is sent as given, with no format check here.
		map.put("phone", phone);
		return map;
	}

	/**
	 * 查询指定手机号是否注册
	 * 
	 * @param phone
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseUserStatus checkUserStatus(String phone)
			throws NetworkException, CodedException {
		// Runs before the test-mode branch, so both paths need the network type to differ from 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String json = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockResponse();
		} else {
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			json = httpClient.request(context, getUrl(), buildParams(phone),
					RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseUserStatus response = gson.fromJson(json,
				ResponseUserStatus.class);
		// Any code other than 00000000 becomes a CodedException with the server's code and desc.
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}

		return response;
	}

}
