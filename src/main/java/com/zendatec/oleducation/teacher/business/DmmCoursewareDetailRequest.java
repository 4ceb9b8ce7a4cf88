/*
 * Fetches the detail of one dmm by id, one page at a time. loadDmmCoursewareDetail checks the
 * network and sends dmmid, shownum, pageno and an optional userid through a lazily created
 * HttpClient. It passes the raw reply to LogUtils2, then parses it with Gson into
 * ResponseDMMCoursewareDetail. Any code other than "00000000" raises a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewareDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字期刊详情请求类
 */
public class DmmCoursewareDetailRequest {

	private HttpClient sender;
	private Context context;
	private String url;

	public DmmCoursewareDetailRequest(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/courseservices/teach/dmm.json";
	}

	public ResponseDMMCoursewareDetail loadDmmCoursewareDetail(String dmmId, int pageno,int fromflag)throws NetworkException, CodedException {
		initUrl();
		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String, String> params = new HashMap<String, String>();
		// dmmId is already a String, so String.valueOf passes it on unchanged, except that a null
		// becomes the text "null".
		params.put("dmmid", String.valueOf(dmmId));
		params.put("shownum", String.valueOf(10));
		params.put("pageno", String.valueOf(pageno));
		// userid is sent only when fromflag is nonzero, and its value is fromflag itself; with 0
		// the key is left out.
		if (fromflag != 0) {
			params.put("userid", String.valueOf(fromflag));
		}
		String result = sender.send(context, url, params,RequestHeaders.getHeaders(context));
		// The raw JSON reaches LogUtils2.getWarnLevel under the tag GetDMMJournalDetail before
		// parsing, so this happens even when the code check below then throws.
		LogUtils2.getWarnLevel("GetDMMJournalDetail", result);
		Gson gson = new Gson();
		ResponseDMMCoursewareDetail mapDmms = gson.fromJson(result, ResponseDMMCoursewareDetail.class);
		if (!"00000000".equals(mapDmms.getCode())) {
			throw new CodedException(mapDmms.getCode(), mapDmms.getDesc());
		}
		return mapDmms;
	}

}
