/*
 * Loads a bitmap into an ImageView by cache key. loadBitmap tries the memory cache first and
 * decodes asset images synchronously on the calling thread. SD card and network images go to a
 * BitmapLoadTask on a static executor that all instances share. While that task runs, the view
 * shows an AsyncDrawable that wraps the default bitmap and points at the task; checkImageTask and
 * the task use it to tell whether the view still wants the result.
 */
package com.bridefen.android.reader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bridefen.android.net.NetEngine;
import com.bridefen.android.reader.layout.BookConfig;

import java.util.concurrent.ExecutorService;

public class ImageManager {
	private static ImageManager instantce = null;
	private static ExecutorService sExecutor;

	final static int ON_FAIL = 0x101;
	final static int ON_SUCESS = 0x102;

	// Returns false when the view already has a pending task for the same key
	public static boolean checkImageTask(String key, ImageView imageView) {
		final BitmapLoadTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final String bitmapData = bitmapWorkerTask.key;
			if (bitmapData != null && bitmapData.equals(key)) {
				return false;
			}
		}

		return true;
	}

	static BitmapLoadTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Decodes at full size (inSampleSize 1) in ARGB_8888, four bytes per pixel, so a 1000 by 800
	 * image takes 3,200,000 bytes.
	 */
	final BitmapFactory.Options getDefaultOption() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inSampleSize = 1;
		return opts;
	}

	/**
	 * Creates one shared instance lazily on the first call; later calls ignore their context
	 * argument.
	 */
	public static ImageManager getInstance(Context context) {
		if (instantce == null) {
			instantce = new ImageManager(context);
		}
		return instantce;
	}

	private static final int FADE_IN_TIME = 200;

	/**
	 * Chooses decode settings the same way as the task's loaders: options first, then positive
	 * width and height, then the defaults.
	 */
	private Bitmap loadBitmapFromAssert(String key,
			BitmapFactory.Options options, int width, int height) {
		if (options != null) {
			return mImageCache.getBitmapFromAssert(mContext, key, options);
		} else if (width > 0 && height > 0) {
			return mImageCache.getBitmapFromAssert(mContext, key, width, height);
		} else {
			return mImageCache.getBitmapFromAssert(mContext, key,
					getDefaultOption());
		}

	}

	private Bitmap loadBitmapFromAssertDecrytion(String key,
			BitmapFactory.Options options, int width, int height,
			BookConfig bookConfig) {
		if (options != null) {
			return mImageCache.getBitmapFromAssertDecrytion(mContext, key,
					options, bookConfig);
		} else if (width > 0 && height > 0) {
			return mImageCache.getBitmapFromAssertDecrytion(mContext, key,
					width, height, bookConfig);
		} else {
			return mImageCache.getBitmapFromAssertDecrytion(mContext, key,
					getDefaultOption(), bookConfig);
		}
	}

	/**
	 * Called when the processing is complete and the final bitmap should be
	 * set on the ImageView.
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	final void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		// Cross-fades from transparent to the bitmap over FADE_IN_TIME milliseconds when fading is
		// on.
		if (mFadeInBitmap) {
			final TransitionDrawable td = new TransitionDrawable(
					new Drawable[] {
							new ColorDrawable(android.R.color.transparent),
							new BitmapDrawable(mContext.getResources(), bitmap) });

			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);

		}
	}

	private boolean mFadeInBitmap = true;// 是否有过度动画

	Context mContext;
	ImageCache mImageCache;
	NetEngine ne;
	private final ImageLoadingListener emptyListener = new SimpleImageLoadingListener();

	public ImageManager(Context context) {
		this(context, null);
	}

	private Bitmap loadingBmp;
	
	
	public ImageManager(Context context, Bitmap loadingBmp) {
		this.loadingBmp = loadingBmp;
		mContext = context;
		mImageCache = ImageUtils.getImageCache(context);
		// The executor is static, so only the first manager constructed creates it and later
		// instances reuse it.
		if (sExecutor == null) {
			sExecutor = ImageUtils.getExecutor(context);
		}
	}

	/**
	 * A null config means a network image. Location type 1 selects the SD card paths and any other
	 * value the asset paths, and encryption 1 picks the decrypting variant, so location 1 with
	 * encryption 0 gives Sdcard.
	 */
	public PathType getReadImageType(BookConfig bookConfig) {
		if (bookConfig == null) {
			return PathType.Network;
		} else {
			if (bookConfig.getLocationType() == 1) {
				
				if (bookConfig.getEncryption() == 1) {
					return PathType.SdcardDecrytion;
				} else {
					return PathType.Sdcard;
				}
			} else {
				
				if (bookConfig.getEncryption() == 1) {
					return PathType.AssertDecrytion;
				} else {
					return PathType.Assert;
				}
			}
		}

	}

	public void loadBitmap(String key, String url, ImageView imageView,
			Bitmap defalutBitmap, int width, int height, BookConfig config,
			ImageLoadingListener listener) {
		loadBitmap(key, url, imageView, defalutBitmap, null, width, height,
				config, listener);
	}

	public void loadBitmap(String key, String url, ImageView imageView,
			Bitmap defalutBitmap, BitmapFactory.Options option, int width,
			int height, BookConfig config, ImageLoadingListener listener) {

		// A null default falls back to loadingBmp and a null listener to emptyListener, so the
		// callbacks below need no null checks.
		if (defalutBitmap == null) {
			defalutBitmap = loadingBmp;
		}

		if (listener == null) {
			listener = emptyListener;
		}
		String uri =url;

		listener.onLoadingStarted(uri, imageView);

		Bitmap bitmap = null;
		
		if (mImageCache != null) {
			bitmap = mImageCache.getBitmapFromMemCache(key);
		} 
		PathType type = getReadImageType(config);
		// A memory cache hit is applied synchronously and returns before the path type matters.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			listener.onLoadingComplete(uri, imageView, bitmap);
			return;
		}

		switch (type) {
		case Assert:
			bitmap = loadBitmapFromAssert(url, option, width, height);
			// An asset miss returns null and just breaks, leaving the view unchanged and sending
			// no completion callback.
			if (bitmap != null) {
				mImageCache.addBitmapToCache(key, bitmap);
				imageView.setImageBitmap(bitmap);
				listener.onLoadingComplete(uri, imageView, bitmap);
				return;
			}
			break;
		case AssertDecrytion:
			bitmap = loadBitmapFromAssertDecrytion(url, option, width, height,
					config);
			if (bitmap != null) {
				mImageCache.addBitmapToCache(key, bitmap);
				imageView.setImageBitmap(bitmap);
				listener.onLoadingComplete(uri, imageView, bitmap);
				return;
			}
			break;
		case Sdcard:
		case SdcardDecrytion:
		case Network:
			// Skips resubmitting when the view already waits on this key. Otherwise the
			// placeholder is set before submission, so the task's attachment check finds itself.
			if (checkImageTask(key, imageView)) {
				final BitmapLoadTask task = new BitmapLoadTask(this, imageView,
						key, url, option, width, height, type, config, listener);
				final AsyncDrawable asyncDrawable = new AsyncDrawable(
						mContext.getResources(), defalutBitmap, task);
				imageView.setImageDrawable(asyncDrawable);
				sExecutor.submit(task);
			}
			break;
		default:
			break;
		}

	}

	public void loadBitmap(String key, String url, ImageView imageView,
			Bitmap defalutBitmap, BitmapFactory.Options option, BookConfig type,
			ImageLoadingListener listener) {
		// Width and height of 0 mean no target size, so a null option here decodes with the
		// default options.
		loadBitmap(key, url, imageView, defalutBitmap, option, 0, 0, type,
				listener);
	}

	public void loadBitmap(String key, String url, ImageView imageView,
			Bitmap defalutBitmap, BookConfig type, ImageLoadingListener listener) {
		loadBitmap(key, url, imageView, defalutBitmap, null, type, listener);
	}

	public void loadBitmap(String key, String url, ImageView imageView,
			BookConfig type, ImageLoadingListener listener) {
		loadBitmap(key, url, imageView, null, null, type, listener);
	}

	public void setDefaultBmp(int id) {
		// Only the first default bitmap is kept, including one given to the constructor; later
		// calls are ignored.
		if (loadingBmp == null) {
			loadingBmp = BitmapFactory.decodeResource(mContext.getResources(),
					id);
		}
	}

	public void setDefaultBmp(Bitmap bmp) {
		if (loadingBmp == null) {
			loadingBmp = bmp;
		}
	}

	public enum PathType {
		Assert, 
		AssertDecrytion,
		Sdcard,
		SdcardDecrytion,
		Network;
	}
}
