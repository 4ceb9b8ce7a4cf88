/*
 * Fetches a page of questions for a teacher to answer. fetchWaitForAnswer calls initUrl, which
 * creates the shared HttpClient on first use and builds the question-list URL. It then either
 * builds a mock reply (when the application's mboTest flag is set) or posts the user id, state,
 * page size and page number to that URL. Both paths yield JSON that is parsed into
 * ResponseGetWaitforAnswer, and a non-success code becomes a CodedException.
 */
package com.zendatec.oleducation.teacher.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.QuestionDetail;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetWaitforAnswer;
import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListBusiness {
	private Context context;
	private HttpClient httpClient = null;
	private String url;

	public QuestionListBusiness(Context context) {
		this.context = context;
	}

	/**
	 * Builds a fixed JSON reply in the endpoint's shape: the success code, a total of 5, and five
	 * identical question entries. Every entry has faq id 1, the same student name and text, the
	 * same portrait and speech urls, and a speech time of 4:35.
	 */
	private String buildMockAnswer() {
		ResponseGetWaitforAnswer info = new ResponseGetWaitforAnswer();
		info.setCode("00000000");
		info.setDesc("");
		info.setTotal(5);

		// A single picture list instance is shared by all five entries, so the serialised JSON
		// repeats the same one picture under each of them.
		List<QuestionPictureObj> pictureList = new ArrayList<QuestionPictureObj>();
		QuestionPictureObj picture = new QuestionPictureObj();
		picture.setPicture("http://www.soideas.cn/uploads/allimg/130606/3-www.soideas.cn130606110109.jpg");
		pictureList.add(picture);

		List<QuestionDetail> faqList = new ArrayList<QuestionDetail>();
		QuestionDetail questionDetail1 = new QuestionDetail();
		questionDetail1.setFaqid(1);
		questionDetail1.setStudentname("李明");
		questionDetail1.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		questionDetail1.setPictures(pictureList);
		questionDetail1
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/"
						+ "3-www.soideas.cn130606110109.jpg");
		questionDetail1.setSpeech("http://vod.dadaabc.com/uservideo/sample.mp4");
		questionDetail1.setSpeechtime("4:35");

		QuestionDetail questionDetail2 = new QuestionDetail();
		questionDetail2.setFaqid(1);
		questionDetail2.setStudentname("李明");
		questionDetail2.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		questionDetail2.setPictures(pictureList);
		questionDetail2
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/"
						+ "3-www.soideas.cn130606110109.jpg");
		questionDetail2.setSpeech("http://vod.dadaabc.com/uservideo/sample.mp4");
		questionDetail2.setSpeechtime("4:35");

		QuestionDetail questionDetail3 = new QuestionDetail();
		questionDetail3.setFaqid(1);
		questionDetail3.setStudentname("李明");
		questionDetail3.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		questionDetail3.setPictures(pictureList);
		questionDetail3
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/"
						+ "3-www.soideas.cn130606110109.jpg");
		questionDetail3.setSpeech("http://vod.dadaabc.com/uservideo/sample.mp4");
		questionDetail3.setSpeechtime("4:35");

		QuestionDetail questionDetail4 = new QuestionDetail();
		questionDetail4.setFaqid(1);
		questionDetail4.setStudentname("李明");
		questionDetail4.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		questionDetail4.setPictures(pictureList);
		questionDetail4
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/"
						+ "3-www.soideas.cn130606110109.jpg");
		questionDetail4.setSpeech("http://vod.dadaabc.com/uservideo/sample.mp4");
		questionDetail4.setSpeechtime("4:35");

		QuestionDetail questionDetail5 = new QuestionDetail();
		questionDetail5.setFaqid(1);
		questionDetail5.setStudentname("李明");
		questionDetail5.setContent("我有一个问题是这样的，开始时的这个函数设置了一个变量，但是我不明白为什么要这样子来设置有什么意思有什么意思有什么意思？");
		questionDetail5.setPictures(pictureList);
		questionDetail5
				.setStudenturl("http://www.soideas.cn/uploads/allimg/130606/"
						+ "3-www.soideas.cn130606110109.jpg");
		questionDetail5.setSpeech("http://vod.dadaabc.com/uservideo/sample.mp4");
		questionDetail5.setSpeechtime("4:35");

		// The order in which entries are added sets the list order; the total of 5 set above
		// matches these five entries.
		faqList.add(questionDetail1);
		faqList.add(questionDetail2);
		faqList.add(questionDetail3);
		faqList.add(questionDetail4);
		faqList.add(questionDetail5);

		info.setFaqlist(faqList);

		Gson gson = new Gson();

		// The object is serialised twice, once for the debug log and once for the return value,
		// and both give the same text.
		Log.d("debug", "课件测试数据：" + gson.toJson(info));
		return gson.toJson(info);
	}

	/**
	 * Each int becomes decimal text through string concatenation. For example, userId 42, state 0,
	 * showNum 10 and pageNo 1 give "42", "0", "10" and "1".
	 */
	private HashMap<String, String> buildParams(int userId, int state,
			int showNum, int pageNo) {
		HashMap<String, String> res = new HashMap<String, String>();
		res.put("userid", userId + "");
		res.put("state", state + "");
		res.put("shownum", showNum + "");
		res.put("pageno", pageNo + "");

		return res;
	}

	/**
	 * Must run before a request, since it creates httpClient. The URL is rebuilt from the current
	 * ApiConfig.openApiUrl on every call.
	 */
	private void initUrl() {
		if (null == httpClient) {
			httpClient = new HttpClient();
		}
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(ApiConfig.openApiUrl));
		stringBuilder.append("/faqservices/teach/faqlist.json");
		url = stringBuilder.toString();
	}

	/**
	 * Parameters reach the server through buildParams, and the parsed reply is returned only when
	 * its code is the success code.
	 */
	public ResponseGetWaitforAnswer fetchWaitForAnswer(int userId, int state,
			int showNum, int pageNo) throws NetworkException, CodedException {
		ResponseGetWaitforAnswer info = null;

		initUrl();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userId));
		params.put("state", String.valueOf(state));
		params.put("shownum", String.valueOf(showNum));
		params.put("pageno", String.valueOf(pageNo));

		HttpClient.getNetworkStatus(context);
		String result = "";
		// With the test flag set, no request is made and the mock reply is parsed instead.
		if (OnlineEducationApplication.mApplication.mboTest) {
			result = buildMockAnswer();

		} else
			result = httpClient.request(context, url,
					buildParams(userId, state, showNum, pageNo),
					RequestHeaders.getHeaders(context));
		Gson gson = new Gson();

		info = gson.fromJson(result, ResponseGetWaitforAnswer.class);
		// A missing code also fails this check, because equals on the literal returns false for
		// null.
		if (!"00000000".equals(info.getCode())) {
			throw new CodedException(info.getCode(), info.getDesc());
		}
		return info;
	}

}
