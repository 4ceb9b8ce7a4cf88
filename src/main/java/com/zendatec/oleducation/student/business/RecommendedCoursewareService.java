/*
 * Fetches the recommended courseware categories and returns the category list from a parsed
 * ResponseCourseware. The network state is checked first, and a state of 3 throws
 * NetworkException. In test mode no request is made, so the method returns an empty list.
 * Otherwise the HttpClient is created on first use and the reply is parsed. A code other than
 * "00000000" raises CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseware;
import com.zendatec.oleducation.student.entity.CategoryList;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description The request of getting recommended coursewares
 */
public class RecommendedCoursewareService {

	/**
	 * Created only inside getRecommendedCategories, on the first call that actually sends a
	 * request.
	 */
	private HttpClient httpClient = null;
	private Context context;

	public RecommendedCoursewareService(Context context) {
		this.context = context;
	}

	/**
	 * Built anew on every call from ApiConfig.openApiUrl.
	 */
	private String buildRecommendUrl() {
		return ApiConfig.openApiUrl + "/baseservices/recommenddmmcourses.json";
	}

	/**
	 * This request carries no parameters, and null is passed in place of the parameter map.
	 */
	private Map<String, String> buildParams() {
		return null;
	}

	/**
	 * 获取推荐课件
	 * 
	 * @return 分类列表
	 * @throws NetworkException
	 */
	public List<CategoryList> getRecommendedCategories() throws NetworkException, CodedException {
		// Runs before the test-mode check, so offline callers get NetworkException even in test
		// mode.
		int netType = HttpClient.getNetworkState(context);
		// 3: no network connection
		if (netType == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		String jsonString = null;
		// In test mode jsonString stays null. Gson returns null for null input, so the empty-list
		// branch below is taken.
		if(!OnlineEducationApplication.mApplication.mboTest){
			if (httpClient==null){
				httpClient = new HttpClient();
			}
			
			jsonString = httpClient.request(context, buildRecommendUrl(),
					buildParams(), RequestHeaders.getHeaders(context));
		}
		
		Gson gson = new Gson();
		ResponseCourseware response = gson.fromJson(
				jsonString, ResponseCourseware.class);
		// A null parse yields a new empty list instead of null, so callers can iterate over the
		// result without a check.
		if (response == null) {
			return new ArrayList<CategoryList>();
		}
		if (!"00000000".equals(response.getCode())) {
            throw new CodedException(response.getCode(), response.getDesc());
        }
		// Returns the category list as Gson filled it, with no renumbering or copying here.
		return response.getCategorylist();

	}
}
