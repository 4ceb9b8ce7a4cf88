/*
 * Looks up a teacher's details in the context of one question. getTeacherInfo runs init, checks
 * connectivity, and posts userid, teachid and questionid to getteacherinfo.json with the shared
 * headers. It parses the reply into ResponseAnswerTeacherInfo and throws CodedException for any
 * code but "00000000".
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;

import java.util.HashMap;

public class TeacherInfoBusiness {
	private HttpClient requester = null;
	private Context context;

	public TeacherInfoBusiness(Context context) {
		this.context = context;
	}

	private String teacherInfoUrl;

	/**
	 * Runs at the start of each lookup. The client is made once, but the URL is rebuilt every time
	 * from ApiConfig.openApiUrl.
	 */
	private void init() {
		if (requester == null) {
			requester = new HttpClient();
		}
		teacherInfoUrl = ApiConfig.openApiUrl + "/faqservices/getteacherinfo.json";
	}

	/**
	 * The server field for the teacher is teachid, while getTeacherInfo calls it techid. For
	 * example, techid 15 is sent as teachid "15".
	 */
	private HashMap<String, String> buildParams(final int userid,
			final int teachid, final int questionid) {
		HashMap<String, String> params = new HashMap();
		params.put("userid", userid + "");
		params.put("teachid", teachid + "");
		params.put("questionid", questionid + "");

		return params;
	}

	public ResponseAnswerTeacherInfo getTeacherInfo(int userid, int techid,int quid)
			throws NetworkException, CodedException {
		init();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("teachid", String.valueOf(techid));
		params.put("questionid", String.valueOf(quid));
		// 3: 网络未连接
		if (HttpClient.getNetworkState(context) == 3) {
			throw new NetworkException(-1, "\u7f51\u7edc\u672a\u8fde\u63a5");
		}
		String json = requester.post(context, teacherInfoUrl,
				buildParams(userid, techid, quid),
				RequestHeaders.getHeaders(context));

		Gson gson = new Gson();
		ResponseAnswerTeacherInfo response = gson.fromJson(json,
				ResponseAnswerTeacherInfo.class);
		// Comparing from the literal side means a missing code does not throw here; it still ends
		// in a CodedException.
		if (!"00000000".equals(response.getCode())) {
			throw new CodedException(response.getCode(), response.getDesc());
		}
		return response;
	}
}
