/*
 * Sends a user's postal address (user id, address id, name, phone, address text and zip code) to
 * the makeaddress endpoint and returns the parsed reply. submitAddress first calls init, which
 * creates the HttpClient on first use and rebuilds the URL from ApiConfig.openApiUrl. It then
 * checks connectivity, posts the fields from buildParams with the shared RequestHeaders headers,
 * and turns any reply code other than "00000000" into a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCommitResult;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class AddressBusiness {
	private HttpClient requester = null;
	private Context context;

	public AddressBusiness(Context context) {
		this.context = context;
	}

	private String addressUrl;

	/**
	 * Runs at the start of every submit. The URL is rebuilt each time, so a changed
	 * ApiConfig.openApiUrl takes effect on the next call, while the HttpClient is created once and
	 * reused.
	 */
	private void init() {
		if (requester == null) {
			requester = new HttpClient();
		}
		addressUrl = ApiConfig.openApiUrl + "/userservice/makeaddress.json";
	}

	/**
	 * Every value is converted with + "", so a null name, phone, address or zipcode is sent as the
	 * text "null", and an int such as 12 becomes "12".
	 */
	private HashMap<String, String> buildParams(final int userid,
			final int addressid, final String name, final String phone,
			final String address, final String zipcode) {
		HashMap<String, String> params = new HashMap();
		params.put("userid", userid + "");
		params.put("addressid", addressid + "");
		params.put("name", name + "");
		params.put("phone", phone + "");
		params.put("address", address + "");
		params.put("zipcode", zipcode + "");

		return params;
	}

	public ResponseCommitResult submitAddress(int userid, int addressid,
                                              String name, String phone, String address, String zipcode)
			throws NetworkException, CodedException {
		init();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("addressid", String.valueOf(addressid));
		params.put("name", String.valueOf(name));
		params.put("phone", String.valueOf(phone));
		params.put("address", String.valueOf(address));
		params.put("zipcode", String.valueOf(zipcode));
		// 3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			// The check comes before any request, so no post is made while offline, and the
			// exception carries code -1.
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}
		String json = requester.post(context, addressUrl,
				buildParams(userid, addressid, name, phone, address, zipcode),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseCommitResult response = gson.fromJson(json,
				ResponseCommitResult.class);
		// Comparing from the literal side means a null code does not throw here; it still ends in
		// a CodedException carrying the server's code and desc.
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
