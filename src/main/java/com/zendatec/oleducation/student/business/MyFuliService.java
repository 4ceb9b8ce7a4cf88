/*
 * Fetches one page of prizes the user has received and returns the parsed ResponseMyFuli.
 * getReceivedPrizes calls initRequest to create the HttpClient once and set requestUrl, and then
 * checks connectivity. It sends the buildParams map with the headers from RequestHeaders, parses
 * the reply with Gson, and throws CodedException unless the reply's code is the success value.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class MyFuliService {

	/**
	 * Lazily created by initRequest and kept for later calls on this instance.
	 */
	private HttpClient httpClient = null;

	private Context context;

	private String requestUrl;

	public MyFuliService(Context context) {
		this.context = context;
	}

	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		String url = ApiConfig.openApiUrl
				+ "/foundservice/receivedprizes.json";

		requestUrl = url;
	}

	/**
	 * The ints are sent as decimal text, so shownum 10 becomes "10".
	 */
	private HashMap<String, String> buildParams(int userid, int shownum,
			int pageno) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");
		return params;
	}

	public ResponseMyFuli getReceivedPrizes(int userid, int shownum, int pageno)
			throws NetworkException, CodedException {

		initRequest();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userid + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");

		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		// Checked before any request is made; being offline raises NetworkException with code -1.
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String responseJson = httpClient.request(context, requestUrl, buildParams(userid, shownum, pageno),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseMyFuli myfuli = gson.fromJson(responseJson,
				ResponseMyFuli.class);
		
		// Any code other than the eight-zero success string ends the call with the server's code
		// and description.
		if (!"00000000".equals(myfuli.getCode())) {
			throw new CodedException(myfuli.getCode(), myfuli.getDesc());
		}
		return myfuli;
	}
}
