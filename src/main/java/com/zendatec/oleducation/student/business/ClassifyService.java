/*
 * Fetches the coupon category tree for a city. getClassify checks connectivity, then either builds
 * a fixed response in buildTestClassifyJson when the application's mboTest flag is set or sends a
 * cityid parameter to the coupon categories endpoint. That request goes through an HttpClient
 * created on first use. Either way the JSON string is decoded by Gson into ResponseClassify, and a
 * code other than "00000000" raises CodedException. The whole response object is returned, so
 * callers read couponcategorylist from it.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.CouponCategory;
import com.zendatec.oleducation.student.entity.CouponCategoryChild;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统服务获取优惠券二级分类业务层接口，处理优惠券相关商务逻辑。
 * 
 */
public class ClassifyService {
	/** 上下文 */
	private Context context;

	/** 网络请求客户端 */
	private HttpClient httpClient;

	/**
	 * 获取上下文
	 * 
	 * @param context
	 */
	public ClassifyService(Context context) {
		this.context = context;
	}

	/**
	 * 获取二级分类URL
	 * 
	 * @return
	 */
	private String getCouponCategoriesUrl() {
		return ApiConfig.openApiUrl + "/foundservice/couponcategories.json";
	}

	/**
	 * 构造解析二级分类结果的Json格式测试字符串
	 * 
	 * @return
	 */
	private String buildTestClassifyJson() {
		// The fake data holds categories 1, 2 and 3; only 2 is flagged isleaf true and has
		// children, ids 11 and 22, both flagged isleaf false.
		ResponseClassify result = new ResponseClassify();
		result.setCode("00000000");
		result.setDesc("");
		List<CouponCategory> couponCategoryList = new ArrayList<CouponCategory>();
		CouponCategory categoryA = new CouponCategory();
		categoryA.setCategoryid(1);
		categoryA.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		categoryA.setName("分类A");
		categoryA.setIsleaf(false);
		CouponCategory categoryB = new CouponCategory();
		categoryB.setCategoryid(2);
		categoryB.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		categoryB.setName("分类B");
		categoryB.setIsleaf(true);
		List<CouponCategoryChild> childList = new ArrayList<CouponCategoryChild>();
		CouponCategoryChild child1 = new CouponCategoryChild();
		child1.setCategoryid(11);
		child1.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		child1.setName("分类B的子分类1");
		child1.setIsleaf(false);
		CouponCategoryChild child2 = new CouponCategoryChild();
		child2.setCategoryid(22);
		child2.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		child2.setName("分类B的子分类2");
		child2.setIsleaf(false);
		childList.add(child1);
		childList.add(child2);
		// Children are attached to category B only, so A and C leave their couponcategorylist
		// unset.
		categoryB.setCouponcategorylist(childList);
		CouponCategory categoryC = new CouponCategory();
		categoryC.setCategoryid(3);
		categoryC.setIconurl("http://p2.so.qhimg.com/t015240eec2080f50b7.jpg");
		categoryC.setName("分类C");
		categoryC.setIsleaf(false);
		// The insertion order A, B, C is the order in which the list is serialised and later
		// decoded.
		couponCategoryList.add(categoryA);
		couponCategoryList.add(categoryB);
		couponCategoryList.add(categoryC);
		result.setCouponcategorylist(couponCategoryList);
		// Serialising here and decoding again in getClassify sends the test data through the same
		// Gson mapping as a server reply.
		String CategoriesInfo = new Gson().toJson(result);
		Log.d("GetClassify", "Categories Test：" + CategoriesInfo);
		return CategoriesInfo;
	}

	/**
	 * 构造获取二级分类列表参数集合
	 * 
	 * @param cityId
	 * @return
	 */
	private HashMap<String, String> buildCityParams(String cityId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only cityid is sent, with the value used as given.
		map.put("cityid", cityId);
		return map;
	}

	/**
	 * 获取指定城市的优惠券二级分类列表
	 * 
	 * @param cityId
	 *            城市ID
	 * @return
	 * @throws NetworkException
	 *             网络访问错误
	 * @throws CodedException
	 *             交互业务逻辑错误
	 */
	public ResponseClassify getClassify(String cityId)
			throws NetworkException, CodedException {
		// 网络状态3表示未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// 获取Json查询
		String requestResult = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			requestResult = buildTestClassifyJson();
		} else {
			// The client is created on the first real request and kept for later calls.
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			requestResult = httpClient.request(context,
					getCouponCategoriesUrl(), buildCityParams(cityId),
					RequestHeaders.getHeaders(context));
		}
		ResponseClassify response = new Gson()
				.fromJson(requestResult, ResponseClassify.class);
		// 检查是否错误返回
		if (!"00000000".equals(response.getCode())) {
			// A missing code also reaches this throw, since equals on the literal returns false
			// for null.
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
