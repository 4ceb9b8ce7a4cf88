/*
 * Closes the shared image popup on click: if it is showing, stamps showEndTime, dismisses it and
 * clears the static reference. It then always calls submitData.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

class PopupImgClickListener implements View.OnClickListener {
	final PopupImgWindow popupImgWindow;
PopupImgClickListener(PopupImgWindow popupImgWindow) {
	this.popupImgWindow = popupImgWindow;
	}
	public void onClick(View v) {
		if (PopupImgWindow.popupWindow != null
				&& PopupImgWindow.popupWindow.isShowing()) {
			popupImgWindow.showEndTime = System.currentTimeMillis();
			PopupImgWindow.popupWindow.dismiss();
			PopupImgWindow.popupWindow = null;
		}
		popupImgWindow.submitData();
	}
}
