/*
 * Sends a favourite update to a remote JSON endpoint and returns the parsed BaseResponse.
 * updateFavourite lazily prepares the client and URL, sends its four integers as string
 * parameters, and either calls the server or, when the application's mboTest flag is set, uses a
 * fixed success reply. Any reply code other than "00000000" becomes a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class FavouriteBusiness {
	private Context context;
	/**
	 * Created on the first call and reused after that.
	 */
	private HttpClient client=null;
	private String url;
	
	public FavouriteBusiness(Context context){
		this.context = context;
	}
	
	private void initUrl(){
		if (client == null) {
			client = new HttpClient();
		}
		// Rebuilt on every call, so a change to ApiConfig.openApiUrl applies to the next request.
		url = ApiConfig.openApiUrl + "/onlineservices/favourite.json";
	}
	
	public BaseResponse updateFavourite(int userid, int nid, int type,
			int optype) throws NetworkException, CodedException {
		initUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("nid", String.valueOf(nid));
		params.put("type", String.valueOf(type));
		params.put("optype", String.valueOf(optype));
		String json = "";
		// When getNetworkType returns 3, a NetworkException with code -1 is thrown before any
		// request is made.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (!OnlineEducationApplication.mApplication.mboTest) {
			json = client.request(context, url, params,RequestHeaders.getHeaders(context));
		} else {
			// This fixed reply carries the success code, so in test mode the method always returns
			// normally.
			json = "{\"code\":\"00000000\",\"desc\":\"success\"}";
		}

		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(json, BaseResponse.class);
		// With the constant first, a null code is not dereferenced and leads to the CodedException
		// branch.
		if ("00000000".equals(response.getCode())) {
			return response;
		} else {
			throw new CodedException(response.getCode(), response.getDesc());
		}
	}
}
