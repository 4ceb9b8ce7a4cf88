/*
 * Implements a video playback control overlay that drives a MediaPlayerControl. It is either a
 * FrameLayout placed in a PopupWindow over an anchor view, or a view inflated directly from XML. A
 * Handler queue carries two messages: FADE_OUT hides the controller, and SHOW_PROGRESS refreshes
 * the seek bars and time labels about once per second. Most actions cancel and reschedule these
 * messages. Taps go through a GestureDetector, while horizontal and vertical drags reach
 * updateScroll and updateVoiceBrightnessScroll; both share the mOnScrollFlag/mOnFirstScrollFlag
 * pair and are ended by a touch-up method. Seek positions are kept in per-mille of the duration,
 * volume in stream steps and brightness on 0..255, and setMediaPlayer must run before show because
 * updatePausePlay queries the player.
 */
package com.zendatec.videoview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendatec.videoview.R;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {

    /**
     * Default auto-hide delay in milliseconds, used by show() and by the seek bar after a drag
     * ends.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Handler message codes: FADE_OUT hides the controller, and SHOW_PROGRESS refreshes progress
     * and then reschedules itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    /**
     * Player being controlled. It is set by setMediaPlayer and read by the play, seek and progress
     * code, so it must be set before show or any button click.
     */
    MediaPlayerControl mPlayer;
    private Context mContext;
    /**
     * Popup that carries the controller above the anchor. Only the context-only constructor
     * creates it; setAnchorView, show and hide use it.
     */
    private PopupWindow mWindow;
    private int mAnimStyle;
    /**
     * Root of the controller widgets, which ends up being this view either way. While it is null,
     * updatePausePlay and updateVoiceController return early.
     */
    private View mRoot;
    private ProgressBar mProgress;
    TextView mCurrentTime;
    private TextView mEndTime, mSmallCurrentTime, mSmallEndTime, mVoiceBrightness;
    /**
     * True while the popup is up. It is set only by show and cleared by hide, and the progress
     * loop stops when it is false.
     */
    boolean mShowing;
    /**
     * True between the start and stop of a seek-bar drag. setProgress and the progress loop do
     * nothing while it is set, so they do not move the thumb under the finger.
     */
    boolean mDragging;
    /**
     * Lowest brightness, on the 0..255 scale, that the slider and vertical drags will apply;
     * slider values below 10 map to it.
     */
    private static final int LOW_BRIGHTNESS = 26;
    private LinearLayout mGestureLayout;
    private RelativeLayout mVoiceBrightnessBgLayout;
    private ProgressBar mSmallProgress;
    /**
     * Time label inside the gesture overlay, shown during horizontal seek drags.
     */
    TextView mProgressTime;
    /**
     * Duration in milliseconds, cached by setProgress. Seek-bar moves, fast-forward and the
     * touch-up in onTouchEvent convert per-mille positions with it, so it stays zero until the
     * first refresh.
     */
    long mDuration;
    /**
     * When true, seek and slider drags take effect while the finger moves. When false, only the
     * main seek bars act, and only on release in onStopTrackingTouch.
     */
    boolean mInstantSeeking = true;
    /**
     * Shared buffer and formatter for stringForTime; the builder is cleared on each call.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    private ImageButton mPauseButton, mPrevButton, mNextButton;
    private ImageView mSmallPauseButton, mVoiceButton, mBrightBtn, mZoonBtn, mBackButton, mRewButton,
            mFfwdButton, mbtnPlayScreen;
    private LinearLayout mBottomControllerLayout, mSmallPauseLayout, mllBottomFullLayout;
    private RelativeLayout mrlBottomSmallLayout;
    private TextView mFileName;
    private LinearLayout mVoiceLayout, mLightLayout;
    private RelativeLayout mTitleLayout;
    LinearLayout mVoiceLightControllerLayout;
    BrightnessUtil mBrightnessUtil;
    ProgressBar mLightProgress, mVoiceProgress;
    AudioManagerUtil mAudioManagerUtil;
    /**
     * Message loop for auto-hide and progress refresh. hide and keepMediaControllerLayout remove
     * both message kinds, and FADE_OUT is replaced whenever a new timeout is scheduled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // The loop ends itself while the user is dragging or the controller is hidden;
                    // show and onStopTrackingTouch start it again.
                    if (!mDragging && mShowing) {
                        pos = setProgress();
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next tick with the next whole second of playback. At position
                        // 2350 ms the delay is 1000 - 350 = 650 ms, so the time label changes just
                        // as the second does.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };
    /**
     * Current brightness on 0..255. Zero means it has not been read yet, which initControllerView
     * uses to take the system value on first setup.
     */
    int mCurBright = 0;
    /**
     * Volume kept as a float so that fractional steps from vertical drags add up between calls;
     * the stream volume is set to its truncated value.
     */
    float mCurVoiceVolumn;
    /**
     * Selects how ACTION_UP in onTouchEvent ends a gesture: true finishes a horizontal seek, false
     * finishes a volume or brightness drag.
     */
    boolean touchFlag;
    boolean touchVoiceOrBrightnessFlag;
    /**
     * Icon in the gesture overlay that shows forward or rewind direction.
     */
    ImageView mFfwdRewButton;
    int mCurrentSeekBarProgress;
    /**
     * When true, double taps do nothing, and single taps do nothing outside zoom mode.
     */
    boolean isLocking;

    /**
     * Constructor used for XML inflation. The view is its own controller root, so onFinishInflate
     * wires the children; no popup window is created here.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;
        initController(context);
        mGestureDetector = new GestureDetector(new SimpleGesture());
    }

    /**
     * Constructor for use from code. It builds the popup window, whose content is set later by
     * setAnchorView. initController always returns true, so the popup is always built.
     */
    public MediaController(Context context) {
        super(context);
        if (!initController(context)) return;
        initFloatingWindow();
    }

    /**
     * Creates the brightness and audio helpers used by the sliders, buttons and drag gestures.
     */
    private boolean initController(Context context) {
        mContext = context;
        mBrightnessUtil = new BrightnessUtil(mContext);
        mAudioManagerUtil = new AudioManagerUtil(mContext);
        return true;
    }

    @Override
    public void onFinishInflate() {
        if (mRoot != null)
            initControllerView(mRoot);
    }

    private void initFloatingWindow() {
        // The popup is focusable so that key events such as volume and back reach this view's
        // dispatchKeyEvent; its background is cleared.
        mWindow = new PopupWindow(mContext);
        mWindow.setFocusable(true);
        setFocusableInTouchMode(false);
        mWindow.setBackgroundDrawable(null);
        mWindow.setOutsideTouchable(true);
        mAnimStyle = android.R.style.Animation;
        mGestureDetector = new GestureDetector(new SimpleGesture());
        requestFocus();
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(View view) {
        // Requires the popup from the context-only constructor. It rebuilds the widget tree on
        // each call: old children are removed, the layout is inflated again, and the popup is
        // sized to the anchor's current measured size, which show also refreshes.
        mAnchor = view;
        this.removeAllViews();
        mRoot = this.makeControllerView();
        mWindow.setContentView(mRoot);
        mWindow.setWidth(view.getMeasuredWidth());
        mWindow.setHeight(view.getMeasuredHeight());
        initControllerView(mRoot);
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimStyle = animationStyle;
    }

    /**
     * Create the view that holds the widgets that control playback.
     * Derived classes can override this to create their own.
     *
     * @return The controller view.
     */
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout to it and returns the root, so
        // mRoot becomes the controller itself.
        return inflate.inflate(R.layout.controller_layout, this);
    }

    /**
     * View that the popup is positioned over; show and hide do nothing without it.
     */
    View mAnchor;

    /**
     * Looks up each widget by id and attaches listeners. Most lookups tolerate a missing view.
     * btn_prev, bottom_small_layout and bottom_full_layout are used without a null check, so the
     * layout must contain them or a NullPointerException follows.
     */
    private void initControllerView(View v) {

        mPauseButton = (ImageButton) v.findViewById(R.id.land_pause_btn);
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new mPauseListener());
        }

        mSmallPauseLayout = (LinearLayout) v.findViewById(R.id.small_play_layout);
        mSmallPauseButton = (ImageView) v.findViewById(R.id.small_play_btn);
        if ((mSmallPauseLayout != null) && (mSmallPauseButton != null)) {
            mSmallPauseLayout.setOnClickListener(new mPauseListener());
        }

        mRewButton = (ImageView) v.findViewById(R.id.btn_rew);
        if (mRewButton != null) {
            mRewButton.setOnClickListener(new mRewListener());
        }

        mFfwdButton = (ImageView) v.findViewById(R.id.btn_ffwd);
        if (mFfwdButton != null) {
            mFfwdButton.setOnClickListener(new mFfwdListener());
        }

        mPrevButton = (ImageButton) v.findViewById(R.id.btn_prev);
        mPrevButton.setEnabled(true);
        mNextButton = (ImageButton) v.findViewById(R.id.btn_next);

        mFfwdRewButton = (ImageView) v.findViewById(R.id.btn_progress);

        mZoonBtn = (ImageView) v.findViewById(R.id.land_quality_btn);
        if (mZoonBtn != null) {
            mZoonBtn.requestFocus();
            mZoonBtn.setOnClickListener(new zoomVideoListenerOnClick());
        }

        mBackButton = (ImageView) v.findViewById(R.id.btn_back);
        if (mBackButton != null) {
            mBackButton.requestFocus();
            mBackButton.setOnClickListener(new backVideoListener());
        }

        mBottomControllerLayout = (LinearLayout) v.findViewById(R.id.bottom_layout);
        mVoiceLayout = (LinearLayout) v.findViewById(R.id.voice_layout);
        mLightLayout = (LinearLayout) v.findViewById(R.id.light_layout);
        mGestureLayout = (LinearLayout) v.findViewById(R.id.layout_gesture);
        mTitleLayout = (RelativeLayout) v.findViewById(R.id.title_layout);
        mllBottomFullLayout = (LinearLayout) v.findViewById(R.id.bottom_full_layout);
        mrlBottomSmallLayout = (RelativeLayout) v.findViewById(R.id.bottom_small_layout);
        mrlBottomSmallLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consumes the click so it does not reach the views beneath
            }
        });
        mVoiceLightControllerLayout = (LinearLayout) v.findViewById(R.id.voice_light_controller_layout);
        mllBottomFullLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consumes the click so it does not reach the views beneath
            }
        });

        mVoiceButton = (ImageView) v.findViewById(R.id.btn_voice);
        if (mVoiceButton != null) {
            mVoiceButton.setOnClickListener(new mVoiceControllerListener());
        }
        mVoiceProgress = (SeekBar) v.findViewById(R.id.voice_seekbar);
        if (mVoiceProgress != null) {
            if (mVoiceProgress instanceof SeekBar) {
                SeekBar voiceseeker = (SeekBar) mVoiceProgress;
                voiceseeker.setOnSeekBarChangeListener(new mVoiceSeekListener());
                voiceseeker.setThumbOffset(1);
            }
            // The volume bar runs in stream steps from 0 to the maximum, so its progress is a
            // volume level rather than a percentage.
            mMaxVolume = mAudioManagerUtil.getMaxVolume();
            mVoiceProgress.setMax(mMaxVolume);
        }
        mCurVoiceVolumn = mAudioManagerUtil.getCurVolume();
        mLightProgress = (SeekBar) v.findViewById(R.id.light_seekbar);
        if (mLightProgress != null) {
            if (mLightProgress instanceof SeekBar) {
                SeekBar brightseeker = (SeekBar) mLightProgress;
                brightseeker.setOnSeekBarChangeListener(new mLightSeekListener());
                brightseeker.setThumbOffset(1);
            }

            // The brightness bar shows percent, and the 0..255 value is converted with *100/255:
            // 128 becomes 50.
            mLightProgress.setMax(100);
            // First setup reads the system brightness and applies it to the window. Later rebuilds
            // keep the window-local value, and leave the thumb alone when the value is at or below
            // the floor.
            if (mCurBright == 0) {
                mCurBright = mBrightnessUtil.getScreenBrightness();
                mLightProgress.setProgress((int) (mCurBright * 100 / 255.0f));
                mBrightnessUtil.setLocalScreenBrightness(mCurBright);
            } else {
                mCurBright = mBrightnessUtil.getLocalScreenBrightness();
                if (mCurBright > LOW_BRIGHTNESS)
                    mLightProgress.setProgress((int) (mCurBright * 100 / 255.0f));
            }
        }
        mBrightBtn = (ImageView) v.findViewById(R.id.ic_brightness_btn);
        if (mBrightBtn != null) {
            mBrightBtn.setOnClickListener(new mBrightnessControllerListener());
        }
        mProgress = (SeekBar) v.findViewById(R.id.land_seek_progress);
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(new mSeekListener());
                seeker.setThumbOffset(1);
            }
            // Seek bars hold per-mille of the duration, so 1000 is the end; setProgress and the
            // seek listener convert with this scale.
            mProgress.setMax(1000);
        }
        mVoiceBrightnessBgLayout = (RelativeLayout) v.findViewById(R.id.bg_voice_brightness_layout);
        mSmallProgress = (SeekBar) v.findViewById(R.id.small_land_seek_progress);
        if (mSmallProgress != null) {
            if (mSmallProgress instanceof SeekBar) {
                SeekBar smallseeker = (SeekBar) mSmallProgress;
                // The small bar shares the seek behavior of the main one.
                smallseeker.setOnSeekBarChangeListener(new mSeekListener());
                smallseeker.setThumbOffset(1);
            }
            mSmallProgress.setMax(1000);
        }
        mVoiceBrightness = (TextView) v.findViewById(R.id.voice_brightness_tv);
        mProgressTime = (TextView) v.findViewById(R.id.land_controller_gesture_text);
        mEndTime = (TextView) v.findViewById(R.id.land_controller_total_text);
        mCurrentTime = (TextView) v.findViewById(R.id.land_controller_progress_text);

        mSmallEndTime = (TextView) v.findViewById(R.id.small_land_controller_total_text);
        mSmallCurrentTime = (TextView) v.findViewById(R.id.small_land_controller_progress_text);

        mFormatBuilder = new StringBuilder();
        // Time strings are formatted with the device's default locale.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFileName = (TextView) v.findViewById(R.id.video_title);
        if (mFileName != null) {
            // Applies a title given through setFileName before the views existed.
            mFileName.setText(mTitle);
        }
        mbtnPlayScreen = (ImageView) v.findViewById(R.id.btn_screen_play);
        if (mbtnPlayScreen != null) {
            // The centered play button toggles playback like the pause buttons.
            mbtnPlayScreen.setOnClickListener(new mPauseListener());
        }
    }

    /**
     * Shows the percentage label used during volume and brightness drags.
     */
    public void showVoiceBrightnessTextView() {
        if (mVoiceBrightnessBgLayout != null) {
            mVoiceBrightnessBgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 3 seconds of inactivity.
     */
    public void show() {
        show(sDefaultTimeout);
    }

    /**
     * Cancels both the pending auto-hide and the progress refresh. The controller stays in its
     * current state until show or a listener schedules them again.
     */
    public void keepMediaControllerLayout() {
        mHandler.removeMessages(FADE_OUT);
        mHandler.removeMessages(SHOW_PROGRESS);
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to show
     *                the controller until hide() is called.
     */
    public void show(int timeout) {
        // The popup only opens when it is not already up and the anchor is attached to a window.
        // Otherwise the call only resets the layout and timers below.
        if (!mShowing && mAnchor != null && mAnchor.getWindowToken() != null) {
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }

            int[] location = new int[2];

            mAnchor.getLocationInWindow(location);
            // Only left and top are used, which places the popup at the anchor's top-left corner
            // in window coordinates.
            Rect anchorRect =
                    new Rect(location[0], location[1], location[0] + mAnchor.getWidth(), location[1]);
            // The popup is resized to the anchor's measured size each time it opens.
            mWindow.setWidth(mAnchor.getMeasuredWidth());
            mWindow.setHeight(mAnchor.getMeasuredHeight());
            mWindow.setAnimationStyle(mAnimStyle);
            mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY,
                    anchorRect.left, anchorRect.top);

            mShowing = true;
            if (mShownListener != null)
                mShownListener.onShown();

        }
        // Runs on every call, not only when opening. The main bar returns; the volume/brightness
        // panel, gesture overlay, percentage label and title are hidden. mZoomFlag then picks
        // either the full bottom bar plus the title, or the small bottom bar.
        showMainController();
        hideVoiceLightController();
        hideGestureLayout();
        hideVoiceBrightnessTextView();
        hideTitleLayout();
        if (!mZoomFlag) {
            hideBottomFullController();
            showBottomSmallController();
        } else {
            showBottomFullController();
            hideBottomSmallController();
            showTitleLayout();
        }
        // Brings the play/pause and speaker icons in line with the player before the first
        // refresh.
        updatePausePlay();
        updateVoiceController(mAudioManagerUtil.getCurVolume());
        // Starts the refresh loop at once; it then reschedules itself while the controller is
        // showing.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        // A timeout of 0 adds no FADE_OUT and leaves any one already queued in place. Otherwise
        // the pending one is replaced, so the delay restarts from now.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void hideTitleLayout() {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    public void showTitleLayout() {
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideGestureLayout() {
        if (mGestureLayout != null) {
            mGestureLayout.setVisibility(View.GONE);
        }
    }

    public void showGestureLayout() {
        if (mGestureLayout != null) {
            mGestureLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the volume slider and hides the brightness slider. The two share the voice/light panel
     * and are shown one at a time.
     */
    public void showVoiceLayout() {
        if (mVoiceLayout != null) {
            mVoiceLayout.setVisibility(View.VISIBLE);
        }
        if (mLightLayout != null) {
            mLightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the brightness slider and hides the volume slider inside the voice/light panel.
     */
    final void showBrightnessLayout() {
        if (mLightLayout != null) {
            mLightLayout.setVisibility(View.VISIBLE);
        }
        if (mVoiceLayout != null) {
            mVoiceLayout.setVisibility(View.GONE);
        }
    }

    private void hideVoiceBrightnessTextView() {
        if (mVoiceBrightnessBgLayout != null) {
            mVoiceBrightnessBgLayout.setVisibility(View.GONE);
        }
    }

    public void hideBottomSmallController() {
        if (mrlBottomSmallLayout != null) {
            mrlBottomSmallLayout.setVisibility(View.GONE);
        }
    }

    public void showBottomSmallController() {
        if (mrlBottomSmallLayout != null) {
            mrlBottomSmallLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomFullController() {
        if (mllBottomFullLayout != null) {
            mllBottomFullLayout.setVisibility(View.GONE);
        }
    }

    public void showBottomFullController() {
        if (mllBottomFullLayout != null) {
            mllBottomFullLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space when the voice/light panel takes its place.
     */
    public void hideMainController() {
        if (mBottomControllerLayout != null) {
            mBottomControllerLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showMainController() {
        if (mBottomControllerLayout != null) {
            mBottomControllerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also INVISIBLE, so the panel keeps its space while hidden.
     */
    public void hideVoiceLightController() {
        if (mVoiceLightControllerLayout != null) {
            mVoiceLightControllerLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showVoiceLightController() {
        if (mVoiceLightControllerLayout != null) {
            mVoiceLightControllerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remove the controller from the screen.
     */
    public void hide() {
        // Without an anchor the popup was never opened, so there is nothing to dismiss.
        if (mAnchor == null)
            return;

        if (mShowing) {

            try {
                mHandler.removeMessages(FADE_OUT);
                mHandler.removeMessages(SHOW_PROGRESS);
                // An IllegalArgumentException from dismissing is logged. The state below is still
                // reset, so a later show can reopen the popup.
                mWindow.dismiss();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }

            mShowing = false;
            if (mHiddenListener != null)
                mHiddenListener.onHidden();
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Shared by the large and small pause buttons and the centered play button. It toggles
     * playback and restarts the 3-second auto-hide.
     */
    private class mPauseListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show(sDefaultTimeout);
        }
    }

    /**
     * Delegates zoom to the listener; nothing happens when none is set.
     */
    private class zoomVideoListenerOnClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mZoomVideoListener != null) mZoomVideoListener.onClickZoomVideo();
        }
    }

    /**
     * Delegates the back button to the exit listener, if one is set.
     */
    private class backVideoListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mExitBackBtnListener != null) mExitBackBtnListener.backTo();
        }
    }

    public void setBgVideoView() {
        // Uses mLightLayout without a null check, so the brightness layout must exist.
        mLightLayout.setBackgroundResource(R.drawable.bg_video);
    }

    /**
     * Sets the icons and labels of all three play controls from isPlaying. It requires a player,
     * and it also uses the small button and the centered play button, so these must exist whenever
     * the large button does.
     */
    public void updatePausePlay() {
        if (mRoot == null || mPauseButton == null) return;

        if (mPlayer.isPlaying()) {
            mPauseButton.setImageResource(R.drawable.video_pause);
            mSmallPauseButton.setImageResource(R.drawable.video_pause);
            ((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
        } else {
            mPauseButton.setImageResource(R.drawable.video_play);
            mSmallPauseButton.setImageResource(R.drawable.video_play);
            ((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
        }
        // The label is the TextView at child index 1 of each button's parent, so the layout must
        // place the text second in those containers.
        int word = mPlayer.isPlaying() ? R.string.words_pause : R.string.words_play;
        ((TextView) ((ViewGroup) mPauseButton.getParent()).getChildAt(1)).setText(word);
        ((TextView) ((ViewGroup) mSmallPauseButton.getParent()).getChildAt(1)).setText(word);
    }

    /**
     * Toggles playback and refreshes the buttons; clicks and the play/pause keys call it.
     */
    final void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Only swaps the speaker icon: any level above 0 shows sound, and 0 shows muted. It takes a
     * volume level, not a percentage.
     */
    final void updateVoiceController(int progress) {
        if (mRoot == null)
            return;
        if (progress > 0) {
            mVoiceButton.setImageResource(R.drawable.video_voice);
        } else {
            mVoiceButton.setImageResource(R.drawable.video_no_voice);
        }
    }

    /*
    * 更新手势滑动进度条
    */
    private void updateGestureProgress(boolean upflag, long pos) {
        // Shows the target time in both the gesture label and the current-time label. The main
        // seek bar is moved to mFirstProgress, not to pos, and the move becomes a real seek only
        // on touch-up.
        mProgressTime.setText(stringForTime((int) pos));
        mCurrentTime.setText(stringForTime((int) pos));
        // The drag direction picks the fast-forward or the rewind icon.
        if (upflag) {
            mFfwdRewButton.setImageResource(R.drawable.icon_ffwd_btn);
        } else {
            mFfwdRewButton.setImageResource(R.drawable.icon_rew_btn);
        }
        mProgress.setProgress((int) (mFirstProgress));
    }

    /**
     * 更新gesture的手势滑动,单位为毫秒
     */
    public void updateScroll(float distanceX) {
        // Stops the refresh and the auto-hide for the length of the drag, so they neither
        // overwrite the preview nor close the controller.
        showGestureLayout();
        mOnScrollFlag = true;
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(FADE_OUT);
        // The duration must be positive, since the first call below divides by it with long
        // division and would throw ArithmeticException on 0.
        long duration = mPlayer.getDuration();
        // The first call of a drag seeds the per-mille cursor from the real position: 30000 ms of
        // 120000 ms gives 250.
        if (mOnFirstScrollFlag) {
            mOnFirstScrollFlag = false;
            mFirstProgress = (int) (mPlayer.getCurrentPosition() * 1000L / duration);
            int newposition =
                    (int) (duration * (mFirstProgress) / 1000);
            updateGestureProgress(true, newposition);
        }
        // Drag distance is scaled against the anchor's height minus 20 px, so a drag of that
        // length covers the whole video. With a height of 1100, 54 px moves 54*1000/1080 = 50
        // per-mille.
        float percent = Math.abs(distanceX) * 1000 / ((1.0f) * (mAnchor.getMeasuredHeight() - 20));
        // Negative distanceX moves forward. Continuing the example, 250 + 50 = 300, which at
        // 120000 ms is a target of 36000 ms, shown as 00:36. The cursor is clamped to 0..1000.
        if (distanceX < 0) {
            mFirstProgress += percent;
            if (mFirstProgress >= 1000)
                mFirstProgress = 1000;
            int newposition =
                    (int) (duration * (mFirstProgress) / 1000);
            updateGestureProgress(true, newposition);
        } else {
            mFirstProgress -= percent;
            if (mFirstProgress <= 0)
                mFirstProgress = 0;
            int newposition =
                    (int) (duration * (mFirstProgress) / 1000);
            updateGestureProgress(false, newposition);
        }
    }

    /**
     * 更新手势滑动手指弹起操作
     */
    public void updateTouchUp() {
        // Acts only while a horizontal seek drag is in progress. It commits the previewed position
        // as a seek, re-arms the first-call seeding, restarts the refresh loop and hides the
        // controller.
        if (mOnScrollFlag) {
            mOnFirstScrollFlag = true;
            mOnScrollFlag = false;
            mProgress.setProgress((int) (mFirstProgress));
            // Uses the player's duration at release: 300 per-mille of 120000 ms seeks to 36000 ms.
            mPlayer.seekTo((int) (mPlayer.getDuration() * (mFirstProgress) / 1000));
            hideGestureLayout();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            hide();
        }
    }

    /**
     * Seek cursor during a horizontal drag. It is kept in per-mille as a float, so small moves add
     * up across calls.
     */
    private float mFirstProgress;
    /**
     * True from the first drag call until its touch-up; touch-up handlers ignore a release when it
     * is false.
     */
    private boolean mOnScrollFlag;
    /**
     * True when the next drag call starts a new gesture and must read the starting value.
     */
    boolean mOnFirstScrollFlag = true;
    private GestureDetector mGestureDetector;
    /**
     * Set from outside through setPlayState; single taps open the controller only when it is true.
     */
    private boolean isPlayState;

    /**
     * Double tap asks the zoom listener to toggle when mZoomFlag is set, then shows the controls.
     * A single tap is confirmed only after the double-tap window passes, so one double tap does
     * not also fire a single tap.
     */
    private class SimpleGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isLocking) {
                if (mZoomFlag) {
                    if (mZoomVideoListener != null) mZoomVideoListener.onClickZoomVideo();
                }
                show(sDefaultTimeout);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In zoom mode a tap toggles the controller, opening it only while isPlayState is
            // true. Outside zoom mode a tap only opens it, and only when not locked.
            if (mZoomFlag) {
                if (!isShowing()) {
                    if (isPlayState) show();
                } else {
                    hide();
                }
            } else {
                if (!isLocking) {
                    if (isPlayState) show();
                }
            }
            return true;
        }
    }

    public boolean isPlayState() {
        return isPlayState;
    }

    public void setPlayState(boolean isplaystate) {
        this.isPlayState = isplaystate;
    }

    public boolean ismOnScrollFlag() {
        return mOnScrollFlag;
    }

    public void setmOnScrollFlag(boolean mOnScrollFlag) {
        this.mOnScrollFlag = mOnScrollFlag;
    }

    public boolean ismOnFirstScrollFlag() {
        return mOnFirstScrollFlag;
    }

    public void setmOnFirstScrollFlag(boolean mOnFirstScrollFlag) {
        this.mOnFirstScrollFlag = mOnFirstScrollFlag;
    }

    /**
     * Lowers the volume by one step, not below 0. The icon and slider are then synced, even when
     * already at the limit.
     */
    public void downVoiceVolumn() {
        int currentVoiceVolumn = mAudioManagerUtil.getCurVolume();
        if (currentVoiceVolumn > 0) {
            currentVoiceVolumn--;
            mAudioManagerUtil.setVoiceVolumn(currentVoiceVolumn);
        }
        updateVoiceController(currentVoiceVolumn);
        setVoiceProgress(currentVoiceVolumn);
    }

    /**
     * Top of the volume range, read from the audio helper when the volume bar is set up.
     * upVoiceVolumn and vertical drags clamp to it.
     */
    private int mMaxVolume;
    /**
     * Toggles for the volume keys: a step is taken on every second call, as described in
     * dispatchKeyEvent.
     */
    private boolean upVoice = false;
    private boolean downVoice = false;
    /**
     * When set from outside, the next volume-up call is skipped without a step, and the flag
     * clears.
     */
    public boolean firstUpVoice = false;

    /**
     * Raises the volume by one step, up to mMaxVolume; the icon and slider are refreshed either
     * way.
     */
    public void upVoiceVolumn() {
        int currentVoiceVolumn = mAudioManagerUtil.getCurVolume();
        if (currentVoiceVolumn < mMaxVolume) {
            currentVoiceVolumn++;
            mAudioManagerUtil.setVoiceVolumn(currentVoiceVolumn);
        }
        updateVoiceController(currentVoiceVolumn);
        setVoiceProgress(currentVoiceVolumn);
    }

    private class mLightSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar bar) {
            // Touching the slider switches the brightness helper to mode 0 and cancels auto-hide.
            // The current window-local value is read back as the starting brightness.
            mBrightnessUtil.setScreenMode(0);
            mHandler.removeMessages(FADE_OUT);
            mCurBright = mBrightnessUtil.getLocalScreenBrightness();
        }

        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            if (!fromuser) {
                return;
            }
            if (mInstantSeeking) {
                // Maps slider percent to 0..255 with a floor: 40 becomes 40*255/100 = 102, while
                // any value under 10 becomes LOW_BRIGHTNESS. Nothing is applied when
                // mInstantSeeking is false, since onStopTrackingTouch does no work.
                if (progress < 10) {
                    mCurBright = LOW_BRIGHTNESS;
                } else {
                    mCurBright = progress * 255 / 100;
                }
                mBrightnessUtil.setLocalScreenBrightness(mCurBright);
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
        }
    }

    private class mVoiceSeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar bar) {
            // Cancels auto-hide for the drag. It is not rescheduled when the drag ends.
            mHandler.removeMessages(FADE_OUT);
        }

        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            if (!fromuser) {
                return;
            }
            if (mInstantSeeking) {
                // A user drag to 0 sets the volume to 1, so the slider never sets the volume to 0.
                if (progress < 1) {
                    progress = 1;
                }
                mAudioManagerUtil.setVoiceVolumn(progress);
            }
        }

        public void onStopTrackingTouch(SeekBar bar) {
        }
    }

    private class mVoiceControllerListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Replaces the main bar and title with the voice/light panel for 5 seconds. Unlike the
            // volume keys, it does not call showVoiceLayout, so whichever slider was shown last
            // stays.
            mHandler.removeMessages(FADE_OUT);
            hideMainController();
            hideTitleLayout();
            showVoiceLightController();
            // Toggles mute. When unmuting, the icon and slider are set to level 1, not to the
            // restored stream level.
            if (!mAudioManagerUtil.isMuted()) {
                mAudioManagerUtil.setMuted(true);
                updateVoiceController(0);
                setVoiceProgress(0);
            } else {
                mAudioManagerUtil.setMuted(false);
                updateVoiceController(1);
                setVoiceProgress(1);
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
        }
    }

    private class mBrightnessControllerListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            mHandler.removeMessages(FADE_OUT);
            hideMainController();
            hideTitleLayout();
            showVoiceLightController();
            showBrightnessLayout();
            // Switches between the helper's two screen modes. Leaving auto brightness reapplies
            // the slider's value: 60 percent becomes 60*255/100 = 153.
            if (!mBrightnessUtil.isAutoBrightness()) {
                mBrightnessUtil.setScreenMode(1);
            } else {
                mBrightnessUtil.setScreenMode(0);
                int curlightProgress = mLightProgress.getProgress();
                mBrightnessUtil.setLocalScreenBrightness(curlightProgress * 255 / 100);
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
        }
    }

    public void setVisiableLayout() {
        mLightLayout.setVisibility(View.VISIBLE);
    }

    public void setGoneLayout() {
        if (mLightLayout != null) mLightLayout.setVisibility(View.GONE);
    }

    /**
     * Handles a vertical drag for volume (isVoice) or brightness; a positive distanceY raises the
     * value. Like updateScroll, it stops refresh and auto-hide and seeds a starting value on the
     * first call. updateVoiceBrightnessTouchUp ends the drag.
     */
    public void updateVoiceBrightnessScroll(boolean isVoice, float distanceY) {
        showVoiceBrightnessTextView();
        mOnScrollFlag = true;
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(FADE_OUT);
        if (mOnFirstScrollFlag) {
            mOnFirstScrollFlag = false;
            // Volume starts from the stream level, shown as a percent: 7 of 15 gives (7/15)*100 =
            // 46%.
            if (isVoice) {
                mCurVoiceVolumn = mAudioManagerUtil.getCurVolume();
                updateVoiceBrightnessTextView(true,
                        (int) ((mCurVoiceVolumn / (mMaxVolume * 1.0f)) * 100));
            } else {
                // After leaving auto mode, brightness starts from the slider rather than the
                // window; a slider value under 10 starts at LOW_BRIGHTNESS.
                if (mBrightnessUtil.isAutoBrightness()) {
                    mBrightnessUtil.setScreenMode(0);
                }
                if (mLightProgress.getProgress() < 10) {
                    mCurBright = LOW_BRIGHTNESS;
                } else {
                    mCurBright = mLightProgress.getProgress() * 255 / 100;
                }
                updateVoiceBrightnessTextView(false,
                        (int) ((mCurBright / 255.0f) * 100));
            }
        }
        // Both increments scale the drag against the anchor height minus 20 px, so a drag of that
        // length spans the full range. With a height of 1100 and 15 volume steps, 72 px gives
        // 72*15/1080 = 1 step, or 72*255/1080 = 17 brightness.
        float percent_voice =
                Math.abs(distanceY) * mMaxVolume / ((1.0f) * (mAnchor.getMeasuredHeight() - 20))
                        * 1.0f;
        float percent_brightness =
                Math.abs(distanceY) * 255.0f / ((1.0f) * (mAnchor.getMeasuredHeight() - 20))
                        * 1.0f;
        if (isVoice) {
            if (distanceY > 0) {
                // mCurVoiceVolumn keeps fractions and is clamped to 0..mMaxVolume; the stream and
                // the slider get the truncated level.
                mCurVoiceVolumn += percent_voice;
                if (mCurVoiceVolumn > mMaxVolume)
                    mCurVoiceVolumn = mMaxVolume;
            } else {
                mCurVoiceVolumn -= percent_voice;
                if (mCurVoiceVolumn < 0)
                    mCurVoiceVolumn = 0;
            }
            updateVoiceBrightnessTextView(true, (int) ((mCurVoiceVolumn / (mMaxVolume * 1.0f)) * 100));
            mAudioManagerUtil.setVoiceVolumn((int) mCurVoiceVolumn);
            mVoiceProgress.setProgress((int) mCurVoiceVolumn);
            updateVoiceController((int) mCurVoiceVolumn);

        } else {
            if (distanceY > 0) {
                // mCurBright is an int, so each compound step is truncated: from 100, +0.8 stays
                // 100 while -0.8 gives 99. It is clamped to LOW_BRIGHTNESS..255.
                mCurBright += percent_brightness;
                if (mCurBright > 255)
                    mCurBright = 255;
            } else {
                mCurBright -= percent_brightness;
                if (mCurBright < LOW_BRIGHTNESS)
                    mCurBright = LOW_BRIGHTNESS;
            }
            mBrightnessUtil.setLocalScreenBrightness(mCurBright);
            updateVoiceBrightnessTextView(false, (int) ((mCurBright / 255.0f) * 100));
            // At the floor, the slider is left where it is.
            if (mCurBright > LOW_BRIGHTNESS) {
                mLightProgress.setProgress((int) ((mCurBright / 255.0f) * 100));
                mLightProgress.setMax(100);
            }
        }
    }

    /**
     * Writes the volume or brightness label with the given percentage and makes it visible.
     */
    public void updateVoiceBrightnessTextView(boolean isVoice, int progress) {
        showVoiceBrightnessTextView();
        if (isVoice) {
            mVoiceBrightness.setText("声音：" + progress + "%");
        } else {
            mVoiceBrightness.setText("亮度：" + progress + "%");
        }
    }

    /**
     * Ends a volume or brightness drag: it re-arms the first-call seeding and hides the
     * controller; no seek is made.
     */
    public void updateVoiceBrightnessTouchUp() {
        if (mOnScrollFlag) {
            mOnFirstScrollFlag = true;
            mOnScrollFlag = false;
            hide();
        }
    }

    /**
     * Moves the volume slider, if it exists, to a level in stream steps.
     */
    private void setVoiceProgress(int level) {
        if (mVoiceProgress != null) {
            mVoiceProgress.setProgress(level);
        }
    }

    public boolean isLocking() {
        return isLocking;
    }

    /**
     * Hides or shows the zoom button's whole container rather than the button alone.
     */
    public void setGoneZoonBtn() {
        if (mZoonBtn != null) ((View) mZoonBtn.getParent()).setVisibility(View.GONE);
    }

    public void setVisiableZoonBtn() {
        if (mZoonBtn != null) ((View) mZoonBtn.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Consumes every touch event, so the whole stream keeps arriving here and reaches the gesture
     * detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release ends the gesture that touchFlag selects: false finishes a volume or
                // brightness drag, and true commits a horizontal seek.
                if (!touchFlag) {
                    updateVoiceBrightnessTouchUp();
                    break;
                } else {
                    if (mOnScrollFlag) {
                        mOnFirstScrollFlag = true;
                        mOnScrollFlag = false;
                        mProgress.setProgress((int) (mFirstProgress));
                        // Unlike updateTouchUp, this uses the cached mDuration and leaves the
                        // controller showing.
                        mPlayer.seekTo((int) (mDuration * (mFirstProgress) / 1000));
                        hideGestureLayout();
                        mHandler.sendEmptyMessage(SHOW_PROGRESS);
                    }
                }
                break;
        }
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // A trackball event reopens the controller and restarts its timeout, but the event is not
        // consumed.
        show(sDefaultTimeout);

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Play/pause keys act only on the first key-down, so repeats and key-ups do not toggle
        // again.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || (keyCode == KeyEvent.KEYCODE_SPACE))) {
            doPauseResume();
            show(sDefaultTimeout);
            if (mPauseButton != null) {
                mPauseButton.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePausePlay();
            }
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            hide();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mHandler.removeMessages(FADE_OUT);
            hideMainController();
            hideTitleLayout();
            showVoiceLightController();
            showVoiceLayout();
            if (!firstUpVoice) {
                if (upVoice) {
                    upVoiceVolumn();
                    upVoice = false;
                } else {
                    upVoice = true;
                }
            } else {
                firstUpVoice = false;
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mHandler.removeMessages(FADE_OUT);
            hideMainController();
            hideTitleLayout();
            showVoiceLightController();
            showVoiceLayout();
            if (downVoice) {
                downVoiceVolumn();
                downVoice = false;
            } else {
                downVoice = true;
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 5000);
        } else {
            // Any other key reopens the controller and continues through normal dispatch.
            show(sDefaultTimeout);
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Zoom state set by setmZoomFlag. When it is true, show uses the full bottom bar and the
     * title, and tap handling changes.
     */
    boolean mZoomFlag;

    private class mSeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Starting a drag marks dragging and shows the controller for an hour, so it cannot fade
         * during the drag. It also stops the refresh, and mutes audio when seeking live.
         */
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            show(3600000);
            mHandler.removeMessages(SHOW_PROGRESS);
            if (mInstantSeeking)
                mAudioManagerUtil.mute();
        }

        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            if (!fromuser) {
                return;
            }

            // Converts per-mille to milliseconds: progress 250 of a 200000 ms duration is 50000
            // ms, shown as 00:50.
            long newposition = (mDuration * progress) / 1000;
            if (mInstantSeeking) {
                mPlayer.seekTo((int) newposition);
            }
            mCurrentTime.setText(stringForTime((int) newposition));
            mSmallCurrentTime.setText(stringForTime((int) newposition));
        }

        /**
         * The hour-long FADE_OUT from the start of the drag stays queued, but the 3-second one
         * queued here fires first, and hide removes both. Audio is unmuted, and the refresh
         * resumes after 1 second.
         */
        public void onStopTrackingTouch(SeekBar bar) {
            if (!mInstantSeeking)
                mPlayer.seekTo((int) (mDuration * bar.getProgress() / 1000));
            mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);

            mAudioManagerUtil.unmute();
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    }

    /**
     * Returns the player position in milliseconds and pushes it to both seek bars and the time
     * labels. It returns 0 without a player or during a drag, and rewind then works from position
     * 0.
     */
    final long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null && mSmallProgress != null) {
            // Skipped when the duration is not positive, which avoids a division by zero.
            // Otherwise the position becomes per-mille: 45000 of 180000 ms gives 250.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
                mSmallProgress.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // Buffer percent 0..100 is scaled to the 0..1000 range: 37% becomes 370.
            mProgress.setSecondaryProgress(percent * 10);
            mSmallProgress.setSecondaryProgress(percent * 10);
        }
        mDuration = duration;
        // Labels are updated only while isInMediaControllerPlaybackState returns true.
        if (mEndTime != null && mPlayer.isInMediaControllerPlaybackState()) {
            mEndTime.setText(stringForTime((int) mDuration));
        }
        if (mSmallEndTime != null && mPlayer.isInMediaControllerPlaybackState()) {
            mSmallEndTime.setText(stringForTime((int) mDuration));
        }
        if (mCurrentTime != null && mPlayer.isInMediaControllerPlaybackState()) {
            mCurrentTime.setText(stringForTime((int) position));
        }
        if (mSmallCurrentTime != null && mPlayer.isInMediaControllerPlaybackState()) {
            mSmallCurrentTime.setText(stringForTime((int) position));
        }
        return position;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up: 65000 gives 01:05 and 3725000
     * gives 1:02:05. Minutes wrap at 60 only when hours are shown.
     */
    final String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Operations the controller needs from a player. Times are in milliseconds, and setProgress
     * treats getBufferPercentage as 0..100.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean canPause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canSeekForward();

        boolean isInMediaControllerPlaybackState();

    }

    /**
     * Chooses live seeking, where drags seek, change brightness or change volume as they move and
     * audio is muted during a seek drag, or seeking that applies only on release.
     */
    public void setInstantSeeking(boolean make500msSeek) {
        mInstantSeeking = make500msSeek;
    }

    /**
     * Kept until installPreNextListener attaches them. It enables each button only when its
     * listener is non-null.
     */
    private View.OnClickListener mPrevListener, mNextListener;

    /**
     * Set the Listener to be notified when the controller is hidden.
     */
    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    /**
     * Kept so that a title set before the views exist is applied in initControllerView.
     */
    private String mTitle;

    /**
     * 设置文件名称
     *
     * @param name
     */
    public void setFileName(String name) {
        mTitle = name;
        if (mFileName != null) {
            mFileName.setText(mTitle);
        }
    }

    /**
     * Listener for the event that the media controller was hidden.
     */
    public interface OnHiddenListener {
        /**
         * This method gets called when
         * the MediaController gets hidden.
         */
        public void onHidden();
    }

    /**
     * Sets a Listener to listen for when this view is shown.
     */
    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    /**
     * Listener for the event that the media controller was shown.
     */
    public interface OnShownListener {
        /**
         * This method gets called when
         * the MediaController gets shown.
         */
        public void onShown();
    }

    private OnHiddenListener mHiddenListener;
    private OnShownListener mShownListener;
    ExitBackBtnListener mExitBackBtnListener;

    public interface ZoomVideoListener {
        public void onClickZoomVideo();
    }

    public interface ExitBackBtnListener {
        public void backTo();
    }

    ZoomVideoListener mZoomVideoListener;

    public void setmExitBackBtnListener(ExitBackBtnListener exitlistener) {
        mExitBackBtnListener = exitlistener;
    }

    public void setmZoomVideoListener(ZoomVideoListener listener) {
        mZoomVideoListener = listener;
    }

    private class mRewListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // setProgress supplies the current position and refreshes the UI. 30 seconds are
            // subtracted, and the result is clamped at 0: 12000 ms becomes 0.
            int pos = (int) setProgress();
            pos -= 30000; // milliseconds
            if (pos < 0) {
                pos = 0;
                mRewButton.setEnabled(true);
            }
            mPlayer.seekTo(pos);
            // Refreshes the bars and labels again after the seek.
            setProgress();

            mRewButton.setImageResource(R.drawable.video_rew);
        }

    }

    private class mFfwdListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Adds 30 seconds, clamped to the cached duration: at 85000 ms of 100000 ms, the
            // target 115000 becomes 100000.
            int pos = (int) setProgress();
            pos += 30000; // milliseconds
            if (pos > mDuration) {
                pos = (int) mDuration;
                mFfwdButton.setEnabled(true);
            }
            mPlayer.seekTo(pos);
            setProgress();

            mFfwdButton.setImageResource(R.drawable.video_ffwd);
        }
    }

    /**
     * Must be called before show or any play control, since those query the player. The icon
     * refresh does nothing until the views exist.
     */
    public void setMediaPlayer(MediaPlayerControl playerControl) {
        mPlayer = playerControl;
        updatePausePlay();
    }

    private void installPreNextListener() {
        if (mPrevButton != null) {
            mPrevButton.setOnClickListener(mPrevListener);
            mPrevButton.setEnabled(mPrevListener != null);
        }
        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextListener);
            mNextButton.setEnabled(mNextListener != null);
        }
    }

    /**
     * When the root exists, the listeners are attached at once; otherwise they are only stored.
     */
    public void setPrevNextListeners(View.OnClickListener prev, View.OnClickListener next) {
        mPrevListener = prev;
        mNextListener = next;
        if (mRoot != null) {
            installPreNextListener();
        }
    }

    /**
     * Takes effect on the next show and the next tap.
     */
    public void setmZoomFlag(boolean zoomFlag) {
        mZoomFlag = zoomFlag;
    }
}
