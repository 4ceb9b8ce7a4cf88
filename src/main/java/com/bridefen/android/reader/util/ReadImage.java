/*
 * Builds the visual for a page item, either an animated GifView or a Bitmap, from the book config.
 * Both methods join the config path with the item name and branch on the location type and the
 * encryption flag: encrypted items are decrypted into a byte array, plain items are read from the
 * file system under location type 1 and from the app's assets otherwise. The layout params, when
 * given, set the GIF's display size or drive the bitmap's sample size.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.AbsoluteLayout;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.image.ImageCache;
import com.bridefen.android.reader.layout.BookConfig;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ReadImage {

	public GifView readerGif(BookConfig config, Context context, String item, PageHead pageHead,
			AbsoluteLayout.LayoutParams lp) {
		GifView gifView = null;
		if (config.getLocationType() == 1) {
			if (config.getEncryption() == 1) {
				String path = config.getPath() + item;
				byte[] bt = DecryptionFile.decryptionPicture(context, config.getLocationType(), config.getKey(), path);
				// Encrypted GIFs are named by the item alone, while the plain file case below uses
				// the full path; the page ID is empty when no page head is given.
				gifView = new GifView(context, item, pageHead == null ? "" : pageHead.getPageID());
				gifView.setGifImage(bt);
				if (lp != null)
					gifView.setShowDimension(lp.width, lp.height);
			} else {
				gifView = new GifView(context, config.getPath() + item, pageHead == null ? "" : pageHead.getPageID());
				FileInputStream in;
				try {
					in = new FileInputStream(config.getPath() + item);
					if (in != null) {
						gifView.setGifImage(new BufferedInputStream(in));
						if (lp != null)
							gifView.setShowDimension(lp.width, lp.height);
					}
				} catch (FileNotFoundException e) {
					// If the file is missing, the view is still returned, without an image.
					e.printStackTrace();
				}

			}
		} else {
			if (config.getEncryption() == 1) {
				String path = config.getPath() + item;
				byte[] bt = DecryptionFile.decryptionPicture(context, config.getLocationType(), config.getKey(), path);
				gifView = new GifView(context, item, pageHead == null ? "" : pageHead.getPageID());
				gifView.setGifImage(bt);
				if (lp != null)
					gifView.setShowDimension(lp.width, lp.height);
			} else {
				gifView = new GifView(context, item, pageHead == null ? "" : pageHead.getPageID());
				InputStream inputStream = null;
				inputStream = new ReadInternalFiles().readInternalFile(config.getPath() + item, context);
				if (inputStream != null) {
					gifView.setGifImage(new BufferedInputStream(inputStream));
					if (lp != null)
						gifView.setShowDimension(lp.width, lp.height);
				}
			}
		}
		return gifView;

	}

	/**
	 * Location type 0 reads from assets and 1 from the file system; any other type returns null.
	 */
	public Bitmap readerImage(BookConfig config, Context context, String item, PageHead pageHead,
			AbsoluteLayout.LayoutParams lp) {
		ReadContent readContent = new ReadContent();
		Bitmap bitmap = null;
		switch (config.getLocationType()) {
		case 0:
			if (config.getEncryption() == 1) {
				String path = config.getPath() + item;
				byte[] bt = DecryptionFile.decryptionPicture(context, config.getLocationType(), config.getKey(), path);
				// pictureHW returns readContent's own options object, so the sample size set here
				// is the one readBgImage uses below; this is why the same ReadContent instance
				// serves both calls.
				BitmapFactory.Options options = readContent.pictureHW(bt);
				if (lp != null) {
					options.inSampleSize = ImageCache.calculateInSampleSize(options, lp.width, lp.height);
				}
				bitmap = readContent.readBgImage(bt, item, pageHead == null ? "" : pageHead.getPageID());
			} else {
				String filePath = config.getPath() + item;
				ReadInternalFiles readInternalFiles = new ReadInternalFiles();
				// Plain asset images get their bounds pass and sample size inside
				// ReadInternalFiles.readBgImage.
				bitmap = readInternalFiles.readBgImage(context, filePath, pageHead == null ? "" : pageHead.getPageID(),
						lp);
			}
			break;
		case 1:
			if (config.getEncryption() == 1) {
				String path = config.getPath() + item;
				byte[] bt = DecryptionFile.decryptionPicture(context, config.getLocationType(), config.getKey(), path);
				BitmapFactory.Options options = readContent.pictureHW(bt);
				if (lp != null) {
					options.inSampleSize = ImageCache.calculateInSampleSize(options, lp.width, lp.height);
				}
				bitmap = readContent.readBgImage(bt, item, pageHead == null ? "" : pageHead.getPageID());
			} else {
				String filePath = config.getPath() + item;
				// For a plain file only the bounds are decoded here; the full decode happens in
				// BitmapMng with the sampled options.
				BitmapFactory.Options options = readContent.pictureHW(filePath);
				if (lp != null) {
					options.inSampleSize = ImageCache.calculateInSampleSize(options, lp.width, lp.height);
				}
				bitmap = readContent.readBgImage(filePath, pageHead == null ? "" : pageHead.getPageID());
			}
			break;
		default:
			break;

		}
		return bitmap;
	}
}
