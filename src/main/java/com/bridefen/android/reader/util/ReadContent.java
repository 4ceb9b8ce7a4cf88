/*
 * Decodes book images and reads text files for the reader, with all image methods sharing one
 * BitmapFactory.Options field. pictureHW fills that field with the image bounds, and readBgImage
 * and readChangeBgImage hand the same object, with its inSampleSize, to BitmapMng, so settings
 * from one call carry into the next call on the same instance.
 */
package com.bridefen.android.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.ReaderConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ReadContent {

	private Bitmap resizeBmp;

	private String textString;

	private BitmapFactory.Options options = new BitmapFactory.Options();

	public boolean isHorizontal(String imageView) {

		Bitmap bmBitmap = BitmapFactory.decodeFile(new String(imageView), options);

		if (null == bmBitmap) {
			return false;
		}

		// Height not greater than width counts as horizontal, so a square image or an 800x600 one
		// returns true.
		if (bmBitmap.getHeight() <= (bmBitmap.getWidth())) {

			return true;
		}

		return false;

	}

	// 获得图片的宽和高
	public BitmapFactory.Options pictureHW(String assetPath) {
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(assetPath, options);

		return options;
	}

	public BitmapFactory.Options pictureHW(byte[] bgAssetsPath) {
		options.inJustDecodeBounds = true;

		if (bgAssetsPath != null) {
			BitmapFactory.decodeByteArray(bgAssetsPath, 0, bgAssetsPath.length, options);
		}
		return options;
	}

	// 图片展示
	public Bitmap readBgImage(String assetPath, String tag) {

		if (assetPath == null || assetPath.length() < 1) {
			return null;
		} else {
			File filePath = new File(assetPath);

			if (!ReaderConfig.imageZoomOut) {
				options.inSampleSize = 1;
			}

			resizeBmp = BitmapMng.getInstance().getBitmap(filePath.getPath(), tag, options);

			return resizeBmp;

		}
	}

	// 按屏幕高度缩小背景图片(换颜色时的背景图)
	public Bitmap readChangeBgImage(String assetPath, String tag) {
		if (assetPath == null || assetPath.length() < 1) {
			return null;
		} else {
			File filePath = new File(assetPath);

			BitmapFactory.Options optionImage = pictureHW(assetPath);

			// Sample size is the image height over InitReader.dmh, rounded: 1920 over 800 gives
			// 2.4, so 2; a ratio below 0.5 rounds to 0 and falls back to 1.
			int heightRatio = Math.round((float) optionImage.outHeight / (float) InitReader.dmh);
			if (heightRatio > 0) {
				options.inSampleSize = heightRatio;
			} else {
				options.inSampleSize = 1;
			}

			resizeBmp = BitmapMng.getInstance().getChangeBgBitmap(filePath.getPath(), tag, options);

			return resizeBmp;
		}
	}

	// 从字节数组读取图片
	public Bitmap readBgImage(byte[] bgAssetsPath, String path, String tag) {
		if (bgAssetsPath == null) {
			return null;
		}
		// With zoom out enabled, any inSampleSize already set on the shared options, as by a
		// bounds pass, is kept.
		if (!ReaderConfig.imageZoomOut) {
			options.inSampleSize = 1;
		}

		resizeBmp = BitmapMng.getInstance().getBitmap(bgAssetsPath, path, tag, options);

		return resizeBmp;
	}

	// 以utf-8读取文本文件
	public String readText(String path) {

		FileInputStream is = null;
		try {

			File file = new File(path);

			is = new FileInputStream(file);

			byte[] buf = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] data = null;
			int count = 0;
			// Reads the whole file in 1024-byte chunks before decoding, so a multi-byte UTF-8
			// character split across chunks is still decoded intact.
			while (true) {
				count = is.read(buf);
				if (count == -1) {
					break;
				}
				baos.write(buf, 0, count);
			}
			data = baos.toByteArray();
			textString = new String(data, "utf-8");
			// Line endings are normalized in two steps: CRLF becomes LF here and any lone CR is
			// removed at return, so "a\r\nb\rc" becomes "a\nbc".
			textString = textString.replaceAll("\r\n", "\n");
			is.close();
			baos.close();

		} catch (Throwable t) {
			t.printStackTrace();
			textString = null;
			return null;
		}

		// If reading fails, null is returned instead of any earlier file's text.
		return textString.replaceAll("\r", "");
	}

}
