/*
 * Shows one course's details and plays its audio and video lessons. onCreate reads the course id
 * from the intent and builds three pager pages (description, chapter catalog and comments) under a
 * radio-button tab bar with a sliding cursor. It then starts CourseInfoTask2, whose reply arrives
 * in mHandle and fills the header, the pages and the first media. Playback goes through one
 * VideoView whose callbacks are registered to this activity. mCurrentMediaInfo is the shared
 * current item that the play, skip, previous/next and comment code read, and its sn is used as a
 * 1-based position in the course's media list. Comments are sent with BaseResponseTask, and the
 * reply reaches MyCommentHandler.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.BtnCancelClickListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.analytics.agent.EventReporter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.student.business.task.BaseResponseTask;
import com.zendatec.oleducation.student.business.task.CourseInfoTask2;
import com.zendatec.oleducation.student.common.view.CourseDetailRadioButton;
import com.zendatec.oleducation.student.common.view.DetailCommentView;
import com.zendatec.oleducation.student.common.view.DetailCommentView.SendCommentBtnListener;
import com.zendatec.oleducation.student.common.view.DetailCommentView.ViewSendCommit;
import com.zendatec.oleducation.student.entity.ChapterList;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.common.view.DetailCourseCatalogView;
import com.zendatec.oleducation.teacher.common.view.DetailCourseCatalogView.VideoChooseListener;
import com.zendatec.oleducation.teacher.common.view.DetailDescCourseView;
import com.zendatec.videoview.widget.MediaController;
import com.zendatec.videoview.widget.MediaController.ExitBackBtnListener;
import com.zendatec.videoview.widget.VideoView;
import com.zendatec.videoview.widget.VideoView.GetVideoPlayFlagListener;
import com.zendatec.videoview.widget.VideoView.MediaPlayerOnErrorListener;
import com.zendatec.videoview.widget.VideoView.PlayAnotherVideoListener;
import com.zendatec.videoview.widget.VideoView.ShowLoadingListener;
import com.zendatec.videoview.widget.VideoView.SurfaceReadyListener;
import com.zendatec.videoview.widget.VideoView.UpdatePrevAndNextBtnStateListener;
import com.zendatec.videoview.widget.VideoView.VideoOnPreparedListener;
import com.zendatec.videoview.widget.VideoView.VideoViewZoomVideoListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the comment view, the catalog view, the media controller and the
 * VideoView callbacks registered in initView, so player and page events come back to the methods
 * below.
 */
public class CourseDetailACT extends BaseACT implements SendCommentBtnListener, 
		ViewSendCommit, VideoChooseListener, ExitBackBtnListener, GetVideoPlayFlagListener, MediaPlayerOnErrorListener, PlayAnotherVideoListener
	      , ShowLoadingListener, SurfaceReadyListener, UpdatePrevAndNextBtnStateListener, VideoOnPreparedListener, VideoViewZoomVideoListener{
	
	private static final String TAG = "CourseDetailACT";
	@ViewInject(R.id.btn_share)
	ImageView btn_share;// 分享
	@ViewInject(R.id.ll_detail_course)
	LinearLayout ll_detail_course;
	@ViewInject(R.id.tv_course_price)
	TextView tv_course_price;// 点播课程的价钱
	@ViewInject(R.id.iv_course_state)
	ImageView iv_course_state;// 点播 审核、审核通过、审核未通过
	@ViewInject(R.id.tv_course_name)
	TextView tv_course_name;// 点播课程的名字
	@ViewInject(R.id.course_category)
	TextView course_category;// 点播课程的类别
	@ViewInject(R.id.course_time)
	TextView course_time;//点播课程的上架时间
	@ViewInject(R.id.tv_course_questionnum)
	TextView tv_course_questionnum;// 在线提问的总条数
	@ViewInject(R.id.ll_isoffprint)//是否可打印 标志
	LinearLayout ll_isoffprint;
	@ViewInject(R.id.tv_course_score)
	TextView tv_course_score;// 点播课程的满意度
	@ViewInject(R.id.tv_ordernum)
	TextView tv_ordernum;// 点播课程报名的人数
	@ViewInject(R.id.tv_course_favoritenum)
	TextView tv_course_favoritenum;// 点播课程的收藏人数
	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.ll_course_netError)
	private LinearLayout ll_course_netError;//网络错误图片显示被它包裹着
	@ViewInject(R.id.ll_empty_course)
	private LinearLayout ll_empty_course;//空课程包裹对象

	@ViewInject(R.id.radio_group)
	RadioGroup mRadioGroup;
	@ViewInject(R.id.iv_course_icon)
	ImageView mivCourseIcon;
	@ViewInject(R.id.vp_detail_course)
	ViewPager mViewPager;
    @ViewInject(R.id.surface_video)
    VideoView mVideoView;
    @ViewInject(R.id.LinearLayout_loading)//缓冲动画包裹对象
    LinearLayout mllLoadingLayout;
    @ViewInject(R.id.ll_bottom_layout)
    LinearLayout mBottomLayout;
	
    @ViewInject(R.id.iv_play)
    ImageView mbtnPlay;
    /**播放下一个*/
    @ViewInject(R.id.iv_skip_next)
    ImageView mbtnNext;
    @ViewInject(R.id.iv_skip_prev)
    ImageView mbtnPrevious;
    
	/**
	 * The three pager pages, created in initViewPager; mHandle and ViewOnPageChangeListener call
	 * them directly.
	 */
	DetailCourseCatalogView mDetailCatalogView;
	DetailDescCourseView mDetailDescView;
	DetailCommentView mDetailCommentView;
	private ArrayList<View> mViewLists;
	
	/**
	 * Width in pixels of each tab and of the cursor image: screen width less 19 density units,
	 * split in three. A 1080 px screen at density 3 gives (1080 - 57) / 3 = 341.
	 */
	private int defualtW;
	/**
	 * X position where the cursor currently sits; radioBtnChange animates from it and then resets
	 * it for the page now shown.
	 */
	private float currentCheckedRadioButtonLeft;
    /**
     * Tab labels. Their count (3) sets how many buttons initCursorWidth sizes, and their order
     * must match the pages added in initViewPager.
     */
    private String[] columnName = {"简介","章节","评论"};
    protected SharedPreferences sharedPreferences;
    /**
     * Set by the 100007 reply in mHandle; playAudio reads its isIsordered flag, so audio cannot
     * start before that reply.
     */
    protected ResponseCourseInfo mResponseCourseInfo;
    /**
     * initViewPager creates an empty CourseInfo if none is set, and the 100007 reply replaces it
     * with the server's course.
     */
    protected CourseInfo mCourseInfo;
    protected MediaInfo mCurrentMediaInfo;//当前播放音频信息实体类
	private MediaController mMediaController;
	/**
	 * Player height read from the layout in initView; onConfigurationChanged uses it to restore
	 * the player and audio cover in portrait.
	 */
	private int miVideoWidthFromXml;
    private boolean mSurfaceReady;
    /**
     * True while in landscape, as set by onConfigurationChanged; while it is true, the back key
     * returns to portrait instead of leaving.
     */
    private boolean isZoomFlag;
    /**
     * Set when the play button pauses playback, so the next press resumes instead of restarting
     * play-all; nothing in this class sets it back to false.
     */
    private boolean pauseOnPlayingFlag;
    private String courseid;
    private String coursename;
	private CourseDetailRadioButton mCourseDetailRadioButton;
	/**
	 * Tab buttons in page order, so a button's index is also its page index.
	 */
	List<RadioButton> radioButtonList;
	/**音频封面图片对象*/
	@ViewInject(R.id.iv_audio_bg)
	ImageView mivAudioBg;
	/**整个音频播放控制UI*/
	@ViewInject(R.id.ll_audio)
	LinearLayout mllAudio;
	/**音频标题对象包裹框*/
	@ViewInject(R.id.rl_title_layout)
	LinearLayout mrlTitleLayout;
	/**音频标题布局*/
	@ViewInject(R.id.ll_audio_title)
	RelativeLayout mllAudioTitle;
	/**视频标题对象*/
	@ViewInject(R.id.tv_video_title)
	TextView mtvVideoTitle;
	/**点播课程名称对象*/
	@ViewInject(R.id.tv_course_title)
	TextView mtvCourseTitle;
	/**音播放暂停按钮对象*/
	@ViewInject(R.id.iv_play_screen)
	ImageView mbtnPlayScreen;
	// shown and hidden with its word, the FrameLayout around it
	private MyCommentHandler mSendCommentHandle = new MyCommentHandler(instance);
	/**
	 * Returned to VideoView through isFirstPlayVideo(); playMultiMedia clears it on the first
	 * play-all.
	 */
	private boolean isFirstPlayVideo = true; 
	/**
	 * Start of the current watch span. playMultiMedia and playVideo set it, and playVideo and the
	 * back key report the time elapsed since it.
	 */
	private Date startTime;
	private Date endTime;
	
	/**
	 * Receives the reply of the comment-sending task started in sendCommentInfo.
	 */
	@SuppressLint("HandlerLeak")
	private class MyCommentHandler extends ContextHandler {

		/**
		 * Send button from the latest sendCommentInfo call, kept so that the reply can make it
		 * clickable again.
		 */
		private Button sendBtn;

		public MyCommentHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// The button is re-enabled for every message before the switch, so a failed send also
			// frees it.
			if(sendBtn != null){
				sendBtn.setClickable(true);
			}
			switch (what) {
			// Only this code, with a non-null BaseResponse, counts as sent: the comment list for
			// the current media is then reloaded from page 1.
			case 100019:
				BaseResponse response = (BaseResponse) msg.obj;
				if (response != null) {
					mDetailCommentView.setCourseIDAndMediaId(mCourseInfo.getCourseid(), mCurrentMediaInfo.getMediaid());
					mDetailCommentView.getCommentLists(1);
					AppUtil.showToastResId(CourseDetailACT.this,
							R.string.sendcomment_success);
				}
				break;
			default:
				break;
			}
		}

		public void setSendBtn(Button sendBtn) {
			this.sendBtn = sendBtn;
		}
	}
	
	// 点击事件处理
	@OnClick({R.id.btn_share, R.id.iv_play_screen, R.id.iv_skip_prev, R.id.iv_play, R.id.iv_skip_next,
			R.id.btn_reloading, R.id.top_backBtn, R.id.top_title, R.id.tv_course_questionnum})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backBtn:
			this.finish();
			break;
		case R.id.top_title:
			break;
		case R.id.btn_share:
			goToShare();
			break;
		case R.id.btn_reloading:
			this.loadCourseData();
			break;
		case R.id.iv_play_screen: //全本播放按钮
			playMultiMedia();
			break;
		case R.id.iv_skip_prev:  //上一集播放按钮
			// sn is 1-based, so sn - 2 is the list index of the previous item: at sn 3 this picks
			// index 1, which is the item with sn 2.
			int sn = mCurrentMediaInfo.getSn();
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn - 2);
			playAudio(mCurrentMediaInfo);
			break;
		case R.id.iv_play:   //暂停/播放按钮
			// A press while playing pauses and sets pauseOnPlayingFlag so the next press resumes.
			// If the flag was never set, a press starts play-all from the first media.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mbtnPlay.setImageResource(R.drawable.icon_audio_play);
				pauseOnPlayingFlag = true;
			} else {
				if(!pauseOnPlayingFlag){//播放
					playMultiMedia();
				}else{
					mVideoView.start();
				}
				mbtnPlay.setImageResource(R.drawable.icon_audio_pause);
			}
			break;
		case R.id.iv_skip_next:  //下一集播放按钮
			int sn2 = mCurrentMediaInfo.getSn(); 
			// With 1-based sn, index sn is the next item: at sn 3 this picks index 3, which is the
			// item with sn 4.
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn2);
			playAudio(mCurrentMediaInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Called by the media controller's exit button. It takes the same steps as back in landscape:
	 * it requests portrait and clears the controller's zoom flag.
	 */
	@Override
	public void backTo(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mMediaController.setmZoomFlag(false);
	}
	
    /** 
     * 设置成竖屏
     */ 
    public void setExitFullScreen(){
        // Clears the full-screen and no-limits window flags so the status bar and normal layout
        // bounds come back; onConfigurationChanged calls it for portrait.
        final WindowManager.LayoutParams attrs=getWindow().getAttributes();
        attrs.flags&=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
	
   /**
    * 设置成横屏
    */ 
    public void setEnterFullScreen(){
           // Sets the full-screen and no-limits window flags; onConfigurationChanged calls it for
           // landscape.
           WindowManager.LayoutParams attrs = getWindow().getAttributes();  
           attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
           getWindow().setAttributes(attrs);  
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, back only requests portrait and consumes the key, so the activity stays
		// open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isZoomFlag){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mMediaController.setmZoomFlag(false);
				return true;
			}
			// Otherwise the time since startTime is reported before the player is released. The
			// milliseconds are narrowed to an int, which holds up to about 24.8 days.
			if(startTime != null){
				endTime = new Date(System.currentTimeMillis());
				int subTime = (int) (endTime.getTime() - startTime.getTime());
				Map<String, String> param = new HashMap<String, String>();
				param.put("name", mCourseInfo.getName());
				param.put("userName", mCourseInfo.getUsername());
				EventReporter.reportEventWithDuration(this, "event_watch_video_time", param, subTime);
			}else{
				LogUtils2.getWarnLevel(TAG, "startTime开始时间为空");
			}
			// The player is released before the default back handling runs.
			mVideoView.release(true);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_detail_course);
	}

	/**
	 * Gives the cursor's x position for the pager's current page: 8 density units of margin plus
	 * one tab width and one density unit for each tab before it. At index 1, with width 341 and
	 * density 3, this is 341 + 24 + 3 = 368.
	 */
	private float getCheckedRadioButtonLeft() {
		  int index = mViewPager.getCurrentItem();
		  
	      float left = (index * defualtW) + DisplayHelper.getInstance().getDensity() * 8;
	      left += index * DisplayHelper.getInstance().getDensity();
	      return left;
	}
	
    /**
     * Runs for every tab check. It resets the cursor's width, slides the cursor from its last x to
     * the checked tab's x and shows the matching page.
     */
    public void radioBtnChange(int checkedId) {
    	 
    	 AnimationSet animationSet = new AnimationSet(true);
         ViewGroup.LayoutParams params = mivCourseIcon.getLayoutParams();

         params.width = defualtW;
         mivCourseIcon.setLayoutParams(params);
         
         for (int i = 0; i < radioButtonList.size(); i++) {
        	 
        	  if(checkedId == radioButtonList.get(i).getId()){
	        	  // The end x uses the same formula as getCheckedRadioButtonLeft, so the x stored
	        	  // after setCurrentItem matches the point where the cursor stopped.
	        	  TranslateAnimation translate = new TranslateAnimation( 
	        			  currentCheckedRadioButtonLeft,   (i*defualtW)+DisplayHelper.getInstance().getDensity()*8 + i * DisplayHelper.getInstance().getDensity(), 0, 0);
	        	  animationSet.addAnimation(translate);
	        	  // A TranslateAnimation does not move the view's layout, so fill before and fill
	        	  // after keep the cursor drawn at its end x once the 500 ms run ends.
	        	  animationSet.setFillBefore(true);
	        	  animationSet.setFillAfter(true);
	        	  animationSet.setDuration(500);
	        	  mivCourseIcon.startAnimation(animationSet);
	        	  mViewPager.setCurrentItem(i);
        	  }
		}
         // This is read after setCurrentItem, so the next animation starts from the tab just
         // chosen.
         currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();   
         
         InputMethodManager manager = ((InputMethodManager) ll_detail_course.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));

         // Hides any open soft keyboard when the tab changes.
         if (manager.isActive())
             manager.hideSoftInputFromWindow(ll_detail_course.getApplicationWindowToken(), 0);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the resources' current orientation; any value other than portrait or landscape
		// leaves the layout unchanged.
		switch (this.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// 竖着
			this.setExitFullScreen();
			mrlTitleLayout.setVisibility(View.VISIBLE);
			// Restores the player to full width and the layout height captured in initView.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,miVideoWidthFromXml);
			mVideoView.setLayoutParams(params);
			FrameLayout.LayoutParams mAudioParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,miVideoWidthFromXml);
			mivAudioBg.setLayoutParams(mAudioParams);
			isZoomFlag = false;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			// 横向
			this.setEnterFullScreen();
			mrlTitleLayout.setVisibility(View.GONE);
			// In landscape, the player and the audio cover both fill the screen.
			RelativeLayout.LayoutParams mAudioTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			mVideoView.setLayoutParams(mAudioTitleParams);
			FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			mivAudioBg.setLayoutParams(fullParams);
			isZoomFlag = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sizes one button per label, so radioButtonList must hold at least columnName.length buttons.
	 */
	private void initCursorWidth() {
		// 初始化RadioButton大小
		for(int i = 0 ;i<columnName.length ;i++){
			ViewGroup.LayoutParams params = radioButtonList.get(i).getLayoutParams();
			params.width = defualtW;
			radioButtonList.get(i).setLayoutParams(params);
		}
	}
	
	private void initRadioViews() {
		mCourseDetailRadioButton = 
		   new CourseDetailRadioButton(this,columnName);
		// createRadioButtons supplies the buttons from the labels, and each is added to the group
		// in order.
		radioButtonList = mCourseDetailRadioButton.createRadioButtons();
		for (int i = 0; i < radioButtonList.size(); i++) {
			mRadioGroup.addView(radioButtonList.get(i));
		}
		initCursorWidth();
		// The listener is attached before the first button is checked, so that check goes through
		// radioBtnChange, which sizes and places the cursor.
		mRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
		// Stores the starting x for page 0 so that the first tab change animates from it.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
	}
	
	private void initView() {
		// Must run before initRadioViews, which sizes the tabs and the cursor from defualtW.
		defualtW = (int) ((DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity() * 19) / 3);
		mMediaController = new MediaController(CourseDetailACT.this);
		mMediaController.setmExitBackBtnListener(this);
		mVideoView.setMediaController(mMediaController);
		mVideoView.setOnVideoViewZoomVideoListener(this);
		mVideoView.setOnMediaPlayerOnErrorListener(this);
		mVideoView.setOnGetVideoPlayFlagListener(this);
		mVideoView.setOnVideoOnPreparedListener(this);
		mVideoView.setOnShowLoadingListener(this);
		mVideoView.setOnPlayAnotherVideoListener(this);
		mVideoView.setOnUpdatePrevAndNextBtnStateListener(this);
		mVideoView.setOnSurfaceReadyListener(this);
		mVideoView.setFocusableInTouchMode(true);
		mVideoView.setFocusable(true);
		mVideoView.setEnabled(true);
		
        ll_detail_course.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				int[] location = new int[2];
				ll_detail_course.getLocationOnScreen(location);
				// 详情布局被推出屏幕顶部且未在加载时，重新布局视频
				if(location[1] < 0 && !mllLoadingLayout.isShown()){
					mVideoView.requestLayout();
				}
			}
		});
		
		// Read before any orientation change, while the player still has its layout height from
		// the XML.
		miVideoWidthFromXml = mVideoView.getLayoutParams().height;
		initRadioViews();
		initViewPager();
	}
	
	/**
	 * Pages are added in the order description, catalog, comments. This must match columnName,
	 * because tabs and pages share indexes and ViewOnPageChangeListener treats index 2 as the
	 * comment page.
	 */
	private void initViewPager() {
		mViewLists = new ArrayList<View>();
		
		// The description view is filled before the course arrives, so an empty CourseInfo is used
		// when none is set.
		if(mCourseInfo == null)
			mCourseInfo = new CourseInfo();
		mDetailDescView = new DetailDescCourseView(this);
		mViewLists.add(mDetailDescView.getView());
		mDetailDescView.updateDescView(mCourseInfo);
		
		mDetailCatalogView = new DetailCourseCatalogView(this);
		mViewLists.add(mDetailCatalogView.getView());
		mDetailCatalogView.setOnVideoChooseListener(this);
		
		mDetailCommentView = new DetailCommentView(this);
		mViewLists.add(mDetailCommentView.getView());
		mDetailCommentView.setOnViewSendCommit(this);
		
		mViewPager.setAdapter(new DetailCoursePagerAdapter(mViewLists));
		mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener(this));
	}

	/**
	 * 播放全本
	 */
	final void playMultiMedia() {
		// With no media in the first chapter, it shows the loading view, requests the course
		// again, hides the play-all container and shows a warning instead of playing.
		if(!isFirstChapterMedialExit()){//没有检测到第一个章节中的媒体文件
			showLoading();
			loadCourseData();
			((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
			AppUtil.showToastText(this, getString(R.string.network_anomaly_medial_no_avalible_error_msg));
			return ;
		}
		// Play-all starts from the first media of the first chapter.
		mCurrentMediaInfo = mCourseInfo.getChapterlist().get(0).getVideolist().get(0);
		
		isFirstPlayVideo = false;//设置第一个视频以经播放过
		mllLoadingLayout.setVisibility(View.VISIBLE);
		mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));
		mMediaController.setVisiableZoonBtn();
		// The controller title joins sn and name, for example "2.Basics" for sn 2.
		mMediaController.setFileName(mCurrentMediaInfo.getSn() + "." + mCurrentMediaInfo.getName());
		mVideoView.setPreparing(true);
		
		// isPlaying only checks whether the play-all container is hidden, so the container ends up
		// hidden on both paths.
		if(isPlaying()){
		}else{
			((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
		}
		startTime = new Date(System.currentTimeMillis());
	}
	
	/**
	 * 判断第一章节中是否存在媒体文件
	 * @return 存在则返回true
	 */
	private boolean isFirstChapterMedialExit() {
		// Only the first chapter is checked, and mCourseInfo must be set. It returns false for a
		// null or empty chapter list, or for a null or empty video list in the first chapter.
		if(mCourseInfo.getChapterlist() == null || mCourseInfo.getChapterlist().size() == 0){
			return false;
		}
		
		if(mCourseInfo.getChapterlist().get(0).getVideolist() == null || mCourseInfo.getChapterlist().get(0).getVideolist().size() == 0){
			return false;
		}
		return true;
	}

	private boolean isPlaying(){
		// Judges playback from whether the play-all container is hidden, not from the player's
		// state.
		return ((View) mbtnPlayScreen.getParent()).getVisibility() != View.VISIBLE;
	}

	/**
	 * 显示或隐藏网络错误视图
	 */
	final void showNetErrorView(boolean show) {
		// The play-all container and the network error view are shown or hidden together.
		if (show) {
			((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
			ll_course_netError.setVisibility(View.VISIBLE);
		} else {
			((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
			ll_course_netError.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void chooseVideo(MediaInfo course, int p, int cp) {
		// The comment page switches to the chosen media and reloads from page 1.
		mDetailCommentView.setCourseIDAndMediaId(mCourseInfo.getCourseid(), course.getMediaid());
		mDetailCommentView.getCommentLists(1);
		// Type 2 fills in the course and media titles and takes the audio path; any other type
		// takes the video path.
		if(2 == course.getType()){//音频资源	
			mtvCourseTitle.setText(mCourseInfo.getName());
			mtvVideoTitle.setText(course.getName());
			playAudio(course);
		}else{//视频资源
			playVideo(course);
		}
	}

	/**
	 * 播放音频
	 * @param course 音频实体类
	 */
	private void playAudio(MediaInfo course) {
		// Audio plays only when the course reply marks the course as ordered, and does nothing
		// otherwise. mResponseCourseInfo must already be set.
		if(mResponseCourseInfo.isIsordered()){
			mbtnPlay.setImageResource(R.drawable.icon_audio_pause);
			mCurrentMediaInfo = course;
			mllLoadingLayout.setVisibility(View.VISIBLE);
			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			// Frees the current source before the new URI is loaded.
			mVideoView.release(true);
			mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));
			mVideoView.setPreparing(true);
			mMediaController.hide();
		}
	}
	
	/**
	 * 播放视频
	 * @param videoMediaInfo 视频播放实体类
	 */
	private void playVideo(MediaInfo videoMediaInfo) {
		// Unlike playAudio, this plays without checking the ordered flag, and it hides the
		// play-all container first.
		if(!isPlaying()){
			((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
		}
		mCurrentMediaInfo = videoMediaInfo;
		mllLoadingLayout.setVisibility(View.VISIBLE);
		mVideoView.setVisibility(View.INVISIBLE);
		mVideoView.setVisibility(View.VISIBLE);
		mVideoView.release(true);
		mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));
		mVideoView.setPreparing(true);
		mMediaController.setVisiableZoonBtn();
		mMediaController.setFileName(mCurrentMediaInfo.getName());
		mMediaController.hide();
		// Reports how long the previous item was watched, then starts a new span for this item.
		if(startTime != null){
			endTime = new Date(System.currentTimeMillis());
			int subTime = (int) (endTime.getTime() - startTime.getTime());
			Map<String, String> param = new HashMap<String, String>();
			param.put("name", mCourseInfo.getName());
			param.put("userName", mCourseInfo.getUsername());
			EventReporter.reportEventWithDuration(this, "event_watch_video_time", param, subTime);
		}else{
			LogUtils2.getWarnLevel(TAG, "startTime开始时间为空");
		}
		startTime = new Date(System.currentTimeMillis());
	}


	private void goToShare() {
		// A network type of -1 shows the no-network toast and skips sharing.
		if(NetworkUtils.getNetworkType(instance) == -1){
			AppUtil.showToastText(this, getString(R.string.no_net_toast));
			return;
		}
		
		if(mCourseInfo == null){//数据为空
			AppUtil.showToastText(this, getString(R.string.course_not_null));
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		// 分享标题
		if(mCourseInfo.getName() != null){
			// The title wraps the course name in the c_share and f_share strings; without a name,
			// the app's education title is used.
			oks.setTitle(getString(R.string.c_share)
					+ mCourseInfo.getName() + getString(R.string.f_share));
		}else{
			oks.setTitle(getString(R.string.uc_online_education));
		}
		
		// The course icon is attached only if the image loader already holds it as a file in its
		// disc cache.
		if(mCourseInfo.getIconurl() != null){
			// 使用已缓存的课程图标作为分享图片
			File file = ImageLoader.getInstance().getDiscCache().get(mCourseInfo.getIconurl());
			if(file != null && file.exists()){
				oks.setImagePath(file.getPath());
			}
		}
		// 分享文本
		oks.setText(getString(R.string.share_imooc_course));
		// 分享链接
		oks.setUrl("http://share.example/index/android_index.shtml?sp=" + AppChannel.readChannel());
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 启动分享GUI
		oks.show(this,new BtnCancelClickListener() {
			// Cancelling the share dialog starts the player again.
			@Override
			public void btnCancelClick() {
				mVideoView.start();
			}
		});
	}


	@Override
	public void updatePrevAndNextBtnStateListener(View.OnClickListener prevListener,
			View.OnClickListener nextListener) {
		// A null listener is passed for a missing previous or next item, so the controller gets no
		// handler for that direction.
		mMediaController.setPrevNextListeners(isHasPrevMultiMedia(mCurrentMediaInfo) ? prevListener : null, 
				isHasNextMultiMedia(mCurrentMediaInfo, mCourseInfo.getChapterlist()) ? nextListener : null);
		// For audio, the zoom button is hidden and the on-screen previous and next buttons are
		// enabled by the same checks.
		if(2 == mCurrentMediaInfo.getType()){
			mMediaController.setGoneZoonBtn();
			if(isHasPrevMultiMedia(mCurrentMediaInfo)){
				mbtnPrevious.setEnabled(true);
			}else{
				mbtnPrevious.setEnabled(false);
			}
			if(isHasNextMultiMedia(mCurrentMediaInfo, mCourseInfo.getChapterlist())){
				mbtnNext.setEnabled(true);
			}else{
				mbtnNext.setEnabled(false);
			}
		}
	}

	/**
	 * 判断当前播放是否有下一个资源
	 * 有则返回true
	 * @param isHasNoMultiMedia 当前播放的媒体信息
	 * @param chapterList 章节列表
	 * @return 有下一个资源则返回true
	 */
	private boolean isHasNextMultiMedia(MediaInfo isHasNoMultiMedia, List<ChapterList> chapterList) {
        // Counts the media across all chapters. sn is treated as one 1-based numbering over them,
        // so the last item's sn equals the total: with chapters of 3 and 2 items, sn 5 has no next
        // item and sn 4 does.
        int videoSize = 0;//视频个数
        for (int i = 0; i < chapterList.size(); i++) {
            List<MediaInfo> videolist = chapterList.get(i).getVideolist();
            if (videolist != null) {
                videoSize += videolist.size();
            }
        }
		
		// A null current media gives false.
		return isHasNoMultiMedia == null || chapterList == null  ? false : 
			(isHasNoMultiMedia.getSn() == videoSize ? false : true);
	}


	/**
	 * 判断当前播放是否有上一个资源
	 * @param isHasNoMultiMedia 当前播放的视频信息
	 * @return 有上一个资源则返回true
	 */
	public boolean isHasPrevMultiMedia(MediaInfo isHasNoMultiMedia) {
		// Only sn 1 has no previous item; a null media gives false.
		return isHasNoMultiMedia == null ? false : isHasNoMultiMedia.getSn() == 1 ? false : true;
	}

	private void getBundle() {
		Bundle mBundle = getIntent().getExtras();
		// Without extras, courseid stays null and loadCourseData stops with an error toast.
		if (mBundle != null) {
			courseid = mBundle.getString("courseid");
			coursename = mBundle.getString("coursename");
		}
	}
	
	/**
	 * Receives CourseInfoTask2 results; each message hides the loading view first.
	 */
	@SuppressLint("HandlerLeak")
	private ContextHandler mHandle = new ContextHandler(this) {
		
		private void goToUpdateMedial() {
			// Makes the first media of the first chapter current and points the comment page at
			// it. It then shows the play-all container with the audio UI hidden.
			mCurrentMediaInfo = mCourseInfo.getChapterlist().get(0).getVideolist().get(0);
			if(mCurrentMediaInfo != null){
				mDetailCommentView.setCourseIDAndMediaId(mCourseInfo.getCourseid(), mCurrentMediaInfo.getMediaid());
				int type = mCurrentMediaInfo.getType();
				((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
				mllAudioTitle.setVisibility(View.GONE);
				mllAudio.setVisibility(View.GONE);
				((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideLoading();
			switch (msg.what) {
			// This code carries a ResponseCourseInfo in msg.obj.
			case 100007:
				// Auto-play settings: "wifi" defaults to on and "phone" defaults to off.
				sharedPreferences = getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
                boolean wifiFlag = sharedPreferences.getBoolean("wifi", true);
                boolean phoneFlag = sharedPreferences.getBoolean("phone", false);
				mResponseCourseInfo = (ResponseCourseInfo) msg.obj;
				// A reply with no course shows the play-all button and a toast, and stops here.
				mCourseInfo = mResponseCourseInfo.getCourse();
				if(mCourseInfo == null){
					((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
					AppUtil.showToastText(CourseDetailACT.this, getString(R.string.network_anomaly_medial_no_avalible_error_msg));
					return ;
				}
				
				// Reports the detail event with the course name and user name.
				Map<String, String> param = new HashMap<String, String>();
				param.put("name", mCourseInfo.getName());
				param.put("userName", mCourseInfo.getUsername());
				EventReporter.reportEvent(CourseDetailACT.this, "event_classVideo_detail_click", param);
				
				showLayout();
				mDetailDescView.updateDescView(mCourseInfo);
				mDetailCatalogView.notifyDataView(mCourseInfo.getChapterlist());
				// If the first chapter has no media, the details stay shown, but a warning appears
				// and the play-all button is offered instead of playback.
				if(mCourseInfo == null || !isFirstChapterMedialExit()){//没有检测到第一个章节中的媒体文件
					((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
					AppUtil.showToastText(CourseDetailACT.this, getString(R.string.network_anomaly_medial_no_avalible_error_msg));
					return ;
				}
				goToUpdateMedial();
                // Auto-play runs for network type 1 when the wifi setting is on, or for any type
                // other than 1 and -1 when the phone setting is on. Otherwise the user starts
                // play-all.
                if (NetworkUtils.getNetworkType(instance) == 1 && wifiFlag) {
                    playMultiMedia();
                } else if (NetworkUtils.getNetworkType(instance) != 1 && NetworkUtils.getNetworkType(instance) != -1 && phoneFlag) {
                    playMultiMedia();
                }
				break;
				
			case 100003:
				// Shows the network error view together with the play-all container.
				showNetErrorView(true);
				break;
			case 100005:
			// Both codes hide all play controls, then show a fixed toast followed by the message
			// string sent with the reply.
			case 100006:
				AppUtil.showToastText(instance, getString(R.string.app_usedyh_notcourse));
				mllAudioTitle.setVisibility(View.GONE);
				mllAudio.setVisibility(View.GONE);
				((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
				AppUtil.showToastText(CourseDetailACT.this, (String)msg.obj);
				break;
            default:
                break;
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the intent's course id and the views must exist before the request
		// starts, because its reply fills those views.
		super.onCreate(savedInstanceState);
		getBundle();
		initView();
		loadCourseData();
		EventReporter.setEnabled(true);
	}

	/**加载服务端数据*/
	private void loadCourseData() {
		// An empty or missing course id ends with a toast. Otherwise the id must be numeric, since
		// Integer.valueOf throws NumberFormatException on other text.
		if(TextUtils.isEmpty(courseid)){
			 AppUtil.showToastText(this, this.getResources().getString(R.string.error_courseid));
			 return ;
		}
		// With no user info, the request is made with user id 0.
		if(null == OnlineEducationApplication.mApplication.getUserInfo()){
			new CourseInfoTask2(this, 0, Integer.valueOf(this.courseid)).execute(new Handler[]{mHandle});
		}else{
		    new CourseInfoTask2(this, OnlineEducationApplication.mApplication.getUseId(), Integer.valueOf(this.courseid)).execute(new Handler[]{mHandle});
		}
	}

	/**
	 * 显示装载进度圈
	 */
	@Override
	public void showLoading() {
		mllLoadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏装载进度圈
	 */
	@Override
	public void hideLoading() {
		mllLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 展示详情课程
	 */
	protected void showLayout() {
		// Fills the header from mCourseInfo and does nothing when it is null.
		if(mCourseInfo == null)
			return ;
		
		ll_course_netError.setVisibility(View.GONE);
		tv_course_name.setText(mCourseInfo.getName());
		// A price of zero or less shows the error_course_price text instead of an amount.
		if(mCourseInfo.getPrice() <= 0){
			tv_course_price.setText(getString(R.string.error_course_price));
		}else{
			tv_course_price.setText("￥" + mCourseInfo.getPrice());
		}
		// The question count follows the label in parentheses, for example label(12).
		tv_course_questionnum.setText(getString(R.string.answered_email) + "(" + mCourseInfo.getQuestionnum() + ")");
		if(TextUtils.isEmpty(mCourseInfo.getCategoryname())){
			course_category.setText(getString(R.string.error_course_category));
		}else{
			course_category.setText(mCourseInfo.getCategoryname());
		}
		setAuditstateLayout();
		course_time.setText(getString(R.string.publish_time)
				+ TimeUtils.formatTimestamp(mCourseInfo.getCreatetime(),"yyyy-MM-dd"));
		tv_ordernum.setText(mCourseInfo.getOrdernum() + "");
		// The score is shown with a percent sign appended.
		tv_course_score.setText(mCourseInfo.getScore() + "%");
		tv_course_favoritenum.setText(mCourseInfo.getFavouritenum()+"");
	}

	/**
	 * 设置视频审核状态图片
	 */
	private void setAuditstateLayout() {
		// States 0, 1 and 2 pick the auditing, failed and passed icons; any other value hides the
		// icon.
		int auditstate = mCourseInfo.getAuditstate();
		iv_course_state.setVisibility(View.VISIBLE);
		switch (auditstate) {
		case 0:
			iv_course_state.setImageResource(R.drawable.icon_course_auditing);
			break;
		case 1:
			iv_course_state.setImageResource(R.drawable.icon_course_audit_failed);
			break;
		case 2:
			iv_course_state.setImageResource(R.drawable.icon_course_audit_pass);
			break;

		default:
			iv_course_state.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void sendComment(int from, String message, Button sendBtn) {
		// With no current media, nothing is sent and the button is made clickable again at once.
		if(mCurrentMediaInfo == null){
			if(sendBtn != null){
				sendBtn.setClickable(true);
			}
			return;
		}
		sendCommentInfo(mCourseInfo.getCourseid(), mCurrentMediaInfo.getMediaid(), from, message, sendBtn);
	}
	
	private void sendCommentInfo(int courseid, int mediaid, int from, String message, Button sendBtn) {
		// The button is handed to the handler before the task starts, so the reply can re-enable
		// it.
		mSendCommentHandle.setSendBtn(sendBtn);
		BaseResponseTask comtask = new BaseResponseTask(
				OnlineEducationApplication.mApplication.getApplicationContext(), 
		courseid, mediaid, from, message);
		comtask.execute(new Handler[]{mSendCommentHandle});
	}

	@Override
	public void updatUi() {
		// Reloads the comment list for the current media from page 1; the course and the current
		// media must both be set.
		mDetailCommentView.setCourseIDAndMediaId(mCourseInfo.getCourseid(), mCurrentMediaInfo.getMediaid());
		mDetailCommentView.getCommentLists(1);
	}

	@Override
	public void surfaceReady(boolean isReady) {
		mSurfaceReady = isReady;
	}

	@Override
	public void setVideoSize(int height) {
		// A value of 1 requests portrait and 0 requests landscape; any other value is ignored.
		switch (height) {
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isFirstPlayVideo() {
		return isFirstPlayVideo;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Type 1 hides the audio cover and type 2 shows it; other types leave it unchanged.
		int type = mCurrentMediaInfo.getType();
		if(1 == type){
			mivAudioBg.setVisibility(View.GONE);
		}else if(2 == type){
			mivAudioBg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void playAnotherVideo(boolean isNext) {
		// Uses the same 1-based sn indexing as the skip buttons: the next item is at index sn and
		// the previous one at index sn - 2.
		int sn2 = mCurrentMediaInfo.getSn();
		if(isNext){
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn2);
		}else{
			mCurrentMediaInfo = mCourseInfo.getMedialist().get(sn2 - 2);
		}
		mivAudioBg.setVisibility(View.VISIBLE);
		// playVideo also reports the watch time of the item being left.
		playVideo(mCurrentMediaInfo);
		// The catalog receives the new item's index and the old sn.
		mDetailCatalogView.setCurrentChooseIndex(mCurrentMediaInfo.getSn() - 1, sn2);
	}

	@Override
	public void onShowError(MediaPlayer mp, int whatError, int extra) {
		// After an error, only audio resets the play button icon to play.
		if(mCurrentMediaInfo.getType() == 2){
			mbtnPlay.setImageResource(R.drawable.icon_audio_play);
		}
	}

}
