/*
 * Drives rebinding an account to a new phone number through SMS codes, one round per call as given
 * by step. Each call checks connectivity, then either builds a mock ResponseUserStatus in test
 * mode or posts all six parameters with a lazily created HttpClient. The reply is read as a
 * BaseResponse. A code other than "00000000" raises CodedException; otherwise the server's desc
 * text is returned.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class PhoneUpdateManager {
	private Context context;
	private HttpClient client = null;
    public PhoneUpdateManager(Context context){
    	this.context = context;
    }
    
    //通过短信验证码改绑手机的接口
    private String getResetPhoneUrl(){
    	return ApiConfig.openApiUrl + "/userservices/resetphonewithsms.json";
    }

    private String buildMockResponse()
    {
        // Status 2 is written into the mock, but resetPhone reads the JSON as BaseResponse, so
        // Gson ignores the status field there.
        ResponseUserStatus info = new ResponseUserStatus();
        info.setCode("00000000");
        info.setDesc("");
        info.setStatus(2);
        Gson gson = new Gson();
        String json = gson.toJson(info);
        Log.d("UpdatePhoneOne", "Resister Test：" + json);
        return json;
    }

    /**
     * All six keys are sent on every round; string arguments go in as given, null included.
     */
    private HashMap<String,String> buildResetPhoneParams(String userid, String pwd, String smsverifycode, String newphone,String newsmsverifycode, int step){
    	HashMap<String,String> requestparams = new HashMap<String, String>();
    	requestparams.put("userid", userid); 	//用户id
    	requestparams.put("pwd", pwd); 			//用户密码
    	requestparams.put("smsverifycode", smsverifycode); //旧手机验证码
    	requestparams.put("newphone", newphone); 		   //新手机号码
    	requestparams.put("newsmsverifycode", newsmsverifycode); //新手机验证码
    	// step + "" turns the int into text, e.g. 1 becomes "1"; no range check is made here.
    	requestparams.put("step", step + ""); 				//改绑手机请求轮次
    	return requestparams;
    }
    
    public String resetPhone(String userid, String pwd, String smsverifycode, String newphone,String newsmsverifycode, int step) throws NetworkException, CodedException {
    	// 3 means no network is available
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
         
        String content = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			content = buildMockResponse();
		} else {
			if (client == null) {
				client = new HttpClient();
			}
			
			HashMap<String,String> requestparams = buildResetPhoneParams(userid, pwd, smsverifycode, newphone, newsmsverifycode, step);
			content = client.request(context, getResetPhoneUrl(),requestparams, RequestHeaders.getHeaders(context));
		}
		 
		Gson gson = new Gson();
		BaseResponse info = gson.fromJson(content,BaseResponse.class);
		 
		// Comparing from the literal side means a reply without a code fails with CodedException
		// instead of a NullPointerException.
		if (!"00000000".equals(info.getCode())) {
			throw new CodedException(info.getCode(), info.getDesc());
		}
		 
		// On success the desc field is the result, so callers receive the server's message text
		// rather than a status object.
		return info.getDesc();
	} 
}
