/*
 * Background thread for one image request. It fetches the bitmap through the provider, caches a
 * soft reference under the URL, then passes the bitmap as the message obj to the handler, which
 * updates the view on its own thread.
 */
package com.zendatec.oleducation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class ImageLoadThread extends Thread {
	final ImageLoader2 loader;
	private final BitmapProvider callback;
	private final String url;
	private final ImageView view;
	private final Handler handler;

	ImageLoadThread(ImageLoader2 loader, BitmapProvider callback, String url,
			ImageView view, Handler handler) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = callback.fetchBitmap(url);

		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) view.getContext()
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metric);

		// The bitmap is cached before posting, so a later request for the same URL can reuse it. A
		// null result from a failed fetch is wrapped too and later reads as a miss.
		loader.softCache.put(url, new SoftReference<Bitmap>(bitmap));

		Message msg = handler.obtainMessage(0, bitmap);

		handler.sendMessage(msg);
	}
}
