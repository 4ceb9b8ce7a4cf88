/*
 * Holds two static helpers working in the fixed screenshot directory. getShareImage decrypts one
 * encrypted book file into a file named "shots" there, and screenShots writes a bitmap to
 * "shots.jpg" as a JPEG. Neither returns a status; I/O failures are printed and the method carries
 * on or returns.
 */
package com.bridefen.android.reader.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.layout.BookConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShots {

	public static void getShareImage(String file, Context context,
			BookConfig bookConfig) {
		String inputFileStr ;
		String outPutFileStr;
		// Location types 0 and 1 differ only in that type 1 returns early when the source file is
		// absent; other types and unencrypted books (encryption other than 1) do nothing.
		switch (bookConfig.getLocationType()) {
		case 0:
			if (bookConfig.getEncryption() == 1) {
				inputFileStr = bookConfig.getPath() + file;
				outPutFileStr = CD.ROOTPIC_SCREEN_SHOTS + "shots";
				File outPut = new File(outPutFileStr);
				// An existing "shots" file is kept as is, so later calls with a different source
				// file do not replace it.
				if (!outPut.exists()) {
					DecryptionFile.decryption(context,
							bookConfig.getLocationType(), bookConfig.getKey(),
							inputFileStr, outPutFileStr);
				}
			}
			break;
		case 1:
			if (bookConfig.getEncryption() == 1) {
			 inputFileStr= bookConfig.getPath() + file;
				if (!new File(inputFileStr).exists())
					return;
				outPutFileStr = CD.ROOTPIC_SCREEN_SHOTS + "shots";
				File outPut = new File(outPutFileStr);
				if (!outPut.exists()) {
					DecryptionFile.decryption(context,
							bookConfig.getLocationType(), bookConfig.getKey(),
							inputFileStr, outPutFileStr);
				}
			}
			break;
		default:
			break;
		}
	}

	public static void screenShots(Bitmap drawingCache) {
		File shots = new File(CD.ROOTPIC_SCREEN_SHOTS);
		if (!shots.exists()) {
			// mkdir creates only the last directory level, so the parent path must already exist.
			shots.mkdir();
		}

		File file = new File(CD.ROOTPIC_SCREEN_SHOTS
				+ "shots.jpg");
		try {
			// The old image is deleted and an empty file created first, so a null bitmap leaves an
			// empty "shots.jpg" rather than an earlier screenshot.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (drawingCache != null) {

			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			// Quality 70 on the 0 to 100 JPEG scale.
			drawingCache.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Close runs in its own try so a flush failure does not skip releasing the stream.
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
