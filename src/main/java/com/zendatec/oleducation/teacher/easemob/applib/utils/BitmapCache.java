/*
 * Process-wide singleton that keeps bitmaps in an LRU cache keyed by string; getBitmap and
 * putBitmap forward straight to that cache.
 */
package com.zendatec.oleducation.teacher.easemob.applib.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {

	private static BitmapCache instance = null;
	private LruCache<String, Bitmap> cache = null;

	private BitmapCache() {
		// The limit is one eighth of the VM's maximum heap, e.g. a max heap of 67,108,864 gives
		// 8,388,608.
		cache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	public Bitmap putBitmap(String key, Bitmap bitmap) {
		// Returns the bitmap previously stored under the key, or null if there was none.
		return cache.put(key, bitmap);
	}
}
