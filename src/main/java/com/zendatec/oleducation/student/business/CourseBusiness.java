/*
 * Loads the detail of one course and signs a user up for its live session, each either against the
 * open API or, when the application's mboTest flag is set, against canned JSON. Both public
 * methods call initUrls, which creates the HttpClient once and rebuilds the endpoint URLs. Each
 * method then checks connectivity, builds form parameters, obtains JSON and parses it with Gson.
 * Only a response whose code equals the success string is returned; any other code is thrown as
 * CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineDetailDesc;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineQueryCourseInfo;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CourseBusiness {
	private Context context;
	private HttpClient client=null;
	private String courseUrl;
	private String courseDirUrl;
	private String liveSignUrl;
	
	public CourseBusiness(Context context){
		this.context = context;
	}
	
	/**
	 * Builds fake detail for course 100, marked as favourited and ordered, with four description
	 * entries of types 1 to 4. Its start is three minutes from now and its end two hours from now,
	 * so the start comes 1 hour 57 minutes before the end.
	 */
	private String getTestCourseInfoJson(){
		ResponseOnlineQueryCourseInfo courseInfo = new ResponseOnlineQueryCourseInfo();
		courseInfo.setCode("00000000");
		courseInfo.setDesc("");
		courseInfo.setIsfavourited(true);
		courseInfo.setIsordered(true);
		
		OnlineCourseInfo onlineCourseInfo = new OnlineCourseInfo();
		onlineCourseInfo.setCourseid(100);
		onlineCourseInfo.setHit(1000);
		onlineCourseInfo
				.setIconurl("http://pic1.ooopic.com/uploadfilepic/sheji/2009-05-05/OOOPIC_vip4_20090505079ae095187332ea.jpg");
		onlineCourseInfo.setName("移动互联网广告收入——深入详解课程");
		onlineCourseInfo.setCategoryname("大数据");
		onlineCourseInfo.setRoomID(3000);
		onlineCourseInfo.setUsername("张三");
		onlineCourseInfo.setState(3);
		onlineCourseInfo.setPrice(0);
		onlineCourseInfo.setOrdertype(2);
		onlineCourseInfo.setCostegold(4);
		onlineCourseInfo.setDiscount(0.8f);
		onlineCourseInfo.setOrdernum(38);
		onlineCourseInfo.setIshaverecord(true);
		onlineCourseInfo.setPath("http://cdn.media.example/impDocument/mediavo_2015080509245917.2015.mp4");
		onlineCourseInfo.setRecordernum(200);
		List<ResponseOnlineDetailDesc> list = new ArrayList<ResponseOnlineDetailDesc>();
		for (int i = 0; i < 4; i++) {
			ResponseOnlineDetailDesc detailDesc = new ResponseOnlineDetailDesc();
			detailDesc.setType(i + 1);
			detailDesc.setCoursedesc("移动互联网广告收入——深入详解课程" + i);
			list.add(detailDesc);
		}
		onlineCourseInfo.setDetail(list);
		
		
		// calendar supplies the end time, two hours ahead; calendar2 supplies the start time,
		// three minutes ahead.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis())); 
		calendar.add(Calendar.HOUR, 2);
		Date date = calendar.getTime(); 
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(new Date(System.currentTimeMillis()));
		calendar2.add(Calendar.MINUTE, 3);
		onlineCourseInfo.setStarttime(calendar2.getTime().getTime());
		onlineCourseInfo.setEndtime(date.getTime());
		courseInfo.setOnlinecourseinfo(onlineCourseInfo);
		Gson gson = new Gson();
		return gson.toJson(courseInfo);
	}
	
	private String getSuccessResponseJson(){
		BaseResponse response = new BaseResponse();
		response.setCode("00000000");
		response.setDesc("");
		return new Gson().toJson(response);
	}
	
	/**
	 * The client is created only once, but all three URLs are rebuilt on each call so they follow
	 * the current ApiConfig.openApiUrl.
	 */
	private void initUrls(){
		if (client == null) {
			client = new HttpClient();
		}
		courseUrl = ApiConfig.openApiUrl + "/onlineservices/querycourse.json";
		courseDirUrl = ApiConfig.openApiUrl + "/baseservices/querycoursedir.json";
		liveSignUrl = ApiConfig.openApiUrl + "/onlineservices/livesign.json";
	}
	
	public ResponseOnlineQueryCourseInfo queryCourseInfo(int userId, int courseId) throws NetworkException, CodedException {
		initUrls();
		HashMap<String, String> params = new HashMap<String, String>();
		// userid is added only when it is positive, so a non-positive id queries the course
		// without a user.
		if (userId > 0) {
			params.put("userid", String.valueOf(userId));
		}
		params.put("courseid", String.valueOf(courseId));
		
		String json;
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		// In test mode the parameters built above are never sent.
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getTestCourseInfoJson();
		} else {
		   json = client.request(context, courseUrl, params,RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseOnlineQueryCourseInfo queryCourseInfo = gson.fromJson(json, ResponseOnlineQueryCourseInfo.class);
		if ("00000000".equals(queryCourseInfo.getCode())){
			return queryCourseInfo;
		}else{
			throw new CodedException(queryCourseInfo.getCode(), queryCourseInfo.getDesc());
		}
	}
	
	public void signLive(int userId, int courseId)throws NetworkException, CodedException {
		initUrls();
		// Unlike queryCourseInfo, the connectivity check here comes before the parameters are
		// built, and userid is always sent, even when it is 0 or negative.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseId));
		params.put("userid", String.valueOf(userId));
		String json;
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getSuccessResponseJson();
		} else {
			json = client.request(context, liveSignUrl, params,RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(json, BaseResponse.class);
		// On success the method returns nothing; callers learn of a failure only through the
		// thrown CodedException.
		if ("00000000".equals(response.getCode())) {
			return;
		} else {
			throw new CodedException(response.getCode(), response.getDesc());
		}
	}
}
