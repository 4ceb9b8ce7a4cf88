/*
 * Requests an SMS verification code for a phone number and returns the parsed
 * ResponseSmsverifycode. getSmsVerifyCode checks connectivity first. In test mode it then takes
 * fixed JSON from buildMockResponse; otherwise it posts buildParams to the URL from getUrl through
 * an HttpClient created on first use. Both paths share the Gson parse and the success-code check.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseSmsverifycode;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 
 * 获取短信验证码
 * 
 */
public class SmsVerifyCodeService {
	private HttpClient httpClient = null;
	private Context context;

	public SmsVerifyCodeService(Context context) {
		this.context = context;
	}

	/**
	 * 获取接口url
	 * 
	 * @return
	 */
	private String getUrl() {
		return ApiConfig.openApiUrl + "/teachservices/getsmsverifycode.json";
	}

	/**
	 * 构造测试JSON串
	 * 
	 * @return
	 */
	private String buildMockResponse() {
		// Fixed success reply with the same code field whatever phone or type was asked for.
		// Passing it through Gson keeps it in the shape of a server reply.
		ResponseSmsverifycode response = new ResponseSmsverifycode();
		response.setCode("00000000");
		response.setDesc("");
		response.setSmsverifycode("admins");

		Gson gson = new Gson();
		String jsonStr = gson.toJson(response);
		Log.d("GetSmsverifyCode", "Resister Test：" + jsonStr);

		return jsonStr;
	}

	/**
	 * 构造手机号参数
	 * 
	 * @param phone
	 * @param type
	 * @return
	 */
	private HashMap<String, String> buildParams(String phone, int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The phone is stored as given, while type is turned into text, so type 2 is sent as 2.
		map.put("phone", phone);
		map.put("type", new StringBuilder("").append(type).toString());
		return map;
	}

	/**
	 * 获取系统验证码
	 * 
	 * @param phone
	 *            手机号
	 * @param type
	 *            验证码类型
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseSmsverifycode getSmsVerifyCode(String phone,
			int type) throws NetworkException, CodedException {
		// Checked before either branch, so test mode also needs the network type to differ from 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String json = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockResponse();
		} else {
			// Created only on the first real request, so test mode never builds a client.
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			json = httpClient.request(context, getUrl(),
					buildParams(phone, type), RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseSmsverifycode response = gson.fromJson(json,
				ResponseSmsverifycode.class);
		// Any code other than 00000000 becomes a CodedException with the server's code and desc.
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}

		return response;
	}

}
