/*
 * Receives the result of LoadDmmContentDetailTask for DetailAlbumACT and updates that activity's
 * views according to the message code, after first closing the loading dialog. Code 40003 carries
 * a ResponseDMMContentDetail in msg.obj; its content either fills the page through showLayout or,
 * when absent, shows the empty layout. Network and server failure codes reveal their error layouts
 * instead.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMContentDetail;

@SuppressLint("HandlerLeak")
class MyAlbumHandler extends ContextHandler {
	final DetailAlbumACT activity;

	public MyAlbumHandler(DetailAlbumACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.progressDialog.dismiss();
		switch (msg.what) {
		//请求数据出错
		case 100003:
			activity.ll_newbook_netError.setVisibility(View.VISIBLE);
			break;
		case 40003:
			activity.responseContentInfo = (ResponseDMMContentDetail) msg.obj;
			// responseContentInfo is stored even when it holds no content, but contentInfo then
			// stays null, so the read and share buttons still refuse to act.
			activity.contentInfo = activity.responseContentInfo.getDmmcontent();
			if (activity.contentInfo != null) {
				activity.ll_empty_newbook.setVisibility(View.GONE);
				activity.ll_newbook_netError.setVisibility(View.GONE);
				activity.showLayout();
				// Resets to the first tab and page after each successful load, including reloads.
				activity.radioBtnList.get(0).setChecked(true);
				activity.album_viewpager.setCurrentItem(0);
			} else {
				activity.ll_empty_newbook.setVisibility(View.VISIBLE);
			}
			break;
		//一般错误，提示服务端错误
		case 100005:
			AppUtil.showToastText(activity.instance, "一般错误");
			activity.ll_server_error_layout.setVisibility(View.VISIBLE);
			break;
		//其他异常情况
		case 100006:
			AppUtil.showToastText(activity.instance, "其他错误");
			activity.ll_server_error_layout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
}
