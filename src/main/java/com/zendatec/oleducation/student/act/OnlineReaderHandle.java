/*
 * Receives the result of loading a book for online reading. On the loaded code it passes the
 * CacheBook to the application's reader, but only while the owner's isReader flag is set. Network
 * and server errors toast and close the owner's progress dialog, and unknown codes just close it.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/** 联网阅读数据处理 */
@SuppressLint("HandlerLeak")
public class OnlineReaderHandle extends ContextHandler {
	final DetailBookACT owner;

	public OnlineReaderHandle(DetailBookACT that, Context context) {
		super(context);
		owner = that;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(owner.instance,
						owner.getString(R.string.toast_network_err));
				owner.dismissProgressDiaog();
				break;
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(owner.instance, "与服务器交互错误请重试!");
				owner.dismissProgressDiaog();
				break;
			case 100023:
				// isReader is set by onClickReader before loading starts.
				if (owner.isReader) {
					OnlineEducationApplication.mApplication.readeBook(
							(CacheBook) msg.obj, owner, null);
				}
				break;
			default:
				owner.dismissProgressDiaog();
				break;
		}
	}
}
