/*
 * Requests one page of coupons for a category and city. getCoupons calls initCouponsRequest to
 * create the HttpClient and coupons URL, then checks connectivity. It sends the parameters made by
 * buildCouponsParams and decodes the reply into ResponseCoupons. The response is returned whole
 * when its code is "00000000", and CodedException is raised otherwise. There is no test branch, so
 * a connected call contacts the server.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseCoupons;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 系统服务获取优惠券列表业务层接口，处理优惠券相关商务逻辑。
 * 
 */
public class CouponService2 {

	/** 上下文 */
	private Context context;

	/** 网络请求客户端 */
	private HttpClient httpClient = null;

	/** 网络请求URL */
	private String requestUrl;

	/** 获取上下文 */
	public CouponService2(Context context) {
		this.context = context;
	}

	/**
	 * 初始化优惠券请求相关对象
	 */
	private void initCouponsRequest() {
		// 初始化网络请求
		if (httpClient == null) {
			// Created once and reused by later calls on this instance.
			httpClient = new HttpClient();
		}
		// 请求URL
		String baseUrl = ApiConfig.openApiUrl;
		requestUrl = baseUrl + "/foundservice/coupons.json";
	}

	/**
	 * 构造获取优惠券网络参数集合
	 * 
	 * @param categoryId
	 *            优惠券分类ID
	 * @param cityId
	 *            此分类下某城市ID
	 * @param pageSize
	 *            一页显示条数
	 * @param pageNo
	 *            当前页码
	 * @return
	 */
	private HashMap<String, String> buildCouponsParams(int categoryId,
			String cityId, int pageSize, int pageNo) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Values are joined with an empty string, so a null cityId is sent as the text "null"
		// rather than left out.
		map.put("couponcategoryid", categoryId + "");
		map.put("cityid", cityId + "");
		// pageSize maps to shownum, e.g. pageSize 20 and pageNo 2 give shownum=20 and pageno=2.
		map.put("shownum", pageSize + "");
		map.put("pageno", pageNo + "");
		return map;
	}

	/**
	 * 获取指定二级分类、城市的优惠券列表
	 * 
	 * @param categoryId
	 *            二级分类ID
	 * @param cityId
	 *            城市ID
	 * @param pageSize
	 *            一页显示条数
	 * @param pageNo
	 *            当前页码
	 * @return 优惠券列表查询结果
	 * @throws NetworkException
	 *             网络访问错误
	 * @throws CodedException
	 *             交互业务逻辑错误
	 */
	public ResponseCoupons getCoupons(int categoryId, String cityId,
			int pageSize, int pageNo) throws NetworkException, CodedException {
		// 初始化优惠券请求相关对象
		initCouponsRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponcategoryid", String.valueOf(categoryId));
		params.put("cityid", String.valueOf(cityId));
		params.put("shownum", String.valueOf(pageSize));
		params.put("pageno", String.valueOf(pageNo));
		// 1、检查网络连接，状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// 2、请求网络
		String requestResult = httpClient.request(context, requestUrl,
				buildCouponsParams(categoryId, cityId, pageSize, pageNo),
				RequestHeaders.getHeaders(context));
		ResponseCoupons response = new Gson().fromJson(
				requestResult, ResponseCoupons.class);
		// 3、检查请求结果
		if (!"00000000".equals(response.getCode())) {
			// A missing code also reaches this throw, since equals on the literal returns false
			// for null.
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
