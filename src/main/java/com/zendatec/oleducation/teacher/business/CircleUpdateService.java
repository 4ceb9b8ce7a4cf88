/*
 * Sends changes to a social circle and returns the updated CircleInfo. updateCircle always sends
 * the current user's id and the circle id, and adds name, maxusercount and notice only when they
 * are given, so omitted fields are left out of the request. In test mode a fixed JSON string
 * stands in for the server reply and passes through the same Gson parsing and code check.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCircleDetailInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.HashMap;
import java.util.Map;

//修改社交圈信息
public class CircleUpdateService {
	private HttpClient helper = null;
	private Context context;

	public CircleUpdateService(Context context) {
		this.context = context;
		if (helper == null) {
			helper = new HttpClient();
		}
	}

	private String buildUrl() {
		return ApiConfig.openApiUrl+ "/circleseservices/teach/cricleupdate.json";
	}
	
	public CircleInfo updateCircle(long circleId, String name,int maxusercount,String notice) throws NetworkException, CodedException {
		if(HttpClient.getNetworkState(context)==3){
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String, String> params = new HashMap<String, String>();
		// Both ids are turned into text by concatenating with "", for example circleId 42 becomes
		// "42". The user id comes from the application object, not from the caller.
		params.put("userid", "" + OnlineEducationApplication.mApplication.getUseId());
		params.put("circleid", "" + circleId);

		// Null or empty text means no change, so the key is omitted rather than sent blank.
		if(!TextUtils.isEmpty(name)){
			params.put("name", "" + name);
		}
		// Zero counts as not set, so a maximum of 0 cannot be sent through this method; any other
		// value, including a negative one, is passed on.
		if(maxusercount != 0){
			params.put("maxusercount", "" + maxusercount);
		}
		if(!TextUtils.isEmpty(notice)){
			params.put("notice", "" + notice);
		}
		
		String url = buildUrl();
		// Starts as "" and is replaced on both branches before parsing.
		String response = "";
		if(OnlineEducationApplication.mApplication.mboTest){
			response = "{\"code\":\"00000000\",\"desc\":\"success\",\"circleinfo\":{\"circleid\":\"158864219771503068\",\"creator\":\"张三\",\"name\":\"75号房间：张三老师教你学数学\",\"objname\":\"75号房间：张三老师教你学数学\",\"hit\":18,\"desc\":\"首先欢迎您使用本产品。该社交圈为75号房间：张三老师教你学数学，完毕...\",\"imageurl1\":\"http://cdn.example/impDocument/livecoursevo_201603011527281.png\",\"imageurl2\":\"http://cdn.example/impDocument/livecoursevo_20160204103418wkiaivoqc7grhid6aafqvjenx0g998.jpg\",\"totalusercount\":1,\"maxusercount\":500,\"isclickpraise\":2,\"category\":\"小学英语\",\"type\":\"直播圈\",\"notice\":\"这里是75号房间：张三老师教你学数学直播圈，主要方便大家讨论和交流。欢迎大家的加入...\",\"noticetime\":1454553258000}}";
		}else {
			
			response = helper.request(context, url, params,
					RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseCircleDetailInfo userInfo = gson.fromJson(response,
				ResponseCircleDetailInfo.class);
		if (!"00000000".equals(userInfo.getCode())) {
			throw new CodedException(userInfo.getCode(), userInfo.getDesc());
		}
		// Only the nested circleinfo object is returned; code and desc are consumed by the check
		// above.
		return userInfo.getCircleinfo();
	}

}
