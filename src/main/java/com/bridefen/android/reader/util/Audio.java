/*
 * Wraps one MediaPlayer for a page sound. The player is loaded by a startAudio overload with a
 * source and repeat; after that, the no-argument startAudio, pauseAudio and stopAudio act on it.
 * interruptPause and interruptResum let other media suspend it and later restart it. When a vcad
 * tag is set, each start fills the Reader's shared ad data, and the next pause, stop or final
 * completion submits it once.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.bridefen.android.reader.commonitem.ADSubmitData;
import com.bridefen.android.reader.commonitem.VcadDtd;
import com.bridefen.android.reader.mainfile.Reader;

/**
 * 页面音频的播放器。repeat：1循环，0播放一次，n(>1)播放n次；count为本次开始后已播完的次数。
 * 带广告标签(vcad)的音频在开始时记下展示时间，停止或暂停时提交广告数据。
 */
public class Audio implements MediaPlayer.OnCompletionListener {

	private static final String TAG = "Audio";

	public MediaPlayer myPlayer;
	/**
	 * Completed plays since the last prepareAndStart. Reset to 0 whenever a new source is loaded.
	 */
	public int count = 0;

	private Context context;
	private int repeat = 0;
	/**
	 * Set once prepare() has succeeded. startAudio, pause and stop do nothing with the player
	 * before that.
	 */
	private boolean prepared = false;
	/**
	 * Decides whether an interruption pauses (and can resume) or stops and rewinds.
	 */
	private boolean canResume = false;
	/** 被其他音频挂起 */
	private boolean interrupted = false;
	private VcadDtd vcadDtd;
	private ADSubmitData adData;

	public Audio(Context context) {
		this.context = context;
		myPlayer = new MediaPlayer();
		myPlayer.setOnCompletionListener(this);
	}

	public void setCanResume(boolean canResume) {
		this.canResume = canResume;
	}

	public void setVcadDtd(VcadDtd vcadDtd) {
		this.vcadDtd = vcadDtd;
	}

	/**
	 * 播放目录dir下的文件name
	 */
	public void startAudio(String dir, String name, int repeat) {
		try {
			// reset() returns the player to the idle state, which setDataSource requires. Without
			// it, loading a second file would throw.
			myPlayer.reset();
			// dir and name are plainly concatenated, so dir must end with a path separator.
			myPlayer.setDataSource(dir + name);
			prepareAndStart(repeat);
		} catch (Exception e) {
			// Any failure (bad path, prepare error) is only logged, and nothing starts playing.
			Log.e(TAG, "startAudio " + dir + name + ": " + e);
		}
	}

	/**
	 * 播放asset中的文件
	 */
	public void startAudio(AssetFileDescriptor afd, int repeat) {
		if (afd == null) {
			return;
		}
		try {
			myPlayer.reset();
			myPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			prepareAndStart(repeat);
		} catch (Exception e) {
			Log.e(TAG, "startAudio asset: " + e);
		}
	}

	private void prepareAndStart(int repeat) throws Exception {
		this.repeat = repeat;
		count = 0;
		// Only repeat 1 loops in the player itself. Other values rely on onCompletion counting
		// plays.
		myPlayer.setLooping(repeat == 1);
		// prepare() is synchronous and blocks the caller until the source is ready.
		myPlayer.prepare();
		prepared = true;
		startAudio();
	}

	/**
	 * 开始或继续播放已设置的音频
	 */
	public void startAudio() {
		// Does nothing before a successful prepare or while already playing, so repeated calls
		// don't restart the sound or overwrite the ad show time.
		if (!prepared || myPlayer.isPlaying()) {
			return;
		}
		interrupted = false;
		myPlayer.start();
		if (vcadDtd != null && context instanceof Reader) {
			// The Reader's audioAdSubmitData object is shared. Its key and show time are
			// overwritten on every start.
			adData = ((Reader) context).audioAdSubmitData;
			adData.setKey(vcadDtd.getKey());
			adData.setShowTime(System.currentTimeMillis());
		}
	}

	public void pauseAudio() {
		if (prepared && myPlayer.isPlaying()) {
			myPlayer.pause();
		}
		// Submits even if nothing was playing. submitAd only acts when ad data is pending and then
		// clears it, so each start yields at most one submission.
		submitAd();
	}

	/**
	 * 停止并回到开头，可再次startAudio()
	 */
	public void stopAudio() {
		interrupted = false;
		if (prepared) {
			if (myPlayer.isPlaying()) {
				myPlayer.pause();
			}
			// Rewinding keeps the player prepared, so the next startAudio() plays from the
			// beginning without reloading.
			myPlayer.seekTo(0);
		}
		submitAd();
	}

	/**
	 * 被其他音频打断：可恢复的暂停，否则停止
	 */
	public void interruptPause() {
		if (prepared && myPlayer.isPlaying()) {
			if (canResume) {
				pauseAudio();
				// Set after pauseAudio, which leaves the flag alone. A later stopAudio or
				// startAudio clears it.
				interrupted = true;
			} else {
				stopAudio();
			}
		}
	}

	/**
	 * 恢复被interruptPause挂起的播放
	 */
	public void interruptResum() {
		if (interrupted) {
			// startAudio clears the interrupted flag, so a second call after resuming does
			// nothing.
			startAudio();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		count++;
		// count is incremented first. With repeat 3, completions 1 and 2 restart from 0 and the
		// third submits the ad. Repeat 0 submits on the first completion.
		if (repeat > 1 && count < repeat) {
			mp.seekTo(0);
			mp.start();
		} else {
			submitAd();
		}
	}

	private void submitAd() {
		// Needs both pending ad data and a Reader context. adData is nulled after submitting so
		// the same show isn't reported twice.
		if (adData != null && context instanceof Reader) {
			((Reader) context).submitVAData(adData);
			adData = null;
		}
	}
}
