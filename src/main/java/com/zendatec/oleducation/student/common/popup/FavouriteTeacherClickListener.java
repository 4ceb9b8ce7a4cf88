/*
 * Handles a tap on the favourite-teacher list. It clears any selection in the online list, marks
 * the tapped row, records that teacher as the popup's selected teacher, sends the teacher to the
 * popup's handler as message 2, then shows a prompt toast.
 */
package com.zendatec.oleducation.student.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.student.util.AppUtil;

class FavouriteTeacherClickListener implements AdapterView.OnItemClickListener {
	final ChangeTeacherHandler handler;

	FavouriteTeacherClickListener(ChangeTeacherHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Guarded because the online adapter is created only once an online page has been handled.
		// Clearing it keeps a selection in just one list.
		if (handler.popupWindow.onlineAdapter != null) {
			handler.popupWindow.onlineAdapter.setSelectItem(-1);// 默认不选中任何一项
			handler.popupWindow.onlineAdapter.notifyDataSetChanged();
		}
		handler.popupWindow.favouriteAdapter.setSelectItem(position);
		handler.popupWindow.favouriteAdapter.notifyDataSetChanged();
		//给主界面发送选老师消息，
		Message message = new Message();
		message.what = 2;
		// position indexes favouriteTeachers directly; this lines up because ChangeTeacherHandler
		// gives the adapter that same list.
		message.obj = handler.popupWindow.favouriteTeachers.get(position);
		handler.popupWindow.selectedTeacher = handler.popupWindow.favouriteTeachers.get(position);
		handler.popupWindow.handler.sendMessage(message);
		AppUtil.showToastText(handler.popupWindow.context, "请选择是否支持超时未回答系统自动匹配老师");

	}

}
