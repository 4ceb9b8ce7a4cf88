/*
 * Chooses an app cache directory, preferring the external cache from StorageHelper and falling
 * back to the internal cache, then optionally appends a subdirectory name.
 */
package com.zendatec.oleducation.student.cache3;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 函数功能介绍：逻辑层面的磁盘存储相关操作类
 * 
 */
public class DiskCacheDir {
	private static final FilenameFilter CACHE_FILE_FILTER = new CacheFileFilter();

	/**
	 * Builds the path from strings only; no directory is created or checked here.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath = null;
		// 如果当前手机存储没有卸载或者是内置存储，使用外部存储
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !StorageHelper.isExternalStorageRemovable()) {
			// 获取外部存储路径
			if (null != StorageHelper.externalCacheDir(context)) {
				cachePath = StorageHelper.externalCacheDir(context).getPath();
			} else {
				// 如果外部存储路径获取失败，使用内部存储路径
				cachePath = context.getCacheDir().getPath();
			}
		} else {
			// 如果当前非内置存储也处于卸载状态，则使用内部存储路径
			cachePath = context.getCacheDir().getPath();
		}

		// TextUtils.isEmpty treats null and "" alike, so either one yields the base cache
		// directory; a name such as "img" yields base path + separator + "img".
		return TextUtils.isEmpty(uniqueName) ? new File(cachePath) : new File(
				cachePath + File.separator + uniqueName);
	}
}
