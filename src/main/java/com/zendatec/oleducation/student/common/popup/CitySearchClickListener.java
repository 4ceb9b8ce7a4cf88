/*
 * On click, hides the soft keyboard from the PopupCity search field if the input method is active,
 * then closes the PopupCity.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;

//  隐藏输入法
class CitySearchClickListener implements View.OnClickListener {
	final PopupCity popupCity;
	CitySearchClickListener(PopupCity popupCity) {
		this.popupCity = popupCity;
	}

	@Override
	public void onClick(View v) {
		if (popupCity.inputMethodManager.isActive()) { 
			popupCity.inputMethodManager.hideSoftInputFromWindow(popupCity.searchEdit.getWindowToken(), 0);
		} 
		popupCity.dismiss();		
	}
}
