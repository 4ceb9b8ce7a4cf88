/*
 * Finishes a non-GIF image popup once the bitmap has loaded. A null bitmap closes the shared
 * popup. Otherwise the image view is placed over the frame as a viewport and given a pinch/drag
 * touch listener. Its matrix scales the bitmap by the book scale factor and offsets it per axis:
 * centred where it fits, pinned to the left or top edge where only one axis overflows, and centred
 * with equal cropping where both overflow.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.image.ImageLoadingListener;
import com.bridefen.android.reader.util.MulitPointTouchListener;
import com.bridefen.android.reader.view.ImageView;

class PopupImgLoadingListener implements ImageLoadingListener {


	private final BookConfig bookConfig;
	private final Context context;
	final PopupImgWindow popupImgWindow;
	PopupImgLoadingListener(PopupImgWindow popupImgWindow,BookConfig bookConfig, Context context) {
		this.popupImgWindow = popupImgWindow;
		this.bookConfig = bookConfig;
		this.context = context;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, String failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null) {
			// mainLayout is cleared only when a popup was actually open; with no open popup a null
			// bitmap does nothing.
			if (PopupImgWindow.popupWindow != null) {
				PopupImgWindow.popupWindow.dismiss();
				PopupImgWindow.popupWindow = null;
				popupImgWindow.mainLayout = null;
			}
		} else {
			// Any scale factor other than 1 changes the measured size, so the fit tests compare the
			// scaled image with the frame.
			if (bookConfig.getScaleFactor() != 1) {
				popupImgWindow.maxX = (int) (loadedImage.getWidth() * bookConfig.getScaleFactor());
				popupImgWindow.maxY = (int) (loadedImage.getHeight() * bookConfig.getScaleFactor());
			} else {
				popupImgWindow.maxX = loadedImage.getWidth();
				popupImgWindow.maxY = loadedImage.getHeight();
			}

			((ImageView) view).setImageBitmap(loadedImage);
			((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.MATRIX);
			((ImageView) view).setOnTouchListener(new MulitPointTouchListener(
					popupImgWindow.displayWidth, popupImgWindow.displayHeight,
					loadedImage.getWidth(), loadedImage.getHeight()));

			// The view takes the whole frame at the frame origin X,Y, so the bitmap is clipped to
			// the frame and positioned only by the matrix below.
			popupImgWindow.mainLayout.addView(view, new AbsoluteLayout.LayoutParams(
					popupImgWindow.displayWidth, popupImgWindow.displayHeight,
					popupImgWindow.X, popupImgWindow.Y));

			Matrix matrix = new Matrix();

			// Starts from the view's current matrix, and postScale applies the book scale after
			// it, matching the scaled maxX and maxY used by the tests.
			matrix.set(((ImageView) view).getImageMatrix());
			matrix.postScale(bookConfig.getScaleFactor(),
					bookConfig.getScaleFactor());

			// Fits on both axes, so centre it: a 600x800 frame with a 400x500 image translates by
			// (100, 150).
			if (popupImgWindow.maxX <= popupImgWindow.displayWidth
					&& popupImgWindow.maxY <= popupImgWindow.displayHeight) {

				matrix.postTranslate(
						(popupImgWindow.displayWidth - popupImgWindow.maxX) / 2,
						(popupImgWindow.displayHeight - popupImgWindow.maxY) / 2);

				((ImageView) view).setImageMatrix(matrix);
			} else if (popupImgWindow.maxX > popupImgWindow.displayWidth
					&& popupImgWindow.maxY <= popupImgWindow.displayHeight) {

				// Too wide only: the left edge is pinned at 0 and the image is centred vertically,
				// so the right side is cut off.
				matrix.postTranslate((0),
						(popupImgWindow.displayHeight - popupImgWindow.maxY) / 2);

				((ImageView) view).setImageMatrix(matrix);

			} else if (popupImgWindow.maxX <= popupImgWindow.displayWidth
					&& popupImgWindow.maxY > popupImgWindow.displayHeight) {

				// Too tall only: centred horizontally and pinned to the top, so the bottom is cut
				// off.
				matrix.postTranslate(
						((popupImgWindow.displayWidth - popupImgWindow.maxX) / 2),
						((0)));
				((ImageView) view).setImageMatrix(matrix);

			} else if (popupImgWindow.maxX > popupImgWindow.displayWidth
					&& popupImgWindow.maxY > popupImgWindow.displayHeight) {

				// Too large both ways: negative offsets centre it and crop equally, e.g. a 600x800
				// frame with a 900x1000 image translates by (-150, -100).
				matrix.postTranslate(
						-(popupImgWindow.maxX - popupImgWindow.displayWidth) / 2,
						-(popupImgWindow.maxY - popupImgWindow.displayHeight) / 2);

				((ImageView) view).setImageMatrix(matrix);
			} else {
				matrix.postTranslate(((0)), ((0)));
				((ImageView) view).setImageMatrix(matrix);
			}

			if (view != null) {
				// The entry animation comes from the focus item's action type, as on the GIF path.
				String actionType = popupImgWindow.focusDtd.getActionType();
				BaseLayoutItem.addAnimation(context, view, actionType);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
