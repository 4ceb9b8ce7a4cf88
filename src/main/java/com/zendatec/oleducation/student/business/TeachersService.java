/*
 * Fetches one page of the teachers in a course category and returns them as a ResponseTeachers.
 * getTeachers checks connectivity first. In test mode it then takes fixed JSON from
 * buildMockResponse; otherwise it posts buildParams to getUrl through an HttpClient created on
 * first use. Both paths share the Gson parse, and any reply code other than 00000000 becomes a
 * CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseTeachers;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 根据课程分类ID获取讲师列表
 * 
 */
public class TeachersService {
	/**
	 * Starts as null, is created on the first real request, and is then reused by this instance.
	 */
	private HttpClient httpClient;
	private Context context;

	public TeachersService(Context context) {
		this.context = context;
	}

	/**
	 * 获取接口url
	 * 
	 * @return
	 */
	private String getUrl() {
		return ApiConfig.openApiUrl + "/baseservices/teachers.json";
	}

	/**
	 * 构造测试JSON串
	 * 
	 * @return
	 */
	private String buildMockResponse() {
		// Builds 10 teachers with ids 0 to 9 but reports a total of 100, which is ten pages of ten
		// by that count. The category and page arguments are not used.
		ResponseTeachers response = new ResponseTeachers();
		response.setCode("00000000");
		response.setDesc("");
		response.setTotal(100);
		List<TeacherInfo> teachers = new ArrayList<TeacherInfo>();
		for (int i = 0; i < 10; i++) {
			TeacherInfo teacher = new TeacherInfo();
			teacher.setUserid(i);
			teacher.setUsername("讲师name:" + i);
			teacher.setIconurl("http://h.hiphotos.baidu.com/image/pic/item/0eb30f2442a7d933e7706614ae4bd11372f001f8.jpg");
			teacher.setKeyword("天文地理");
			teacher.setUserdesc("上知天文,下知地理,精通数理化生,晓却政史地...");
			teachers.add(teacher);
		}
		response.setUserlist(teachers);
		Gson gson = new Gson();
		String jsonStr = gson.toJson(response);
		Log.d("GetTeachers", "Teashers Test：" + jsonStr);

		return jsonStr;
	}

	/**
	 * 构造参数
	 * 
	 * @param categoryId
	 * @param pageSize
	 * @param pageNo
	 * @return
	 */
	private HashMap<String, String> buildParams(int categoryId, int pageSize,
			int pageNo) {

		HashMap<String, String> map = new HashMap<String, String>();
		// Keys map categoryId to categoryid, pageSize to shownum and pageNo to pageno. E.g. 4, 10,
		// 2 sends categoryid=4, shownum=10, pageno=2.
		map.put("categoryid", new StringBuilder("").append(categoryId)
				.toString());
		map.put("shownum", new StringBuilder("").append(pageSize).toString());
		map.put("pageno", new StringBuilder("").append(pageNo).toString());
		return map;
	}

	/**
	 * 获取指定课程分类下的讲师的列表
	 * 
	 * @param categoryId
	 * @param pageSize
	 * @param pageNo
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseTeachers getTeachers(int categoryId, int pageSize, int pageNo)
			throws NetworkException, CodedException {
		// Checked before the test-mode branch, so even the mock path needs the network type to
		// differ from 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String json = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockResponse();
		} else {
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			json = httpClient.request(context, getUrl(),
					buildParams(categoryId, pageSize, pageNo),
					RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		ResponseTeachers response = gson.fromJson(json,
				ResponseTeachers.class);
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}

		return response;
	}
}
