/*
 * Shows a hidden page as a transparent overlay. The constructor adds an AbsoluteLayout to the
 * reader's current page and has the reader draw the page's background and contents into it.
 * Closing goes through dissMiss, which removes and clears the overlay, followed by
 * reader.returnFromHiddenPage. That path is reached either through the layout's exit callback or
 * through a tap on the overlay.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.view.AbsoluteLayout;

public class HidePage{
	public AbsoluteLayout absoluteLayout;
	private PageDtd pageDtd;
	private String pageId;
	Reader reader;
	public HidePage(Context context,
			AbsoluteLayout rootLayout, BookConfig bookConfig, PageDtd pageDtd) {
		// This cast means the constructor requires a Reader context.
		this.reader = (Reader)context;
		this.pageDtd = pageDtd;
		this.setPageId(pageDtd.getId());
		absoluteLayout = new AbsoluteLayout(context);
		absoluteLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));		
		absoluteLayout.setHidePageCallBack(new HidePageCallBack() {
			
			@Override
			public void ExitHidePage() {
				dissMiss();
				reader.returnFromHiddenPage();
				
			}
		});
		if(context instanceof Reader){
			Reader.currentPage.addView(absoluteLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			reader.drawBg(pageDtd,absoluteLayout);
			reader.getPageLayout(pageDtd, reader.currentScrollLayout, absoluteLayout);
			setLayoutOnTouchListener();
		}

	}
	public void dissMiss(){
		if(absoluteLayout!=null){
			// After the first call the field is null, so repeated calls do nothing.
			Reader.currentPage.removeView(absoluteLayout);
			absoluteLayout.removeAllViews();
			absoluteLayout = null;
		}
	}
	public String getPageId() {
		return pageId;
	}
	public void setLayoutOnTouchListener(){
		// A page that contains a focus of type hiddenPage gets no tap-to-close listener, which
		// leaves only the exit callback.
		for(FocusDtd focusDtd :this.pageDtd.getFocusArray()){
			if(focusDtd.getType().equalsIgnoreCase("hiddenPage")){
				return ;
			}
		}
		absoluteLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Consuming the down is what lets the matching up reach this listener.
					return true;
				case MotionEvent.ACTION_UP:
					dissMiss();
					reader.returnFromHiddenPage();
					break;
				}
				return false;
			}
		});
		
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
