/*
 * Loads a page of question entries for a user, filtered by state. loadFaqList checks connectivity.
 * It then either sends userid, state, shownum and pageno through a lazily created HttpClient or,
 * when the application's mboTest flag is set, takes a JSON string built by mockFaqList. Both paths
 * end in the same Gson parse into ResponseGetIsAlReadyAnswer, and any code other than "00000000"
 * is thrown as a CodedException. Here the caller chooses the page size rather than it being fixed.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.QuestionDetail;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetIsAlReadyAnswer;
import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答列表
 */
public class FaqListRequest {

	private String url;

	private Context context;

	/**
	 * Null until the first loadFaqList call, then reused by this instance.
	 */
	private HttpClient sender = null;

	public FaqListRequest(Context context) {
		this.context = context;
	}
	/**
	 * Builds a reply in the server's JSON shape with a success code, so the parse and the code
	 * check in loadFaqList behave as they would for a real response.
	 */
	private String mockFaqList() {
		ResponseGetIsAlReadyAnswer responseGetIsAlReadyAnswer = new ResponseGetIsAlReadyAnswer();

		responseGetIsAlReadyAnswer.setCode("00000000");
		responseGetIsAlReadyAnswer.setDesc("");
		responseGetIsAlReadyAnswer.setTotal(2);

		// One picture list object is shared by all five entries below; changing it through one
		// entry changes it for all of them.
		List<QuestionPictureObj> faqPictures = new ArrayList<QuestionPictureObj>();
		QuestionPictureObj questionPictureObj = new QuestionPictureObj();
		questionPictureObj.setPicture("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		faqPictures.add(questionPictureObj);

		// All five entries carry identical field values, including faqid 1.
		List<QuestionDetail> faqlist = new ArrayList<QuestionDetail>();
		QuestionDetail faqlistObj = new QuestionDetail();
		faqlistObj.setFaqid(1);
		faqlistObj.setStudentname("孙七");
		faqlistObj.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		faqlistObj.setPictures(faqPictures);
		faqlistObj
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		faqlistObj.setSpeech("http://media.example/uservideo/sample.mp4");
		faqlistObj.setSpeechtime("4:35");

		QuestionDetail faqlistObj1 = new QuestionDetail();
		faqlistObj1.setFaqid(1);
		faqlistObj1.setStudentname("孙七");
		faqlistObj1.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		faqlistObj1.setPictures(faqPictures);
		faqlistObj1
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		faqlistObj1.setSpeech("http://media.example/uservideo/sample.mp4");
		faqlistObj1.setSpeechtime("4:35");

		QuestionDetail faqlistObj2 = new QuestionDetail();
		faqlistObj2.setFaqid(1);
		faqlistObj2.setStudentname("孙七");
		faqlistObj2.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		faqlistObj2.setPictures(faqPictures);
		faqlistObj2
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		faqlistObj2.setSpeech("http://media.example/uservideo/sample.mp4");
		faqlistObj2.setSpeechtime("4:35");

		QuestionDetail faqlistObj3 = new QuestionDetail();
		faqlistObj3.setFaqid(1);
		faqlistObj3.setStudentname("孙七");
		faqlistObj3.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		faqlistObj3.setPictures(faqPictures);
		faqlistObj3
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		faqlistObj3.setSpeech("http://media.example/uservideo/sample.mp4");
		faqlistObj3.setSpeechtime("4:35");

		QuestionDetail faqlistObj4 = new QuestionDetail();
		faqlistObj4.setFaqid(1);
		faqlistObj4.setStudentname("孙七");
		faqlistObj4.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		faqlistObj4.setPictures(faqPictures);
		faqlistObj4
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		faqlistObj4.setSpeech("http://media.example/uservideo/sample.mp4");
		faqlistObj4.setSpeechtime("4:35");

		faqlist.add(faqlistObj);
		faqlist.add(faqlistObj1);
		faqlist.add(faqlistObj2);
		faqlist.add(faqlistObj3);
		faqlist.add(faqlistObj4);

		responseGetIsAlReadyAnswer.setFaqlist(faqlist);

		Gson gson = new Gson();
		Log.d("debug", "课件测试数据：" + gson.toJson(responseGetIsAlReadyAnswer));
		return gson.toJson(responseGetIsAlReadyAnswer);
	}
	/**
	 * Converts each int to its decimal text; shownum is passed through exactly as the caller gave
	 * it.
	 */
	private HashMap<String, String> buildParams(int userid, int state,
			int shownum, int pageno) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("state", String.valueOf(state));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));
		return params;
	}

	/**
	 * Rebuilds the url from ApiConfig.openApiUrl on every call, so a changed base address takes
	 * effect on the next load.
	 */
	private void initUrl() {
		if (sender == null) {
			sender = new HttpClient();
		}
		this.url = ApiConfig.openApiUrl + "/faqservices/teach/faqlist.json";
	}

	public ResponseGetIsAlReadyAnswer loadFaqList( int userid, int state,
			int shownum, int pageno) throws NetworkException,
			CodedException {
		initUrl();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("state", String.valueOf(state));
		params.put("shownum", String.valueOf(shownum));
		params.put("pageno", String.valueOf(pageno));

		// 3 表示网络未连接
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}

		String responseStr = "";
		// Only this flag chooses the mock path; the network check above still runs first, so mock
		// data also needs a connection.
		if (OnlineEducationApplication.mApplication.mboTest) {
			responseStr = mockFaqList();
		}else{
			// buildParams supplies the userid, state, shownum and pageno sent to the server.
			responseStr = sender.send(context, url, buildParams(userid, state,shownum, pageno),
					RequestHeaders.getHeaders(context));
		}
		Gson gson = new Gson();

		ResponseGetIsAlReadyAnswer responseCmntListInfo = gson.fromJson(
				responseStr, ResponseGetIsAlReadyAnswer.class);
		// The mock reply passes this check because it sets the same success code.
		if (!"00000000".equals(responseCmntListInfo.getCode())) {
			throw new CodedException(responseCmntListInfo.getCode(),
					responseCmntListInfo.getDesc());
		}
		return responseCmntListInfo;
	}

}
