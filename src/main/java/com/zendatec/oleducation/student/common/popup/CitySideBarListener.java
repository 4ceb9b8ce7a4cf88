/*
 * Jumps the PopupCity list to the section of the letter touched on the side bar: the adapter maps
 * the letter's first character to a row, and when a row exists the keyboard is hidden and the list
 * view made focusable and focused before that row is selected.
 */
package com.zendatec.oleducation.student.common.popup;

import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.view.SideBar;

/** 城市按字母索引 */
class CitySideBarListener implements SideBar.OnTouchingLetterChangedListener {
	final PopupCity popupCity;
	CitySideBarListener(PopupCity popupCity) {
		this.popupCity = popupCity;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = popupCity.cityAdapter.getPositionForSection(letter.charAt(0));
		// -1 means no row starts with that letter, so the list stays where it is and the keyboard
		// is left alone.
		if (position != -1) {
			// 输入法收起
			if (popupCity.inputMethodManager.isActive()) { 
				popupCity.inputMethodManager.hideSoftInputFromWindow(popupCity.searchEdit.getWindowToken(), 0);
			} 
			// 设置listview可获得焦点后再定位
			popupCity.cityList.getRefreshableView().setFocusableInTouchMode(true); 
			popupCity.cityList.getRefreshableView().setFocusable(true);
			popupCity.cityList.getRefreshableView().requestFocus();
			if(popupCity.cityList.getRefreshableView().isFocused()){
				LogUtils2.getWarnLevel("PopupCity", "ListView is foucesd");
			}
			popupCity.cityList.getRefreshableView().setSelection(position); 
		}
	}
}
