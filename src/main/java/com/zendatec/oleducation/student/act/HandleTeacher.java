/*
 * Handles TeacherTask results for DetailTeacherACT. On code 100027 it stores the ResponseTeacher
 * in mTeacher and overwrites the name, keyword, description and icon in the header; every other
 * code is ignored. Once mTeacher is set, getTeacherInfo no longer fetches through its isPoster
 * condition, only through a nonzero userID.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.business.entity.ResponseTeacher;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;

@SuppressLint("HandlerLeak")
class HandleTeacher extends ContextHandler {

	DetailTeacherACT activity;
	public HandleTeacher(DetailTeacherACT detailTeacherACT, Context c) {
		super(c);
		activity = detailTeacherACT;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100027:
			 activity.mTeacher = (ResponseTeacher) msg.obj;
			activity.mtvTeacherName.setText(activity.mTeacher.getUsername());// 姓名
			activity.mtvTeacherExpertIn.setText(activity.mTeacher.getKeyword());// 关键字
			activity.metvDetailContent.setText( activity.mTeacher.getUserdesc());// 老师介绍
			ImageLoader.getInstance().displayImage( activity.mTeacher.getIconurl(), activity.mivDetailTeacherIcon, DisplayHelper.getDefaultDisplayOptions());
			break;

		default:
			break;
		}
	}

}
