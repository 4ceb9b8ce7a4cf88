/*
 * Plays one video from a book in a full-screen activity. onCreate reads the intent extras and
 * chooses a playable path. Depending on the location and encryption flags, it first decrypts or
 * copies the file into CD.ROOTTEMP. Playback starts at once, and the activity finishes when the
 * video completes. onDestroy stops playback and, only for an encrypted book on the sdcard,
 * restores the file and empties CD.ROOTTEMP.
 */
package com.bridefen.android.reader.common.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.util.FileIO;
import com.bridefen.android.reader.util.ReadInternalFiles;

import java.io.File;

/**
 * 全屏播放书中的视频（热点video）。extras：fileName书中的文件名，bookPath书的路径，key密钥，
 * encryption "1"为加密，locationType "1"为sdcard上的书，否则为asset中的书。播完关闭。
 */
public class PopupVideoPlayerActivity extends Activity {

	private VideoView videoView;
	private String bookPath;
	private boolean restoreHead = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fileName = getIntent().getStringExtra("fileName");
		bookPath = getIntent().getStringExtra("bookPath");
		String key = getIntent().getStringExtra("key");
		// Only the exact string "1" turns a flag on; a missing extra counts as off.
		boolean encryption = "1".equals(getIntent().getStringExtra("encryption"));
		int locationType = "1".equals(getIntent().getStringExtra("locationType")) ? 1 : 0;

		FrameLayout root = new FrameLayout(this);
		videoView = new VideoView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		root.addView(videoView, lp);
		setContentView(root);

		String path;
		if (locationType == 1) {
			// bookPath and fileName are joined directly, with no separator added.
			path = bookPath + fileName;
			if (encryption) {
				// 就地解密文件头，原文件头存到CD.ROOTTEMP，关闭时写回
				new File(CD.ROOTTEMP + fileName).getParentFile().mkdirs();
				DecryptionFile.decryption(this, 1, key, path, CD.ROOTTEMP + fileName);
				restoreHead = true;
			}
		} else if (encryption) {
			path = CD.ROOTTEMP + fileName;
			new File(path).getParentFile().mkdirs();
			DecryptionFile.decryption(this, 0, key, bookPath + fileName, path);
		} else {
			path = CD.ROOTTEMP + fileName;
			new File(path).getParentFile().mkdirs();
			new ReadInternalFiles().copyVideoFile(this, bookPath + fileName, path);
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoURI(Uri.parse(path));
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		// Set only in the sdcard-and-encrypted branch, so in every other case the book and the
		// temp folder are left untouched here.
		if (restoreHead) {
			FileIO fileIO = new FileIO();
			fileIO.recoverFile(bookPath);
			fileIO.deleteFileContent(new File(CD.ROOTTEMP));
		}
		super.onDestroy();
	}
}
