/*
 * Sends user feedback to the open API's feedback endpoint, or in test mode (mboTest) substitutes a
 * local success response. submitFeedback first calls buildFeedbackParams, which as a side effect
 * sets feedbackUrl and creates the HttpClient, so the request depends on that call coming first. A
 * response code other than "00000000" becomes a CodedException; success returns nothing.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;
import java.util.Map;

public class FeedbackManager {
	private Context context;
    private HttpClient client;
    private String feedbackUrl;
	
	public FeedbackManager(Context context){
		this.context = context;
	}
	private String toSuccessJson() {
		BaseResponse info = new BaseResponse();
		info.setCode("00000000");
		info.setDesc("");
		Gson gson = new Gson();
		return gson.toJson(info);
	}
	
    public void submitFeedback(String userid, String content, String contact_way) throws NetworkException, CodedException {
    	// 3 means no network is available
    	if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
    	
    	// This call must stay ahead of client.request: until it runs, client and feedbackUrl are
    	// null.
    	Map<String,String> params = buildFeedbackParams(userid, content, contact_way);
		String jsonString;
		if (OnlineEducationApplication.mApplication.mboTest) {
			jsonString = toSuccessJson();
		} else {
			jsonString = client.request(context, feedbackUrl, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		BaseResponse result = gson.fromJson(jsonString, BaseResponse.class);
		if (!"00000000".equals(result.getCode())) {
			throw new CodedException(result.getCode(), result.getDesc());
		}
	}
    
    /**
     * Also sets up the feedback URL and the HTTP client.
     * @param userid 用户id
     * @param content 反馈内容
     * @param contact_way 联系方式
     * @return Map<String,String>
     */
    public Map<String,String> buildFeedbackParams(String userid, String content, String contact_way){
    	feedbackUrl = ApiConfig.openApiUrl + "/userservices/feedback.json";
    	if (client == null) {
			client = new HttpClient();
		}
		// Taken on each build, so every submission carries the moment its parameters were
		// assembled, in epoch milliseconds.
		long createtime= System.currentTimeMillis();
		Map<String,String> params = new HashMap<>();
		// String.valueOf on a String argument turns null into the text "null", so a missing
		// userid, content or contact_way is still sent as that word.
		params.put("userid", String.valueOf(userid));
		params.put("content", String.valueOf(content));
		params.put("contact_way", String.valueOf(contact_way));
		params.put("creattime", String.valueOf(createtime));
		return params;
    }
}
