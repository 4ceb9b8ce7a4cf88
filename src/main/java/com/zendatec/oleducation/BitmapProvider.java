/*
 * Abstracts how a bitmap is obtained for a URL; the background image loader calls it.
 */
package com.zendatec.oleducation;

import android.graphics.Bitmap;

interface BitmapProvider {
	Bitmap fetchBitmap(String url);
}
