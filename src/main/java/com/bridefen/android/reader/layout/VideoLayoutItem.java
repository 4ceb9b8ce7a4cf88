/*
 * Builds a video block for a reader page from a VideoDtd and places it on the page's
 * AbsoluteLayout. It reads the block's named parameters and resolves the source as a network URL,
 * a plain file under the book path, or a decrypted copy under a temp root. It then stacks the
 * video view and an inflated controller overlay in a RelativeLayout, with an optional play/pause
 * button centred over it. playVideo wires the prepared, seek-bar and overlay-tap listeners, and
 * the Handler refreshes progress each second and hides the controls three seconds after
 * preparation. getLayout must run before onClick, the Handler or the control methods, since they
 * use the views it creates.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.util.Utils;
import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.ADSubmitData;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.reader.common.video.ChangeCenterBtnListener;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.reader.view.MyVideoView;

import java.io.File;
import java.util.ArrayList;

public class VideoLayoutItem extends BaseLayoutItem implements
		OnClickListener {
	private final String TAG = "VideoLayoutItem";
	private Context context;
	private int videoPlayCount = 1;// 默认视频播放1次，用于播放次数的控制
	ImageView imageView;
	VideoDtd videoDtd;
	// 是否设定视频可点击播放，默认值为1.
	private int clickToPlay = 1;// 视频播放过程中是否可暂停，0否、1是，默认值为1。
	private int enableTracker = 1;// 设定显示跟踪器，默认值为1
	private int showControlBar = 1;// 是否显示控制进度条，默认是1
	/**
	 * Root of the inflated overlay; taps on it toggle the inner ll_controller row, not the overlay
	 * itself.
	 */
	private RelativeLayout ll_vv_controller;
	TextView tv_startcontroller, tv_maxcontroller;
	Utils utils = new Utils();// 计算时分秒的工具类
	SeekBar sb_controller;
	MyVideoView mVideoView;
	private LinearLayout ll_controller;

	/**
	 * Only stores the description; every view is built later in getLayout.
	 */
	public VideoLayoutItem(VideoDtd videoDtd) {
		this.videoDtd = videoDtd;
	}

	/**
	 * Listeners are registered even when the path is skipped; autostart 1 starts playback and
	 * registers the view with PageTemp, any other value leaves it paused.
	 */
	private void playVideo(final Context context, String path,
			final MyVideoView videoView, int autostart) {
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Duration is in milliseconds, and the seek bar max uses the same unit, so
				// progress values can go straight to seekTo.
				String maxTime = utils.stringForTime(videoView.getDuration());
				Toast toast = Toast.makeText(context, maxTime,
						Toast.LENGTH_SHORT);
				toast.show();
				tv_maxcontroller.setText(maxTime);
				sb_controller.setMax(videoView.getDuration());
				// Clearing pending message 1 first keeps a second prepare from starting a second
				// one-second refresh chain.
				handler.removeMessages(1);
				handler.sendEmptyMessage(1);
				// Message 2 hides the controls after 3000 ms and sets flag to false, so the next
				// overlay tap shows them again.
				handler.sendEmptyMessageDelayed(2, 3000);

			}
		});
		sb_controller.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The Handler's setProgress calls report fromUser as false, so this check keeps
				// the periodic refresh from seeking the video.
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}
		});
		ll_vv_controller.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// flag true means the controls count as visible; it starts true because they stay
				// shown until message 2 arrives.
				if (!flag) {
					showControl(true);
					flag = true;
				} else {
					hideControl(true);
					flag = false;
				}
			}
		});
		if (path != "") {
			videoView.setVideoURI(Uri.parse(path));
			videoView.requestFocus();
			if (this.showControlBar == 1 && this.getViews() == null) {
				this.setViews(new ArrayList<View>());
			}
			if (autostart == 1) {
				videoView.start();
				PageTemp.getInstance().addVideoView(videoView);
			} else {
				videoView.pause();
			}
		}
	}

	@Override
	public boolean getLayout(final Context context,
			final AbsoluteLayout absoluteLayout, final BookConfig config,
			PageHead pagehead) {
		// Stored for startData and submitData, which cast it to Reader.
		this.context = context;
		String fileurl = null;
		mVideoView = new MyVideoView(context);
		if (videoDtd.getVcdDtd() != null) {
			mVideoView.setVcadDtd(videoDtd.getVcdDtd());
		}
		if (videoDtd.getInterrupt() != null) {
			mVideoView.setInterrupt(videoDtd.getInterrupt());
		}
		// autoStart stays 0 unless an AutoStart parameter sets it, so by default the video is
		// loaded paused.
		int paramSize = 0;
		int autoStart = 0;
		if (videoDtd.getParamDtd() != null) {
			paramSize = videoDtd.getParamDtd().size();
		}
		final ImageButton button = new ImageButton(context);
		final RelativeLayout layout = new RelativeLayout(context);
		// The same params place the outer layout and any poster image, so the poster covers the
		// video area exactly.
		android.widget.AbsoluteLayout.LayoutParams imageparams = getLayoutParas(config,
				videoDtd.getX(), videoDtd.getY(), videoDtd.getWidth(),
				videoDtd.getHeight());
		ll_vv_controller = (RelativeLayout) View.inflate(context,
				R.layout.videoview_controller, null);

		tv_startcontroller = (TextView) ll_vv_controller
				.findViewById(R.id.tv_startcontroller);
		ll_controller = (LinearLayout) ll_vv_controller
				.findViewById(R.id.ll_controller_true);
		tv_maxcontroller = (TextView) ll_vv_controller
				.findViewById(R.id.tv_maxcontroller);
		sb_controller = (SeekBar) ll_vv_controller
				.findViewById(R.id.sb_controller);

		if (this.getViews() == null) {
			this.setViews(new ArrayList<View>());
		}

		// With no parameters, none of the listeners or the source are set, and only the empty
		// layout, video view and button are added.
		if (paramSize > 0) {
			for (int i = 0; i < paramSize; i++) {
				// Names match case-insensitively, and a later duplicate overwrites an earlier one;
				// Integer.parseInt throws NumberFormatException on a non-numeric value.
				if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("FileName")) {
					fileurl = videoDtd.getParamDtd().get(i).getValue();
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("PlayCount")) {
					videoPlayCount = Integer.parseInt(videoDtd.getParamDtd()
							.get(i).getValue());
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("AutoStart")) {
					autoStart = Integer.parseInt(videoDtd.getParamDtd().get(i)
							.getValue());
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("ClickToPlay")) {
					clickToPlay = Integer.parseInt(videoDtd.getParamDtd()
							.get(i).getValue());
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("EnableFullScreenControls")) {
					int enableScreenControl = Integer.parseInt(videoDtd
							.getParamDtd().get(i).getValue());
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("ShowAudioControls")) {
					int showAudioControls = Integer.parseInt(videoDtd
							.getParamDtd().get(i).getValue());
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("EnableTracker")) {
					enableTracker = Integer.parseInt(videoDtd.getParamDtd()
							.get(i).getValue());
				} else if (videoDtd.getParamDtd().get(i).getName()
						.equalsIgnoreCase("ShowControlBar")) {
					showControlBar = Integer.parseInt(videoDtd.getParamDtd()
							.get(i).getValue());
				}
			}
			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							int totalPlayTime = mVideoView.getDuration();
							if (videoDtd.getVcdDtd() != null) {// 需要提交数据
								submitData();
							}
							// In interrupt mode "pause", other audio, background music, video and
							// group audio on the page are resumed once this video finishes.
							if (videoDtd.getInterrupt() != null
									&& videoDtd.getInterrupt().equalsIgnoreCase(
											"pause")) {
								PageTemp.getInstance().resumAudios(null);
								PageTemp.getInstance().resumBackMusics();
								PageTemp.getInstance().resumVideoView(
										mVideoView);
								PageTemp.getInstance().resumGroupAudios();
							}
							Log.v(TAG, "jie shu le");
							// PlayCount 1 runs the end action once. Any other value restarts
							// playback on completion and counts down by one each time.
							if (videoPlayCount == 1) {
								// An empty or unknown end action leaves the view on its last
								// frame.
								if (!TextUtils.isEmpty(videoDtd.getEndAtion()))

								{
									if (videoDtd.getEndAtion().equalsIgnoreCase(
											"first_frame")) {
										mVideoView.seekTo(0);
									} else if (videoDtd.getEndAtion()
											.equalsIgnoreCase("close")) {
										// Removes the whole layout, video and overlay together;
										// the centre button was added to the page separately.
										absoluteLayout.removeView(layout);
									} else if (videoDtd.getEndAtion()
											.equalsIgnoreCase("poster")) {
										// The poster is loaded once and cached in imageView and
										// the views list, then reused on later completions.
										if (imageView == null) {
											imageView = new ImageView(context);
											ReadBitmapMng.getInstance()
													.loadBitmap(imageView,
															context, config,
															videoDtd.getPoater(),
															pagehead,
															imageparams, null);
											getViews().add(imageView);
										}
										// A view can have only one parent, so it is detached
										// first; otherwise addView would throw
										// IllegalStateException.
										if (imageView.getParent() != null) { // 从父组件删除
											((ViewGroup) imageView.getParent())
													.removeView(imageView);
										}
										absoluteLayout.addView(imageView,
												imageparams);
									}
									Log.v(TAG, "bo fang yi ci");
								}
							} else {

								// Resets the ad show time so each replay is timed from its own
								// start.
								if (videoDtd.getVcdDtd() != null) {
									((Reader) context).videoAdsubmitData
											.setShowTime(System
													.currentTimeMillis());
								}
								// Example: PlayCount 3 gives 3→2 and a replay, then 2→1 and a
								// replay, and the third completion runs the end action, for three
								// plays in all. Values below 1 count away from 1, so playback
								// repeats without end.
								videoPlayCount--;
								mVideoView.start();// 循环播放

							}
						}

					});
			// Hides the layout and video, removes the button, deregisters the view and stops the
			// refresh chain; returning true marks the error as handled.
			mVideoView.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					layout.setVisibility(android.view.View.GONE);
					absoluteLayout.removeView(button);
					mVideoView.setVisibility(View.GONE);
					Toast toast = Toast.makeText(context,
							context.getString(R.string.video_play_error),
							Toast.LENGTH_SHORT);
					toast.show();
					PageTemp.getInstance().removeVideoView(mVideoView);
					handler.removeMessages(1);
					return true;
				}
			});

			// Without a FileName parameter, returns before any view is added to the page.
			if (fileurl == null)
				return false;
			// The "http" prefix also matches "https" URLs.
			if (fileurl.startsWith("http")) {
				mVideoView.setNetVideo(true);
				Log.v(TAG, "网络视频。。。");
				playVideo(context, fileurl, mVideoView, autoStart);
			} else if (config.getLocationType() == 1) {// 外部文件
				// The encrypted source must exist under the book path; it is decrypted once to
				// CD.ROOTTEMP plus the same relative name, and that copy is reused while it
				// exists.
				if (config.getEncryption() == 1) {// 加密的
					String allPath = CD.ROOTTEMP + fileurl;
					String allPath0 = config.getPath() + fileurl;
					File encryFile0 = new File(allPath0);
					if (!encryFile0.exists())
						return false;
					String allPath1 = CD.ROOTTEMP + fileurl;
					File encryFile = new File(allPath1);
					if (!encryFile.exists()) {
						// Creates the parent folders so decryption has somewhere to write the temp
						// file.
						encryFile.getParentFile().mkdirs();
						DecryptionFile.decryption(context,
								config.getLocationType(), config.getKey(),
								config.getPath() + fileurl, allPath1);
					}
					playVideo(context, allPath1, mVideoView,
							autoStart);
				} else {
					playVideo(context, config.getPath() + fileurl, mVideoView,
							autoStart);
				}
			} else {// 内置文件
				// Unlike the external case, the source file is not checked before decryption.
				if (config.getEncryption() == 1) {
					String allPath0 = config.getPath() + fileurl;
					String allPath = CD.ROOTTEMP + fileurl;
					File encryFile = new File(allPath);
					if (!encryFile.exists()) {
						File file = new File(allPath);
						file.getParentFile().mkdirs();
						DecryptionFile.decryption(context,
								config.getLocationType(), config.getKey(),
								config.getPath() + fileurl, allPath);
					}
					playVideo(context, allPath, mVideoView, autoStart);
				} else {
					mVideoView.setInternalFile(true);
					String allPath0 = config.getPath() + fileurl;
					playVideo(context, allPath0, mVideoView, autoStart);
				}
			}

			// Colour 0 is fully transparent, so only the icon set by the change listener shows.
			button.setBackgroundColor(0);
			button.setAlpha(255);
			button.setScaleType(android.widget.ImageView.ScaleType.CENTER);
			button.setOnClickListener(this);

			// While playing, the button shows no icon and any poster is removed; otherwise it
			// shows the play icon.
			mVideoView.setChangeCenterBtnListener(new ChangeCenterBtnListener() {
				@Override
				public void change() {
					if (mVideoView.isPlaying()) {
						if (imageView != null) {
							absoluteLayout.removeView(imageView);
						}
						button.setImageDrawable(null);
					} else {
						button.setImageResource(R.drawable.ic_media_play);
					}
				}
			});
		}

		// Centres a quarter-size button. Example: x=100 and width=400 give x=250 and width=100,
		// spanning 250..350 around the centre at 300.
		android.widget.AbsoluteLayout.LayoutParams btnparams = getLayoutParas(config,
				(int) (videoDtd.getX() + (videoDtd.getWidth() * 0.375)),
				(int) (videoDtd.getY() + (videoDtd.getHeight() * 0.375)),
				videoDtd.getWidth() / 4, videoDtd.getHeight() / 4);

		// The video's own size is the unscaled width and height multiplied by the book's scale
		// factor.
		RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(
				(int) (videoDtd.getWidth() * config.getScaleFactor()),
				(int) (videoDtd.getHeight() * config.getScaleFactor()));
		rlparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(mVideoView, rlparams);
		RelativeLayout.LayoutParams controller_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligning to all four parent edges stretches the overlay over the whole layout despite
		// WRAP_CONTENT.
		controller_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		controller_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		controller_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		controller_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layout.addView(ll_vv_controller, controller_params);
		absoluteLayout.addView(layout, imageparams);

		// Registered even when autostart is off, so PageTemp tracks every video on the page.
		PageTemp.getInstance().addVideoView(mVideoView);

		if (clickToPlay == 1) {
			absoluteLayout.addView(button, btnparams);
		}

		getViews().add(layout);
		getViews().add(mVideoView);
		getViews().add(button);

		// Every path through this method returns false.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Pauses only if the view reports it can pause; otherwise a tap on a playing video does
		// nothing.
		if (mVideoView.isPlaying()) {
			if (mVideoView.canPause()) {
				mVideoView.pause(); // 暂停
			}
		} else {
			mVideoView.start(); // 开始播放
		}
	}

	protected boolean flag = true;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 refreshes the seek bar and elapsed-time text from the current position;
			// message 2 hides the controls.
			switch (msg.what) {
			case 1:
				int currentPosition = mVideoView.getCurrentPosition();
				sb_controller.setProgress(currentPosition);
				String startTime = utils.stringForTime(currentPosition);
				tv_startcontroller.setText(startTime);
				// Reschedules itself, so the progress refresh keeps running every second after the
				// first message 1, while the video view is attached to a window.
				if (mVideoView.getWindowToken() != null) {
					// Once the view is detached from its window, the chain stops because no
					// further message 1 is posted.
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			case 2:
				hideControl(true);
				flag = false;
				break;
			}
		}
	};

	/**
	 * A false argument does nothing; only the inner control row is hidden, not the tappable
	 * overlay.
	 */
	public void hideControl(boolean isHide) {
		if (isHide) {
			ll_controller.setVisibility(View.GONE);
		}
	}

	public void showControl(boolean isShow) {
		if (isShow) {
			ll_controller.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Records the ad show time and key on the Reader's shared ad data; context must be a Reader,
	 * so getLayout must have run first.
	 */
	public void startData() {
		if (videoDtd.getVcdDtd() != null) {
			((Reader) context).videoAdsubmitData.setShowTime(System
					.currentTimeMillis());
			((Reader) context).videoAdsubmitData.setKey(videoDtd.getVcdDtd()
					.getKey());
		}
	}

	/**
	 * Sends the Reader's shared ad data as-is, so its show time and key come from startData or the
	 * last replay.
	 */
	public void submitData() {
		if (videoDtd.getVcdDtd() != null) {// 需要提交数据
			ADSubmitData videoAdsubmitData = ((Reader) context).videoAdsubmitData;
			((Reader) context).submitVAData(videoAdsubmitData);
		}
	}
}
