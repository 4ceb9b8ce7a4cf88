/*
 * Builds the path of the camera cache directory on external storage, in a folder named after the
 * last dot-separated part of the app's package name.
 */
package com.zendatec.oleducation.student.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheConfigure {

	private static final String CACHE = "cache/";
	private static final String CACHE_CAMERA = "cache/cache_camera/";

	public static String getCacheCamera(Context context) {
		// The dot is escaped because split takes a regular expression; for a package
		// com.example.app the last part is app.
		String[] packagest = context.getPackageName().split("\\.");
		// The result looks like the storage root, then /app/cache/cache_camera/ with a trailing
		// separator; nothing here creates the directory.
		return Environment.getExternalStorageDirectory() + File.separator
				+ packagest[packagest.length - 1] + File.separator
				+ CACHE_CAMERA;
	}

}
