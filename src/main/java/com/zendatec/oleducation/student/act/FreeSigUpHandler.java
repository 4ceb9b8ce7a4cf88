/*
 * Handles the free sign-up reply. On "success" it marks the owner's cached courseware response as
 * enrolled and updates the sign-up button; any other description shows a failure toast. A network
 * error only toasts and asks for a retry. It never touches the owner's progress dialog.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class FreeSigUpHandler extends ContextHandler {
	final DetailBookACT owner;

	public FreeSigUpHandler(DetailBookACT that, Context context) {
		super(context);
		owner = that;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 20018:
				ResponseCourseFreeSigUp signup = (ResponseCourseFreeSigUp) msg
						.obj;
				if (signup.getDesc().equals("success")) {
					AppUtil.showToastText(owner, "报名成功");
					// 设置显示
					owner.responseCoursewareInfo.setIsordered(true);
					owner.setSigUpButtonText();
				} else {
					AppUtil.showToastText(owner, "报名失败");
				}
				break;
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(owner, "网络错误，请重试");
				break;
			default:
				break;
		}
	}


}
