/*
 * Searches circles on the open API by keyword and returns one page of results. The constructor
 * creates the HttpClient and fixes the search URL once, so every searchCircles call reuses them.
 * Each call checks connectivity, builds form parameters and sends them with the shared request
 * headers. The JSON is parsed into ResponseSocialityHome, which is returned only when its code
 * equals the success string.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;

import java.util.HashMap;

public class CircleSearchBusiness {
	private Context context;
	private HttpClient client;
	private String searchUrl;

	public CircleSearchBusiness(Context context){
		this.context = context;
		// client has no initializer, so it is always null at this point and every instance creates
		// its own HttpClient.
		if (client == null) {
			client = new HttpClient();
		}
		initSearchUrl();
	}
	
	private void initSearchUrl(){
		searchUrl = ApiConfig.openApiUrl + "/circleseservices/searchcircle.json";
	}
	
	public ResponseSocialityHome searchCircles(String key,int userid,int shownum,int pageno) throws NetworkException, CodedException {
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		// userid is sent only when it is positive, so 0 or a negative id searches without a user.
		if (userid>0) {
			params.put("userid", String.valueOf(userid));
		}
		String json = client.request(context, searchUrl, params, RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseSocialityHome response = gson.fromJson(json, ResponseSocialityHome.class);
		if ("00000000".equals(response.getCode())){
			return response;
		}else{
			throw new CodedException(response.getCode(), response.getDesc());
		}
	}
	
}
