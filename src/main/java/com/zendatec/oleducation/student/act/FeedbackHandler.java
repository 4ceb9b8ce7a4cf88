package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

class FeedbackHandler  extends ContextHandler {
	final FeedbackACT activity;
	FeedbackHandler (FeedbackACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		activity.mBtn_feedback_submit.setClickable(true);
		switch (msg.what) {
		case 20020:
			AppUtil.showToastText(activity.instance, activity.getString(R.string.feed_back_success_and_thanks));
			activity.finish();
			break;
		case 100003:
			AppUtil.showToastText(activity.instance, activity.getString(R.string.request_error));
			break;
		case 100005:
		case 100006:
			AppUtil.showToastText(activity.instance, activity.getString(R.string.service_busy_please_later));
			break;
		default:
			break;
		}

	}
}
