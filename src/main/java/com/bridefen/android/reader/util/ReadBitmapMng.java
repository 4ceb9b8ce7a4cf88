/*
 * Queues bitmap loading for page image views on one shared worker thread. The lazily created
 * instance owns a single-thread executor, so BitmapWorkerTask jobs run one at a time in the order
 * they are submitted.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.image.ImageLoadingListener;
import com.bridefen.android.reader.image.SimpleImageLoadingListener;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.view.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ReadBitmapMng {
	private final ImageLoadingListener emptyListener = new SimpleImageLoadingListener();
	public ExecutorService bitmapExsc = Executors.newSingleThreadExecutor();
	private static ReadBitmapMng instantce;

	public static ReadBitmapMng getInstance() {
		if (instantce == null) {
			instantce = new ReadBitmapMng();
		}
		return instantce;
	}

	public void loadBitmap(ImageView view, Context context, BookConfig config, String exsc, PageHead pageHead,
			AbsoluteLayout.LayoutParams lp, ImageLoadingListener listener) {
		ImageLoadingListener listener2 = listener == null ? emptyListener : listener;
		// A shut-down executor is replaced so loading can continue after it was stopped.
		if (bitmapExsc.isShutdown()) {
			bitmapExsc = Executors.newSingleThreadExecutor();
		}
		// onLoadingStarted runs on the caller's thread before the task is queued; if the executor
		// rejects the task, it is dropped and no later callback comes from here.
		listener2.onLoadingStarted(exsc, view);
		BitmapWorkerTask bitmapTask = new BitmapWorkerTask(view, context, config, exsc, pageHead, lp, listener2);
		try {
			bitmapExsc.execute(bitmapTask);
		} catch (RejectedExecutionException e) {

		}
	}
}
