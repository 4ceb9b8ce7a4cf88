/*
 * BitmapProvider that passes each fetch to the loader's downloadBitmap, so it blocks on whatever
 * thread calls it.
 */
package com.zendatec.oleducation;

import android.graphics.Bitmap;

class UrlBitmapFetcher implements BitmapProvider {
	final ImageLoader2 loader;

	UrlBitmapFetcher(ImageLoader2 loader) {
		this.loader = loader;
	}

	@Override
	public Bitmap fetchBitmap(String url) {
		return loader.downloadBitmap(url);
	}

}
