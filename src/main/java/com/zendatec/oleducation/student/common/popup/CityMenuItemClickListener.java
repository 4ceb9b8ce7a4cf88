/*
 * Handles a row tap in the PopupCityMenu list: it closes the menu, records the chosen category id
 * and title on the menu, then calls the menu's itemListener if one is set.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;
import android.widget.AdapterView;

// 点击回调
class CityMenuItemClickListener implements AdapterView.OnItemClickListener {
	final PopupCityMenu cityMenu;
	CityMenuItemClickListener(PopupCityMenu cityMenu) {
		this.cityMenu = cityMenu;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cityMenu.dismiss();

		// Row 0 is the fixed "all" entry with position 0; later rows map to couponcategorylist
		// shifted by one, so row 3 reads element 2.
		if (position == 0) {
			cityMenu.setPosition(0);
			cityMenu.setTitle("全部");
		} else {
			cityMenu.setPosition(cityMenu.classify.getCouponcategorylist()
					.get(position - 1).getCategoryid());
			cityMenu.setTitle(cityMenu.classify.getCouponcategorylist()
					.get(position - 1).getName());
		}
		if (cityMenu.itemListener != null) {
			cityMenu.itemListener.onMyClick();
		}
	}
}
