/*
 * Requests one page of a dmm list for a user. loadDmmCoursewareList verifies the device is online
 * and sends userid, querytype, pageno and a fixed shownum of 10 through a lazily created
 * HttpClient. It maps the JSON reply onto ResponseDMMCoursewarelist with Gson. The result is
 * returned only when its code is "00000000"; otherwise the server code and desc are thrown as a
 * CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewarelist;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字期刊列表请求类
 */
public class DmmCoursewareListRequest {

	private HttpClient sender;
	private Context context;
	private String url;

	public DmmCoursewareListRequest(Context context) {
		this.context = context;
	}

	/**
	 * The HttpClient survives across calls on this instance, while the url is recomputed from
	 * ApiConfig.openApiUrl each time.
	 */
	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/courseservices/teach/dmms.json";
	}

	public ResponseDMMCoursewarelist loadDmmCoursewareList(int userid,int querytype, int pageno)throws NetworkException, CodedException {
		initUrl();
		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("querytype", String.valueOf(querytype));
		params.put("pageno",String.valueOf(pageno));
		// Page size is fixed at 10; only pageno varies between calls.
		params.put("shownum",String.valueOf(10));
		String result = sender.send(context, url, params,
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseDMMCoursewarelist dmmCourseWareList = gson.fromJson(result, ResponseDMMCoursewarelist.class);
		if (!"00000000".equals(dmmCourseWareList.getCode())) {
			throw new CodedException(dmmCourseWareList.getCode(), dmmCourseWareList.getDesc());
		}
		return dmmCourseWareList;
	}

}
