/*
 * Loads the policy content and returns it as a Responsepolicy. getPolicy calls initRequest for the
 * HttpClient and URL. Unless test mode is on, it sends an empty parameter map with the headers
 * from RequestHeaders. It then parses the responseJson field with Gson and throws CodedException
 * on any non-success code.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.Responsepolicy;

import java.util.HashMap;

public class PolicyService {

	private HttpClient httpClient = null;

	private Context context;

	private String requestUrl;
	
	/**
	 * Kept as a field, so a call made in test mode parses the body saved by an earlier call, or
	 * null if there was none.
	 */
	private String responseJson;

	public PolicyService(Context context) {
		this.context = context;
	}
	
	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		String url = ApiConfig.openApiUrl + "/baseservices/policy.json";
		requestUrl = url;
	}
	
	public Responsepolicy getPolicy()
			throws NetworkException, CodedException {
		initRequest();
		// This endpoint is sent no query values, so the map stays empty.
		HashMap<String,String> params = new HashMap<String,String>();
		
		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		if(OnlineEducationApplication.mApplication.mboTest){
			Toast.makeText(context,"暂无测试信息", Toast.LENGTH_SHORT).show(); 
		}else{
			responseJson = httpClient.request(context, requestUrl, params,
					RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		Responsepolicy policy = gson.fromJson(responseJson, Responsepolicy.class);
		// Only the eight-zero code is returned; any other code goes to CodedException with the
		// server's description.
		if (!"00000000".equals(policy.getCode())) {
			throw new CodedException(policy.getCode(), policy.getDesc());
		}
		return policy;
	}
}
