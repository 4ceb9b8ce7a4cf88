/*
 * Sends three kinds of question request to the FAQ service: a question for a chosen teacher, a
 * question with no teacher, and an update to an existing question. Each method stores the caller's
 * context, creates the shared progress dialog once, builds query parameters, attaches an optional
 * speech file and picture files, then posts with its own callback. The callbacks read the context,
 * dialog, handler and questionId fields. Each success path can reach openQuestionDetail, so
 * setTeacherDetail must be called first.
 */
package com.zendatec.oleducation.student.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.act.MyRaiseQuestionDetailACT;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class RaiseQuestionManager {
	/**
	 * Set by each submit or update method and read by the callbacks; openQuestionDetail casts it
	 * to Activity.
	 */
	Context context;
	MyProgressBarDialog progressDialog;
	/**
	 * Set only by the one-argument constructor. SubmitQuestionCallback sends to it on success, so
	 * submitQuestion needs that constructor.
	 */
	Handler handler;
	/**
	 * Created lazily by UpdateQuestionCallback and reused for later updates.
	 */
	DeblockingEditHandler deblockingEditHandler;
	/**
	 * Shared by submitFaqQuestion and updateQuestion, and each call overwrites them;
	 * submitQuestion uses locals instead.
	 */
	private String url;
	private RequestParams params;
	private RaiseTeacherDetail teacherDetail;
	/**
	 * Written by updateQuestion and read after the update succeeds, by UpdateQuestionCallback and
	 * DeblockingEditHandler.
	 */
	int questionId;

	public RaiseQuestionManager(Handler handler) {
		this.handler = handler;
	}

	public RaiseQuestionManager() {
	}

	public RaiseTeacherDetail getTeacherDetail() {
		return teacherDetail;
	}

	/**
	 * 打开问题详情
	 * 
	 * @param questionId
	 *            问题id
	 * @param isOderQuestion
	 *            传给详情页的跳转类型
	 */
	public void openQuestionDetail(int questionId, int isOderQuestion) {
		// Needs context to be an Activity and teacherDetail to be set. The result returns to that
		// Activity with request code 2.
		Intent intent = new Intent((Activity) context, MyRaiseQuestionDetailACT.class);
		Bundle b = new Bundle();
		b.putInt("teachid", getTeacherDetail().getTeachid());
		b.putString("teachurl", getTeacherDetail().getIconurl());
		b.putString("teachname", getTeacherDetail().getName());
		b.putInt("questionid", questionId);
		// The jump type goes under the key qufentiaozhuan. Callers pass 2 after submitQuestion, 3
		// after an update and 4 after submitFaqQuestion.
		b.putInt("qufentiaozhuan", isOderQuestion);
		intent.putExtras(b);
		((Activity) context).startActivityForResult(intent, 2);
	}

	/**
	 * 提交问题（指定教师）
	 * 
	 * @param selectteachtype
	 *            选择教师类型
	 * @param teachid
	 *            教师角色id
	 * @param parentquestionid
	 *            父问题id
	 * @param questiontype
	 *            问答类型
	 * @param optiontype
	 *            选项类型
	 * @param faqtypeid
	 *            咨询类型
	 */
	public void submitQuestion(final Context context, int userid, int selectteachtype, int teachid, int questiontype,
			int optiontype, int parentquestionid, int faqtypeid, List<String> pictures, String content, String speech,
			String speechtime) {
		this.context = context;
		String urlEntity = ApiConfig.openApiUrl + "/faqservices/submitquestion.json";
		System.out.println("urlEntity = " + urlEntity);
		// The dialog is made once, with the first context given, and later calls reuse it even
		// when they pass another context.
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(this.context);
		}
		RequestParams params = new RequestParams();
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		// Numbers are sent as decimal strings; of the text fields, only content is URL-encoded.
		params.addQueryStringParameter("userid", String.valueOf(userid));
		params.addQueryStringParameter("selectteachtype", String.valueOf(selectteachtype));
		params.addQueryStringParameter("teachid", String.valueOf(teachid));
		params.addQueryStringParameter("questiontype", String.valueOf(questiontype));
		params.addQueryStringParameter("optiontype", String.valueOf(optiontype));
		params.addQueryStringParameter("parentquestionid", String.valueOf(parentquestionid));
		params.addQueryStringParameter("faqtypeid", String.valueOf(faqtypeid));
		try {
			params.addQueryStringParameter("content", URLEncoder.encode(content, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// The speech file and its length go together: speechtime is added only when the speech
		// path names an existing file.
		if (new File(speech).exists()) {
			params.addQueryStringParameter("speechtime", speechtime);
			params.addBodyParameter("speech", new File(speech));
		}

		System.out.println("userid = " + userid);
		System.out.println("selectteachtype = " + selectteachtype);
		System.out.println("teachid = " + teachid);
		System.out.println("questiontype = " + questiontype);
		System.out.println("optiontype = " + optiontype);
		System.out.println("parentquestionid = " + parentquestionid);
		System.out.println("faqtypeid = " + faqtypeid);
		System.out.println("speech = " + speech);

		if (pictures.size() != 0) {
			String allpictureurl = "";
			// Builds a comma-ended list from the same names used for the body parts. For example,
			// paths A, a missing one, then C give picture0,picture2,.
			for (int i = 0; i < pictures.size(); i++) {
				if (new File(pictures.get(i)).exists() && !pictures.get(i).equals("")) {
					allpictureurl += "picture" + i + ",";
					params.addBodyParameter("picture" + i, new File(pictures.get(i)));
					System.out.println("please lookat :" + pictures.get(i) + "照片名称");
				} else {
					System.out.println("照片列表有为空" + pictures.size());
				}
			}
			// Sent only when the list is non-empty, and then sent even as an empty string if none
			// of the picture files exist.
			params.addQueryStringParameter("picture", allpictureurl);
			System.out.println("allpictureurl" + allpictureurl);

		}

		HttpUtils utils = new HttpUtils();
		// As in QuestionUploader, this sends even when the picture list is empty.
		utils.send(HttpMethod.POST, urlEntity, params, new SubmitQuestionCallback(this));
	}

	/**
	 * 提交问题（不指定教师）
	 * 
	 * @param parentquestionid
	 *            父问题id
	 * @param questiontype
	 *            问答类型
	 * @param optiontype
	 *            选项类型
	 * @param faqtypeid
	 *            咨询类型，为-1时不提交
	 */
	public void submitFaqQuestion(final Context context, int userid, int questiontype, int optiontype,
			int parentquestionid, int faqtypeid, List<String> pictures, String content, String speech, String speechtime) {
		this.context = context;
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(this.context);
		}
		// Same endpoint as submitQuestion, but without the teacher parameters.
		url = ApiConfig.openApiUrl + "/faqservices/submitquestion.json";

		params = new RequestParams();
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		params.addQueryStringParameter("userid", String.valueOf(userid));
		params.addQueryStringParameter("questiontype", String.valueOf(questiontype));
		params.addQueryStringParameter("optiontype", String.valueOf(optiontype));
		params.addQueryStringParameter("parentquestionid", String.valueOf(parentquestionid));
		if (faqtypeid != -1) {
			params.addQueryStringParameter("faqtypeid", String.valueOf(faqtypeid));
		}
		try {
			params.addQueryStringParameter("content", URLEncoder.encode(content, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// As in submitQuestion, a missing speech file leaves out both speech and speechtime.
		if (new File(speech).exists()) {
			params.addQueryStringParameter("speechtime", speechtime);
			params.addBodyParameter("speech", new File(speech));
		}

		// Picture handling matches submitQuestion: existing files become pictureN parts, and their
		// names join the picture list.
		if (pictures.size() != 0) {
			String allpictureurl = "";
			for (int i = 0; i < pictures.size(); i++) {
				if (new File(pictures.get(i)).exists() && !pictures.get(i).equals("")) {
					allpictureurl += "picture" + i + ",";
					params.addBodyParameter("picture" + i, new File(pictures.get(i)));
					System.out.println("please lookat :" + pictures.get(i) + "照片名称");
				} else {
					System.out.println("照片列表有为空" + pictures.size());
				}
			}
			params.addQueryStringParameter("picture", allpictureurl);
			System.out.println("allpictureurl" + allpictureurl);

		}

		HttpUtils utils = new HttpUtils();
		// The callback gets parentquestionid, and on success it opens that id as the question to
		// show.
		utils.send(HttpMethod.POST, url, params, new AppendQuestionCallback(this,parentquestionid));
	}

	/**
	 * 修改问题
	 * 
	 * @param questionid
	 *            问题id
	 * @param picturestate
	 *            图片状态
	 * @param speechstate
	 *            语音状态
	 */
	public void updateQuestion(final Context context, int userid, int questionid, List<String> pictures,
			int picturestate, String content, String speech, int speechstate, String speechtime) {
		this.context = context;
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(this.context);
		}
		url = ApiConfig.openApiUrl + "/faqservices/updatequestion.json";

		params = new RequestParams();
		// Kept for after the upload: UpdateQuestionCallback passes it to DeblockingEditTask, and
		// the handler then opens it.
		this.questionId = questionid;
		RequestHeaders.addHeaders(OnlineEducationApplication.mApplication, params);
		params.addQueryStringParameter("userid", String.valueOf(userid));
		params.addQueryStringParameter("questionid", String.valueOf(questionid));
		try {
			params.addQueryStringParameter("content", URLEncoder.encode(content, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The two state flags are always sent, whether or not a new speech or picture file is
		// attached.
		params.addQueryStringParameter("picturestate", String.valueOf(picturestate));
		params.addQueryStringParameter("speechstate", String.valueOf(speechstate));

		if (new File(speech).exists()) {
			params.addQueryStringParameter("speechtime", speechtime);
			params.addBodyParameter("speech", new File(speech));
		}

		if (pictures.size() != 0) {
			String allpictureurl = "";
			for (int i = 0; i < pictures.size(); i++) {
				if (new File(pictures.get(i)).exists() && !pictures.get(i).equals("")) {
					allpictureurl += "picture" + i + ",";
					params.addBodyParameter("picture" + i, new File(pictures.get(i)));
					System.out.println("please lookat :" + pictures.get(i) + "照片名称");
				} else {
					System.out.println("照片列表有为空" + pictures.size());
				}
			}
			params.addQueryStringParameter("picture", allpictureurl);
			System.out.println("allpictureurl" + allpictureurl);

		}

		HttpUtils utils = new HttpUtils();
		// On success, the callback starts a DeblockingEditTask instead of opening the detail page
		// directly.
		utils.send(HttpMethod.POST, url, params, new UpdateQuestionCallback(this));
	}

	/**
	 * Must be called before any success path reaches openQuestionDetail, which reads this detail.
	 */
	public void setTeacherDetail(RaiseTeacherDetail teacherDetail) {
		this.teacherDetail = teacherDetail;
	}
}
