/*
 * Receives the result message of the DeblockingEditTask that UpdateQuestionCallback starts and,
 * when it carries the expected code, opens the edited question's detail page.
 */
package com.zendatec.oleducation.student.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.business.entity.ResponseDeblockingEditResult;
import com.zendatec.oleducation.student.util.ContextHandler;

/**
 * 处理解锁编辑请求的结果，成功后打开问题详情
 */
@SuppressLint("HandlerLeak")
class DeblockingEditHandler extends ContextHandler {
	final RaiseQuestionManager owner;

	public DeblockingEditHandler(RaiseQuestionManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only code 100069 acts, and any other message is ignored. The question id comes from the
		// owner, where updateQuestion stored it, and 3 is the jump type.
		case 100069:
			ResponseDeblockingEditResult responseResult = (ResponseDeblockingEditResult) msg.obj;
			String desc = responseResult.getDesc();
			owner.openQuestionDetail(owner.questionId, 3);
			break;

		default:
			break;
		}

	}
}
