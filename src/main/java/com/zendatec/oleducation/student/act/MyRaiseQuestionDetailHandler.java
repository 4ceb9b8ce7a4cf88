/*
 * Handles task replies for the question-detail screen and writes the results straight into
 * MyRaiseQuestionDetailACT's package-visible fields. A detail reply hides the error view, passes
 * the classify id to the change-teacher popup, builds or updates the list adapter, sends the
 * comment or null to the footer, and calls timeLong. A network error shows the retry view. Every
 * message, whatever its code, ends the refresh indicator afterwards.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.adapter.MyRaiseQuestionDetailAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.student.business.entity.StudentEvaluateEntity;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class MyRaiseQuestionDetailHandler extends ContextHandler {

	final MyRaiseQuestionDetailACT activity;
	public MyRaiseQuestionDetailHandler(MyRaiseQuestionDetailACT act,Context context) {
		super(context);
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// classifyid and faqlist are stored before the empty check, so an empty list still updates
		// the popup page but leaves the adapter and action button as they were.
		case 100063:// 问题详情列表数据返回
			/** 隐藏网络加载错误布局 */
			activity.ll_net_error.setVisibility(View.GONE);
			ResponseMyRaiseQuestionDetail mResponseMyRaiseQuestionDetail=(ResponseMyRaiseQuestionDetail) msg.obj;
			activity.classifyid = mResponseMyRaiseQuestionDetail.getClassifyid();
			activity.mChangeTeacherPopupwindow.setPage(activity.classifyid);
			activity.faqlist = mResponseMyRaiseQuestionDetail.getFaqlist();
			StudentEvaluateEntity comment = mResponseMyRaiseQuestionDetail.getComment();
			if (activity.faqlist == null || activity.faqlist.isEmpty()) {
				break;
			}
			long qdate=activity.faqlist.get(0).getDate();
			long currenttime=System.currentTimeMillis();
			int evaluate=mResponseMyRaiseQuestionDetail.getCommentbtn();
			int selteachtype=mResponseMyRaiseQuestionDetail.getSelteachtype();
			// The adapter is built once with the teacher fields read at launch; later loads only
			// swap its list.
			if(activity.mMyRaiseQuestionDetailAdapter==null){
				activity.mMyRaiseQuestionDetailAdapter= new MyRaiseQuestionDetailAdapter(activity.instance, activity.faqlist,activity.teachurl,activity.teachname,activity.teachid);
				activity.answer_question_list.setAdapter(activity.mMyRaiseQuestionDetailAdapter);
			}
			activity.mMyRaiseQuestionDetailAdapter.setFaqlist(activity.faqlist);
			// A non-null comment means the question was rated, so the screen and adapter are
			// marked as evaluated before timeLong reads that flag.
			if (comment != null) {
				activity.ishaveEvaluate = true;
				activity.mMyRaiseQuestionFooterView.sendData(comment);
				activity.mMyRaiseQuestionDetailAdapter.setIshaveEvaluate(true);
			}else{
				activity.mMyRaiseQuestionFooterView.sendData(null);
			}
			activity.timeLong(currenttime,qdate,evaluate,selteachtype);
			activity.mMyRaiseQuestionDetailAdapter.notifyDataSetChanged();
			break;
		case NetworkConstants.NETWORKERROR:// 网络加载错误
			activity.ll_net_error.setVisibility(View.VISIBLE);
			activity.answer_question_list.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Runs after the switch for every message, including replies that break early on an empty
		// list.
		activity.dismissProgressDiaog();
	}

}
