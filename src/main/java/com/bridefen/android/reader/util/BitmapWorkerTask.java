/*
 * Runnable for a worker thread: it decodes one book image through ReadImage using the book config,
 * page head and layout params. It then posts the result to the main thread, which sets the bitmap
 * on the view and reports success or failure to the listener. The slow decode stays off the UI
 * thread, while view updates and callbacks happen only on it.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.image.ImageLoadingListener;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.view.ImageView;

/**
 * 在后台线程读出书中的一张图片（按书的位置和加密方式），再回到UI线程显示并通知监听
 */
public class BitmapWorkerTask implements Runnable {

	private final ImageView imageView;
	private final Context context;
	private final BookConfig config;
	private final String src;
	private final PageHead pageHead;
	private final AbsoluteLayout.LayoutParams lp;
	private final ImageLoadingListener listener;
	/**
	 * Bound to the main looper, so the posted result always runs on the UI thread, whatever thread
	 * builds or runs this task.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapWorkerTask(ImageView imageView, Context context, BookConfig config, String src,
			PageHead pageHead, AbsoluteLayout.LayoutParams lp, ImageLoadingListener listener) {
		this.imageView = imageView;
		this.context = context;
		this.config = config;
		this.src = src;
		this.pageHead = pageHead;
		this.lp = lp;
		this.listener = listener;
	}

	@Override
	public void run() {
		// The decode runs on whichever thread calls run().
		final Bitmap bitmap = new ReadImage().readerImage(config, context, src, pageHead, lp);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null or already-recycled bitmap counts as a failure. The listener is called
				// without a null check, so one must always be supplied.
				if (bitmap != null && !bitmap.isRecycled()) {
					imageView.setImageBitmap(bitmap);
					listener.onLoadingComplete(src, imageView, bitmap);
				} else {
					listener.onLoadingFailed(src, imageView, "decode failed: " + src);
				}
			}
		});
	}
}
