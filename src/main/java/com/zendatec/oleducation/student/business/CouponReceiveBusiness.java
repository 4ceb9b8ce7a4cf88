/*
 * Claims a coupon for a user. receiveCoupon calls init for the client and URL, refuses when the
 * network state is 3, posts couponid and userid to the receivecoupon endpoint, and returns the
 * parsed ResponseReceive.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseReceive;

import java.util.HashMap;

public class CouponReceiveBusiness {

	private HttpClient requester = null;
	private Context context;

	public CouponReceiveBusiness(Context context) {
		this.context = context;
	}

	private String receiveCouponUrl;

	private void init() {
		if (requester == null) {
			requester = new HttpClient();
		}
		receiveCouponUrl = ApiConfig.openApiUrl + "/foundservice/receivecoupon.json";
	}

	public ResponseReceive receiveCoupon(int couponId,int userId)
			throws NetworkException {

		init();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponid", String.valueOf(couponId));
		params.put("userid", String.valueOf(userId));
		// 3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}

		String json = requester.post(context, receiveCouponUrl, params,
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		// No reply code is checked here and no CodedException is declared, so an error reply comes
		// back as a normal return, and the caller must inspect the returned object's code itself.
		return gson.fromJson(json, ResponseReceive.class);
	}
}
