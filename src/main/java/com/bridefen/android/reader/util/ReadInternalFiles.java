/*
 * Reads and copies files packed in the app's assets: it joins split asset pieces into the temp
 * directory, copies a single asset to a path, decodes an asset image through BitmapMng, and opens
 * or reads assets as streams or text. Errors are mostly printed or logged and turned into null or
 * empty results; only copyBigDataBase lets IOException reach the caller.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.image.ImageCache;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.mainfile.ReaderConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ReadInternalFiles {
	private static final String TAG = "ReadInternalFiles";

	/**
	 * The piece suffixes run from 101 to 102 inclusive, so exactly two pieces are joined.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 102;
	public static int BUFFER_SIZE = 10 * 1024;

	// 将assets中分段存放的文件合并写入临时目录
	public void copyBigDataBase(Context context, String dbName, BookConfig config) throws IOException {
		InputStream myInput;
		OutputStream myOutput = new FileOutputStream(CD.ROOTTEMP + dbName);

		// Pieces are appended in suffix order, dbName.zip.101 then dbName.zip.102, into one output
		// file; a missing piece throws and leaves the output partly written.
		for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {
			myInput = context.getAssets().open(config.getPath() + dbName + ".zip." + i);
			byte[] buffer = new byte[1024];

			int length;
			// 将DB文件以字节流的形式写入到刚刚的新文件中去
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			// 关闭打开的流文件
			myInput.close();
		}
		myOutput.close();

	}

	public void copyVideoFile(Context context, String inputAssets, String outputPath) {

		OutputStream outFileStream = null;
		InputStream myInput = null;
		try {
			myInput = context.getAssets().open(inputAssets);
			outFileStream = new FileOutputStream(outputPath);
			// Copies in BUFFER_SIZE chunks of 10240 bytes; on an error the message is logged and
			// any partial output stays in place.
			byte[] buffer = new byte[BUFFER_SIZE];

			int length;
			while ((length = myInput.read(buffer)) > 0) {
				outFileStream.write(buffer, 0, length);
			}
			outFileStream.flush();
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} finally {
			// Each stream is closed on its own, so a failure closing one still lets the other
			// close.
			try {
				if (outFileStream != null) {
					outFileStream.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (myInput != null) {
					myInput.close();
				}
			} catch (Throwable t) {
			}
		}
	}

	public Bitmap readBgImage(Context context, String assetsPath, String tag, AbsoluteLayout.LayoutParams lp) {
		Bitmap resizeBmp = null;
		InputStream is = null;
		if (assetsPath != null) {
			AssetManager assets = context.getAssets();
			try {
				is = assets.open(assetsPath);

				BitmapFactory.Options options = null;
				// The bounds pass runs only with layout params and zoom out enabled; otherwise
				// options stay null and BitmapMng gets the stream as first opened.
				if (lp != null && ReaderConfig.imageZoomOut) {

					options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// The bounds pass consumes the stream, so the asset is opened again for getBitmap.
					BitmapFactory.decodeStream(is, null, options);
					is.close();
					is = assets.open(assetsPath);
					// Sample size comes from the decoded bounds and the target layout width and
					// height.
					options.inSampleSize = ImageCache.calculateInSampleSize(options, lp.width, lp.height);
					options.inJustDecodeBounds = false;
				}
				resizeBmp = BitmapMng.getInstance().getBitmap(assetsPath, is, tag, options);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the stream given to BitmapMng after it returns, including the reopened
				// one.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}

				}
			}
		}
		return resizeBmp;
	}

	/**
	 * Returns the open asset stream, or null for a null path or an open failure; the caller must
	 * close it.
	 */
	public InputStream readInternalFile(String assetsPath, Context context) {

		InputStream is = null;
		if (assetsPath != null) {
			AssetManager assets = context.getAssets();

			try {
				is = assets.open(assetsPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return is;

	}

	public String readTextFile(String assetsPath, Context context) {

		String xmlString = "";
		InputStream is = null;

		AssetManager assets = context.getAssets();
		try {
			is = assets.open(assetsPath);
		} catch (IOException e1) {
			e1.printStackTrace();
			// An asset that cannot be opened yields an empty string, not null.
			return xmlString;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int count = 0;
		try {
			while (true) {
				count = is.read(buf);
				if (count == -1) {
					break;
				}
				baos.write(buf, 0, count);
			}

			baos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// After a read error the bytes read so far are kept; toString decodes them with the
		// platform's default charset, then CRLF becomes LF and any lone CR is dropped.
		xmlString = baos.toString();
		xmlString = xmlString.replaceAll("\r\n", "\n").replaceAll("\r", "");
		return xmlString;
	}

}
