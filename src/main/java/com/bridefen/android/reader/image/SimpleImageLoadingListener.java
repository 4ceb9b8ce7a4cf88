/*
 * BitmapWorkerTask calls onLoadingComplete or onLoadingFailed on the UI thread. An instance of
 * this class ignores both, along with the start and cancel callbacks.
 */
package com.bridefen.android.reader.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 什么也不做的图片加载监听，子类只覆盖需要的回调
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, String failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
