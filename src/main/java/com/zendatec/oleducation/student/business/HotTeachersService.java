/*
 * Loads the hot-teacher list for a category and returns it as a list of TeacherInfo.
 * getHotTeachers checks connectivity and then builds JSON in one of two ways. When the
 * application's mboTest flag is set it uses buildMockHotTeachers; otherwise it requests the
 * hotteachers endpoint with a single categoryid parameter. The JSON is parsed with Gson into
 * ResponseHotTeachers, and any code other than "00000000" becomes a CodedException carrying the
 * response's code and description.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseHotTeachers;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotTeachersService {

	/**
	 * Created lazily on the first non-test call and kept for later calls; test mode never creates
	 * it.
	 */
	private HttpClient client;

	private Context context;

	public HotTeachersService(Context context) {
		this.context = context;
	}

	/**
	 * Read on every call, so the current ApiConfig.openApiUrl is always used.
	 */
	private String getHotTeachersUrl() {

		return ApiConfig.openApiUrl + "/baseservices/hotteachers.json";
	}

	/**
	 * Builds a success response with ten sample teachers, userids 0 to 9, and logs its JSON before
	 * returning it.
	 */
	private String buildMockHotTeachers() {
		ResponseHotTeachers teacherInfosResponse = new ResponseHotTeachers();
		teacherInfosResponse.setCode("00000000");
		teacherInfosResponse.setDesc("");

		List<TeacherInfo> teachers = new ArrayList<TeacherInfo>();
		for (int i = 0; i < 10; i++) {
			TeacherInfo teacherInfo = new TeacherInfo();
			teacherInfo.setUserid(i);
			teacherInfo.setUsername("热门讲师name：" + i);
			teacherInfo.setIconurl("http://a.hiphotos.baidu.com/image/pic/item/1b4c510fd9f9d72a80f8481ad62a2834349bbb1d.jpg");
			teacherInfo.setKeyword("文学讲师");
			teacherInfo.setUserdesc(i + "-讲师描述...中国第一讲师...");
			teachers.add(teacherInfo);
		}

		teacherInfosResponse.setUserlist(teachers);
		String json = new Gson().toJson(teacherInfosResponse);
		Log.d("GetHotteachers", "Hot Teachers Test：" + json);
		return json;
	}

	private HashMap<String, String> buildCategoryParams(int categoryId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The id is sent as its decimal text, for example 12 becomes "12".
		params.put("categoryid", categoryId + "");
		return params;
	}

	public List<TeacherInfo> getHotTeachers(int categoryId)
			throws NetworkException, CodedException {

		// State 3 ends the call with a NetworkException before any request or mock is built.
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}

		String json = null;

		if (OnlineEducationApplication.mApplication.mboTest) {
			json = buildMockHotTeachers();
		} else {
			if (client == null) {
				client = new HttpClient();
			}
			json = client.request(context, getHotTeachersUrl(),
					buildCategoryParams(categoryId),
					RequestHeaders.getHeaders(context));
		}
		ResponseHotTeachers response = new Gson().fromJson(json,
				ResponseHotTeachers.class);

		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}

		// Returns the parsed list as is; Gson leaves it null if the JSON has no userlist field.
		return response.getUserlist();

	}
}
