package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseCollectPrize;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 领取奖品业务层接口。
 * 
 */
public class PrizeService {

	/** 上下文 */
	private Context context;

	/** 网络请求客户端 */
	private HttpClient httpClient = null;

	/** 网络请求URL */
	private String requestUrl;

	public PrizeService(Context context) {
		this.context = context;
	}

	/**
	 * 初始化领取奖品请求相关对象
	 */
	private void initPrizeRequest() {
		// 初始化网络请求
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		// 请求URL
		String baseUrl = ApiConfig.openApiUrl;
		requestUrl = baseUrl + "/foundservice/receiveprize.json";
	}

	/**
	 * 构造领取奖品网络参数集合
	 * 
	 * @param userId
	 *            用户ID
	 * @param addressId
	 *            地址标识
	 * @param isDefault
	 *            是否默认
	 * @param type
	 *            领取奖品方式
	 * @param cid
	 *            领取奖品标识
	 * @param name
	 *            收货人姓名
	 * @param phone
	 *            联系方式
	 * @param address
	 *            详细地址
	 * @param zipCode
	 *            邮编
	 * @return
	 */
	private HashMap<String, String> buildPrizeParams(int userId, int addressId,
			int isDefault, int type, int cid, String name, String phone,
			String address, String zipCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId + "");
		map.put("addressid", addressId + "");
		map.put("isdefault", isDefault + "");
		map.put("type", type + "");
		map.put("cid", cid + "");
		// Concatenation turns a null argument into the text "null", so the key is always present
		// in the map.
		map.put("name", name + "");
		map.put("phone", phone + "");
		map.put("address", address + "");
		map.put("zipcode", zipCode + "");
		return map;
	}

	/**
	 * 领取奖品。
	 * 
	 * @param userId
	 *            用户标识
	 * @param addressId
	 *            地址标识
	 * @param isDefault
	 *            是否默认
	 * @param type
	 *            领取奖品方式
	 * @param cid
	 *            领取奖品标识
	 * @param name
	 *            收货人姓名
	 * @param phone
	 *            联系方式
	 * @param address
	 *            详细地址
	 * @param zipCode
	 *            邮编
	 * @return 请求结果对象 - {@link ResponseCollectPrize}
	 * @throws NetworkException
	 *             网络请求错误异常
	 * @throws CodedException
	 *             后台返回代码错误异常
	 */
	public ResponseCollectPrize receivePrize(int userId, int addressId,
			int isDefault, int type, int cid, String name, String phone,
			String address, String zipCode) throws NetworkException,
			CodedException {
		// 初始化请求相关对象
		initPrizeRequest();
		// This map is not sent; the request uses buildPrizeParams, which holds the same keys and
		// values.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("addressid", String.valueOf(addressId));
		params.put("isdefault", String.valueOf(isDefault));
		params.put("type", String.valueOf(type));
		params.put("cid", String.valueOf(cid));
		params.put("name", String.valueOf(name));
		params.put("phone", String.valueOf(phone));
		params.put("address", String.valueOf(address));
		params.put("zipcode", String.valueOf(zipCode));

		// 1、检查网络连接，状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		// 2. 请求网络
		String requestResult = httpClient.request(context, requestUrl,
				buildPrizeParams(userId, addressId, isDefault, type, cid, name,
						phone, address, zipCode),
				RequestHeaders.getHeaders(context));
		// A null or empty reply parses to null, and getCode below would then throw
		// NullPointerException.
		ResponseCollectPrize response = new Gson().fromJson(
				requestResult, ResponseCollectPrize.class);
		// 3. 检查请求结果
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}

}
