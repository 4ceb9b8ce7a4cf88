/*
 * Shows a page as a full-screen, focusable, transparent popup over the reader. The constructor
 * creates and shows the popup. popupDlg then builds the page into an inner layout tagged with the
 * page id, and releasing a touch on that layout dismisses the popup. On dismiss, bitmaps for that
 * page id are cleared and the inner layout is emptied. Nothing happens unless the context is a
 * PaperReader.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.layout.BaseFocusPopupWindow;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.PaperReader;

public class ContentPagePopupWindow extends BaseFocusPopupWindow {
	/**
	 * The page content layout. popupDlg sets it, and the dismiss listener nulls it so cleanup runs
	 * only once.
	 */
	AbsoluteLayout absoluteLayout;

	public ContentPagePopupWindow(Context mContext, AbsoluteLayout alayout,
			BookConfig book, PageDtd pageDtd) {
		super();
		// A new popup is built only when none exists or the existing one is not showing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			AbsoluteLayout layout = new AbsoluteLayout(mContext);
			layout.setBackgroundColor(Color.argb(0, 0, 0, 0));

			if (mContext instanceof PaperReader) {
				popupWindow = new PopupWindow(layout,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						true);
				popupWindow
						.setAnimationStyle(R.style.NewsContentPopupAnimation);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(alayout, Gravity.CENTER, 0, 0);
				popupWindow.update();

				popupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								// The page id used to free bitmaps is the one popupDlg stored
								// under tag_first.
								if (absoluteLayout != null) {
									BitmapMng.getInstance()
											.clearBitmapByPageId(
													(String) absoluteLayout
															.getTag(R.id.tag_first));

									absoluteLayout.removeAllViews();
									absoluteLayout = null;
								}
							}
						});

				popupDlg(mContext, layout, book, pageDtd);
			}
		}
	}

	private void popupDlg(Context context, final AbsoluteLayout mlayout,
			BookConfig book, PageDtd pageDtd) {
		if (context instanceof PaperReader) {
			PaperReader reader = (PaperReader) context;
			absoluteLayout = new AbsoluteLayout(context);
			// tag_second marks this layout as a content page, and tag_first keeps the page id that
			// is read back on dismiss.
			absoluteLayout.setTag(R.id.tag_second, "contentPage");
			absoluteLayout.setTag(R.id.tag_first, pageDtd.getId());
			reader.drawBg(pageDtd, absoluteLayout);
			reader.getPageLayout(pageDtd, reader.currentScrollLayout,
					absoluteLayout);

			absoluteLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// ACTION_DOWN is consumed so that the matching ACTION_UP is delivered to this
					// listener; that release then dismisses the popup.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						return true;
					case MotionEvent.ACTION_UP:
						if (popupWindow != null) {
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
						}
					}

					return false;
				}

			});
			mlayout.addView(absoluteLayout);

			// When partial flip is on and the API level is above 10, where View.setX exists, the
			// page is moved to the reader's current offset.
			if (ReaderConfig.partFlip && Build.VERSION.SDK_INT > 10) {
				absoluteLayout.setX(InitReader.getInstance().getX());
				absoluteLayout.setY(InitReader.getInstance().getY());
			}
		}
	}
}
