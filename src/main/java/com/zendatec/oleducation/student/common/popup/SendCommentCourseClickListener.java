/*
 * Send button of the course comment popup. Empty input shows a prompt toast and keeps the popup
 * open. Otherwise the text is sent with the popup's courseId, userId and a 0 argument, and the
 * popup is dismissed.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendatec.oleducation.student.util.AppUtil;

class SendCommentCourseClickListener implements OnClickListener {

	final SendCommentPopupWindow_course popupWindow;
	SendCommentCourseClickListener(SendCommentPopupWindow_course popupWindow){
		this.popupWindow=popupWindow;
	}
	@Override
	public void onClick(View view) {
		System.out.println("第一步++++++++++");
		// Only the exact empty string is rejected; spaces alone count as content.
		if ("".equals(this.popupWindow.commentInput.getText().toString())) {
			AppUtil.showToastText(this.popupWindow.context, "请输入评论内容");
		} else {
			this.popupWindow.sendCourseComment(this.popupWindow.courseId, this.popupWindow.userId,
					0,
					this.popupWindow.commentInput.getText().toString());
			this.popupWindow.dismiss();
		}
	}

}
