/*
 * Shows a dimmed full-screen popup over the current page and places an image from the focus item's
 * destination inside the book frame. The constructor builds the layout and the shared static
 * popupWindow, shows it, and then calls popupImg. GIFs are decoded and positioned at once; other
 * images load asynchronously and are finished by PopupImgLoadingListener, which reads and writes
 * this object's frame position, sizes and mainLayout. A click on the image goes through
 * PopupImgClickListener, which sets showEndTime before submitData reports the display span.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridefen.android.advertise.AdConfig;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.ReadImage;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;

/**
 * 弹出图片窗口
 * 
 * 
 */
public class PopupImgWindow extends BaseFocusPopupWindow {

	/**
	 * Frame origin on screen; the image is positioned relative to it.
	 */
	int X;
	int Y;

	/**
	 * Frame width and height after the book scale factor.
	 */
	int displayWidth;

	int displayHeight;

	/**
	 * Size of the image being shown. It is compared with the display size to choose the placement.
	 */
	int maxX;
	int maxY;
	Bitmap bitmap = null;

	/**
	 * Popup root. The loading listener adds the image to it, and sets it to null when a null
	 * bitmap closes the popup.
	 */
	AbsoluteLayout mainLayout = null;

	FocusDtd focusDtd;

	public PopupImgWindow(Context context, AbsoluteLayout frameLayout,
			BookConfig bookConfig, FocusDtd focusDtd) {
		super();
		// The start time is taken at construction, so the reported duration runs from opening
		// until the click.
		showStartTime = System.currentTimeMillis();

		this.focusDtd = focusDtd;
		this.context = context;
		mainLayout = new AbsoluteLayout(context);
		mainLayout.setBackgroundColor(Color.argb(128, 56, 56, 67));
		mainLayout.setOnClickListener(exitPopupClickListener);

		popupWindow = new PopupWindow(mainLayout,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);

		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		mainLayout.setOnKeyListener(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The popup is already visible before popupImg adds the image, so for non-GIFs the
		// backdrop can appear before the bitmap arrives.
		popupWindow.showAtLocation(Reader.currentPage, Gravity.CENTER, 0, 0);
		popupWindow.update();
		this.popupImg(context, focusDtd.getDestination(), bookConfig);

	}

	private void popupImg(Context context, final String destination,
			final BookConfig bookConfig) {
		// 框架的X,Y

		if (ReaderConfig.partFlip && Build.VERSION.SDK_INT > 10) {
			X = InitReader.getInstance().getX();
			Y = InitReader.getInstance().getY();

		} else {
			X = bookConfig.getX();
			Y = bookConfig.getY();
		}

		// Example: a width of 400 at scale 1.5 gives a displayWidth of 600.
		displayWidth = (int) (bookConfig.getWidth() * bookConfig
				.getScaleFactor());

		displayHeight = (int) (bookConfig.getHeight() * bookConfig
				.getScaleFactor());

		// These defaults hold until the real image size is known.
		maxX = displayWidth;
		maxY = displayHeight;

		View view = null;

		// Only destinations ending in lowercase "gif" take this path, since endsWith is
		// case-sensitive.
		if (destination.endsWith("gif")) {
			ReadImage readImage = new ReadImage();
			// This first read only supplies the dimensions; the animated view comes from the
			// separate readerGif call.
			Bitmap bitmap = readImage.readerImage(bookConfig, context,
					destination, null, null);

			maxX = bitmap.getWidth();
			maxY = bitmap.getHeight();

			view = readImage.readerGif(bookConfig, context, destination, null,
					null);

			// Fitting axes keep the GIF's size and are centred within the frame. An overflowing
			// axis is clipped to the frame size and pinned to X or Y. Example: in a 600x800 frame
			// at (10,20), a 300x200 GIF gets a 300x200 view at (160,320).
			if (maxX <= displayWidth && maxY <= displayHeight) {
				mainLayout
						.addView(
								view,
								new android.widget.AbsoluteLayout.LayoutParams(
										maxX,
										maxY,
										(X + (displayWidth - maxX) / 2),
										((displayHeight - maxY) / 2 + Y)));
			} else if (maxX > displayWidth && maxY <= displayHeight) {
				mainLayout.addView(view, new android.widget.AbsoluteLayout.LayoutParams(
						displayWidth, maxY, (X),
						((displayHeight - maxY) / 2 + Y)));

			} else if (maxX <= displayWidth && maxY > displayHeight) {
				mainLayout.addView(view, new android.widget.AbsoluteLayout.LayoutParams(maxX,
						displayHeight, (X + (displayWidth - maxX) / 2),
						((Y))));

			} else {
				mainLayout
						.addView(view, new android.widget.AbsoluteLayout.LayoutParams(
								displayWidth, displayHeight, X, Y));
			}

			if (view != null) {
				BaseLayoutItem.addAnimation(context, view,
						focusDtd.getActionType());
			}
			// The view is registered with PageTemp's GIF list.
			PageTemp.getInstance().addGifView(view);
		} else {

			view = new ImageView(context);

			// Here the view is only added to mainLayout when the listener's onLoadingComplete
			// runs.
			ReadBitmapMng.getInstance().loadBitmap((ImageView) view, context,
					bookConfig, destination, null, null,
					new PopupImgLoadingListener(this, bookConfig, context));
		}

		view.setOnClickListener(new PopupImgClickListener(this));
	}

	@Override
	public void submitData() {
		// Reports only when the context is a Reader, the focus item has ad data, and showEndTime
		// has been stamped by the click listener.
		if (context instanceof Reader && focusDtd.getVcdDtd() != null
				&& showEndTime > 0) {
			try {
				Reader reader = (Reader) context;
				if (Reader.adService != null) {
					Log.v("popuimagWindow", AdConfig.getAdKey(context,
							focusDtd.getVcdDtd().getKey())
							+ "--"
							+ showStartTime
							+ "--"
							+ (showEndTime - showStartTime)
							+ "--"
							+ reader.contentId + "--" + reader.pageDtd.getId());
					// adService is a remote service, so the call can throw RemoteException; that
					// exception is only logged.
					Reader.adService.submitAdData(NetUtils.USER_ID, "1",
							AdConfig.getAdKey(context, focusDtd.getVcdDtd()
									.getKey()), showStartTime, showEndTime
									- showStartTime, reader.contentId,
							reader.pageDtd.getId());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}

}
