/*
 * Handles a tap on the online-teacher list. It clears the favourite list's selection, highlights
 * the tapped row, stores that teacher as the popup's selected teacher, sends the teacher to the
 * popup's handler as message 2 and shows a prompt toast.
 */
package com.zendatec.oleducation.student.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.student.util.AppUtil;

class OnlineTeacherClickListener implements AdapterView.OnItemClickListener {
	final ChangeTeacherHandler handler;

	OnlineTeacherClickListener(ChangeTeacherHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The favourite adapter exists only after a favourite page has been handled, hence the
		// null check.
		if (handler.popupWindow.favouriteAdapter != null) {
			handler.popupWindow.favouriteAdapter.setSelectItem(-1);// 默认不选中任何一项
			handler.popupWindow.favouriteAdapter.notifyDataSetChanged();
		}
		handler.popupWindow.onlineAdapter.setSelectItem(position);
		handler.popupWindow.onlineAdapter.notifyDataSetChanged();
		//给主界面发送选老师消息，
		Message message = new Message();
		message.what = 2;
		// position indexes onlineTeachers, the same list ChangeTeacherHandler hands to this
		// adapter.
		message.obj = handler.popupWindow.onlineTeachers.get(position);
		handler.popupWindow.selectedTeacher = handler.popupWindow.onlineTeachers.get(position);
		handler.popupWindow.handler.sendMessage(message);
		AppUtil.showToastText(handler.popupWindow.context, "请选择是否支持超时未回答系统自动匹配老师");
	}
}
