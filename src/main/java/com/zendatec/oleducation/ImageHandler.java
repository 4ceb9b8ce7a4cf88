/*
 * Handler tied to one view key. When a download thread posts a bitmap, it finds the ImageView
 * registered under that key and shows the bitmap. It is created on the caller's thread, so it runs
 * there.
 */
package com.zendatec.oleducation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
	final ImageLoader2 loader;
	private final String key;

	ImageHandler(ImageLoader2 loader, String key) {
		this.loader = loader;
		this.key = key;
	}

	@Override
	public void handleMessage(Message msg) {
		// 根据key找到相应的imageView,并显示图片。
		ImageView imageView = loader.viewsByKey.get(key);
		imageView.setImageBitmap((Bitmap) msg.obj);
	}
}
