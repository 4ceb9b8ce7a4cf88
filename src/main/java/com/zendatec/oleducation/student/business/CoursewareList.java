/*
 * Fetches the coursewares related to a course and returns them as a list. The JSON comes either
 * from the related-courses endpoint or, when the application's mboTest flag is set, from a fixed
 * four-item response built locally. getCoursewares calls prepareRequest to create the HttpClient
 * on first use and to set url, then checks connectivity before reading from either source. Both
 * sources go through the same Gson parse and code check, so the local data is parsed the same way
 * as a server reply.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewares;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursewareList {

	private Context context;
	private String url;
	// 网络上传组件
	private HttpClient httpClient = null;

	public CoursewareList(Context context) {
		this.context = context;
	}

	/**
	 * Builds a response with code "00000000" and four Courseware entries with ids "10001" to
	 * "10004", then serializes it to JSON. The string is produced twice, once for the debug log
	 * and once for the return value.
	 */
	private String buildMockData() {
		ResponseCoursewares resp = new ResponseCoursewares();
		resp.setCode("00000000");
		resp.setDesc("");

		List<Courseware> courselist = new ArrayList<Courseware>();

		Courseware courseInfo = new Courseware();
		courseInfo.setCourseid("10001");
		courseInfo.setName("职场情绪与压力管理");
		courseInfo.setIconurl("");
		courseInfo.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo.setCreatetime("2015-01-19 10:23:32");
		Courseware courseInfo1 = new Courseware();
		courseInfo1.setCourseid("10002");
		courseInfo1.setName("赢在卓越领导技巧提升训练营");
		courseInfo1.setIconurl("");
		courseInfo1.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo1.setCreatetime("2015-01-19 10:23:32");
		Courseware courseInfo2 = new Courseware();
		courseInfo2.setCourseid("10003");
		courseInfo2.setName("员工职业素养培训方案");
		courseInfo2.setIconurl("");
		courseInfo2.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo2.setCreatetime("2015-01-19 10:23:32");
		Courseware courseInfo3 = new Courseware();
		courseInfo3.setCourseid("10004");
		courseInfo3.setName("整合营销传播");
		courseInfo3.setIconurl("");
		courseInfo3.setRemark("1.产品经理的职业发展规划 \n2.产品经理的工作内容、岗位职责\n3.产品经理所需掌握的只是");
		courseInfo3.setCreatetime("2015-01-19 10:23:32");

		courselist.add(courseInfo);
		courselist.add(courseInfo1);
		courselist.add(courseInfo2);
		courselist.add(courseInfo3);

		resp.setCourselist(courselist);
		Gson gson = new Gson();
		String json = gson.toJson(resp);
		Log.d("debug", "相关课程测试数据：" + json);

		return gson.toJson(resp);
	}

	private void prepareRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		// Uses the same relatedcourses.json path as RelatedCourses; only the response type parsed
		// here differs.
		url = new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/courseservices/relatedcourses.json").toString();
	}

	/**
	 * 获取相关课件
	 * 
	 * @param courseid
	 * @param type
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public List<Courseware> getCoursewares(int courseid, int type) throws NetworkException, CodedException {
		prepareRequest();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("courseid", String.valueOf(courseid));
		params.put("type", String.valueOf(type));
		// Runs after url and params are prepared but before either source is used, so the local
		// data path also fails with code -1 when the network type is 3.
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockData();
		} else {
			response = httpClient.request(context, url, params, RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseCoursewares resp = gson.fromJson(response, ResponseCoursewares.class);

		// A non-matching code throws with the server's code and description. On a match, the
		// course list is returned exactly as Gson parsed it.
		if (!"00000000".equals(resp.getCode())) {
			throw new CodedException(resp.getCode(), resp.getDesc());
		}
		return resp.getCourselist();
	}
}
