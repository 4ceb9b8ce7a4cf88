/*
 * Loads one page of detail for a dmm content item. loadDmmContentDetail checks connectivity,
 * builds the query, sends it through a lazily created HttpClient and parses the reply into
 * ResponseDMMContentDetail with Gson. A reply whose code is not "00000000" is turned into a
 * CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMContentDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字讲座内容详情请求类
 */
public class DmmContentDetailRequest {

	private HttpClient sender;
	private Context context;
	private String url;

	public DmmContentDetailRequest(Context context) {
		this.context = context;
	}

	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/courseservices/dmmcontentdetail.json";
	}

	public ResponseDMMContentDetail loadDmmContentDetail(int fromflag,String dmmContentId, int pageno)throws NetworkException, CodedException {
		// initUrl rebuilds the url from ApiConfig.openApiUrl on each call and creates the sender
		// only once per instance.
		initUrl();
		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dmmcontentid", dmmContentId);
		// With fromflag 0 the request carries no userid; any other value adds the user id read
		// from the application object at call time.
		if (fromflag != 0) {
			int userId = OnlineEducationApplication.mApplication.getUseId();
			params.put("userid", String.valueOf(userId));
		}
		// Ten items per page; pageno picks which page.
		params.put("shownum", String.valueOf(10));
		params.put("pageno", String.valueOf(pageno));

		String result = sender.send(context, url, params,
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();

		ResponseDMMContentDetail channelList = gson.fromJson(result, ResponseDMMContentDetail.class);
		if (!"00000000".equals(channelList.getCode())) {
			throw new CodedException(channelList.getCode(), channelList.getDesc());
		}
		return channelList;
	}

}
