/*
 * Loads images into ImageViews with a soft-reference cache keyed by URL. A hit returns the bitmap
 * at once. On a miss it registers the view under a key and starts an ImageLoadThread that
 * downloads through UrlBitmapFetcher and downloadBitmap. It then returns null, and ImageHandler
 * sets the image later.
 */
package com.zendatec.oleducation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自带软引用缓存的 图片加载类。
 */
class ImageLoader2 {
	final NativeAdActivity activity;
	// Written by the download threads and read on the main thread.
	ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;
	HashMap<String, ImageView> viewsByKey;

	public ImageLoader2(NativeAdActivity activity) {
		this.activity = activity;
		softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
		viewsByKey = new HashMap<String, ImageView>();
	}

	 private Bitmap loadBitmap(ImageView imageView, String url,
			 BitmapProvider provider) {
		// The key joins the URL and the view's default string, so the same view loading two URLs
		// gets two keys, and each handler finds its own view.
		String key = url + imageView.toString();
	
		// A soft reference can be cleared by the garbage collector, so a present entry may still
		// give null and fall through to a fresh download.
		if (softCache.containsKey(url)) {
			Bitmap bitmap = softCache.get(url).get();
			if (bitmap != null) {
				return bitmap;
			}
		}
	
		// 如果imageView还没有关联到图片的url,建立关联
		if (!viewsByKey.containsKey(key)) {
			viewsByKey.put(key, imageView);
		}
	
		// 启动一个线程来获取网络图片
		ImageHandler handler = new ImageHandler(this, key);
		ImageLoadThread loadThread = new ImageLoadThread(this, provider, url,
				imageView, handler);
		loadThread.start();
	
		return null;
	 }

	public Bitmap loadImage(ImageView imageView, String url) {
		 
		return loadBitmap(imageView, url,
				 new UrlBitmapFetcher(this));
	}

	/**
	 * 根据图片的url获取图片，返回一个Bitmap
	 */
	public Bitmap downloadBitmap(String url) {
		URL myUrl;// 获取图片的url地址
		InputStream is = null;
	
		try {
			myUrl = new URL(url);
			is = (InputStream) myUrl.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// decodeStream returns null for a null stream, so a malformed URL or a read error gives
		// the caller null.
		return BitmapFactory.decodeStream(is);
	}

}
