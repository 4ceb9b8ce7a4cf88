/*
 * When the PopupCityMenu closes, forwards the event to the menu's itemListener through onDissmis,
 * and does nothing when no listener is set.
 */
package com.zendatec.oleducation.student.common.popup;

import android.widget.PopupWindow;

class CityMenuDismissListener implements PopupWindow.OnDismissListener {
	final PopupCityMenu cityMenu;
	CityMenuDismissListener(PopupCityMenu cityMenu) {
		this.cityMenu = cityMenu;
	}

	@Override
	public void onDismiss() {
		if (cityMenu.itemListener != null) {
			cityMenu.itemListener.onDissmis();
		}
	}
}
