/*
 * Receives ClassifyTask results for CouponsACT. It ends the list refresh, stores the response on
 * the activity and passes a non-empty category list to menu; empty, missing or failed results only
 * show a toast.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @description Handler
 */
@SuppressLint("HandlerLeak")
class MHandleSelect extends ContextHandler {
	final CouponsACT activity;

	public MHandleSelect(CouponsACT activity, Context context) {
		super(context);

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.dismissProgressDiaog();
		switch (msg.what) {
		// 分类列表
		case 100035:
			// The response is stored even when null, in which case tv_classify_onClick skips
			// handing it to menu.
			activity.responseClassify = (ResponseClassify) msg.obj;
			if (activity.responseClassify != null
					&& activity.responseClassify.getCouponcategorylist() != null) {
				// An empty list leaves menu with its earlier categories.
				if (activity.responseClassify.getCouponcategorylist().size() == 0) {
					AppUtil.showToastResId(activity.instance,
							R.string.local_not_classify);
				} else {
					activity.menu.setClassify(activity.responseClassify);
				}
			} else {
				AppUtil.showToastResId(activity.instance, R.string.program_failed);
			}
			break;

		// 网络错误
		case NetworkConstants.NETWORKERROR:
			AppUtil.showToastResId(activity.instance, R.string.networking_failed);
			break;
		// 数据错误
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			AppUtil.showToastResId(activity.instance, R.string.program_failed);
			break;

		default:
			break;
		}
	}
}
