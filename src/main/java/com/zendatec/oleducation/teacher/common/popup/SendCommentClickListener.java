/*
 * Handles the comment popup's submit button. An empty input only shows a toast; otherwise the text
 * is sent for the popup's target and the popup is dismissed.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.view.View;

import com.zendatec.oleducation.student.util.AppUtil;

class SendCommentClickListener implements View.OnClickListener{
	final SendCommentPopupWindow_dmm popupWindow;
    SendCommentClickListener(SendCommentPopupWindow_dmm popupWindow){
    	this.popupWindow = popupWindow;
    }
	@Override
	public void onClick(View v) {
		System.out.println("第一步++++++++++");
		if ("".equals(popupWindow.commentInput.getText().toString())){
			AppUtil.showToastText(popupWindow.context, "请输入评论内容");
		}else{
			// This button always passes 0 as the reply type.
			popupWindow.sendComment(popupWindow.targetId, popupWindow.targetType, 0, popupWindow.commentInput.getText().toString());
			popupWindow.dismiss();
		}
		
	}}
