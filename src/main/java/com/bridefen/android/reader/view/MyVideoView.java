/*
 * VideoView that coordinates with the other media that PageTemp tracks for the page. Public start,
 * pause and stop apply the interrupt policy to background music, page audios and group audios,
 * then refresh the center button. interruptPause and interruptResum call the VideoView methods
 * directly, so being suspended by another medium never changes the other sounds.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.widget.VideoView;

import com.bridefen.android.reader.common.video.ChangeCenterBtnListener;
import com.bridefen.android.reader.commonitem.VcadDtd;
import com.bridefen.android.reader.util.PageTemp;

/**
 * 页面上的视频。interrupt为"pause"时开始播放会暂停页面上的其他声音（停止后恢复），为"stop"时停止它们；
 * 播放状态变化时通知中间的播放按钮。
 */
public class MyVideoView extends VideoView {

	private ChangeCenterBtnListener changeCenterBtnListener;
	private String interrupt;
	/**
	 * Records whether the source is a file copied out of the assets.
	 */
	private boolean internalFile = false;
	private boolean netVideo = false;
	private VcadDtd vcadDtd;
	/** 被其他媒体挂起 */
	private boolean interrupted = false;

	public MyVideoView(Context context) {
		super(context);
	}

	public void setChangeCenterBtnListener(ChangeCenterBtnListener listener) {
		this.changeCenterBtnListener = listener;
	}

	public void setInterrupt(String interrupt) {
		this.interrupt = interrupt;
	}

	/** 播放的是从asset复制出来的文件 */
	public void setInternalFile(boolean internalFile) {
		this.internalFile = internalFile;
	}

	/** 播放的是网络视频 */
	public void setNetVideo(boolean netVideo) {
		this.netVideo = netVideo;
	}

	public void setVcadDtd(VcadDtd vcadDtd) {
		this.vcadDtd = vcadDtd;
	}

	@Override
	public void start() {
		super.start();
		interrupted = false;
		// equalsIgnoreCase on a null interrupt is false, so with no policy, other sounds are left
		// alone.
		if ("stop".equalsIgnoreCase(interrupt)) {
			PageTemp.getInstance().stopBackMusic();
			PageTemp.getInstance().stopAudios(null);
			PageTemp.getInstance().stopGroupAudios();
		} else if ("pause".equalsIgnoreCase(interrupt)) {
			PageTemp.getInstance().pauseAudios(null);
			PageTemp.getInstance().pauseBackMusic();
			PageTemp.getInstance().pauseGroupAudios();
		}
		// Passes this view to PageTemp.pauseVideo every time playback starts, whatever the
		// interrupt policy.
		PageTemp.getInstance().pauseVideo(this);
		notifyChange();
	}

	@Override
	public void pause() {
		super.pause();
		// Only the "pause" policy brings other sounds back. Under "stop" they stay stopped.
		if ("pause".equalsIgnoreCase(interrupt)) {
			PageTemp.getInstance().resumBackMusics();
			PageTemp.getInstance().resumAudios(null);
			PageTemp.getInstance().resumGroupAudios();
		}
		notifyChange();
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		interrupted = false;
		// Read before stopPlayback, after which isPlaying is false. Other sounds are resumed only
		// if this video had been silencing them; a paused video has already resumed them.
		boolean wasPlaying = isPlaying();
		stopPlayback();
		if (wasPlaying && "pause".equalsIgnoreCase(interrupt)) {
			PageTemp.getInstance().resumBackMusics();
			PageTemp.getInstance().resumAudios(null);
			PageTemp.getInstance().resumGroupAudios();
		}
		notifyChange();
	}

	/**
	 * 被其他媒体打断时暂停
	 */
	public void interruptPause() {
		if (isPlaying()) {
			// super.pause rather than pause(), so an interruption does not resume the other
			// sounds.
			super.pause();
			interrupted = true;
			notifyChange();
		}
	}

	/**
	 * 恢复被interruptPause暂停的播放
	 */
	public void interruptResum() {
		if (interrupted) {
			interrupted = false;
			// super.start rather than start(), so resuming does not pause or stop the other sounds
			// again.
			super.start();
			notifyChange();
		}
	}

	private void notifyChange() {
		if (changeCenterBtnListener != null) {
			changeCenterBtnListener.change();
		}
	}
}
