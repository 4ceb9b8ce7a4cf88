/*
 * Hands out the one process-wide ImageCache and new worker pools for image loading.
 */
package com.bridefen.android.reader.image;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载共用的缓存（可用内存的1/8）和线程池
 */
public class ImageUtils {

	private static ImageCache sImageCache;

	public static synchronized ImageCache getImageCache(Context context) {
		if (sImageCache == null) {
			// The budget is maxMemory()/8 bytes; a 64 MB heap gives 8 MB. The cache is created
			// lazily, once, under the class lock.
			sImageCache = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
		}
		return sImageCache;
	}

	public static ExecutorService getExecutor(Context context) {
		// Each call creates a new three-thread pool.
		return Executors.newFixedThreadPool(3);
	}
}
