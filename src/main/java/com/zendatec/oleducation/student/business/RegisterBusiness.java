/*
 * Registers an account with a phone number, password, SMS verification code and user type, and
 * returns the parsed ResponseUser. The network state is checked first. Then, depending on the
 * application's mboTest flag, the JSON comes either from a canned object or from a post to the
 * open API through a lazily created HttpClient. Only the success code returns a result.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseUser;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class RegisterBusiness {
	private Context context;
	private HttpClient client = null;
	
	public RegisterBusiness(Context context){
		this.context = context;
	}

	private String getRegisterUrl(){
		return ApiConfig.openApiUrl + "/userservices/registerwithsms.json";
	}
	
	/**
	 * The canned response carries code 3000100 rather than the success string, so register in test
	 * mode always ends in a CodedException with that code.
	 */
	private String getTestRegisterJson(){
		ResponseUser responseUser  = new ResponseUser();
		responseUser.setCode("3000100");
		responseUser.setDesc("");
		responseUser.setUserid(1);
		responseUser.setUsername("测试返回用户名");
		
		Gson gson = new Gson();
		String json = gson.toJson(responseUser);
		Log.d("RegisterUser", "Resister Test："+ json);
		return json;
	}
		
	private HashMap<String, String> buildRegisterParams(String phone,String password,String smsverifycode,int usertype){
		HashMap<String, String>params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("smsverifycode", smsverifycode);
		// usertype is sent as its decimal text; for example, 2 becomes "2".
		params.put("usertype", usertype + "");
		return params;
	}
	
	public ResponseUser register(String phone,String password,String smsverifycode,int usertype) throws NetworkException, CodedException{
		String json;
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getTestRegisterJson();
		} else {
			if (client==null) {
				client = new HttpClient();
			}
			String url = getRegisterUrl();
			HashMap<String, String> params = buildRegisterParams(phone, password, smsverifycode, usertype);
			json = client.request(context, url, params,RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseUser responseUser = gson.fromJson(json, ResponseUser.class);
		// Any other code, including a null one, throws CodedException with the returned code and
		// desc.
		if ("00000000".equals(responseUser.getCode())){
			return responseUser;
		}else{
			throw new CodedException(responseUser.getCode(), responseUser.getDesc());
		}
	}
}
