/*
 * Fetches a teacher's basic profile by user id and returns it as a ResponseTeacher. getTeacherInfo
 * checks connectivity first. In test mode it then takes fixed JSON from buildMockResponse;
 * otherwise it posts buildParams to getUrl through an HttpClient created on first use. Both paths
 * end in the same Gson parse and check, which throws CodedException on any code but 00000000.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseTeacher;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 
 * 根据讲师用户ID获取讲师基本信息
 * 
 */
public class TeacherInfoService {
	private HttpClient httpClient = null;
	private Context context;

	public TeacherInfoService(Context context) {
		this.context = context;
	}

	/**
	 * 获取接口url
	 * 
	 * @return
	 */
	private String getUrl() {
		return ApiConfig.openApiUrl + "/teachservices/userinfo.json";
	}

	/**
	 * 构造测试JSON串
	 * 
	 * @return
	 */
	private String buildMockResponse() {
		// Fixed success reply for user 1 with an empty icon URL. It ignores the requested userId,
		// so test mode always shows the same teacher.
		ResponseTeacher response = new ResponseTeacher();
		response.setCode("00000000");
		response.setDesc("\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5\u6d4b\u8bd5");
		response.setUserid(1);
		response.setUsername("测试返回用户名");
		response.setIconurl("");
		response.setKeyword("风趣、幽默、大方、得体");

		Gson gson = new Gson();
		String jsonStr = gson.toJson(response);
		Log.d("GetTeacherInfo", "Login Test：" + jsonStr);

		return jsonStr;
	}

	/**
	 * 构造参数
	 * 
	 * @param userId
	 * @return
	 */
	private HashMap<String, String> buildParams(int userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// userId is sent as text, e.g. 15 becomes userid=15.
		map.put("userid", new StringBuilder("").append(userId).toString());
		return map;
	}

	/**
	 * 获取指定的讲师信息
	 * 
	 * @param userId
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseTeacher getTeacherInfo(int userId)
			throws NetworkException, CodedException {
		// Runs before the test-mode branch, so mock lookups also fail with NetworkException when
		// the type is 3.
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
			json = httpClient.request(context, getUrl(), buildParams(userId),
					RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		// Gson fills ResponseTeacher from whichever JSON the branch above produced, mock or real.
		ResponseTeacher response = gson.fromJson(json,
				ResponseTeacher.class);
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}

		return response;
	}
}
