/*
 * Sends a state change for one message. setMessageState checks the network and takes the current
 * user's id from the application object. It then sends userid, messageid and optype through a
 * lazily created HttpClient. The reply is parsed only as a BaseResponse, so just its code and desc
 * are read, and any code other than "00000000" becomes a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新消息状态
 */
public class MessageStateRequest {

	private HttpClient sender;
	private Context context;
	private String url;

	public MessageStateRequest(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/userservices/setmessagestate.json";
	}
	
	
	public BaseResponse setMessageState(String messageid,int optype) throws NetworkException,CodedException {
		// initUrl runs before the network check, so the sender exists even if this call then
		// throws.
		initUrl();
		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String, String> params = new HashMap<String, String>();
		// The user id is not a parameter; it is read from the application object at call time, so
		// it follows whatever value the application holds then.
		int userid = OnlineEducationApplication.mApplication
				.getUseId();
		params.put("userid", String.valueOf(userid));
		params.put("messageid", messageid);
		params.put("optype", String.valueOf(optype));
		String response = sender.send(context, url, params,
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		BaseResponse result= gson.fromJson(response, BaseResponse.class);
		if(!"00000000".equals(result.getCode())){
			throw new CodedException(result.getCode(), result.getDesc());
		}
		return result;
	}

}
