/*
 * Shows the default bitmap as a placeholder and holds a weak link to its load task, so
 * ImageManager can find a view's pending task through the view's current drawable.
 */
package com.bridefen.android.reader.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

//主要就是为了 紧紧绑定 imageview 与任务
class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapLoadTask> bitmapWorkerTaskReference;

	public AsyncDrawable(Resources res, Bitmap bitmap,
			BitmapLoadTask bitmapWorkerTask) {
		super(res, bitmap);
		bitmapWorkerTaskReference = new WeakReference<BitmapLoadTask>(
				bitmapWorkerTask);
	}

	/**
	 * Returns null once the task has been garbage collected.
	 */
	public BitmapLoadTask getBitmapWorkerTask() {
		return bitmapWorkerTaskReference.get();
	}
}
