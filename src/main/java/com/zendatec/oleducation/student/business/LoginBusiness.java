/*
 * Logs a user in by phone and password and returns a UserInfo parsed from the login response. In
 * test mode (the application's mboTest flag) it skips the network and parses a canned success for
 * user 1. Otherwise it lazily creates the HttpClient and posts the credentials. On success the
 * password passed in is copied onto the returned UserInfo.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseUser;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class LoginBusiness {
	private Context context;
	private HttpClient client=null;
	
	public LoginBusiness(Context context){
		this.context = context;
	}
	
	private String getLoginUrl(){
		return ApiConfig.openApiUrl + "/userservices/login.json";
	}
	
	/**
	 * The canned response is serialised from a ResponseUser but parsed back as a UserInfo, so only
	 * fields whose JSON names match reach the result.
	 */
	private String getTestLoginResult(){
		ResponseUser responseUser  = new ResponseUser();
		responseUser.setCode("00000000");
		responseUser.setDesc("");
		responseUser.setUserid(1);
		responseUser.setUsername("测试返回用户名");
		
		Gson gson = new Gson();
		String json = gson.toJson(responseUser);
		Log.d("LoginUser", "Login Test："+ json);
		return json;
	}
	
	private HashMap<String, String> buildLoginParams(String username,String password) throws NoSuchAlgorithmException{
		HashMap<String, String>params = new HashMap<String, String>();
		// The username argument is sent under the phone key.
		params.put("phone", username);
		params.put("password", password);
		return params;
	}
	
	public UserInfo login(String username,String password) throws NetworkException, CodedException, NoSuchAlgorithmException{
		String json;
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getTestLoginResult();
		} else {
			if (client==null) {
				client=new HttpClient();
			}
			String url = getLoginUrl();
			HashMap<String, String> params = buildLoginParams(username, password);
		    json = client.request(context, url, params,RequestHeaders.getHeaders(context));
		}
		System.out.println("登录结果："+json);
		Gson gson = new Gson();
		UserInfo mUserInfo = gson.fromJson(json, UserInfo.class);
		// Only on the success code is the password set and the object returned; otherwise a
		// CodedException carries the code and desc.
		if ("00000000".equals(mUserInfo.getCode())){
			mUserInfo.setPassword(password);
			return mUserInfo;
		}else{
			throw new CodedException(mUserInfo.getCode(), mUserInfo.getDesc());
		}
	}
}
