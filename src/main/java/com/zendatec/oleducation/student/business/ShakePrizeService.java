/*
 * Asks the server for a shake prize for a user in a city and returns the reply as a
 * ResponseShakePrize. getShakePrize calls init to create the HttpClient once and refresh the URL,
 * checks connectivity, posts the parameters from buildParams and parses the JSON with Gson. Reply
 * codes split three ways: 10000002 raises ResultException, any other non-success code raises
 * CodedException, and only 00000000 returns normally.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseShakePrize;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.error.ResultException;

import java.util.HashMap;

/**
 * 
 * 摇一摇中奖接口调用
 * 
 */
public class ShakePrizeService {
	private HttpClient httpClient = null;
	private String url;
	private Context context;

	public ShakePrizeService(Context context) {
		this.context = context;
	}

	private void init() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		url = ApiConfig.openApiUrl + "/foundservice/shake.json";
	}

	/**
	 * 构造对应参数
	 * 
	 * @param userId
	 * @param cityId
	 * @return
	 */
	private HashMap<String, String> buildParams(int userId, String cityId) {

		HashMap<String, String> map = new HashMap<String, String>();

		// Both values are sent as text, e.g. userId 5 and cityId 12 give userid=5 and cityid=12.
		map.put("userid", new StringBuilder("").append(userId).toString());
		// StringBuilder.append turns a null cityId into the text null, so the key is always
		// present.
		map.put("cityid", new StringBuilder("").append(cityId).toString());

		return map;
	}

	/**
	 * 获得摇一摇中奖信息
	 * 
	 * @param userId
	 * @param cityId
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 * @throws ResultException
	 */
	public ResponseShakePrize getShakePrize(int userId, String cityId)
			throws NetworkException, CodedException, ResultException {
		init();
		String json = null;
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("userid", String.valueOf(userId));
		map.put("cityid", String.valueOf(cityId));

		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// The request body comes from buildParams, with the same keys and values.
		json = httpClient.request(context, url, buildParams(userId, cityId),
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();

		ResponseShakePrize sprize = gson.fromJson(json,
				ResponseShakePrize.class);
		// This is checked before the generic test, so this code surfaces as its own
		// ResultException rather than as a CodedException.
		if("10000002".equals(sprize.getCode()))
			throw new ResultException(sprize.getCode(), sprize.getDesc());
		else if (!"00000000".equals(sprize.getCode())) {

			throw new CodedException(sprize.getCode(), sprize.getDesc());
		}
		Log.e("GetShakePrize", sprize.toString());
		return sprize;
	}

}
