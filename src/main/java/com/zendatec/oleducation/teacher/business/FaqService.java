/*
 * Fetches the question-and-answer detail for one FAQ entry. queryFaqDetail checks connectivity and
 * prepares the client and URL through initFaqUrl. It then takes its JSON either from the server
 * or, when the application's mboTest flag is set, from buildTestJson. Both paths go through the
 * same Gson parse and "00000000" code check, and any other code raises CodedException with the
 * reply's code and description. Unlike the other requests in this package, the user id here is
 * supplied by the caller rather than read from the application object.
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
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherAnswerDetail;
import com.zendatec.oleducation.teacher.entity.AnswerQuestionDetail;
import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看问答详情
 * 
 */
public class FaqService {
	private Context context;
	/**
	 * Built on first use in initFaqUrl and kept for later queries on this instance.
	 */
	private HttpClient httpClient = null;
	private String requestUrl;

	public FaqService(Context context) {
		this.context = context;
	}

	private void initFaqUrl() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		// Recomputed on every call, so a change to ApiConfig.openApiUrl is picked up by the next
		// query.
		requestUrl = ApiConfig.openApiUrl + "/faqservices/teach/queryfaq.json";
	}

	/**
	 * userid, faqid and getType are sent unchanged as decimal text under the keys userid, faqid
	 * and gettype.
	 */
	public ResponseTeacherAnswerDetail queryFaqDetail(int userid, int faqid,
			int getType) throws NetworkException, CodedException {
		// 判断网络
		if (HttpClient.getNetworkStatus(context) == HttpClient.NETWORK_NONE) {
			throw new NetworkException(-1, "网络未连接");
		}
		initFaqUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("faqid", String.valueOf(faqid));
		params.put("gettype", String.valueOf(getType));

		String resposeJson=null;
		// The params map is built even on this branch, but only the network request uses it.
		if(OnlineEducationApplication.mApplication.mboTest){
			resposeJson = buildTestJson();
		}else{
			resposeJson = httpClient.request(context,
					requestUrl, params, RequestHeaders.getHeaders(context));
		}

		ResponseTeacherAnswerDetail resposeObj = new Gson().fromJson(
				resposeJson, ResponseTeacherAnswerDetail.class);
		if (!"00000000".equals(resposeObj.getCode())) {
			throw new CodedException(resposeObj.getCode(), resposeObj.getDesc());
		}

		return resposeObj;
	}
	
	/**
	 * Builds a reply in memory and serializes it, so the caller's Gson parse and code check handle
	 * it exactly like a server reply. Its code is set to the success value, so no CodedException
	 * follows.
	 */
	private String buildTestJson(){
		ResponseTeacherAnswerDetail response = new ResponseTeacherAnswerDetail();
		response.setCode("00000000");
		response.setDesc("");
		// One picture list is shared by all six entries; after the round trip through JSON, each
		// parsed entry holds its own copy.
		List<QuestionPictureObj> pictures =new ArrayList<QuestionPictureObj>();
		QuestionPictureObj p=new QuestionPictureObj();
		p.setPicture("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		pictures.add(p);
		
		List<AnswerQuestionDetail> lists=new ArrayList<AnswerQuestionDetail>();
		AnswerQuestionDetail m=new AnswerQuestionDetail();
		m.setCreatetime(1423721893000L);
		m.setPictures(pictures);
		m.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		m.setSpeech("http://vod.dadaabc.com/uservideo/yeyiqian.mp4");
		// In list order the entries get types "1", "3", "2", "3", "2", "3". Their time, content,
		// speech and pictures are otherwise identical.
		m.setType("1");
		
		AnswerQuestionDetail m1=new AnswerQuestionDetail();
		m1.setCreatetime(1423721893000L);
		m1.setPictures(pictures);
		m1.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		m1.setSpeech("http://vod.dadaabc.com/uservideo/yeyiqian.mp4");
		m1.setType("3");
		
		AnswerQuestionDetail m2=new AnswerQuestionDetail();
		m2.setCreatetime(1423721893000L);
		m2.setPictures(pictures);
		m2.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		m2.setSpeech("http://vod.dadaabc.com/uservideo/yeyiqian.mp4");
		m2.setType("2");
		
		AnswerQuestionDetail m3=new AnswerQuestionDetail();
		m3.setCreatetime(1423721893000L);
		m3.setPictures(pictures);
		m3.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		m3.setSpeech("http://vod.dadaabc.com/uservideo/yeyiqian.mp4");
		m3.setType("3");
		
		AnswerQuestionDetail m4=new AnswerQuestionDetail();
		m4.setCreatetime(1423721893000L);
		m4.setPictures(pictures);
		m4.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		m4.setSpeech("http://vod.dadaabc.com/uservideo/yeyiqian.mp4");
		m4.setType("2");
		
		AnswerQuestionDetail m5=new AnswerQuestionDetail();
		m5.setCreatetime(1423721893000L);
		m5.setPictures(pictures);
		m5.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		m5.setSpeech("http://vod.dadaabc.com/uservideo/yeyiqian.mp4");
		m5.setType("3");
		
		lists.add(m);
		lists.add(m1);
		lists.add(m2);
		lists.add(m3);
		lists.add(m4);
		lists.add(m5);
		response.setFaqlist(lists);
		
		Gson gn=new Gson();
		// The same object is serialized twice, once for the debug log and once for the return
		// value.
		Log.d("debug", "课件测试数据："+gn.toJson(response));
		return gn.toJson(response);
	}
}
