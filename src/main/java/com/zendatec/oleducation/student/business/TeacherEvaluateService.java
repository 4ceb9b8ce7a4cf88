/*
 * Fetches one page of comments on a teacher and returns them as a ResponseTeacherEvaluate.
 * getTeacherEvaluate calls init to create the HttpClient once and refresh the URL, checks
 * connectivity, posts the parameters from buildParams and parses the JSON with Gson. There is no
 * test-mode branch, so every call goes to the server.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

/**
 * 
 * 讲师评价列表接口
 * 
 */
public class TeacherEvaluateService {
	private HttpClient httpClient = null;
	private String url;
	private Context context;

	public TeacherEvaluateService(Context context) {
		this.context = context;
	}

	private void init() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}

		// Rebuilt on every call, so the current ApiConfig base URL is used.
		url = ApiConfig.openApiUrl + "/faqservices/querycommentofteach.json";
	}

	/**
	 * 构造对应参数
	 * 
	 * @param teacherId
	 * @param pageSize
	 * @param pageNo
	 * @return
	 */
	private HashMap<String, String> buildParams(int teacherId, int pageSize,
			int pageNo) {

		HashMap<String, String> map = new HashMap<String, String>();

		// Keys follow the server's names: teacherId goes as teachid, pageSize as shownum and
		// pageNo as pageno. E.g. 3, 20, 1 sends teachid=3, shownum=20, pageno=1.
		map.put("teachid", new StringBuilder("").append(teacherId).toString());
		map.put("shownum", new StringBuilder("").append(pageSize).toString());
		map.put("pageno", new StringBuilder("").append(pageNo).toString());

		return map;
	}

	/**
	 * 获取老师评价
	 * 
	 * @param teacherId
	 * @param pageSize
	 * @param pageNo
	 * @return
	 * @throws NetworkException
	 * @throws CodedException
	 */
	public ResponseTeacherEvaluate getTeacherEvaluate(int teacherId,
			int pageSize, int pageNo) throws NetworkException, CodedException {
		init();
		String json = null;
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("teachid", String.valueOf(teacherId));
		map.put("shownum", String.valueOf(pageSize));
		map.put("pageno", String.valueOf(pageNo));

		if (HttpClient.getNetworkType(context) == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		json = httpClient.request(context, url,
				buildParams(teacherId, pageSize, pageNo),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();

		ResponseTeacherEvaluate evaluates = gson.fromJson(json,
				ResponseTeacherEvaluate.class);
		// Any code other than 00000000 becomes a CodedException with the server's code and desc.
		if (!"00000000".equals(evaluates.getCode())) {

			throw new CodedException(evaluates.getCode(), evaluates.getDesc());
		}

		return evaluates;
	}

}
