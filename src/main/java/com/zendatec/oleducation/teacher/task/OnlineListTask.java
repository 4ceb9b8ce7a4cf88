/*
 * Loads one page of the user's live sessions in the background through MyLiveService.queryMyLive.
 * Success posts 40041 with the ResponseOnlineList to handler[0]. Errors post the exception message
 * as 100003 for NetworkException, 100005 for CodedException or 100006 for others. The return value
 * is always null.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.MyLiveService;
import com.zendatec.oleducation.teacher.business.entity.ResponseOnlineList;

/**
 * 我的直播
 */
public class OnlineListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageIndex;
	private int pageSize;

	public OnlineListTask(Context context, int pageIndex, int pageSize) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	protected Object loadOnlineList(Handler... handler) {
		try {
			// The service is created inside the try, so an exception from its constructor is also
			// reported as a Handler message.
			MyLiveService service = new MyLiveService(context);
			ResponseOnlineList list = service.queryMyLive(pageIndex, pageSize);
			AppUtil.sendMessage(handler[0], 40041, list);

		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0],
					100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadOnlineList(params);
	}

}
