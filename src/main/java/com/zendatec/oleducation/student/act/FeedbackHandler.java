/*
 * Turns the result of the feedback submission into feedback on screen. For every message the
 * dialog is dismissed and the submit button re-enabled. A what of 20020 shows the thanks message
 * and closes the activity; network errors and failure or exception get their own toasts, and other
 * values show nothing.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class FeedbackHandler  extends ContextHandler {
	final FeedbackACT activity;
	FeedbackHandler (FeedbackACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Done before the switch, so every outcome, unknown codes included, leaves the form usable
		// again.
		activity.dismissProgressDialog();
		activity.mBtn_feedback_submit.setClickable(true);
		switch (msg.what) {
		case 20020:
			AppUtil.showToastText(activity.instance, activity.getString(R.string.feed_back_success_and_thanks));
			activity.finish();
			break;
		case NetworkConstants.NETWORKERROR:
			AppUtil.showToastText(activity.instance, activity.getString(R.string.request_error));
			break;
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			AppUtil.showToastText(activity.instance, activity.getString(R.string.service_busy_please_later));
			break;
		default:
			break;
		}

	}
}
