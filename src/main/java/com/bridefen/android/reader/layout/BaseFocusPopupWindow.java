/*
 * Dismisses one popup, held in a static field that every instance shares, when Back is pressed,
 * then calls the submitData hook, which is empty here and which subclasses may override.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public class BaseFocusPopupWindow implements View.OnKeyListener{
	public static PopupWindow popupWindow = null;
	protected Context context;
	protected long showStartTime;//开始显示时的时间
	protected long showEndTime;//消失时的时间
	public BaseFocusPopupWindow(){
		
	}
	public View.OnClickListener exitPopupClickListener = new ExitPopupClickListener(this);
	@Override	
	public boolean onKey(View v, int keyCode, KeyEvent event){
		System.out.println("rrrr");
		boolean result = false;
		// Back is consumed even when no popup is showing, and submitData still runs; other keys
		// return false and pass on.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			submitData();
		    result = true;
		}	
		return result;
	}

	
	public void submitData(){
	}
}
