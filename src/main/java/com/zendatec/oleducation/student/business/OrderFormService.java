/*
 * Asks the server to create a pre-order for an item and returns the parsed ResponseOrderForm.
 * getOrderForm calls initRequest to create the HttpClient once and store the pre-order URL, and it
 * refuses to continue while offline. It then sends the seven values built by buildParams with the
 * headers from RequestHeaders. Any non-success code in the reply becomes a CodedException. The
 * caller supplies time and sign already computed; nothing here derives them.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class OrderFormService {

	private HttpClient httpClient = null;

	private Context context;

	private String requestUrl;

	public OrderFormService(Context context) {
		this.context = context;
	}
	
	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		String url = ApiConfig.openApiUrl + "/payservices/preorder.json";
		requestUrl = url;
	}

	
	/**
	 * Every value goes through string concatenation, so a null paytype, time or sign is sent as
	 * the text null. totalmoney uses Java's double text, so 10 becomes "10.0" and 12.5 stays
	 * "12.5".
	 */
	private HashMap<String, String> buildParams(int userid,int type,int nid,String paytype,double totalmoney,
			Long time,String sign){
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("userid", userid + "");
				params.put("type", type + "");
				params.put("nid", nid + "");
				params.put("paytype", paytype +"");
				params.put("totalmoney", totalmoney + "");
				params.put("time", time + "");
				params.put("sign", sign + "");
				return params;
			}				
	
	public ResponseOrderForm getOrderForm(int userid,int type,int nid,String paytype,double totalmoney,
			Long time,String sign)
			throws NetworkException, CodedException {
		initRequest();
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("type", type + "");
		params.put("nid", nid + "");
		params.put("paytype", paytype +"");
		params.put("totalmoney", totalmoney + "");
		params.put("time", time + "");
		params.put("sign", sign + "");

		
		// network type 3: no connection
		int TYPE = HttpClient.getNetworkType(context);
		// The network type is held in TYPE because the name type is already taken by the
		// order-type parameter. Code -1 marks the offline case.
		if (TYPE == 3) {
			throw new NetworkException(-1, "网络未连接");
		}


		String responseJson = httpClient.request(context, requestUrl, buildParams(userid, type,
				nid, paytype, totalmoney, time, sign),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseOrderForm responseOrderForm = gson.fromJson(responseJson, ResponseOrderForm.class);
		
		// Only the eight-zero code is success; any other code is thrown together with the server's
		// description.
		if (!"00000000".equals(responseOrderForm.getCode())) {
			throw new CodedException(responseOrderForm.getCode(), responseOrderForm.getDesc());
		}
		return responseOrderForm;
	}
}
