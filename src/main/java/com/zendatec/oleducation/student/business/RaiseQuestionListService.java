/*
 * Fetches one page of the questions a user has raised and returns the parsed
 * ResponseMyRaiseQuestion. getRaiseQuestions calls initRequest to create the HttpClient once and
 * set requestUrl, and then checks connectivity. It sends userid, shownum and pageno with the
 * headers from RequestHeaders, and it turns a non-success code into a CodedException.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class RaiseQuestionListService {
	private HttpClient httpClient = null;

	private Context context;

	/**
	 * Written by initRequest on every call and read by the request right after, so initRequest
	 * must run first.
	 */
	private String requestUrl;

	public RaiseQuestionListService(Context context) {
		this.context = context;
	}
	
	private void initRequest() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		
		String url = ApiConfig.openApiUrl + "/faqservices/queryfaqlist.json";
		
		requestUrl = url;
	}
	/**
	 * shownum and pageno are sent unchecked as decimal text, so page 1 with 20 per page gives "1"
	 * and "20".
	 */
	private HashMap<String,String> buildParams(int userid, int shownum, int pageno){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");
		return params;
	}

	public ResponseMyRaiseQuestion getRaiseQuestions(int userid, int shownum, int pageno)
			throws NetworkException, CodedException {

		initRequest();

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userid", userid + "");
		params.put("shownum", shownum + "");
		params.put("pageno", pageno + "");
		
		// network type 3: no connection
		int type = HttpClient.getNetworkType(context);
		// Checked before the request; code -1 marks that there is no connection.
		if (type == 3) {
			throw new NetworkException(-1, "网络未连接");
		}
		
		String responseJson = httpClient.request(context, requestUrl, buildParams(userid, shownum, pageno),
				RequestHeaders.getHeaders(context));
		Gson gson = new Gson();
		ResponseMyRaiseQuestion questions = gson.fromJson(responseJson, ResponseMyRaiseQuestion.class);
	
		// Only the eight-zero code returns the parsed result; any other code throws with the
		// server's description.
		if (!"00000000".equals(questions.getCode())) {
			throw new CodedException(questions.getCode(), questions.getDesc());
		}
		return questions;
	}

}
