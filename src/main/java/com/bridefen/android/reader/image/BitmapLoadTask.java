/*
 * Decodes one bitmap for an ImageView in the background, from a local file, an encrypted local
 * file or a download, chosen by PathType. run executes on the shared executor and stores the
 * result in the memory cache under key. It then uses a Handler to set the bitmap and notify the
 * listener on the handler's thread. Before both loading and applying, getAttachedImageView checks
 * that the view's AsyncDrawable still points at this task.
 */
package com.bridefen.android.reader.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bridefen.android.net.NetEngine;
import com.bridefen.android.reader.image.ImageManager.PathType;
import com.bridefen.android.reader.layout.BookConfig;

import java.lang.ref.WeakReference;

class BitmapLoadTask implements Runnable {
	/**
	 * This weak reference is used only for the attachment check; listener callbacks use the strong
	 * imageView field instead.
	 */
	private final WeakReference<ImageView> imageViewReference;

	private BitmapFactory.Options options;
	private int width;
	private int height;
	private PathType type;
	private BookConfig bookConfig;
	Bitmap bitmap;
	final ImageManager manager;
	final String key;
	final String url;
	ImageLoadingListener listener;
	ImageView imageView;

	public BitmapLoadTask(ImageManager manager, ImageView imageView,
			String key, String url, BitmapFactory.Options options, int width,
			int height, PathType type, BookConfig bookConfig,
			ImageLoadingListener listener) {
		this.manager = manager;
		this.bitmap = null;
		imageViewReference = new WeakReference<ImageView>(imageView);
		this.key = key;
		this.url = url;
		this.options = options;
		this.width = width;
		this.height = height;
		this.type = type;
		this.bookConfig = bookConfig;
		this.listener = listener;
		this.imageView = imageView;
	}

	/**
	 * Returns the view only while its current drawable's task is this one. If the view was reused
	 * and a newer load replaced its AsyncDrawable, this returns null and the stale bitmap is not
	 * applied.
	 */
	final ImageView getAttachedImageView() {
		final ImageView imageView = imageViewReference.get();
		final BitmapLoadTask bitmapWorkerTask = ImageManager.getBitmapWorkerTask(imageView);
		if (this == bitmapWorkerTask) {
			return imageView;
		}
		return null;
	}

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the task, which is the thread calling ImageManager.loadBitmap.
	 */
	private Handler mhander = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			final ImageView imageView = getAttachedImageView();
			switch (msg.what) {
			case ImageManager.ON_SUCESS:
				// ON_SUCESS reads the bitmap again from the memory cache by key rather than using
				// the bitmap field.
				Bitmap bmp = manager.mImageCache.getBitmapFromMemCache(key);
				if (imageView != null && bmp != null) {
					manager.setImageBitmap(imageView, bmp);
				}
				break;
			case ImageManager.ON_FAIL:
				listener.onLoadingComplete(url, BitmapLoadTask.this.imageView, null);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Decode settings are picked in order: explicit options first, then a target size when both
	 * sides are positive, then the manager's defaults. For example, null options with width 0 and
	 * height 300 fall through to the defaults.
	 */
	private Bitmap loadBitmap(String foldPath, BitmapFactory.Options option,
			int width, int height) {
		if (option != null) {
			return manager.mImageCache.getBitmapFromDiskDir(foldPath, option);
		} else if (width > 0 && height > 0) {
			return manager.mImageCache.getBitmapFromDiskDir(foldPath, width,
					height);
		} else {
			return manager.mImageCache
					.getBitmapFromDiskDir(foldPath, manager.getDefaultOption());
		}
	}

	private Bitmap loadBitmapDecrytion(String foldPath,
			BitmapFactory.Options option, int width, int height,
			BookConfig bookConfig) {
		if (option != null) {
			return manager.mImageCache.getBitmapFromDiskDirDecrytion(
					manager.mContext, foldPath, option, bookConfig);
		} else if (width > 0 && height > 0) {
			return manager.mImageCache.getBitmapFromDiskDirDecrytion(
					manager.mContext, foldPath, width, height, bookConfig);
		} else {
			return manager.mImageCache.getBitmapFromDiskDirDecrytion(
					manager.mContext, foldPath, manager.getDefaultOption(),
					bookConfig);
		}
	}
	public void run() {
		
		if (type == PathType.Sdcard) {

			try {
			
				 bitmap = loadBitmap(url, options, width, height);
			} catch (OutOfMemoryError e) {
			
				System.out.println("????????????");
			}

				manager.mImageCache.addBitmapToCache(key, bitmap);
				mhander.sendEmptyMessage(ImageManager.ON_SUCESS);
				mhander.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onLoadingComplete(url, imageView, bitmap);
					}
				});

		} else if (type == PathType.SdcardDecrytion) {
			bitmap = loadBitmapDecrytion(url, options, width, height,
					bookConfig);
			manager.mImageCache.addBitmapToCache(key, bitmap);
			mhander.sendEmptyMessage(ImageManager.ON_SUCESS);
			mhander.post(new Runnable() {
				
				@Override
				public void run() {
					listener.onLoadingComplete(url, imageView, bitmap);
				}
			});

		} else if (type == PathType.Network) {
			// A network image is first looked up on disk under key, which is also where the
			// download is saved; if the view is detached, the disk read is skipped.
			if (manager.mImageCache != null && getAttachedImageView() != null) {
				bitmap = loadBitmap(key, options, width, height);
			}
			if (bitmap == null && getAttachedImageView() != null) {
				manager.ne = NetEngine.getInstance(manager.mContext);
				try {
					// Downloads url into the file named by key. Any exception posts ON_FAIL
					// carrying the exception and ends the task without caching anything.
					manager.ne.getFile(manager.mContext, url, key);

				} catch (Exception e) {
					mhander.sendMessage(Message.obtain(mhander,
							ImageManager.ON_FAIL, e));
					return;
				}

				// Runs only after the download completed without an exception.
				bitmap = loadBitmap(key, options, width, height);

			
			}
			// If the view detached before loading, bitmap stays null and no message or listener
			// call is sent.
			if (bitmap != null) {
				if (manager.mImageCache != null) {
					manager.mImageCache.addBitmapToCache(key, bitmap);
					mhander.sendEmptyMessage(ImageManager.ON_SUCESS);
					mhander.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onLoadingComplete(url, imageView, bitmap);
						}
					});
				}
			}
		}
	}

}
