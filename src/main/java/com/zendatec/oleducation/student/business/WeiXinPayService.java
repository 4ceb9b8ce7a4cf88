/*
 * Asks the server to create a WeChat Pay pre-order for an order and returns the payment parameters
 * as a ResponseWeiXinParam. getWeiXinParam calls init to create the HttpClient once and refresh
 * the URL, checks connectivity, posts the parameters from buildParams and parses the JSON with
 * Gson. There is no test-mode branch, and the sign is passed through as given rather than computed
 * here.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 
 * 微信预支付订单数据生成接口
 * 
 */
public class WeiXinPayService {
	private HttpClient httpClient = null;
	private String url;
	private Context context;

	public WeiXinPayService(Context context) {
		this.context = context;
	}

	private void init() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		// Rebuilt on every call, so the current ApiConfig base URL is used.
		url = ApiConfig.openApiUrl + "/payservices/wxpreorder.json";
	}

	/**
	 * 微信预支付订单数据生成接口
	 * 
	 * @param userId
	 * @param orderSerial
	 * @param time
	 * @param sign
	 * @return
	 */
	private HashMap<String, String> buildParams(int userId, String orderSerial, long time,
			String sign) {

		HashMap<String, String> map = new HashMap<String, String>();

		// Every value goes as text: StringBuilder.append turns a null orderSerial or sign into the
		// text null, and time 1500 becomes time=1500.
		map.put("userid", new StringBuilder("").append(userId).toString());
		map.put("orderserial", new StringBuilder("").append(orderSerial)
				.toString());
		map.put("time", new StringBuilder("").append(time).toString());
		map.put("sign", new StringBuilder("").append(sign).toString());

		return map;
	}

	/**
	 * 获得微信 支付参数
	 * 
	 * @param userId
	 * @param orderSerial
	 * @param time
	 * @param sign
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseWeiXinParam getWeiXinParam(int userId,  String orderSerial, long time,
			String sign) throws NetworkException, CodedException {
		init();
		String json = null;
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("userid", String.valueOf(userId));
		map.put("orderserial", String.valueOf(orderSerial));
		map.put("time", String.valueOf(time));
		map.put("sign", String.valueOf(sign));

		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		json = httpClient.request(context, url,
				buildParams(userId, orderSerial, time, sign),
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();

		ResponseWeiXinParam wxparam = gson.fromJson(json,
				ResponseWeiXinParam.class);

		// Any code other than 00000000 becomes a CodedException with the server's code and desc,
		// so callers only get back a reply that has the success code.
		if (!"00000000".equals(wxparam.getCode())) {
			throw new CodedException(wxparam.getCode(), wxparam.getDesc());
		}
		return wxparam;
	}

}
