/*
 * Deletes one coupon item for a user through the deletecouponitem endpoint. deleteCouponItem calls
 * init to create the client once and rebuild the URL, then checks connectivity. It posts
 * couponitemid and userid with the shared headers, parses a BaseResponse, and throws
 * CodedException for any code but "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class CouponDeleteBusiness {
	private HttpClient requester = null;
	private Context context;

	public CouponDeleteBusiness(Context context) {
		this.context = context;
	}

	private String deleteCouponUrl;

	private void init() {
		if (requester == null) {
			requester = new HttpClient();
		}
		deleteCouponUrl = ApiConfig.openApiUrl + "/foundservice/deletecouponitem.json";
	}

	/**
	 * Both ints are turned to text with + "", for example 17 becomes "17".
	 */
	private HashMap<String, String> buildParams(final int couponitemid,
			final int userid) {
		HashMap<String, String> params = new HashMap();
		params.put("couponitemid", couponitemid + "");
		params.put("userid", userid + "");

		return params;
	}

	/**
	 * Any other code has already thrown, so reaching the return means the code matched. A normal
	 * return is therefore always true, and failures arrive only as exceptions.
	 */
	public boolean deleteCouponItem(int couponitemid,
			int userid) throws NetworkException,
			CodedException {
		init();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponitemid", String.valueOf(couponitemid));
		params.put("userid", String.valueOf(userid));
		// 3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}
		String json = requester.post(context, deleteCouponUrl,
				buildParams(couponitemid, userid),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(json,
				BaseResponse.class);
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return "00000000".equals(response.getCode());
	}
}
