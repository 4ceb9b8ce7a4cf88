/*
 * Handles a tap on a favourite teacher. It clears any highlight in the online list and highlights
 * the tapped row. It then stores that teacher as the popup's selectedTeacher and sends message 2
 * carrying it to the popup's handler. The online listener clears this list in turn, so only one of
 * the two lists shows a selection.
 */
package com.zendatec.oleducation.student.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

class RaiseTeacherFavouriteItemClickListener implements
		OnItemClickListener {

	final RaiseTeacherFavouriteHandler handler;

	RaiseTeacherFavouriteItemClickListener(RaiseTeacherFavouriteHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the pull-to-refresh list puts its header row before the teachers
		arg2 -= ((ListView) arg0).getHeaderViewsCount();
		// The online adapter stays null until the online list has loaded once.
		if (handler.popupWindow.onlineAdapter != null) {
			this.handler.popupWindow.onlineAdapter.setSelectItem(-1);
			handler.popupWindow.onlineAdapter.notifyDataSetChanged();
		}
		this.handler.popupWindow.favouriteAdapter.setSelectItem(arg2);
		handler.popupWindow.favouriteAdapter.notifyDataSetChanged();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = handler.popupWindow.favouriteTeachers.get(arg2);
		handler.popupWindow.selectedTeacher = handler.popupWindow.favouriteTeachers
				.get(arg2);
		handler.popupWindow.handler.sendMessage(msg);
	}

}
