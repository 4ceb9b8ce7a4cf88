/*
 * Loads recommended teachers grouped by category and returns the category list. Unlike its sibling
 * classes it keeps no url field: buildUrl builds the recommendteachers endpoint on each call, and
 * the HttpClient is created lazily only on the network branch. After the connectivity check, the
 * JSON comes from the server or, when mboTest is set, from buildMockData. Both sources are parsed
 * by Gson and checked against code "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendTeachers;
import com.zendatec.oleducation.student.entity.CategoryTeacher;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * Title: RecommendTeachers.java
 * </p>
 * 
 * <p>
 * Description: 获取推荐讲师处理类
 * </p>
 */
public class RecommendTeachers {

	private Context context;

	/**
	 * Stays null for as long as only the mboTest path is used.
	 */
	private HttpClient httpClient = null;

	public RecommendTeachers(Context context) {
		this.context = context;
	}

	private String buildUrl() {
		return new StringBuilder(String.valueOf(ApiConfig.openApiUrl)).append("/baseservices/recommendteachers.json").toString();
	}

	/**
	 * Returns null, which is passed as the parameter map to HttpClient.request.
	 */
	private Map<String, String> buildParams() {
		return null;
	}

	/**
	 * Builds five categories with ids 0 to 4, each holding nine teachers with userids 0 to 8.
	 * Names join the teacher index and the category index, so teacher 3 of category 2 is named
	 * with "32". The JSON is logged and then returned.
	 */
	private String buildMockData() {
		ResponseRecommendTeachers response = new ResponseRecommendTeachers();
		response.setCode("00000000");
		response.setDesc("");
		List<CategoryTeacher> categorylist = new ArrayList<CategoryTeacher>();
		for (int j = 0; j < 5; j++) {
			CategoryTeacher teacher = new CategoryTeacher();
			teacher.setCategoryid(j);
			teacher.setName("讲师分类：" + j);
			List<TeacherInfo> userlist = new ArrayList<TeacherInfo>();
			for (int i = 0; i < 9; i++) {
				TeacherInfo teacherInfo = new TeacherInfo();
				teacherInfo.setUserdesc("教师详情..." + i + j);
				teacherInfo.setIconurl("http://b.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7e67abc97d200baa1cd112a56.jpg");
				teacherInfo.setKeyword("文学讲师");
				teacherInfo.setUserid(i);
				teacherInfo.setUsername("讲师名：" + i + j);
				userlist.add(teacherInfo);
			}
			teacher.setUserlist(userlist);
			categorylist.add(teacher);
		}
		response.setCategorylist(categorylist);
		Gson gson = new Gson();
		String json = gson.toJson(response);
		Log.d("GetRecommendTeachers", "PostersList Test：" + json);
		return json;
	}

	/**
	 * 获取推荐讲师
	 * 
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public List<CategoryTeacher> getRecommendTeachers() throws NetworkException, CodedException {
		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = null;
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockData();
		} else {
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			response = httpClient.request(context, buildUrl(), buildParams(), RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();
		ResponseRecommendTeachers resp = gson.fromJson(response, ResponseRecommendTeachers.class);
		if (!"00000000".equals(resp.getCode())) {
			throw new CodedException(resp.getCode(), resp.getDesc());
		}
		return resp.getCategorylist();
	}
}
