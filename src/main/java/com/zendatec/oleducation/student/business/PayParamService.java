/*
 * Requests the payment parameters for an existing order serial and returns them as a PayParam.
 * getPayParam calls initRequest to create the HttpClient once and set requestUrl, and then checks
 * connectivity. Outside test mode it sends userid, orderserial, time and sign with the headers
 * from RequestHeaders; in test mode it only shows a short toast. The stored payResult text is then
 * parsed with Gson and checked for the success code.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.PayParam;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class PayParamService {

	private HttpClient httpClient = null;

	private Context context;

	private String requestUrl;
	
	/**
	 * Holds the last response body, and it persists between calls on this instance.
	 */
	private String payResult;

	public PayParamService(Context context) {
		this.context = context;
	}
	
	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		String url = ApiConfig.openApiUrl + "/payservices/payparam.json";
		requestUrl = url;
	}
	
	public PayParam getPayParam(int userid,String orderserial,long time,String sign)
			throws NetworkException, CodedException {
		initRequest();
		
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		// Concatenation turns a null orderserial into the text null.
		params.put("orderserial", orderserial + "");
		params.put("time", time + "");
		params.put("sign", sign + "");
		
		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		// In test mode no request is made, so payResult keeps whatever an earlier call stored, or
		// null on the first call.
		if(OnlineEducationApplication.mApplication.mboTest){
			Toast.makeText(context,"暂无测试信息", Toast.LENGTH_SHORT).show(); 
		}else{
			payResult = httpClient.request(context, requestUrl, params,
					RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		PayParam payParam = gson.fromJson(payResult, PayParam.class);
		
		// Any code other than the eight-zero success string is thrown with the server's
		// description.
		if (!"00000000".equals(payParam.getCode())) {
			throw new CodedException(payParam.getCode(), payParam.getDesc());
		}
		return payParam;
	}
}
