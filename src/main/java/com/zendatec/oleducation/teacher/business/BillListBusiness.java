/*
 * Fetches one page of a teacher's bill list. fetchBillList first calls initUrls, which creates the
 * shared HttpClient on first use and rebuilds the wallet and bill URLs from ApiConfig.openApiUrl.
 * It then sends the user id, order time, page size and page number to the bill endpoint and parses
 * the JSON reply into TeacherBillMenuListInfo, accepting it only when its code is the success
 * code.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.TeacherBillMenuListInfo;

import java.util.HashMap;

public class BillListBusiness {

	private Context context;
	private HttpClient httpClient = null;
	private String walletUrl;
	private String billUrl;

	public BillListBusiness(Context context) {
		this.context = context;
	}

	/**
	 * Must run before any request, since it creates httpClient. The URLs are rebuilt on every
	 * call, so they follow the current ApiConfig.openApiUrl.
	 */
	private void initUrls() {
		if (null == httpClient) {
			httpClient = new HttpClient();
		}
		StringBuilder walletStringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
		walletStringBuilder.append("/teachservices/querywallet.json");
		walletUrl = walletStringBuilder.toString();
		StringBuilder billStringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
		billStringBuilder.append("/teachservices/querybill.json");
		billUrl = billStringBuilder.toString();
	}

	public TeacherBillMenuListInfo fetchBillList(int userid, String ordertime,
			int shownum, int pageno) throws NetworkException, CodedException {

		TeacherBillMenuListInfo billMenuListInfo = null;

		initUrls();
		
		HashMap<String, String> params = new HashMap<String, String>();

		// Counts are sent as decimal strings: for example, shownum 20 and pageno 2 become "20" and
		// "2".
		String userIdStr = Integer.toString(userid);
		String numStr = Integer.toString(shownum);
		String pageStr = Integer.toString(pageno);
		
		params.put("userid", userIdStr);
		params.put("ordertime", ordertime);
		params.put("shownum", numStr);
		params.put("pageno", pageStr);

		int networkstatus = HttpClient.getNetworkStatus(context);
		// Without network a NetworkException with code -1 is thrown and nothing is sent.
		if (networkstatus != HttpClient.NETWORK_NONE) {
			String result;
			result = httpClient.request(context, billUrl, params,
					RequestHeaders.getHeaders(context));
			Gson gson = new Gson();

			billMenuListInfo = gson
					.fromJson(result, TeacherBillMenuListInfo.class);
			// Any other code, including a missing one, raises a CodedException with the server's
			// code and description.
			if (!"00000000".equals(billMenuListInfo.getCode())) {
				throw new CodedException(billMenuListInfo.getCode(),
						billMenuListInfo.getDesc());
			}

		} else {
			throw new NetworkException(-1, "网络未连接");
		}

		return billMenuListInfo;
	}

}
