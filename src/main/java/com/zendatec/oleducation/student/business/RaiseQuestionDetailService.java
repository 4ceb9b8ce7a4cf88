/*
 * Fetches one question and its details by faqid for a user and returns the parsed
 * ResponseMyRaiseQuestionDetail. getRaiseQuestionDetail calls initRequest to create the HttpClient
 * once and store the query URL, and it refuses to go on while offline. It sends userid, faqid,
 * gettype and isread as text with the headers from RequestHeaders. It throws CodedException when
 * the reply's code is not the success value.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class RaiseQuestionDetailService {

	/**
	 * Lazily created in initRequest and reused for later queries from this instance.
	 */
	private HttpClient httpClient = null;

	private Context context;

	private String requestUrl;

	public RaiseQuestionDetailService(Context context) {
		this.context = context;
	}
	
	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		
		String url = ApiConfig.openApiUrl + "/faqservices/queryfaq.json";
		
		requestUrl = url;
	}
	
	/**
	 * Each int is passed on as decimal text. gettype and isread are not range-checked here, so any
	 * int reaches the server.
	 */
	private HashMap<String, String> buildParams(int userid,int faqid,int gettype,int isread){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("faqid", faqid + "");
		params.put("gettype", gettype + "");
		params.put("isread", isread + "");
		return params;
	}
	
	public ResponseMyRaiseQuestionDetail getRaiseQuestionDetail(int userid,int faqid,int gettype,int isread)
			throws NetworkException, CodedException {
		initRequest();

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("faqid", faqid + "");
		params.put("gettype", gettype + "");
		params.put("isread", isread + "");
		
		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		// Being offline yields NetworkException with code -1 before any request is made.
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
											
		String responseJson = httpClient.request(context, requestUrl, buildParams(userid, faqid, gettype, isread),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseMyRaiseQuestionDetail questionDetail = gson.fromJson(responseJson, ResponseMyRaiseQuestionDetail.class);
		
		// Any code other than the eight-zero success string throws with the server's code and
		// description.
		if (!"00000000".equals(questionDetail.getCode())) {
			throw new CodedException(questionDetail.getCode(), questionDetail.getDesc());
		}
		return questionDetail;
	}
}
