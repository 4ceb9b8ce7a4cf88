/*
 * Resets a password through the SMS-code endpoint and maps the reply onto a UserInfo. In test mode
 * (mboTest), no request is built or sent; a canned BaseResponse JSON, logged at debug level, is
 * parsed instead. The method declares only NetworkException, for a missing connection, and returns
 * whatever Gson maps from the reply.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.entity.UserInfo;

import java.util.HashMap;

public class PasswordResetManager {
	private Context context;
	private HttpClient client = null;
	public PasswordResetManager(Context context){
		this.context = context;
	}
	
	//通过短信验证码重置密码的接口
	private String getResetPwdUrl(){
		// Rebuilt on every call, so it follows the current ApiConfig.openApiUrl.
		return ApiConfig.openApiUrl + "/userservices/resetpwdwithsms.json";
	}
	
	/**
     * Builds a mocked response used in test mode.
     */
    private String buildMockResponse()
    {
        // Serialized from a BaseResponse; resetPassword later maps this JSON onto UserInfo, where
        // Gson fills only fields with matching names and ignores the rest.
        BaseResponse info = new BaseResponse();
        info.setCode("00000000");
        info.setDesc("重置错误");
        Gson gson = new Gson();
        String json = gson.toJson(info);
        Log.d("UserUpdatePassword", "Resister Test：" + json);
        return json;
    }
    
    /**
     * @param phone 手机号
     * @param newpwd 新密码
     * @param smsverifycode 验证码
     * @return RequestParameters
     */
    private HashMap<String,String> buildResetPwdParams(String phone,String newpwd,
    		String smsverifycode){
    	// Values go in unchanged, so a null argument becomes a null map value.
    	HashMap<String,String> requestparams = new HashMap<String, String>();
    	requestparams.put("phone", phone); //手机号
    	requestparams.put("newpwd", newpwd);
    	requestparams.put("smsverifycode", smsverifycode); 
    	return requestparams;
    }
    
    public UserInfo resetPassword(String phone,String newpwd,String smsverifycode) throws NetworkException {
    	// 3 means no network is available
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
        String content = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			content = buildMockResponse();
		} else {
			// The client is created only on the first real request; test mode never allocates one.
			if (client == null) {
				client = new HttpClient();
			}
			HashMap<String,String> requestparams = buildResetPwdParams(phone,newpwd, smsverifycode);
			content = client.request(context, getResetPwdUrl(),requestparams, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		return gson.fromJson(content,UserInfo.class);
	}
}
