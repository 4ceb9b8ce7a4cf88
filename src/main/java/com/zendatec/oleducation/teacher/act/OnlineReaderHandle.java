/*
 * Receives OpenBookTask results for DetailAlbumACT's read button and closes the loading dialog for
 * every message. On code 100023 it passes the CacheBook from msg.obj to the application's
 * readeBook, but only while the activity's isRead flag is set; network and server failures show a
 * toast.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

class OnlineReaderHandle extends ContextHandler {
	final DetailAlbumACT activity;

	public OnlineReaderHandle(DetailAlbumACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		activity.progressDialog.dismiss();
		switch (what) {
		case 100003:	// 请求数据出错
			AppUtil.showToastText(activity.instance,
					activity.getString(R.string.downloadfailed));
			break;
		case 100023:		// 获取文件成功
			// isRead is set by onClickReader just before the task starts.
			if (activity.isRead) {
				OnlineEducationApplication.mApplication.readeBook((CacheBook) msg.obj,activity ,null);
			} 
			break;
		case 100005:
			AppUtil.showToastText(activity.instance,"与服务器交互错误请重试!");
			break;
		default:
			break;
		}
	}

}
