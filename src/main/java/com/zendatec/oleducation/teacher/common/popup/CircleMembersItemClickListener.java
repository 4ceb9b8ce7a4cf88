/*
 * Marks a tapped grid member as selected and records its position in the popup, unless that
 * member's id equals the signed-in user's id.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.OnlineEducationApplication;

class CircleMembersItemClickListener implements AdapterView.OnItemClickListener {
	final CircleMembersPopupWindow popupWindow;

	CircleMembersItemClickListener(CircleMembersPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (popupWindow.members.get(position).getUserid() != OnlineEducationApplication.mApplication.getUseId()) {// 不能选中自己
			popupWindow.members.get(position).setSelected(true);
			popupWindow.adapter.changeState(position);
			// selectedIndex holds only the latest tap, and the send button checks it together with
			// that member's selected flag.
			popupWindow.selectedIndex = position;
		}

	}
}
