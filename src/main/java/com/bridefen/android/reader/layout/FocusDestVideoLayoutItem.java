/*
 * Plays the focus destination video in a VideoView placed in the destination area. A name starting
 * with "http" is played directly. An encrypted local file is decrypted into CD.ROOTTEMP once and
 * then played from that copy, and the copy is reused while it exists. An unencrypted file is
 * played from the book path; for location types other than 1 it is first copied into CD.ROOTTEMP.
 * When playback completes, a toast is shown and playback stops; on an error, a toast is shown and
 * the display status is cleared. Completion and a click both record showEndTime and call
 * submitData, and a click also removes the view.
 */
package com.bridefen.android.reader.layout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.io.File;
import java.io.IOException;

/**
 * 功能说明、简要描述：视频的加载
 */

public class FocusDestVideoLayoutItem extends FocusDestBaseLayoutItem {
	/**
	 * Shown only while a location-type-1 file is decrypted, and hidden as soon as decryption
	 * returns.
	 */
	private ProgressDialog dlg = null;

	public FocusDestVideoLayoutItem(FocusDtd dtd, FocusLayoutItem parent) {
		super(dtd, parent);
	}

	@Override
	public boolean getLayout(Context context, final AbsoluteLayout layout,
			BookConfig bookConfig, PageHead head) {
		showStartTime = System.currentTimeMillis();
		this.context = context;
		final VideoView view = new VideoView(context);
		String fileName = focusDtd.getDestination();
		// The prefix check also matches "https" names.
		if (fileName.startsWith("http")) {
			playVideo(context, fileName, view, 0);
		} else {
			if (bookConfig.getLocationType() == 1) {
				if (bookConfig.getEncryption() == 1) {
					String tmpfullName = CD.ROOTTEMP + "/" + fileName;
					File tmpFile = new File(tmpfullName);
					// Decryption runs only when no cached copy exists, so later calls play the
					// existing file without decrypting it again.
					if (!tmpFile.exists()) {
						// Creates any folders named in the destination path so the decrypted file
						// can be written there.
						tmpFile.getParentFile().mkdirs();
						// The dialog is indeterminate and cannot be cancelled by the user.
						dlg = ProgressDialog.show(context, null,
								"loading.....", true, false);
						
						// 首先把本地文件解密后放到沙盒
						DecryptionFile.decryption(context,
								bookConfig.getLocationType(),
								bookConfig.getKey(), bookConfig.getPath()
										+ fileName, tmpfullName);
						dlg.hide();
					}
					String newName = tmpfullName;
					playVideo(context, newName, view, 0);
					
				} else {
					// 处理没有加密的视频
					String newName = bookConfig.getPath() + fileName;
					playVideo(context, newName, view, 0);
				}
			} else {
				if (bookConfig.getEncryption() == 1) {
					String oldfullName = bookConfig.getPath() + fileName;
					String tmpfullName = CD.ROOTTEMP + "/" + fileName;
					File tmpFile = new File(tmpfullName);
					if (!tmpFile.exists()) {
						tmpFile.getParentFile().mkdirs();
						// 首先把本地文件解密后放到沙盒
						DecryptionFile.decryption(context,bookConfig.getLocationType(),
								bookConfig.getKey(), oldfullName, tmpfullName);

					}
					playVideo(context, tmpfullName, view, 0);

				} else {

					// 把视频拷贝到沙盒中
					if (!new File(CD.ROOTTEMP + "" + fileName).exists()) {
						ReadInternalFiles fu = new ReadInternalFiles();
						fu.copyVideoFile(context, bookConfig.getPath() + ""
								+ fileName, CD.ROOTTEMP + "" + fileName);
					}
					playVideo(context, bookConfig.getPath() + "" + fileName, view, 0);
				}
			}
		}
		view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Toast.makeText(context,
						context.getString(R.string.movie_finish), Toast.LENGTH_SHORT)
						.show();
				view.stopPlayback();
				showEndTime = System.currentTimeMillis();
				submitData();
			}
		});
		view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(context,
						context.getString(R.string.video_play_error),
						Toast.LENGTH_SHORT).show();
				setFocusdisplayStatus(false);
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndTime = System.currentTimeMillis();
				setFocusdisplayStatus(false);// 把状态置false
				layout.removeView(view);
				submitData();
			}
		});
		layout.addView(view, getLayoutParas(bookConfig,
				focusDtd.getDestinationAreaX(),
				focusDtd.getDestinationAreaY(),
				focusDtd.getDestinationAreaWidth(),
				focusDtd.getDestinationAreaHeight()));
		return true;
	}
	/**
	 * Sets the URI, takes focus and starts playback in that order; the pos argument is not read.
	 */
	private void playVideo(Context context,String uri,VideoView view,int pos){
		if(uri != ""){
			view.setVideoURI(Uri.parse(uri));
			view.requestFocus();
			view.start();
		}
	}
	/*
	 * 播放内部文件mp4
	 */
	private void playVideoIntern(Context context,String uri,VideoView view,int pos) {
		if(uri != ""){
			view.setVideoURI(Uri.parse(uri));
			view.requestFocus();
			view.start();
		}
	}

	/**
	 * Uses the context field, so it needs getLayout to have run first; it returns null when the
	 * asset cannot be opened.
	 */
	public AssetFileDescriptor getInternalFile(String fileName) {
		AssetManager assetManager = context.getAssets();
		AssetFileDescriptor assetFileDescriptor = null;
		try {
			assetFileDescriptor= assetManager.openFd(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return assetFileDescriptor;
	}

}
