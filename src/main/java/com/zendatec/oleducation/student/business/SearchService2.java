/*
 * Runs a paged keyword search and returns the matching teachers and courses in one
 * ResponseSearchInfo. search calls init first, which creates the HttpClient once and rebuilds the
 * URL. It then checks connectivity and takes JSON from buildMockResponse in test mode, or from a
 * real request otherwise. Both paths share the same Gson parse and code check, so the mock JSON
 * has to carry the success code to get through.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchService2 {
	/**
	 * Created by init on the first search and reused by every later search on this instance.
	 */
	private HttpClient httpClient = null;
	private String url;
	private Context context;

	public SearchService2(Context context) {
		this.context = context;
	}

	/**
	 * Builds a fixed reply of 5 teachers and 6 courses with a total of 10, whatever keyword or
	 * page was asked for. It is serialized to JSON so it goes through the same parsing as a server
	 * reply.
	 */
	private String buildMockResponse() {
		ResponseSearchInfo info = new ResponseSearchInfo();
		info.setCode("00000000");
		info.setDesc("");
		info.setTotal(10);
		// 设置用户列表
		List<TeacherInfo> userlist = new ArrayList<TeacherInfo>();
		for (int i = 0; i < 5; i++) {
			TeacherInfo user = new TeacherInfo();
			user.setUserdesc("教师详情..." + i);
			user.setIconurl("http://b.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7e67abc97d200baa1cd112a56.jpg");
			user.setKeyword("文学讲师");
			user.setUserid(i);
			user.setUsername("讲师名：" + i);
			userlist.add(user);
		}
		// 设置课程列表
		List<CourseInfo> courselist = new ArrayList<CourseInfo>();
		for (int i = 0; i < 6; i++) {
			CourseInfo c = new CourseInfo();
			c.setCourseid(i);
			c.setIconurl("http://e.hiphotos.baidu.com/image/pic/item/00e93901213fb80e6f6d33ac35d12f2eb9389408.jpg");
			c.setMedialist(null);
			c.setName("精品推荐name:" + i);
			c.setRemark("精品课程简介..." + i);
			c.setScore("4");
			courselist.add(c);
		}
		info.setUserlist(userlist);
		info.setCourselist(courselist);
		Gson gson = new Gson();

		Log.d("debug", "搜索信息：" + gson.toJson(info));

		return gson.toJson(info);

	}

	private void init() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		// Rebuilt on every call, so a changed ApiConfig base URL takes effect on the next search.
		url = ApiConfig.openApiUrl + "/courseservices/search.json";
	}

	public ResponseSearchInfo search(String keyword, int pageNo)
			throws NetworkException, CodedException {
		init();
		String json = null;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("keyword", keyword);
		// Page size is fixed at 10 here, so pageNo alone picks the page; e.g. pageNo 3 asks for
		// results 21 to 30 by that count.
		map.put("shownum", String.valueOf(10));
		map.put("pageno", String.valueOf(pageNo));

		// This check comes before the test-mode branch, so even mock searches throw
		// NetworkException when the type is 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockResponse();
		} else {
			json = httpClient.request(context, url, map,
					RequestHeaders.getHeaders(context));
		}

		Gson gson = new Gson();

		ResponseSearchInfo info = gson.fromJson(json, ResponseSearchInfo.class);
		// Any code other than 00000000 becomes a CodedException carrying the server's code and
		// desc.
		if (!"00000000".equals(info.getCode())) {
			throw new CodedException(info.getCode(), info.getDesc());
		}

		return info;
	}
}
