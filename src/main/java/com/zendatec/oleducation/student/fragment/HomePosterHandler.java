/*
 * Delivers PostersTask replies to HomePageFragment: a poster list goes to displayPosters, a
 * network error shows a toast, and other errors are only logged.
 */
package com.zendatec.oleducation.student.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 处理首页海报请求结果
 */
@SuppressLint("HandlerLeak")
class HomePosterHandler extends ContextHandler {
	final HomePageFragment fragment;

	public HomePosterHandler(HomePageFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100053:
			// Stored before displayPosters because that method caches mPosterCourses, not its
			// argument.
			fragment.mPosterCourses = (List<PostersInfo>) msg.obj;
			fragment.displayPosters(fragment.mPosterCourses, false);
			break;
		case NetworkConstants.NETWORKERROR:// 网络连接异常
			AppUtil.showToastText(fragment.getActivity(), "网络连接失败，请检测网络！");
			break;
		// EXCEPTION falls through to FAILURE, and both only log a warning.
		case NetworkConstants.EXCEPTION:
		case NetworkConstants.FAILURE:
			LogUtils2.getWarnLevel("HomePageFragment", "其他错误！");
		}
		// Runs after every message, matched or not, so each reply stops the home page spinner
		// here.
		fragment.dismissProgressDiaog();
	}

}
