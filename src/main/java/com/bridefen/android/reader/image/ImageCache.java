/*
 * Decodes page images from files, assets or encrypted book data and keeps them in a memory cache
 * bounded by bytes. The sized decode methods use two passes: a bounds-only decode,
 * calculateInSampleSize, then a real decode with that power-of-two factor. Decryption returns
 * bytes that go through the same byte-array path. Every failure (missing file, failed decryption,
 * IOException) comes back as a null bitmap, never an exception.
 */
package com.bridefen.android.reader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.layout.BookConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缓存：内存LRU缓存，以及从sdcard、asset（可加密）读取并按需缩小的位图
 */
public class ImageCache {

	/**
	 * Shared by every caller of ImageUtils.getImageCache. The cache evicts least-recently-used
	 * entries once the summed sizes exceed maxBytes.
	 */
	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageCache(int maxBytes) {
		mMemoryCache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes entries in bytes (row bytes times height), so maxBytes is a byte budget,
				// not an entry count.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * 缩小倍数（2的幂），使图片不小于要求的宽高
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Only outWidth and outHeight are read, so options must come from a bounds-only decode.
		// Example: a 1000x800 image with a 200x200 request gives halves 500x400. The factor goes
		// 1→2 (200≥200 and 250≥200), then 2→4, then stops (100<200). The result is 4, which
		// decodes to 250x200, still at least the requested size.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// A zero or negative requested size, or an image that already fits, keeps the factor at 1
		// (full resolution).
		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		// The first bitmap stored under a key wins, and later puts with that key are ignored. Null
		// keys and bitmaps are dropped because LruCache.put throws on null.
		if (key != null && bitmap != null && mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		Bitmap bitmap = key == null ? null : mMemoryCache.get(key);
		// A bitmap recycled elsewhere can still sit in the cache. It is evicted and reported as a
		// miss, so callers reload it instead of drawing a recycled bitmap.
		if (bitmap != null && bitmap.isRecycled()) {
			mMemoryCache.remove(key);
			return null;
		}
		return bitmap;
	}

	public Bitmap getBitmapFromDiskDir(String path, BitmapFactory.Options options) {
		return BitmapFactory.decodeFile(path, options);
	}

	public Bitmap getBitmapFromDiskDir(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth/outHeight and allocates no
		// pixels. The flag must be cleared before the second decode, or that call would also
		// return no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public Bitmap getBitmapFromDiskDirDecrytion(Context context, String path, BitmapFactory.Options options,
			BookConfig book) {
		// DecryptionFile gets the book's location type and key along with the path. A null result
		// gives a null bitmap without touching BitmapFactory.
		byte[] data = DecryptionFile.decryptionPicture(context, book.getLocationType(), book.getKey(), path);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public Bitmap getBitmapFromDiskDirDecrytion(Context context, String path, int width, int height,
			BookConfig book) {
		byte[] data = DecryptionFile.decryptionPicture(context, book.getLocationType(), book.getKey(), path);
		// Decrypts once and samples from the in-memory bytes, so the data is not decrypted again
		// for the second pass.
		return decodeSampled(data, width, height);
	}

	public Bitmap getBitmapFromAssert(Context context, String key, BitmapFactory.Options options) {
		InputStream is = null;
		// A missing or unreadable asset throws IOException, which is turned into a null return.
		// The stream is always closed in finally, including after a successful decode.
		try {
			is = context.getAssets().open(key);
			return BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			return null;
		} finally {
			close(is);
		}
	}

	public Bitmap getBitmapFromAssert(Context context, String key, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream is = null;
		try {
			is = context.getAssets().open(key);
			BitmapFactory.decodeStream(is, null, options);
		} catch (IOException e) {
			// Returning from inside try still runs finally, so the stream is closed on this path
			// too.
			return null;
		} finally {
			close(is);
		}
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return getBitmapFromAssert(context, key, options);
	}

	public Bitmap getBitmapFromAssertDecrytion(Context context, String key, BitmapFactory.Options options,
			BookConfig book) {
		// Encrypted assets use the same decryption path as encrypted files. The asset key is
		// passed on as the path, together with the book's location type.
		return getBitmapFromDiskDirDecrytion(context, key, options, book);
	}

	public Bitmap getBitmapFromAssertDecrytion(Context context, String key, int width, int height,
			BookConfig book) {
		return getBitmapFromDiskDirDecrytion(context, key, width, height, book);
	}

	/**
	 * Same two-pass sampling as the file version, over a decrypted byte array. Null data yields
	 * null.
	 */
	private Bitmap decodeSampled(byte[] data, int width, int height) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Close failures are ignored because the decode result has already been obtained and nothing
	 * else reads the stream.
	 */
	private static void close(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
