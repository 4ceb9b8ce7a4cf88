/*
 * Shows a text popup as a dimmed overlay added directly to the current page view, holding a white
 * scrolling text box read from the focus item's destination. The constructor builds the overlay
 * and wires a GestureDetector whose single-tap handler, PopupTextTapListener, removes the overlay
 * and reports the display time through submitData. Touches on the text view reach onTouch, which
 * stops the page scroller and pager from intercepting them and feeds the detector. The other
 * gesture callbacks do nothing.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.RemoteException;
import android.text.method.ArrowKeyMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.advertise.AdConfig;
import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.util.ReadContent;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.view.AbsoluteLayout;

/**
 * 弹出文本窗口
 * 
 * 
 */
public class PopupTextWindow extends BaseFocusPopupWindow implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * Supplies the destination file and the ad key used in submitData.
	 */
	FocusDtd focusDtd;

	/**
	 * Stays null when the context is not a Reader; onTouch checks for this before touching the
	 * reader's views.
	 */
	private Reader reader;
	GestureDetector gestureScanner;

	public PopupTextWindow(Context context, AbsoluteLayout frameLayout,
			BookConfig bookConfig, FocusDtd focusDtd) {
		super();
		showStartTime = System.currentTimeMillis();
		this.focusDtd = focusDtd;
		this.context = context;
		// This object is both the gesture listener and, through onTouch, the source of events for
		// the detector.
		gestureScanner = new GestureDetector(this);
		
		if(context instanceof Reader){
			reader = (Reader)context;            
		}
		AbsoluteLayout mainLayout = new AbsoluteLayout(context);
		mainLayout.setBackgroundColor(Color.argb(128, 56, 56, 67));

		// The overlay fills the current page view.
		Reader.currentPage.addView(mainLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// 单击时移除弹出层并提交数据
		gestureScanner.setOnDoubleTapListener(new PopupTextTapListener(
				this,frameLayout, mainLayout));

		popup(context, mainLayout, focusDtd.getDestination(), bookConfig);

	}

	/**
	 * 添加文本
	 * 
	 * @param context
	 * @param mainLayout
	 * @param destination
	 * @param bookConfig
	 */
	private void popup(Context context, AbsoluteLayout mainLayout,
			String destination, BookConfig bookConfig) {

		// The box is inset by 10 px on each side: a 600x800 frame at (0,0) gives a 580x780 box at
		// (10,10). The width and height are scaled; X and Y are taken as they are.
		android.widget.AbsoluteLayout.LayoutParams layoutParams = new android.widget.AbsoluteLayout.LayoutParams(
				(int) (bookConfig.getWidth() * bookConfig.getScaleFactor()) - 20,
				(int) (bookConfig.getHeight() * bookConfig.getScaleFactor()) - 20,
				bookConfig.getX() + 10, bookConfig.getY() + 10);

		String str = "";
		// Location type 0 reads through ReadInternalFiles and type 1 through ReadContent; with
		// encryption 1, both types go through DecryptionFile instead. Any other type leaves the
		// text empty.
		switch (bookConfig.getLocationType()) {
		case 0:

			if (bookConfig.getEncryption() == 1) {
				str = DecryptionFile.decryptionSmall(context,
						bookConfig.getLocationType(), bookConfig.getKey(),
						bookConfig.getPath() + destination);
			} else {
				ReadInternalFiles readFile = new ReadInternalFiles();
				str = readFile.readTextFile(bookConfig.getPath() + destination,
						context);
			}
			break;
		case 1:

			if (bookConfig.getEncryption() == 1) {
				str = DecryptionFile.decryptionSmall(context,
						bookConfig.getLocationType(), bookConfig.getKey(),
						bookConfig.getPath() + destination);
			} else {
				ReadContent readContent = new ReadContent();
				str = readContent.readText(bookConfig.getPath() + destination);

			}

			break;
		}

		ScrollView scrollView = new ScrollView(context);
		scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_INSET);

		scrollView.setBackgroundColor(0xFFFFFFFF);

		TextView textView = new TextView(context);
		
		
		// API 11 and later support selectable text directly. Older versions approximate it with
		// focus, long-click, arrow-key movement and a spannable buffer.
		if(Build.VERSION.SDK_INT >= 11){
			textView.setTextIsSelectable(true);
		}else{
			
		textView.setFocusableInTouchMode(true);
		textView.setFocusable(true);
		// 设置可点击(true)、文字可选中
		textView.setClickable(true);
		textView.setLongClickable(true);
		textView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
		textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);

	}
		
	
		// onTouch always returns false, so the text view still gets every touch and keeps its own
		// scrolling and selection.
		textView.setOnTouchListener(this);
		textView.setText(str);
		textView.setTextSize(ReaderConfig.fontSize);
		textView.setTextColor(0xFF000000);

		textView.setBackgroundColor(0xFFFFFFFF);
		textView.setVerticalScrollBarEnabled(true);
		// This adds 3.4 px between lines with a spacing multiplier of 1.
		textView.setLineSpacing(3.4F, 1);

		scrollView.addView(textView);

		mainLayout.addView(scrollView, layoutParams);
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onLongPress(MotionEvent arg0) {

	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {

	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (gestureScanner != null) {

			if (event != null) {
				if(null != reader){
					// Stops the page scroller and the pager from taking over the gesture while the
					// user touches the text.
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
					reader.viewPager.requestDisallowInterceptTouchEvent(true);
				}
				
				try {
					gestureScanner.onTouchEvent(event);
				} catch (NullPointerException npe) {
				}
			
			}
			return false;

		}
		return false;

	}
	
	@Override
	public void submitData() {
		// Same gate as the image popup: the context must be a Reader, the focus item must carry ad
		// data, and showEndTime must be set by the tap listener.
		if(context instanceof Reader && focusDtd.getVcdDtd()!=null && showEndTime >0){
			try {
				Reader reader = (Reader)context;
				if(Reader.adService!=null){
					Log.v("popuimagWindow", AdConfig.getAdKey(context, focusDtd.getVcdDtd().getKey()) +"--"+showStartTime+"--"+ (showEndTime-showStartTime)+"--"+ reader.contentId +"--"+reader.pageDtd.getId());
					Reader.adService.submitAdData(NetUtils.USER_ID, "1", AdConfig.getAdKey(context, focusDtd.getVcdDtd().getKey()), showStartTime, showEndTime-showStartTime, reader.contentId,reader.pageDtd.getId());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
		}
	}

}
