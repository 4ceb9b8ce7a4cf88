/*
 * Receives the teacher info loaded by AnswerTeacherInfoTask for EvaluateTeacherACT and writes it
 * into the activity. On what 100068 it copies the head URL, name and description into the
 * activity's fields and shows the name. It then shows the description, or fixed placeholder text
 * when that is empty, and loads the head image with the default display options. Other messages
 * are ignored.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;

@SuppressLint("HandlerLeak")
class GetTeacherInfoHandler extends ContextHandler {
	final EvaluateTeacherACT activity;

	public GetTeacherInfoHandler(EvaluateTeacherACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100068:
			ResponseAnswerTeacherInfo teacher = (ResponseAnswerTeacherInfo) msg.obj;
			
			// The values are stored on the activity as well as shown, so they remain after this
			// message is handled.
			activity.teachurl = teacher.getTeachheadurl();
			activity.teachname = teacher.getTeachname();
			activity.teachdesc = teacher.getTeachdesc();

			activity.tv_teachname.setText(activity.teachname);
			// A null or empty description shows the placeholder text instead of a blank line.
			if (activity.teachdesc == null
					|| "".equals(activity.teachdesc)) {
				activity.tv_teachcontent.setText("这个家伙很懒，什么都没留下！");
			} else {
				activity.tv_teachcontent.setText(activity.teachdesc);
			}
			ImageLoader.getInstance().displayImage(activity.teachurl,activity. iv_teachericon,DisplayHelper.getInstance().getDefaultDisplayOptions());
			break;
		default:
			break;
		}
	}

}
