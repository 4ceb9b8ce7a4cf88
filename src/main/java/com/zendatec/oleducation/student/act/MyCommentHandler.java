/*
 * Handles the reply to posting a comment. It makes the button set through setSendBtn clickable
 * again on every message, before looking at the result, so a failed post can be retried.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

/** 评论 */
@SuppressLint("HandlerLeak")
class MyCommentHandler extends ContextHandler {
	final DetailBookACT owner;
	private Button sendBtn;

	public MyCommentHandler(DetailBookACT that, Context context) {
		super(context);
		owner = that;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		if (sendBtn!=null) {
			sendBtn.setClickable(true);
		}
		switch (what) {
		// On a non-null reply it reloads the first page of comments and toasts success; other
		// codes only re-enable the button.
		case 100019:
			BaseResponse baseResponse = (BaseResponse)msg.obj;
			if (baseResponse!=null) {
				owner.mDetailCommentView.getCommentLists(1);
				AppUtil.showToastResId(owner,
						R.string.send_comment_succes);
			}
		default:
			break;
		}
	}
	/**
	 * Must be called before each post so the matching send button is released when the reply
	 * arrives.
	 */
	public void setSendBtn(Button sendBtn) {
		this.sendBtn = sendBtn;
	}
	
}
