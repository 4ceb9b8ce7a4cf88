/*
 * Click listener that closes the PopupCityMenu it was built with when its view is clicked.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;

class CityMenuCancelListener implements View.OnClickListener {
	final PopupCityMenu cityMenu;
	CityMenuCancelListener(PopupCityMenu cityMenu) {
		this.cityMenu = cityMenu;
	}

	@Override
	public void onClick(View v) {
		cityMenu.dismiss();
	}
}
