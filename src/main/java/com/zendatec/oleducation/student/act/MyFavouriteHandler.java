/*
 * Handles the reply to one favorites-list request. On code 20019 it hands the FavouriteList to
 * act.setData, which counts the reply toward the three needed. On NETWORKERROR it shows a toast
 * and makes act.ll_net_error visible; that layout's retry button reloads all three lists.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 注意这里的handle为了接收成功或者失败或者网络错误
 */
class MyFavouriteHandler extends ContextHandler {
	final MyFavoritesACT act;

	public MyFavouriteHandler(MyFavoritesACT act, Context context) {
		super(context);
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 根据Task中获取list内容，并判断是否有对应的收藏
		// 如果条目为0 则显示empty
		// 否则显示listview
		switch (msg.what) {
		case 20019:
			FavouriteList favouriteList = (FavouriteList) msg.obj;
			act.setData(favouriteList);
			break;
		case NetworkConstants.NETWORKERROR:
			AppUtil.showToastText(act, "网络连接失败");
			act.ll_net_error.setVisibility(View.VISIBLE);
			break;
		}
	}
}
