/*
 * Loads posters of one type in the background and posts them to the first Handler passed to
 * execute. fetchPosters asks TeachPostersService for the constructor's type and picks the success
 * code from that same type, so the Handler can tell poster lists apart. Failures are posted as
 * NETWORKERROR, FAILURE or EXCEPTION with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.TeachPostersService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 按类型获取海报
 * 
 */
public class PostersTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int type;

	public PostersTask(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
	}

	protected Object fetchPosters(Handler... args) {
		try {
			TeachPostersService service = new TeachPostersService(context);
			List<PostersInfo> posterslist = service.getPosters(type);
			// Type 1 sends 100010, type 2 sends 100011 and type 5 sends 100053; for any other type
			// the posters are fetched but no message is sent at all.
			switch (type) {
			case 1:
				AppUtil.sendMessage(args[0], 100010, posterslist);
				break;
			case 2:
				AppUtil.sendMessage(args[0], 100011, posterslist);
				break;
			case 5:
				AppUtil.sendMessage(args[0], 100053, posterslist);

				break;
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchPosters(params);
	}
}
