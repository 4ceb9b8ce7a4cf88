/*
 * Fetches one page of the user's coupon items for a given status and returns the parsed
 * ResponseMyCoupons. getMyCoupons first calls initRequest, which creates the HttpClient once and
 * stores the endpoint in requestUrl. It then checks connectivity. Next it takes JSON either from
 * buildMockCouponsJson, when the application's mboTest flag is set, or from httpClient.request
 * with the buildCouponParams map and the headers from RequestHeaders. Either way the JSON is
 * parsed with Gson, and the reply's code decides whether the result is returned or turned into a
 * CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.entity.Merchant;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponService {

	/**
	 * Created on the first initRequest call and reused by later calls on this instance.
	 */
	private HttpClient httpClient = null;

	private Context context;

	/**
	 * Written by initRequest on every call and read by getMyCoupons right after, so initRequest
	 * must run first.
	 */
	private String requestUrl;

	public CouponService(Context context) {
		this.context = context;
	}
	
	/**
	 * Builds a fake reply of nine coupon items, logs it and returns it as JSON, so test mode goes
	 * through the same Gson parsing and code check as a live reply. Items 0, 2 and 3 are marked
	 * used and expired, and the rest are neither. Counts scale with the index: item 4 gets a
	 * receiving count of 40 and a remaining count of 36.
	 */
	private String buildMockCouponsJson() {
		ResponseMyCoupons responseMyCoupons = new ResponseMyCoupons();
		responseMyCoupons.setCode("00000000");
		responseMyCoupons.setDesc("");
		List<Couponitem> couponitemlist = new ArrayList<Couponitem>();		
		for (int i = 0; i < 9; i++) {
			Couponitem couponitem = new Couponitem();
			couponitem.setCouponitemid(i);
			couponitem.setCouponcode("admin"+i);			
			if(i==0|| i==2||i==3){
				couponitem.setUsed(true);
				couponitem.setExpired(true);				
			}else{
				couponitem.setUsed(false);
				couponitem.setExpired(false);
			}
			Coupons coupons = new Coupons();	
			coupons.setIconurl("http://www.dongdao.net/upload/qysb/110711150235_xdf00.jpg");
			coupons.setName("新东方"+i);
			coupons.setRemark("新东方报名便宜"+i);
			coupons.setReceivingcount(i*10);
			coupons.setRemainingcount(i*9);
			coupons.setDescription("1.听党指挥"+i+"\n2.跟党走"+i+"\n3.跟党一起发展"+i);
			// Start and end texts are built by string concatenation, so item 1 gets the start text
			// 14312113707001.
			coupons.setStarttime("143"+i+"211370700"+i);
			coupons.setEndtime("14"+i+"321370700"+i);		
			Merchant merchant = new Merchant();	
			merchant.setAddress("大连湾");
			merchant.setIconurl("http://www.dongdao.net/upload/qysb/110711150235_xdf00.jpg");
			merchant.setMerchantid(0);
			merchant.setName("齐天大猴");
			merchant.setPhone("1514235343");
			couponitem.setCoupon(coupons);
			couponitem.setMerchant(merchant);
			couponitemlist.add(couponitem);
		}
		responseMyCoupons.setCouponitemlist(couponitemlist);
		Gson gson = new Gson();
		Log.d("debug", "课件测试数据："+gson.toJson(responseMyCoupons));
		return gson.toJson(responseMyCoupons);
	}

	/**
	 * Each int becomes its decimal text by concatenation, so pageno 2 becomes "2". The map is
	 * handed as-is to httpClient.request.
	 */
	private HashMap<String,String> buildCouponParams(int userid, int status, int shownum, int pageno){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("status", status + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");
		return params;
	}

	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		
		String url = ApiConfig.openApiUrl + "/foundservice/mycouponitems.json";
		
		requestUrl = url;
	}

	public ResponseMyCoupons getMyCoupons(int userid, int status, int shownum, int pageno)
			throws NetworkException, CodedException {

		initRequest();

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("status", status + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");
		
		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		// The check runs before the test-mode branch, so mock data is also refused while offline.
		// The NetworkException carries code -1.
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		String responseJson = null;

		// mboTest on the application singleton chooses between the built-in mock JSON and a live
		// request.
		if(OnlineEducationApplication.mApplication.mboTest){
			responseJson = buildMockCouponsJson();
		}else{
			responseJson = httpClient.request(context, requestUrl, buildCouponParams(userid, status, shownum, pageno),
					RequestHeaders.getHeaders(context));
		}							
		Gson gson = new Gson();
		// Gson maps the JSON fields onto ResponseMyCoupons, and any field the JSON lacks keeps its
		// default value.
		ResponseMyCoupons coupons = gson.fromJson(responseJson, ResponseMyCoupons.class);

		// Only the eight-zero code counts as success. A null code also fails this equals check,
		// and the server's code and description are thrown.
		if (!"00000000".equals(coupons.getCode())) {
			throw new CodedException(coupons.getCode(), coupons.getDesc());
		}
		return coupons;
	}
}
