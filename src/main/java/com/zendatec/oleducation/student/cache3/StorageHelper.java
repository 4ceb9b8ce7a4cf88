/*
 * Resolves the external cache directory by platform level: newer systems use the Context API, and
 * older ones get a path assembled under the external storage root. Also reports whether external
 * storage is removable, which DiskCacheDir uses when choosing between external and internal
 * storage.
 */
package com.zendatec.oleducation.student.cache3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zendatec.oleducation.student.util.StoragePaths;

import java.io.File;

/**
 * 函数功能介绍：根据Android版本采用相应的存储API实现对外部存储的访问
 * 
 */
public class StorageHelper {
	/**
	 * DiskCacheDir null-checks this result and falls back to the internal cache when it is absent.
	 */
	public static File externalCacheDir(Context context) {
		if (supportsExternalCache()) {
			return context.getExternalCacheDir();
		}

		// 低版本系统手动拼接外部存储上的缓存目录
		final String cacheDir = StoragePaths.appDataDir + "/data/"
				+ context.getPackageName() + "/cache/";
		// The fallback path is the external root, then StoragePaths.appDataDir, then
		// /data/<package>/cache/; the File object is only a path and nothing is created here.
		return new File(Environment.getExternalStorageDirectory()
				.getPath() + cacheDir);
	}

	/**
	 * 函数功能介绍：检查外部存储是否可移除
	 * 
	 * @return true：外部存储可移除；SDK版本低于9时为false
	 */
	@SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable() {
		/**
		 * 如果当前SDK版本不低于9，调用API获取外部存储是否可移除，否则默认为false
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		} else {
			return false;
		}
	}

	/**
	 * 函数功能介绍：检查当前Android版本是否提供外部缓存目录API（SDK 8及以上）
	 * 
	 * @return true: 支持false: 不支持
	 */
	public static boolean supportsExternalCache() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

}
