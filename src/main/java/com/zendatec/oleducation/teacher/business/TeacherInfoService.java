/*
 * Loads a teacher's profile from the userinfo endpoint. getTeacherInfo takes the Context per call
 * and creates its own HttpClient, so instances hold no state. It sends the user id and returns the
 * full ResponseTeacherInfo after the "00000000" code check.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherInfo;

import java.util.HashMap;

public class TeacherInfoService {
	/**
	 * 获取老师信息的服务器端接口
	 * **/
	public ResponseTeacherInfo getTeacherInfo(Context context, int userId) throws NetworkException, CodedException {
		HttpClient helper = new HttpClient();
		String serverUrl = ApiConfig.openApiUrl+"/teachservices/userinfo.json";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// The id is sent as a decimal string, for example 15 becomes "15".
		requestParams.put("userid", String.valueOf(userId));

		// The parameters are already built here, but nothing is sent when the state is 3.
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		String responseStr = helper.request(context, serverUrl, requestParams,
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseTeacherInfo responseTeacherInfo = gson.fromJson(responseStr,
				ResponseTeacherInfo.class);
		if (!"00000000".equals(responseTeacherInfo.getCode())) {
			throw new CodedException(responseTeacherInfo.getCode(), responseTeacherInfo.getDesc());
		}
		return responseTeacherInfo;
	}
}
