/*
 * Keeps bitmaps by string key and weighs each one by its pixel bytes, so the maximum size counts
 * bytes.
 */
package com.zendatec.oleducation.teacher.easemob.applib.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The LRU store behind BitmapCache; an entry weighs its bitmap's bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

	final BitmapCache owner;

	BitmapLruCache(BitmapCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// For example, a 100×100 bitmap with 4 bytes per pixel has 400 row bytes, which times 100
		// rows is 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
