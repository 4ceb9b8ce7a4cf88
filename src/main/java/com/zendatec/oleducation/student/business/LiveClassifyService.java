/*
 * Fetches the list of live-course categories. getLiveClassifies checks the connection first. When
 * the application's mboTest flag is set it uses a locally built reply; otherwise it requests the
 * liveclassifylist endpoint with no parameters. Both replies go through the same Gson parsing,
 * codes other than "00000000" throw CodedException, and the classify list is returned.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseOnLineClassify;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.entity.LiveClassifyInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程
 */
public class LiveClassifyService {


	private Context context;

	/**
	 * Created only on the first call that goes through the network path, then reused.
	 */
	private HttpClient httpClient = null;


	public LiveClassifyService(Context context) {
		this.context = context;
	}

	/**
	 * Builds ten categories with ids 100 to 109, counts 1000 to 1009 and names ending in their
	 * index. They are serialised with Gson so they follow the same parsing path as a server reply.
	 */
	private String buildMockResponse() {
		ResponseOnLineClassify responseBaseResourcesModel = new ResponseOnLineClassify();

		List<LiveClassifyInfo> categoryList = new ArrayList<LiveClassifyInfo>();

		LiveClassifyInfo model = null;

		for (int i = 0; i < 10; i++) {
			model = new LiveClassifyInfo();
			model.setCategoryid(100 + i);
			model.setIconurl("http://e.hiphotos.baidu.com/zhidao/wh%3D600%2C800/sign=fec64af0b17eca80125031e1a113bbe5/7af40ad162d9f2d31bfbc83ca8ec8a136227cc7f.jpg");
			model.setCategoryname("大数据" + i);
			model.setNum(1000 + i);
			categoryList.add(model);
		}

		responseBaseResourcesModel.setCode("00000000");
		responseBaseResourcesModel.setClassifylist(categoryList);

		Gson gson = new Gson();
		return gson.toJson(responseBaseResourcesModel);
	}

	private String buildUrl() {
		StringBuilder builder=new StringBuilder();
		builder.append(ApiConfig.openApiUrl);
		builder.append("/onlineservices/liveclassifylist.json");
		return builder.toString();
	}

	/**
	 * 获取直播分类列表
	 */
	public List<LiveClassifyInfo> getLiveClassifies()
			throws NetworkException, CodedException {
		// 3 表示没有网络连接
		if (HttpClient.getNetworkType(this.context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		String response = null;
		// The connection is checked before this branch, so even the locally built reply needs a
		// network connection.
		if (OnlineEducationApplication.mApplication.mboTest) {
			response = buildMockResponse();
		} else {
			if (httpClient == null) {
				httpClient = new HttpClient();
			}
			String url = buildUrl();
			response = httpClient.request(this.context, url, null, RequestHeaders.getHeaders(this.context));
		}
		ResponseOnLineClassify responseOnLineClassify=new Gson().fromJson(response, ResponseOnLineClassify.class);
		if (!"00000000".equals(responseOnLineClassify.getCode())) {
			throw new CodedException(responseOnLineClassify.getCode(), responseOnLineClassify.getDesc());
		}
		// Gson leaves missing fields null, so this is null when the JSON has no classifylist.
		return responseOnLineClassify.getClassifylist();


	}

}
