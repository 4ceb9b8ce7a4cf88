/*
 * Looks up the detail of one live circle. getCircleInfo checks connectivity and calls
 * initCircleInfoRequest to create the HttpClient and URL. It builds userid and circleid
 * parameters, then uses a fixed JSON literal when the application's mboTest flag is set and sends
 * the request otherwise. The JSON is decoded with Gson, and any code other than "00000000" becomes
 * a CodedException; otherwise the nested circleinfo object is returned.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseCircleDetailInfo;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.HashMap;

/**
 * 获取直播圈详情。
 * 
 */
public class CircleInfoService {
	/** 获取直播圈详情请求URL */
	private String requestUrl;

	/** 获取直播圈详情网络请求客户端 */
	private HttpClient httpClient;

	/** 上下文 */
	private Context context;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            上下文
	 */
	public CircleInfoService(Context context) {
		this.context = context;
	}

	/**
	 * 初始化获取直播圈详情请求。
	 */
	private void initCircleInfoRequest() {
		// 初始化网络请求
		if (httpClient == null) {
			// Created once per service instance and reused by later calls.
			httpClient = new HttpClient();
		}
		// 请求URL
		String baseUrl = ApiConfig.openApiUrl;
		// Reassigned on every call before use, so it follows the current ApiConfig.openApiUrl.
		requestUrl = baseUrl + "/circleseservices/querycircleinfo.json";
	}

	/**
	 * 获取直播圈详情。
	 * 
	 * @param userId
	 *            用户ID
	 * @param circleId
	 *            直播圈ID
	 * @return 网络请求结果
	 * @throws NetworkException
	 *             网络请求错误异常
	 * @throws CodedException
	 *             后台返回代码错误异常
	 */
	public CircleInfo getCircleInfo(int userId, long circleId) throws NetworkException, CodedException {
		// 1、检查网络连接，状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// 2、获取Json查询
		initCircleInfoRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		// userid is sent only when positive, e.g. userId 0 and circleId 5 send just circleid=5.
		if (userId > 0) {
			params.put("userid", String.valueOf(userId));
		}
		params.put("circleid", String.valueOf(circleId));
		String requestResult = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			// The fixed test reply carries the success code, so in test mode the check below
			// passes and its embedded circle object is returned.
			requestResult = "{\"code\":\"00000000\",\"desc\":\"success\",\"circleinfo\":{\"circleid\":\"158864219771503068\",\"creator\":\"林晓\",\"name\":\"75号房间：林晓老师教你学数学\",\"objname\":\"75号房间：林晓老师教你学数学\",\"hit\":18,\"desc\":\"首先欢迎您使用本产品。该社交圈为75号房间：林晓老师教你学数学，完毕...\",\"imageurl1\":\"http://cdn.example/impDocument/livecoursevo_201603011527281.png\",\"imageurl2\":\"http://cdn.example/impDocument/livecoursevo_20160204103418wkiaivoqc7grhid6aafqvjenx0g998.jpg\",\"totalusercount\":1,\"maxusercount\":500,\"isclickpraise\":2,\"category\":\"小学英语\",\"type\":\"直播圈\",\"notice\":\"这里是75号房间：林晓老师教你学数学直播圈，主要方便大家讨论和交流。欢迎大家的加入...\",\"noticetime\":1454553258000}}";
		} else {
			requestResult = httpClient.request(context, requestUrl, params, RequestHeaders.getHeaders(context));
		}
		ResponseCircleDetailInfo response = new Gson()
				.fromJson(requestResult, ResponseCircleDetailInfo.class);
		// 3、检查后台返回错误信息
		if (!"00000000".equals(response.getCode())) {
			// Any other code, a missing one included, ends the call here with the server's code
			// and desc.
			throw new CodedException(response.getCode(), response.getDesc());
		}
		// Null when the decoded reply has no circleinfo field.
		return response.getCircleinfo();
	}
}
