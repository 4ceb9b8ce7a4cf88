/*
 * Builds Universal Image Loader settings. The default display options use one placeholder drawable
 * for loading, empty URIs and failures. The configuration sizes its memory cache from the device
 * memory class and picks a disk cache folder from a flag.
 */
package com.zendatec.oleducation.student.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.cache3.DiskCacheDir;

import java.io.IOException;

public class ImageLoaderConfig {
	
	/**
	 * Bitmaps are decoded as RGB_565, which uses two bytes per pixel instead of four, and are
	 * stretched to the exact target size.
	 */
	public static DisplayImageOptions defaultDisplayImageOptions2() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_screen)
				.showImageForEmptyUri(R.drawable.default_screen)
				.showImageOnFail(R.drawable.default_screen).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		return options;
	}

	public static ImageLoaderConfiguration buildConfiguration(
			Context context, boolean bflag) {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= 5) {
			ActivityManager am = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
			int memClass = am.getMemoryClass();
			// Uses a sixth of the app's memory class, counted in megabytes. For example, a memory
			// class of 64 gives 64 / 6 = 10 by integer division, so the cache is 10 MB.
			memoryCacheSize = (memClass / 6) * 1024 * 1024;
		} else {
			memoryCacheSize = 4 * 1024 * 1024;
		}

		// Five loader threads run below normal priority and take tasks in arrival order; only one
		// decoded size per image is kept in memory.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new LruMemoryCache(memoryCacheSize)) // max bitmap memory cache size
				.memoryCacheSize(memoryCacheSize)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.defaultDisplayImageOptions(defaultDisplayImageOptions2());
		// True selects the "image" folder and false selects "rec_img"; both use MD5 file names and
		// hold at most 100 MB and 30 files. If the cache cannot be created, the exception is
		// printed and the build goes on without it.
		if (bflag) {
			try {
				builder.diskCache(new LruDiskCache(
						DiskCacheDir.getDiskCacheDir(context,
								"image"), DiskCacheDir
								.getDiskCacheDir(context,
										"image"),
						new Md5FileNameGenerator(), 100 * 1024 * 1024, 30));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				builder.diskCache(new LruDiskCache(
						DiskCacheDir.getDiskCacheDir(context,
								"rec_img"),
						DiskCacheDir.getDiskCacheDir(context,
								"rec_img"),
						new Md5FileNameGenerator(), 100 * 1024 * 1024, 30));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return builder.build();
	}
}
