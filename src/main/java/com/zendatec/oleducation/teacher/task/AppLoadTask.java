/*
 * Loads app version data off the main thread and sends it to a Handler tagged 100032. The
 * one-argument constructor leaves appId null, which makes loadApp ask AppUpdateService for the
 * latest version. The two-argument form asks for the version of the given appId.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AppUpdateService;
import com.zendatec.oleducation.teacher.entity.App;

public class AppLoadTask extends AsyncTask<Handler, Object, Object>  {
	
	private Context context;
	private String appId;
	
	public AppLoadTask(Context context){
		this.context = context;
	}
	
	public AppLoadTask(Context context, String appId){
		this.context = context;
		this.appId = appId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadApp(params);
	}

	/**
	 * Needs at least one Handler, and only params[0] gets messages. The method always returns
	 * null.
	 */
	protected Object loadApp(Handler... params) {
		try {
			AppUpdateService service = new AppUpdateService(context);
			App app = null;
			// TextUtils.isEmpty is true for null as well as a zero-length string, so either case
			// takes the latest-version branch.
			if(TextUtils.isEmpty(appId)) {
				app = service.getLastVersion();
			} else {
				app = service.getAppVersion(appId);
			}
			AppUtil.sendMessage(params[0], 100032, app);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
