/*
 * Posts a sign-up for the item named by dmmId to dmmsign.json and returns the reply parsed as
 * ResponseCourseFreeSigUp, the same type CourseSignUpBusiness uses.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseFreeSigUp;

import java.util.HashMap;

public class DmmSignBusiness {

	private HttpClient requester = null;
	private Context context;

	public DmmSignBusiness(Context context) {

		this.context = context;
	}

	/**
	 * The URL is computed on each call instead of stored, so the current ApiConfig.openApiUrl is
	 * always used.
	 */
	private String getDmmSignUrl() {

		return ApiConfig.openApiUrl + "/courseservices/dmmsign.json";
	}

	private HashMap<String, String> buildDmmParams(int userId, String dmmId) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		// dmmId is put in as given rather than through String.valueOf, so a null id stays a null
		// map value.
		params.put("dmmid", dmmId);
		
		return params;
	}

	public ResponseCourseFreeSigUp submitDmmSign(int userId, String dmmId)
			throws NetworkException {
		// 网络判断，3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}

		// The client is created only after the connectivity check passes, so an offline first call
		// never creates one.
		if (requester == null) {

			requester = new HttpClient();
		}

		String json = requester.post(context, getDmmSignUrl(),
				buildDmmParams(userId, dmmId),
				RequestHeaders.getHeaders(context));
		ResponseCourseFreeSigUp dmmSignResp = new Gson().fromJson(json,
				ResponseCourseFreeSigUp.class);
		// No code check is done; the caller reads the outcome from the reply.
		return dmmSignResp;
	}

}
