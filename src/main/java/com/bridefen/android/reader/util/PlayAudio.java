/*
 * Starts playback of one audio item of a book through the given Audio object, picking the source
 * from the config's location type and encryption flag. With encryption 1, the item is first
 * decrypted from the config path into CD.ROOTTEMP, but only when that temp file does not exist
 * yet, so later plays reuse it.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.layout.BookConfig;

import java.io.File;
import java.io.IOException;

public class PlayAudio {

	public PlayAudio() {

	}

	/**
	 * Returns null when the asset cannot be opened as a descriptor, which includes assets stored
	 * compressed in the package.
	 */
	public AssetFileDescriptor getInternalFile(Context context, String path) {

		AssetFileDescriptor inputStream = null;
		AssetManager assetManager = context.getAssets();
		try {
			inputStream = assetManager.openFd(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public void playAudio(Context context, BookConfig config, String tag, Audio audio, int type) {
		if (config.getLocationType() == 1) {
			if (config.getEncryption() == 1) {
				if (!new File(CD.ROOTTEMP + tag).exists()) {
					DecryptionFile.decryption(context, config.getLocationType(), config.getKey(),
							config.getPath() + tag, CD.ROOTTEMP + tag);
				}
				audio.startAudio(config.getPath(), tag, type);
			} else {
				audio.startAudio(config.getPath(), tag, type);
			}
		} else {
			if (config.getEncryption() == 1) {
				if (!new File(CD.ROOTTEMP + tag).exists()) {
					DecryptionFile.decryption(context, config.getLocationType(), config.getKey(),
							config.getPath() + tag, CD.ROOTTEMP + tag);
				}
				audio.startAudio(CD.ROOTTEMP, tag, type);
			} else {
				// Unencrypted items outside location type 1 are played from an asset descriptor,
				// which may be null.
				audio.startAudio(getInternalFile(context, config.getPath() + tag), type);
			}
		}
	}
}
