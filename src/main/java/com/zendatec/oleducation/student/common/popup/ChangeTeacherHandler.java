/*
 * Fills the two teacher lists of a ChangeTeacherPopupwindow from loader messages and wires up
 * their item clicks. Message 100064 carries online teachers and 100065 favourite teachers. For
 * each, the handler either appends a page or replaces the list, toggles a layout's visibility,
 * then binds the list to an adapter that is created once and reused. The popup owns all the state;
 * this handler only mutates its package-visible fields, as do the click listeners it creates.
 * Every message, matched or not, ends with the popup's finishRefresh.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.adapter.RaiseTeacherFavouriteAdapter;
import com.zendatec.oleducation.student.adapter.RaiseTeacherOnlineAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.student.util.ContextHandler;

@SuppressLint("HandlerLeak")
class ChangeTeacherHandler extends ContextHandler {
	/**
	 * Shared with the OnlineTeacherClickListener and FavouriteTeacherClickListener this handler
	 * creates, which reach the popup's lists, adapters and selected teacher through it.
	 */
	final ChangeTeacherPopupwindow popupWindow;

	public ChangeTeacherHandler(ChangeTeacherPopupwindow popupwindow,Context context) {
		super(context);
		popupWindow = popupwindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgId = msg.what;
		switch (msgId) {
		case 100064:// -在线老师数据
			// obj must be a ResponseRaiseTeacher; any other type throws ClassCastException here.
			ResponseRaiseTeacher responseOnline = (ResponseRaiseTeacher) msg.obj;
			// A load from pulling up (footer shown) is the next page and is appended; otherwise
			// the list is replaced.
			if (popupWindow.onlineList.isFooterShown() && popupWindow.onlineTeachers != null) {
				popupWindow.onlineTeachers.addAll(responseOnline.getTeacherlist());
			} else {
				popupWindow.onlineTeachers = responseOnline.getTeacherlist();
			}
			popupWindow.favouriteLayout.setVisibility(View.VISIBLE);
			if(popupWindow.onlineTeachers ==null || popupWindow.onlineTeachers.isEmpty()){
				popupWindow.favouriteLayout.setVisibility(View.GONE);
			}
			// The adapter is built only on the first online message and kept on the popup, so
			// later pages just hand it the current list.
			if (popupWindow.onlineAdapter == null) {
				popupWindow.onlineAdapter = new RaiseTeacherOnlineAdapter(popupWindow.context,popupWindow.onlineTeachers);
			}
			popupWindow.onlineAdapter.setTeachonlinelist(popupWindow.onlineTeachers);
			popupWindow.onlineList.setAdapter(popupWindow.onlineAdapter);
			popupWindow.onlineAdapter.notifyDataSetChanged();
			// A new listener is set on each message, but it reads onlineTeachers from the popup at
			// click time, so its positions always index the list now shown.
			popupWindow.onlineList.setOnItemClickListener(new OnlineTeacherClickListener(this));
			break;
		case 100065:
			ResponseRaiseTeacher responseFavourite = (ResponseRaiseTeacher) msg.obj;
			// As for the online list: a pulled-up page is appended, any other load replaces.
			if (popupWindow.favouriteList.isFooterShown() && popupWindow.favouriteTeachers != null) {
				popupWindow.favouriteTeachers.addAll(responseFavourite.getTeacherlist());
			} else {
				popupWindow.favouriteTeachers = responseFavourite.getTeacherlist();
			}
			if(popupWindow.favouriteTeachers ==null || popupWindow.favouriteTeachers.isEmpty()){
				popupWindow.onlineLayout.setVisibility(View.GONE);
			}else{
				popupWindow.onlineLayout.setVisibility(View.VISIBLE);
			}
			if(popupWindow.favouriteAdapter == null){
				popupWindow.favouriteAdapter = new RaiseTeacherFavouriteAdapter(popupWindow.context,popupWindow.favouriteTeachers);
			}
			popupWindow.favouriteAdapter.setTeachfavouritelist(popupWindow.favouriteTeachers);
			popupWindow.favouriteList.setAdapter(popupWindow.favouriteAdapter);
			popupWindow.favouriteAdapter.notifyDataSetChanged();
			popupWindow.favouriteList.setOnItemClickListener(new FavouriteTeacherClickListener(this));
			break;
		default:
			break;
		}

		// Placed after the switch so the refresh ends whichever list was loaded, including for ids
		// that match no case.
		popupWindow.finishRefresh();
	}
}
