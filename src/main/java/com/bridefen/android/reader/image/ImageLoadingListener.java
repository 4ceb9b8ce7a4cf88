/*
 * Callbacks for one image request, identified by uri and view; a failed download reports
 * onLoadingComplete with a null bitmap.
 */
package com.bridefen.android.reader.image;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, String failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
