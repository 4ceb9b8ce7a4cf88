/*
 * Fetches a page of courses for a category and state, either from the open API or, when the
 * application's mboTest flag is set, from a locally built fake response. Both paths yield a JSON
 * string that goes through the same Gson parse and success-code check, so the test data exercises
 * the real parsing. The HttpClient is created lazily on the first real request and kept for later
 * calls.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ClassifyCourseBusiness {
	private Context context;
	private HttpClient client=null;
	
	public ClassifyCourseBusiness(Context context){
		this.context = context;
	}
	
	/**
	 * Builds ten fake courses with ids 100–109, hits 1000–1009 and room ids 3000–3009, with
	 * favourite true on even i, each starting now and ending two hours later. The total is set to
	 * 35, more than the ten listed, so paging callers see further pages.
	 */
	private String getTestCourseJson(){
		ResponseQueryByClassifyId queryByClassifyId = new ResponseQueryByClassifyId();
		List<OnlineCourseInfo> courselist = new ArrayList<OnlineCourseInfo>();
		for (int i = 0; i < 10; i++) {
			OnlineCourseInfo onlineCourseInfo = new OnlineCourseInfo();
			onlineCourseInfo.setCourseid(i + 100);
			onlineCourseInfo.setFavourite(i % 2 == 0 ? true : false);
			onlineCourseInfo.setHit(i + 1000);
			onlineCourseInfo.setIconurl("http://d.hiphotos.baidu.com/album/pic/item/962bd40735fae6cd508026cd0fb30f2442a70f61.jpg");
			onlineCourseInfo.setName("移动互联网广告收入——深入详解课程" + i);
			onlineCourseInfo.setCategoryname("大数据");
			onlineCourseInfo.setRoomID(i + 3000);
			onlineCourseInfo.setUsername("张三");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date(System.currentTimeMillis()));
			calendar.add(Calendar.HOUR,2);
			Date date = calendar.getTime();
			onlineCourseInfo.setStarttime(System.currentTimeMillis());
			onlineCourseInfo.setEndtime(date.getTime());
			courselist.add(onlineCourseInfo);
		}
		queryByClassifyId.setCode("00000000");
		queryByClassifyId.setTotal(35);
		queryByClassifyId.setCourselist(courselist);
		Gson gson = new Gson();
		return gson.toJson(queryByClassifyId);
	}
	
	private String getQueryUrl(){
		return ApiConfig.openApiUrl + "/onlineservices/querybyclassifyid.json";
	}
	
	private HashMap<String, String> buildQueryParams(int categoryid,int state,int shownum,int pageno){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("state",  state + "");
		// A categoryid of 0 leaves out classifyid, so the query is not narrowed to a category.
		if (categoryid!=0) {
			params.put("classifyid", categoryid + "");
		}
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");
		return params;
	}
	
	public ResponseQueryByClassifyId queryCoursesByClassify(int categoryid,int state,int shownum,int pageno) throws NetworkException, CodedException {
		String json;
		// Connectivity is checked before the test branch, so even the fake data needs a network
		// type other than 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = getTestCourseJson();
		} else {
			if (client==null) {
				client=new HttpClient();
			}
			String url = getQueryUrl();
			HashMap<String, String> params = buildQueryParams(categoryid, state, shownum, pageno);
			json = client.request(context, url, params,RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseQueryByClassifyId queryByClassifyId = gson.fromJson(json,ResponseQueryByClassifyId.class);
		// Any code other than the success string, including a null code, becomes a CodedException
		// carrying the server's code and desc.
		if ("00000000".equals(queryByClassifyId.getCode())){
			return queryByClassifyId;
		}else{
			throw new CodedException(queryByClassifyId.getCode(), queryByClassifyId.getDesc());
		}
	}
}
