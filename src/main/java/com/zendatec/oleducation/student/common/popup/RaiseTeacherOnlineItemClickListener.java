/*
 * Handles a tap on an online teacher. It clears any favourite-list highlight, highlights the
 * tapped row and records the teacher as selectedTeacher. It then sends message 2 carrying that
 * teacher to the popup's handler.
 */
package com.zendatec.oleducation.student.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

class RaiseTeacherOnlineItemClickListener implements OnItemClickListener {

	final RaiseTeacherOnlineHandler handler;

	RaiseTeacherOnlineItemClickListener(RaiseTeacherOnlineHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the pull-to-refresh list puts its header row before the teachers
		arg2 -= ((ListView) arg0).getHeaderViewsCount();
		// The favourite adapter is null until favourites have loaded once.
		if (handler.popupWindow.favouriteAdapter != null) {
			this.handler.popupWindow.favouriteAdapter.setSelectItem(-1);
			handler.popupWindow.favouriteAdapter.notifyDataSetChanged();
		}
		this.handler.popupWindow.onlineAdapter.setSelectItem(arg2);
		handler.popupWindow.onlineAdapter.notifyDataSetChanged();
		Message msg = new Message();
		msg.what = 2;
		// After the header shift, position 1 with one header row maps to index 0.
		msg.obj = handler.popupWindow.onlineTeachers.get(arg2);
		handler.popupWindow.selectedTeacher = handler.popupWindow.onlineTeachers
				.get(arg2);
		handler.popupWindow.handler.sendMessage(msg);
	}

}
