/*
 * Loads the focus destination file as text and shows it in the destination area of the given
 * absolute layout. The file is decrypted when the book config marks it encrypted; otherwise it is
 * read from a file path when the location type is 1, or through ReadInternalFiles for other types.
 * Names ending in html or htm go into a WebView; anything else goes into a selectable TextView
 * wrapped in a ScrollView. A tap closes either one: it records showEndTime, clears the display
 * status, removes the view and calls submitData. For the text view, touches pass through onTouch
 * into a GestureDetector, whose confirmed single tap does the closing.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.method.ArrowKeyMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.util.ReadContent;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * @description 类功能、简要描述包含：文本的加载
 */

public class FocusDestTextLayoutItem extends FocusDestBaseLayoutItem implements GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Created in drawText and removed from absoluteLayout when a single tap is confirmed.
	 */
	ScrollView scrollView;
	AbsoluteLayout absoluteLayout;
	/**
	 * Built anew on each getLayout call, with this object as its gesture listener; it receives its
	 * events from onTouch.
	 */
	GestureDetector mGestureDetector; 
	/**
	 * Set in drawText only when the context is a Reader; while it is null, onTouch skips the
	 * request to its scroll layout.
	 */
	private Reader reader;
	
	public FocusDestTextLayoutItem(FocusDtd dtd, FocusLayoutItem parent) {
		super(dtd, parent);
	}

	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout_temp,
			BookConfig bkConfig, PageHead head) {

		// 如果focus目标为空，则不显示
		if (focusDtd.getDestination() == null
				|| focusDtd.getDestination().equals("")) {
			return false;
		}
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(true);
		
		// A single tap is confirmed only after the double-tap timeout passes, so a double tap
		// (consumed below) never closes the text.
		mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				showEndTime = System.currentTimeMillis();
				setFocusdisplayStatus(false);// 把状态置false
				absoluteLayout.removeView(scrollView);
				removeLayout(absoluteLayout);
				scrollView.removeAllViews();
				submitData();
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
			
		});
		this.absoluteLayout = layout_temp;
		showStartTime = System.currentTimeMillis();
		this.context = context;
		// Stays empty when location type 1 points at a missing file, so the check after CRLF
		// stripping returns false and nothing is shown.
		String str = "";
		String temp = "";
		if (bkConfig.getLocationType() == 1) {
			if (new File(bkConfig.getPath() + focusDtd.getDestination())
					.exists()) {
				if (bkConfig.getEncryption() == 1) {
					str = DecryptionFile.decryptionSmall(context,bkConfig.getLocationType(),bkConfig.getKey(), bkConfig.getPath()
							+ focusDtd.getDestination());
				} else {
					ReadContent rContent = new ReadContent();
					str = rContent.readText(bkConfig.getPath()
							+ focusDtd.getDestination());
				}
			}

		} else {
			if (bkConfig.getEncryption() == 1) {
				str = DecryptionFile.decryptionSmall(context,
						bkConfig.getLocationType(), bkConfig.getKey(), bkConfig.getPath()
								+ focusDtd.getDestination());
			} else {
				ReadInternalFiles rContent = new ReadInternalFiles();
				str = rContent.readTextFile(bkConfig.getPath()
						+ focusDtd.getDestination(), context);
			}
		}

		// Only CRLF pairs are removed, e.g. "a\r\nb" becomes "ab", while a lone "\n" is kept.
		temp = str.replaceAll("\r\n", "");
		if (temp == null || "".equals(temp)) {
			return false;
		}
		// The check ignores case, so "Page.HTM" and "note.Html" both take the web view path.
		if (focusDtd.getDestination().toLowerCase().endsWith("html") || focusDtd.getDestination().toLowerCase().endsWith("htm")) {
			WebView mWebView = new WebView(context);
			try {
				// URLEncoder writes spaces as "+", which loadData would show literally, so "+" is
				// turned back into "%20": "a b" becomes "a+b", then "a%20b".
				mWebView.loadData(URLEncoder.encode(temp, ReaderConfig.HTML_PAGE_ENCODING).replace("+", "%20"),ReaderConfig.HTML_PAGE_MIME_TYEP,ReaderConfig.HTML_PAGE_ENCODING);
			} catch (UnsupportedEncodingException e) {

				// Nothing has been added to the layout when this returns.
				return false;
			}
			// A web view consumes touches without clicking, so a quick lift (under 200 ms) is the tap.
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_UP || event.getEventTime() - event.getDownTime() >= 200) return false;
					showEndTime = System.currentTimeMillis();
					setFocusdisplayStatus(false);// 把状态置false
					layout_temp.removeView(mWebView);
					submitData();
					return true;
				}
			});

			layout_temp.addView(mWebView, getLayoutParas(bkConfig,
					focusDtd.getDestinationAreaX(),
					focusDtd.getDestinationAreaY(),
					focusDtd.getDestinationAreaWidth(),
					focusDtd.getDestinationAreaHeight()));
			return false;
		}else {
			TextView textView=new TextView(context);
			// From API 11 one call makes the text selectable; older versions need focus, click
			// flags, an arrow-key movement method and a spannable buffer to allow selection.
			if (Build.VERSION.SDK_INT >= 11) {
				textView.setTextIsSelectable(true);
			}else{
				textView.setFocusableInTouchMode(true);
				textView.setFocusable(true);
				textView.setClickable(true);
			    textView.setLongClickable(true);
			    textView.setMovementMethod( ArrowKeyMovementMethod.getInstance());
			    textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
			}
			// Set after the selection setup, so it replaces the placeholder text used there.
			textView.setText(temp);
			textView.setTextColor(Color.BLACK);
			
			drawText(context, layout_temp, bkConfig, textView);
			return true;
		}
	}

	/**
	 * None of the OnGestureListener callbacks consume events; closing depends only on the
	 * double-tap listener set in getLayout.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Stops the reader's scroll layout from taking over the gesture, so the text can scroll
		// inside its own ScrollView.
		if(reader!=null){
			reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
		}
		mGestureDetector.onTouchEvent(ev);
		// Returns false so the TextView still handles the touch itself for scrolling and
		// selection.
		return false;
	}

	// 在absoluteLayout中画出text
	private void drawText(Context context, AbsoluteLayout layout_temp,BookConfig bookConfig, TextView temp) {
		if(context instanceof Reader){
			this.reader = (Reader)context;
		}
		scrollView = new ScrollView(context);
		scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_INSET);
		scrollView.setScrollContainer(true);
		scrollView.setFocusable(true);
		scrollView.setLongClickable(true);
		temp.setTextSize(ReaderConfig.fontSize);
		temp.setVerticalScrollBarEnabled(true);
		temp.setLongClickable(true);
		
		scrollView.addView(temp);
		// Adds 3.4 pixels between lines and keeps the spacing multiplier at 1.0.
		temp.setLineSpacing(3.4f, 1.0f);
		temp.setOnTouchListener(this);
		android.widget.AbsoluteLayout.LayoutParams lp = getLayoutParas(
				bookConfig, focusDtd.getDestinationAreaX(),
				focusDtd.getDestinationAreaY(),
				focusDtd.getDestinationAreaWidth(),
				focusDtd.getDestinationAreaHeight());
		layout_temp.addView(scrollView, lp);
		// The views list is created on first use; both the text and its scroll container are
		// recorded in it.
		if (getViews() == null)
			setViews(new ArrayList<View>());
		getViews().add(temp);
		getViews().add(scrollView);
	}
}
