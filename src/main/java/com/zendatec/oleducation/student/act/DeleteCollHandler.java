/*
 * Handles the reply to one delete-favorite request. Each instance holds the courseid and list type
 * of its own request. On code 100111, with a BaseResponse whose desc is "success", it asks
 * act.updataUI to drop exactly that entry. On FAILURE it shows a network-failure toast and leaves
 * the lists unchanged.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class DeleteCollHandler extends ContextHandler {
	final MyFavoritesACT act;

	private int courseid;
	private int type;

	public DeleteCollHandler(MyFavoritesACT act, Context context, int courseid,
			int type) {
		super(context);
		this.act = act;
		this.courseid = courseid;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100111:
			BaseResponse collRes = (BaseResponse) msg.obj;
			if (collRes.getDesc().equals("success")) {
				act.updataUI(courseid, type);
			}
			break;
		case NetworkConstants.FAILURE:
			AppUtil.showToastText(act, "网络连接失败");
			break;
		}
	}

}
