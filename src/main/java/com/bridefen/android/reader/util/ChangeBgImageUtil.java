/*
 * Replaces a page's background with a user image. The camera variant only checks that the photo
 * was written. The gallery variant copies the picked content into that file. On success, both
 * clear the page's cached bitmaps through BitmapMng so the next draw loads the new file. Both
 * return false and leave the cache untouched when the background name is missing or the image
 * could not be obtained.
 */
package com.bridefen.android.reader.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更换页面背景：新背景存为CD.ROOTPIC_MY_CAMERA下与当前背景图同名的文件，
 * BgImgLayoutItem画背景时优先用它。
 */
public class ChangeBgImageUtil {

	/**
	 * 相机已把照片写到CD.ROOTPIC_MY_CAMERA+背景图名；释放该页缓存的背景
	 */
	public static boolean changeBgByCamera(String pageId) {
		String bgName = BitmapMng.getInstance().getBgName();
		// No current background name, or no file written by the camera, means nothing changed. The
		// cache is not cleared.
		if (TextUtils.isEmpty(bgName) || !new File(CD.ROOTPIC_MY_CAMERA, bgName).exists()) {
			return false;
		}
		BitmapMng.getInstance().clearBitmapByPageId(pageId);
		return true;
	}

	/**
	 * 把相册中选的图片复制为CD.ROOTPIC_MY_CAMERA+背景图名；释放该页缓存的背景
	 */
	public static boolean changeBgByGallery(Activity activity, Intent data, String pageId) {
		String bgName = BitmapMng.getInstance().getBgName();
		if (data == null || data.getData() == null || TextUtils.isEmpty(bgName)) {
			return false;
		}
		Uri uri = data.getData();
		File target = new File(CD.ROOTPIC_MY_CAMERA, bgName);
		// Creates the camera directory on first use so the FileOutputStream can be opened.
		target.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			// openInputStream may return null for some providers. Returning here still runs
			// finally.
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 at end of stream, which ends the loop. Each chunk is written with
			// its actual length, so the last partial buffer is not padded.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			// Removes a partly written file so a broken image is not picked up as the background.
			target.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
		// The cache is cleared only after a complete copy, so the page reloads the new image
		// rather than a stale one.
		BitmapMng.getInstance().clearBitmapByPageId(pageId);
		return true;
	}
}
