/*
 * Plays one video at a time on the view's surface with a MediaPlayer and lets a MediaController
 * drive it through the MediaPlayerControl methods. mCurrentState is what the player is actually
 * doing and mTargetState is what the caller last asked for, so start, pause and seekTo called
 * before the player is ready are remembered and applied in onPrepared. A player is only created
 * once both a URI and a surface exist, so setVideoURI and surfaceCreated each try openVideo and
 * whichever comes second succeeds. Loading, errors, previous/next and full screen are passed out
 * through the listener interfaces.
 */
package com.zendatec.videoview.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * 课程视频的播放视图：SurfaceView上的MediaPlayer，由MediaController控制（播放/暂停、进度、
 * 上一个/下一个、全屏）。状态变化通过各监听告诉页面：surface就绪、加载中、准备好、出错、
 * 播放上一个/下一个、切换全屏。
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

	private static final String TAG = "VideoView";

	/**
	 * The order of values has no meaning; isInPlaybackState treats ERROR, IDLE and PREPARING as
	 * not ready and the rest as ready.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	public interface SurfaceReadyListener {
		void surfaceReady(boolean surfaceReady);
	}

	public interface ShowLoadingListener {
		void showLoading();

		void hideLoading();
	}

	public interface VideoOnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface MediaPlayerOnErrorListener {
		void onShowError(MediaPlayer mp, int whatError, int extra);
	}

	public interface PlayAnotherVideoListener {
		/** @param isNext true为下一个，false为上一个 */
		void playAnotherVideo(boolean isNext);
	}

	public interface UpdatePrevAndNextBtnStateListener {
		void updatePrevAndNextBtnStateListener(View.OnClickListener prevListener, View.OnClickListener nextListener);
	}

	public interface GetVideoPlayFlagListener {
		/** 还没有选过视频（页面刚打开） */
		boolean isFirstPlayVideo();
	}

	public interface VideoViewZoomVideoListener {
		/** @param height 1竖屏（小窗），0横屏（全屏） */
		void setVideoSize(int height);
	}

	private Uri mUri;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private MediaController mMediaController;
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;
	/**
	 * A seek requested before the player is ready, in milliseconds; it is applied once in
	 * onPrepared and cleared after a real seek.
	 */
	private int mSeekWhenPrepared;
	private int mCurrentBufferPercentage;
	private boolean mPreparing;
	/**
	 * False for local files, which then report a full buffer.
	 */
	private boolean mIsNet = true;
	private boolean mMultiMediaVideo;
	/**
	 * Toggled by the controller's zoom button; the zoom listener gets 0 for full screen and 1 for
	 * the small view.
	 */
	private boolean mFullScreen;

	private SurfaceReadyListener mSurfaceReadyListener;
	private ShowLoadingListener mShowLoadingListener;
	private VideoOnPreparedListener mVideoOnPreparedListener;
	private MediaPlayerOnErrorListener mMediaPlayerOnErrorListener;
	private PlayAnotherVideoListener mPlayAnotherVideoListener;
	private UpdatePrevAndNextBtnStateListener mUpdatePrevAndNextBtnStateListener;
	private GetVideoPlayFlagListener mGetVideoPlayFlagListener;
	private VideoViewZoomVideoListener mVideoViewZoomVideoListener;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		}

		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			if (mSurfaceReadyListener != null) {
				mSurfaceReadyListener.surfaceReady(true);
			}
			// The surface is ready, so a URI set earlier can now be opened.
			openVideo();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			mSurfaceHolder = null;
			if (mSurfaceReadyListener != null) {
				mSurfaceReadyListener.surfaceReady(false);
			}
			if (mMediaController != null) {
				mMediaController.hide();
			}
			// The player cannot outlive its surface, so it is released together with the target
			// state; when a new surface comes the video is prepared again but does not start on
			// its own.
			release(true);
		}
	};

	public void setIsNet(boolean isNet) {
		mIsNet = isNet;
	}

	/** 课程有多个媒体：播完一个接着播下一个 */
	public void setMultiMediaVideo(boolean multiMediaVideo) {
		mMultiMediaVideo = multiMediaVideo;
	}

	/** 正在准备播放新的视频（显示加载中，直到准备好） */
	public void setPreparing(boolean preparing) {
		mPreparing = preparing;
		if (mShowLoadingListener != null) {
			if (preparing) {
				mShowLoadingListener.showLoading();
			} else {
				mShowLoadingListener.hideLoading();
			}
		}
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new video starts from 0 even if a seek was pending for the old one.
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		// Without a surface this returns, and surfaceCreated opens the video later.
		if (mUri == null || mSurfaceHolder == null) {
			return;
		}
		// release(false) drops any old player but keeps mTargetState, so a start requested before
		// this call still plays once prepared.
		release(false);
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setDataSource(getContext(), mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation runs in the background and ends in mPreparedListener or mErrorListener.
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
			attachMediaController();
		} catch (Exception ex) {
			Log.w(TAG, "Unable to open content: " + mUri, ex);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			// Failures while setting up, such as a bad data source, take the same path as a player
			// error, so the page sees onShowError.
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mMediaController != null) {
			mMediaController.hide();
		}
		mMediaController = controller;
		attachMediaController();
	}

	private void attachMediaController() {
		if (mMediaController == null) {
			return;
		}
		mMediaController.setMediaPlayer(this);
		mMediaController.setmZoomVideoListener(new MediaController.ZoomVideoListener() {
			@Override
			public void onClickZoomVideo() {
				mFullScreen = !mFullScreen;
				if (mVideoViewZoomVideoListener != null) {
					mVideoViewZoomVideoListener.setVideoSize(mFullScreen ? 0 : 1);
				}
			}
		});
		// The previous/next listeners are handed out again on every open, each forwarding to
		// playAnother.
		if (mUpdatePrevAndNextBtnStateListener != null) {
			mUpdatePrevAndNextBtnStateListener.updatePrevAndNextBtnStateListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playAnother(false);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playAnother(true);
				}
			});
		}
		View anchor = getParent() instanceof View ? (View) getParent() : this;
		mMediaController.setAnchorView(anchor);
		// Disabled while the new player is still preparing; onPrepared enables it.
		mMediaController.setEnabled(isInPlaybackState());
	}

	private void playAnother(boolean next) {
		if (mPlayAnotherVideoListener != null) {
			mPlayAnotherVideoListener.playAnotherVideo(next);
		}
	}

	MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
			setPreparing(false);
			if (mVideoOnPreparedListener != null) {
				mVideoOnPreparedListener.onPrepared(mp);
			}
			if (mMediaController != null) {
				mMediaController.setEnabled(true);
			}
			// A seek queued while preparing is applied now that the player accepts it.
			if (mSeekWhenPrepared != 0) {
				seekTo(mSeekWhenPrepared);
			}
			// The page reports isFirstPlayVideo while nothing has been picked yet; the video is
			// then only prepared and waits for start, even when start was asked for.
			boolean first = mGetVideoPlayFlagListener != null && mGetVideoPlayFlagListener.isFirstPlayVideo();
			if (mTargetState == STATE_PLAYING && !first) {
				start();
				if (mMediaController != null) {
					mMediaController.show();
				}
			}
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if (mMediaController != null) {
				mMediaController.show();
			}
			// With several media the next one follows automatically, through the same listener the
			// next button uses.
			if (mMultiMediaVideo) {
				playAnother(true);
			}
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.d(TAG, "Error: " + framework_err + "," + impl_err);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			setPreparing(false);
			if (mMediaController != null) {
				mMediaController.hide();
			}
			if (mMediaPlayerOnErrorListener != null) {
				mMediaPlayerOnErrorListener.onShowError(mp, framework_err, impl_err);
			}
			// Returning true marks the error handled, so MediaPlayer does not also call the
			// completion listener.
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// The last percent reported; getBufferPercentage shows it only for network sources.
			mCurrentBufferPercentage = percent;
		}
	};

	/**
	 * 释放播放器
	 * @param cleartargetstate 同时清除要播放的状态
	 */
	public void release(boolean cleartargetstate) {
		if (mMediaPlayer != null) {
			// reset comes before release; after this every playback method sees a null player and
			// falls back to its not-ready result.
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			if (cleartargetstate) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Taps only toggle the controller once the player is ready; returning true even otherwise
		// keeps the ACTION_UP coming.
		if (isInPlaybackState() && mMediaController != null && ev.getAction() == MotionEvent.ACTION_UP) {
			if (mMediaController.isShowing()) {
				mMediaController.hide();
			} else {
				mMediaController.show();
			}
		}
		return true;
	}

	public void setOnSurfaceReadyListener(SurfaceReadyListener l) {
		mSurfaceReadyListener = l;
	}

	public void setOnShowLoadingListener(ShowLoadingListener l) {
		mShowLoadingListener = l;
	}

	public void setOnVideoOnPreparedListener(VideoOnPreparedListener l) {
		mVideoOnPreparedListener = l;
	}

	public void setOnMediaPlayerOnErrorListener(MediaPlayerOnErrorListener l) {
		mMediaPlayerOnErrorListener = l;
	}

	public void setOnPlayAnotherVideoListener(PlayAnotherVideoListener l) {
		mPlayAnotherVideoListener = l;
	}

	/** Asked for the previous/next buttons each time a video is opened (the caller's media list is known by then). */
	public void setOnUpdatePrevAndNextBtnStateListener(UpdatePrevAndNextBtnStateListener l) {
		mUpdatePrevAndNextBtnStateListener = l;
	}

	public void setOnGetVideoPlayFlagListener(GetVideoPlayFlagListener l) {
		mGetVideoPlayFlagListener = l;
	}

	public void setOnVideoViewZoomVideoListener(VideoViewZoomVideoListener l) {
		mVideoViewZoomVideoListener = l;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		// Recorded even when not ready, so onPrepared starts the video.
		mTargetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// Pausing a player that is not playing only records the target.
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public int getDuration() {
		// Reports -1 until the player is ready, while getCurrentPosition reports 0.
		return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			// seekTo(5000) while preparing stores 5000, and onPrepared seeks there.
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// No player gives 0, a local file gives 100, and a network source gives the last reported
		// percent.
		return mMediaPlayer != null ? (mIsNet ? mCurrentBufferPercentage : 100) : 0;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public boolean isInMediaControllerPlaybackState() {
		return isInPlaybackState();
	}

	private boolean isInPlaybackState() {
		// PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as ready, so a finished video can
		// still be sought or restarted.
		return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING;
	}
}
