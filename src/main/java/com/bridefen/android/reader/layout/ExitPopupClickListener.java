/*
 * On click, and only while the shared static popup is showing, records the dismissal time on its
 * owner, dismisses the popup and calls the owner's submitData.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

class ExitPopupClickListener implements View.OnClickListener {
	
	final BaseFocusPopupWindow owner;
	
	ExitPopupClickListener(final BaseFocusPopupWindow owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(BaseFocusPopupWindow.popupWindow != null && BaseFocusPopupWindow.popupWindow.isShowing()){
			owner.showEndTime = System.currentTimeMillis();
			BaseFocusPopupWindow.popupWindow.dismiss();
			owner.submitData();
		}
	}

}
