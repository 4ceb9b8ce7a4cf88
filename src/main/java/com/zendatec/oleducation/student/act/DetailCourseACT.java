/*
 * Drives the course detail screen. It loads one course by id and shows its description, catalog,
 * related courses and comments as four ViewPager pages under a row of radio tabs with a sliding
 * indicator. It plays the course's audio and video items in a VideoView. Playback, downloads and
 * related-course switching check mResponseCourseInfo.isIsordered(), so the course info request
 * must finish before those actions work. Sign-up uses either a free sign-up task or a payment
 * popup, and the payment result reaches signUpResult through the ApiPayStateListener callbacks or
 * an ONLINE_ACTION broadcast. The VideoView and MediaController call back here for loading,
 * errors, orientation and previous/next moves through the media list, whose items carry a 1-based
 * sn.
 */
package com.zendatec.oleducation.student.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.BtnCancelClickListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tracking.agent.EventReporter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.base.DownloadServiceConnection;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.student.business.task.ActionTask;
import com.zendatec.oleducation.student.business.task.BaseResponseTask;
import com.zendatec.oleducation.student.business.task.CourseFreeSignUpTask2;
import com.zendatec.oleducation.student.business.task.CourseInfoTask2;
import com.zendatec.oleducation.student.common.view.CourseDetailRadioButton;
import com.zendatec.oleducation.student.common.view.DetailCatalogView;
import com.zendatec.oleducation.student.common.view.DetailCatalogView.VideoChooseListener;
import com.zendatec.oleducation.student.common.view.DetailCommentView;
import com.zendatec.oleducation.student.common.view.DetailCommentView.SendCommentBtnListener;
import com.zendatec.oleducation.student.common.view.DetailCommentView.ViewSendCommit;
import com.zendatec.oleducation.student.common.view.DetailDescView;
import com.zendatec.oleducation.student.common.view.DetailRelevantView;
import com.zendatec.oleducation.student.common.view.DetailRelevantView.UpdateCourseInfo;
import com.zendatec.oleducation.student.common.view.PopupDownloadWindow;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.entity.Addpreorder;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.receiver.ConnectionChangeReceiver;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.MathUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;
import com.zendatec.oleducation.student.view.PayPopupWindow;
import com.zendatec.oleducation.student.view.PayPopupWindow.ApiPayStateListener;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the player, controller, catalog, comment, related-course and payment callback
 * interfaces, so every child component reports back to this activity. The activity owns the shared
 * state mCourseInfo, mResponseCourseInfo and mCurrentMediaInfo.
 */
@SuppressLint("NewApi")
public class DetailCourseACT extends BaseACT implements
		ExitBackBtnListener
		, VideoChooseListener
		, SendCommentBtnListener
		, UpdateCourseInfo
		, GetVideoPlayFlagListener
		, MediaPlayerOnErrorListener
		, PlayAnotherVideoListener
		, ShowLoadingListener
		, SurfaceReadyListener
, ViewSendCommit
,VideoOnPreparedListener
,UpdatePrevAndNextBtnStateListener
,VideoViewZoomVideoListener
, ApiPayStateListener{

	private static final String TAG = "DetailCourseACT";

	/**
	 * Request code used when sign-up sends the user to LoginACT; on return, onActivityResult
	 * reruns signUp() if a user is now set.
	 */
	private static final int COURSE_SIGUP_LOGIN = 0;

	/**
	 * Request code used when collectCourse() sends the user to LoginACT; on return with a user,
	 * onActivityResult reruns collectCourse().
	 */
	private static final int COLLECTORCANCELCOLLECT = 1;
	/**
	 * Holds the last value passed to surfaceReady() by the VideoView.
	 */
	private boolean mSurfaceReady;

	@ViewInject(R.id.ll_detailcourse) LinearLayout ll_detailcourse;

	@ViewInject(R.id.rl_immediately_sign_up_foot) View rl_immediately_sign_up_foot;

	@ViewInject(R.id.mllNetError) View mllNetError;

	@ViewInject(R.id.mllLoadingLayout) LinearLayout mllLoadingLayout;

	@ViewInject(R.id.loading_animation) ProgressBar loading_animation;

	@ViewInject(R.id.btn_back) ImageView mBack;

	@ViewInject(R.id.btn_question) ImageView mbtnQuestion;

	@ViewInject(R.id.btn_share) ImageView mbtnShare;

	@ViewInject(R.id.tv_title) TextView mtvTitle;

	@ViewInject(R.id.btn_collect) ImageView mbtnCollect;

	@ViewInject(R.id.mrlTitleLayout) LinearLayout mrlTitleLayout;

	@ViewInject(R.id.mVideoView) VideoView mVideoView;

	@ViewInject(R.id.mivAudioBg) ImageView mivAudioBg;

	@ViewInject(R.id.mllAudio) LinearLayout mllAudio;
	@ViewInject(R.id.mbtnPlayScreen) ImageView mbtnPlayScreen; // shown and hidden with its word: the FrameLayout around it
	@ViewInject(R.id.mbtnPrevious) ImageView mbtnPrevious;
	@ViewInject(R.id.mbtnPlay) ImageView mbtnPlay;
	@ViewInject(R.id.mbtnNext) ImageView mbtnNext;
	@ViewInject(R.id.mprogress_text) TextView mprogress_text;

	@ViewInject(R.id.mllAudioTitle) RelativeLayout mllAudioTitle;
	@ViewInject(R.id.mtvVideoTitle) TextView mtvVideoTitle;
	@ViewInject(R.id.mtvCourseTitle) TextView mtvCourseTitle;

	@ViewInject(R.id.mRatingBar) RatingBar mRatingBar;
	@ViewInject(R.id.mTvScore) TextView mTvScore;
	@ViewInject(R.id.mTvPeople) TextView mTvPeople;

	@ViewInject(R.id.ll_bottom) LinearLayout mBottomLayout;
	@ViewInject(R.id.img_down) ImageView mImgDown; //下载图标按钮 (hidden with its word: the FrameLayout around it)
	@ViewInject(R.id.scrollViewCourse) HorizontalScrollView mScrollViewCourse;
	@ViewInject(R.id.RgGroupCourse) RadioGroup mRadioGroup;
	@ViewInject(R.id.mivCourseIcon) ImageView mivCourseIcon;
	@ViewInject(R.id.viewPager) ViewPager mViewPager;


	@ViewInject(R.id.zoon_btn) ImageView mZoonBtn; //横屏后的缩小按钮
	private MediaController mMediaController;

	DetailDescView mDetailDescView;

	DetailCatalogView mDetailCatalogView;

	DetailRelevantView mDetailRelevantView;

	DetailCommentView mDetailCommentView;

	SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Start of the current watch interval. onKeyDown, playVideo and updateCourse read it to report
	 * the elapsed milliseconds as event_watch_video_time.
	 */
	private Date startTime;

	private Date endTime;

	private boolean Tag = false;

	/**
	 * Set when mbtnPlay pauses a playing stream, so the next press resumes with start() instead of
	 * loading the first item again through playMultiMedia().
	 */
	private boolean pauseOnPlayingFlag;

	/**
	 * Stays true until playMultiMedia() loads the first item; the VideoView reads it through
	 * isFirstPlayVideo().
	 */
	private boolean isFirstPlayVideo = true;

	private boolean mboCanDownLoad = false;

	/**
	 * Favourite state shown by mbtnCollect. isFavorite() seeds it from the course response, and
	 * collectHandler flips it after a successful action.
	 */
	boolean isFavorited;
	private List<View> mViewLists;
	/**
	 * Indicator x offset for the current tab; it is the start point of the next slide animation in
	 * radioBtnChange().
	 */
	private float currentCheckedRadioButtonLeft;
	/**
	 * Width in pixels of each tab and of the indicator. initView computes it before initRadioViews
	 * and radioBtnChange use it.
	 */
	private int defualtW;
	CourseInfo mCourseInfo=null;

	/**
	 * Tab labels. Their order must match the order in which pages are added to mViewLists in
	 * initView, because a radio button's index is used as the ViewPager page index.
	 */
	private String[] columnName={"简介", "目录", "相关", "评论",};
	private CourseDetailRadioButton mCourseDetailRadioButton;
	private DetailCourseACTMyCommentHandler mSendCommentHandle=new DetailCourseACTMyCommentHandler(this, instance);
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	private DetailCourseACTMyCourseHandler mHandle=new DetailCourseACTMyCourseHandler(this, instance);
	private CourseFreeSignUpTask2 courseSigUpAsy;
	private DetailCourseACTFreeSigUpHandler freeSigUpHandler;

	/**
	 * Course id from the launching intent; playMultiMedia uses it to fetch again when the media
	 * list is still empty.
	 */
	private int bundleCourseId=0;
	/**
	 * Latest course response. It stays null until the info request completes, and most actions
	 * read it to check whether the user has signed up.
	 */
	ResponseCourseInfo mResponseCourseInfo=null;

	List<RadioButton> radioButtonList;

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
			}
		}
	};

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_detailcourse);
	}

	@Override
	public void initServiceData() {
		// Restores download tasks in the bound service; onDownloadClick later hands the same
		// service to PopupDownloadWindow.
		downloadService.restoreTasks(); //恢复所有下载任务
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The phone listener is registered first. initView runs before the service bind and the
		// receivers, and it may already start the course info request.
		createPhoneListener();
		initView();
		initService();
		registerBoradcastReceiver();
		registerWXPBoradcastReceiver();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> mPermissionList = new ArrayList<String>();
			mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// 10003 is the request code that onRequestPermissionsResult matches; onDownloadClick
			// asks again with the same code.
			AppUtil.requestPermissions(this, mPermissionList, "下载功能需要，请容许操作！",10003);
		}

		EventReporter.setTrackingEnabled(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(mVideoView.isPlaying()){
			mVideoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binds DownloadService only while no connection exists, so later resumes reuse the same
		// connection.
		if (downloadServiceConn == null) {
			downloadServiceConn = new DownloadServiceConnection(DetailCourseACT.this);
			Intent downIntent = new Intent(DetailCourseACT.this, DownloadService.class);
			bindService(downIntent, downloadServiceConn, Context.BIND_AUTO_CREATE);
		}
		// Closes any progress dialog still open when the activity resumes.
		dismissProgressDiaog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player, then unregisters both receivers. Each receiver is set to null so
		// its unregister runs only once.
		mVideoView.release(true);
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		if (mWeiXinBroadcastReceiver != null) {
			unregisterReceiver(mWeiXinBroadcastReceiver);
			mWeiXinBroadcastReceiver = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In landscape the back key only returns to portrait and is consumed, so the activity
			// stays open.
			if (isZoomFlag) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mMediaController.setmZoomFlag(false);
				return true;
			}else {
				// Otherwise it reports the watch time since startTime, releases the player and
				// lets super handle the key.
				if(startTime!=null){
					endTime= new Date(System.currentTimeMillis());
					// Elapsed milliseconds are narrowed to int; 90 seconds of watching gives
					// 90000.
					int time=(int)(endTime.getTime() - startTime.getTime());
					Map<String, String> map=new HashMap<String, String>();
					map.put("name", mCourseInfo.getName());
					map.put("userName", mCourseInfo.getUsername());
					EventReporter.reportEventValue(DetailCourseACT.this, "event_watch_video_time", map,time);
				}else{
					LogUtils2.getDebugLevel(TAG, "startTime开始时间为空");
				}
				mVideoView.release(true);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.btn_question,R.id.btn_share,R.id.btn_collect,R.id.mbtnPlayScreen
			,R.id.mbtnPrevious,R.id.mbtnPlay,R.id.mbtnNext,R.id.empty
			,R.id.btn_back,R.id.tv_title,R.id.btnsigup})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btnsigup:
				signUp(); 
			break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_title:
				finish();
				break;
			case R.id.empty:
				getCourseInfo(mCourseInfo.getCourseid()); //重新加载课程详细
				break;
			case R.id.btn_question:
				if (OnlineEducationApplication.mApplication.getUserInfo() == null) { //没有登录账号
					Toast.makeText(instance, getString(R.string.notattend),Toast.LENGTH_LONG).show();
					break;
				}else {
					// The course id is passed to QuestionACT as a String extra.
					int courseId=mCourseInfo.getCourseid();
					String courseid=new StringBuilder().append(courseId).toString();
					Intent intent=new Intent();
					intent.putExtra("courseid", courseid);
					intent.setClass(DetailCourseACT.this, QuestionACT.class);
					startActivity(intent);
				}
				break;
			case R.id.btn_share://分享声明处
				// getNetworkType returns -1 when there is no connection; every network check in
				// this class uses the same test.
				if (!(NetworkUtils.getNetworkType(instance) == -1)) {
					if (mCourseInfo==null) {
						Toast.makeText(instance,  getString(R.string.shareissoon), Toast.LENGTH_LONG).show();
						return ;
					}
					OnekeyShare oks = new OnekeyShare();
					if (mCourseInfo.getName()!=null) {
						oks.setTitle(getString(R.string.sharetext1)+ mCourseInfo.getName() + getString(R.string.sharetext2));
					}else {
						oks.setTitle(getString(R.string.sharetext3));
					}
					//分享中的图片
					if (mCourseInfo.getIconurl()!=null) {
						// The share image is attached only if ImageLoader's disc cache already
						// holds a file for the icon URL.
						File file = ImageLoader.getInstance().getDiscCache().get(mCourseInfo.getIconurl());
						if (file != null && file.exists()) {
							oks.setImagePath(file.getPath());
						}
					}
					oks.setText(getString(R.string.sharetext4));//写介绍文字
					oks.setUrl("http://share.example/index/android_index.shtml?sp=" +  AppChannel.readChannel());
					oks.setSite(getString(R.string.app_name));
					// Both the platform cancel callback and the dialog's cancel button restart the
					// video; complete and error only log.
					oks.setCallback(new PlatformActionListener() {
						@Override
						public void onCancel(Platform platform, int action) {
							System.out.println("mVideoView =  onCancel  执行了！");
							mVideoView.start();
						}
						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
							System.out.println("mVideoView =  onComplete  执行了！");
						}
						@Override
						public void onError(Platform platform, int action, Throwable t) {
							System.out.println("mVideoView =  onError  执行了！");
						}
					});

					// 取消分享后继续播放
					oks.show(this,new BtnCancelClickListener() {
						@Override
						public void btnCancelClick() {
							System.out.println("按键执行！");
							mVideoView.start();
						}
					});


				}else {
					Toast.makeText(this, getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
					return ;
				}
				break;
			case R.id.btn_collect:
				collectCourse();
				break;
			case R.id.mbtnPlay:
				// A press while playing pauses and records the pause. A press while stopped either
				// resumes the paused stream or starts the first item, and the icon switches to
				// pause.
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					mbtnPlay.setImageResource(R.drawable.icon_play);
					pauseOnPlayingFlag=true;
				}else {
					if (pauseOnPlayingFlag) {
						mVideoView.start();
					}else {
						playMultiMedia();
					}
					mbtnPlay.setImageResource(R.drawable.icon_pause);
				}
				break;
			case R.id.mbtnPlayScreen:
				playMultiMedia();
				break;
			case R.id.mbtnPrevious:
				// sn is 1-based, so get(sn-2) is the previous item: at sn 3 it loads index 1, the
				// item with sn 2.
				int index=mCurrentMediaInfo.getSn();
				mCurrentMediaInfo= mCourseInfo.getMedialist().get(index-2);
				playAudio(mCurrentMediaInfo);
				break;
			case R.id.mbtnNext:
				int index2=mCurrentMediaInfo.getSn();
				// get(sn) is the next item: at sn 3 it loads index 3, the item with sn 4.
				mCurrentMediaInfo= mCourseInfo.getMedialist().get(index2);
				playAudio(mCurrentMediaInfo);
				break;
		}
	}


	private void collectCourse() {
		// Does nothing until the course response has arrived. After that it requires a network
		// connection and a logged-in user; without a user it sends them to LoginACT with
		// COLLECTORCANCELCOLLECT.
		if (mResponseCourseInfo!=null) {
			if (NetworkUtils.getNetworkType(DetailCourseACT.this)==-1) {
				AppUtil.showToastResId(instance, R.string.network_error);
				return ;
			}
			if(OnlineEducationApplication.mApplication.user==null){
				AppUtil.showToastText(this, "您还没有登录哦");
				goLoginAct(COLLECTORCANCELCOLLECT);
				return ;
			}else {
				// Sends action type 2 when the course is already favourited and 1 otherwise;
				// collectHandler flips isFavorited on success.
				if (isFavorited) {
					collectOrCancelCollect(2);
				}else {
					collectOrCancelCollect(1);
				}
			}
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the orientation from the current resources rather than from newConfig.
		switch (this.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				// Portrait restores the title bar and gives both the video and the audio
				// background the height saved in initView. Clearing isZoomFlag tells onKeyDown not
				// to intercept back.
				setExitFullScreen();
				mrlTitleLayout.setVisibility(View.VISIBLE);
				LayoutParams videoParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, miVideoWidthFromXml);
				mVideoView.setLayoutParams(videoParams);

				FrameLayout.LayoutParams audioParams=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, miVideoWidthFromXml);
				mivAudioBg.setLayoutParams(audioParams);
				isZoomFlag=false;
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				// Landscape hides the title bar, enters full screen and makes both the video and
				// the audio background fill their parents.
				setEnterFullScreen();
				mrlTitleLayout.setVisibility(View.GONE);
				LayoutParams videoParams2=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mVideoView.setLayoutParams(videoParams2);

				FrameLayout.LayoutParams audioParams2=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mivAudioBg.setLayoutParams(audioParams2);

				isZoomFlag=true;
				break;
		}

	}
	/**
	 * True while in landscape; only onConfigurationChanged sets it.
	 */
	private boolean isZoomFlag;
	/**
	 * Layout height of mVideoView as inflated. initView reads it before any rotation can change
	 * it.
	 */
	private int miVideoWidthFromXml;

	/**
	 * Shows or hides the play-screen button's frame together with the network error view.
	 */
	private void showNetErrorView(boolean show) {
		if (show) {
			((View) mbtnPlayScreen.getParent()).setVisibility(View.VISIBLE);
		}else {
			((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
		}

		if (mllNetError != null) {
			if (show) {
				mllNetError.setVisibility(View.VISIBLE);
			} else {
				mllNetError.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Indicator x position for the current page: item*density + item*defualtW + 8*density. With
	 * density 3 and defualtW 255, page 2 gives 6+510+24 = 540 pixels.
	 */
	private float getCheckedRadioButtonLeft() {
		int currentItem=  mViewPager.getCurrentItem();
		return currentItem*DisplayHelper.getInstance().getDensity()+defualtW*currentItem+8*DisplayHelper.getInstance().getDensity();
	}
	private void initView() {

		// Reads the serialized CourseInfo and the int course id passed by the launching activity.
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null) {
			mCourseInfo=(CourseInfo) bundle.getSerializable("courseInfo");
			bundleCourseId= bundle.getInt("courseid");
		}

		// Launches marked questiongoto replace any passed course with a new CourseInfo that
		// carries only the question's course id, when that id is non-zero.
		if (bundle.getSerializable("questiongoto")!=null) {
			if ("questiongoto".equals(bundle.getSerializable("questiongoto"))) {
				mCourseInfo=new CourseInfo();
				int quesetionCourseid=(Integer) bundle.getSerializable("questioncourseid");
				if (bundle.getSerializable("questioncourseid")!=null&&quesetionCourseid!=0) {
					mCourseInfo.setCourseid(quesetionCourseid);
				}
			}
		}

		mtvTitle.setText(R.string.Course_Video);
		// The four tabs share the screen width minus 19 density units; a 1080-pixel screen at
		// density 3 gives (1080-57)/4 = 255.
		defualtW=(int) ((DisplayHelper.getInstance().getScreenWidth()-19*DisplayHelper.getInstance().getDensity())/4);

		((View) mbtnQuestion.getParent()).setVisibility(View.VISIBLE);
		((View) mbtnShare.getParent()).setVisibility(View.VISIBLE);
		mMediaController = new MediaController(this);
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
		
		((View) mbtnCollect.getParent()).setVisibility(View.VISIBLE);

		// When the root's top scrolls above the screen and no loading overlay is showing, asks the
		// video view to lay out again.
		ll_detailcourse.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
					int[] location=new int[2];
					ll_detailcourse.getLocationOnScreen(location);
					if (location[1]<0) {
						if (!mllLoadingLayout.isShown()) {
							mVideoView.requestLayout();
						}
						
					}
							
			}
		});
		// Read here, while still in portrait, so onConfigurationChanged can restore it later.
		miVideoWidthFromXml=mVideoView.getLayoutParams().height;
////////////////////////////////////////////RadioButton与viewpaper/////////////////////////////////////////////////////////////////////////
		initRadioViews();
		// Pages are added in the same order as columnName: description, catalog, related,
		// comments.
		mViewLists=new ArrayList<View>();
		mDetailDescView=new DetailDescView(this);
		mViewLists.add(mDetailDescView.getView());
		mDetailDescView.updateDescView(mCourseInfo);

		mDetailCatalogView=new DetailCatalogView(this);
		mViewLists.add(mDetailCatalogView.getView());

		// DetailRelevantView is built with the course id, so mCourseInfo must already be set from
		// the intent extras at this point.
		mDetailRelevantView=new DetailRelevantView(this,mCourseInfo.getCourseid());
		mViewLists.add(mDetailRelevantView.getView());
		mDetailRelevantView.setOnUpdateCourseInfo(this);

		mDetailCommentView=new DetailCommentView(this);
		mViewLists.add(mDetailCommentView.getView());
		mDetailCommentView.setOnViewSendCommit(this);

		mViewPager.setAdapter(new DetailCoursePagerAdapter(mViewLists));
		mViewPager.setOnPageChangeListener(new DetailCourseACTViewOnPageChangeListener(this));
		mDetailCatalogView.setOnVideoChooseListener(this);

		// With no network only the error view is shown; otherwise the course info request starts
		// right away.
		if(NetworkUtils.getNetworkType(this) == -1){
			showNetErrorView(true);
		}else {
			getCourseInfo(mCourseInfo.getCourseid());
		}
	}
///////////////////////////////////////////////////////////RadioButton点击listener/////////////////////////////////////////////////////////////////////////////////////////////

	private void initViewsWidth() {
		// Loops over columnName.length, so createRadioButtons must return at least one button per
		// label.
		for (int i = 0; i < columnName.length; i++) {
			ViewGroup.LayoutParams mLayoutParams=radioButtonList.get(i).getLayoutParams();
			mLayoutParams.width=defualtW;
			radioButtonList.get(i).setLayoutParams(mLayoutParams);
		}
	}

	public void radioBtnChange(int checkedId) {
		// Sizes the indicator to one tab and slides it to the checked tab. It then switches the
		// pager to the same index and hides the soft keyboard, which may still be open from the
		// comment page.
		AnimationSet animationSet=new AnimationSet(true);
		LayoutParams mLayoutParams=mivCourseIcon.getLayoutParams();
		mLayoutParams.width=defualtW;
		mivCourseIcon.setLayoutParams(mLayoutParams);
		
		for (int i = 0; i < radioButtonList.size(); i++) {
			if(checkedId == radioButtonList.get(i).getId()){
				// The target x uses the same formula as getCheckedRadioButtonLeft for index i, so
				// the slide ends where the next call will start. Fill-after keeps the indicator at
				// that end point.
				TranslateAnimation translateAnimation=new TranslateAnimation(currentCheckedRadioButtonLeft, i*defualtW+8*DisplayHelper.getInstance().getDensity()+i*DisplayHelper.getInstance().getDensity(), 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				mivCourseIcon.startAnimation(animationSet);
				mViewPager.setCurrentItem(i);
			}
		}
		// Recomputed from the pager's current item after setCurrentItem has run, giving the start
		// for the next slide.
		currentCheckedRadioButtonLeft=getCheckedRadioButtonLeft();
		InputMethodManager imm = (InputMethodManager) ll_detailcourse.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm.isActive()) {
	        imm.hideSoftInputFromWindow(ll_detailcourse.getApplicationWindowToken() , 0);
	    }
	}

	private void initRadioViews() {
		mCourseDetailRadioButton=new CourseDetailRadioButton(this, columnName);
		radioButtonList=mCourseDetailRadioButton.createRadioButtons();
		for (int i = 0; i < radioButtonList.size(); i++) {
			mRadioGroup.addView(radioButtonList.get(i));
			// A separator image one density unit wide goes between buttons but not after the last,
			// so four tabs make seven RadioGroup children.
			if (i!=radioButtonList.size()-1) {
				ImageView tv=new ImageView(instance);
				tv.setLayoutParams(new LayoutParams(1*(int)DisplayHelper.getInstance().getDensity(),LayoutParams.MATCH_PARENT));
				tv.setPadding(0,12*(int)DisplayHelper.getInstance().getDensity(), 0, 12*(int)DisplayHelper.getInstance().getDensity());
				tv.setImageResource(R.drawable.line);
				mRadioGroup.addView(tv);	
			}
		}
		initViewsWidth();
		mRadioGroup.setOnCheckedChangeListener(new DetailCourseACTCheckedChangeListener(this));

		// Tab 0 and page 0 are selected before the first offset is computed, so the indicator
		// starts at 8*density.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
		currentCheckedRadioButtonLeft=getCheckedRadioButtonLeft();

	}
///////////////////////////////////////获取课程详细网络连接/////////////////////////////////////////////

	/* 方法描述：获取课程详细--2.获取课程信息 */
	private void getCourseInfo(int courseid) {

		((View) mImgDown.getParent()).setVisibility(View.INVISIBLE);

		// Hides the download icon's frame while keeping its space. Anonymous users request with
		// user id 0, and either request delivers its result to mHandle.
		if (OnlineEducationApplication.mApplication.getUserInfo()==null) {
			new CourseInfoTask2(OnlineEducationApplication.mApplication.getApplicationContext(),0,
					courseid).execute(mHandle);
		}else {
			new CourseInfoTask2(OnlineEducationApplication.mApplication.getApplicationContext(),OnlineEducationApplication.mApplication.getUseId(),
					courseid).execute(mHandle);
		}
	}

//////////////////////////////////////////////////收藏或取消/////////////////////////////////////////////////
	private ContextHandler collectHandler = new ContextHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses the dialog shown by collectOrCancelCollect before reading the result.
			dismissProgressDiaog();
			switch (msg.what) {
				case 100111:
					BaseResponse baseResponse=(BaseResponse) msg.obj;
					// On message 100111, the response desc must equal "success" for the state to
					// toggle; any other desc only shows a failure toast.
					if(baseResponse.getDesc().equals("success")){
						// On success, isFavorited flips to the opposite state and setFavourited
						// redraws the icon to match.
						if (isFavorited) {
							AppUtil.showToastText(instance, "取消收藏成功");
							mbtnCollect.setImageResource(R.drawable.icon_cancel_collect);
							isFavorited=false;
							setFavourited();
						}else {
							AppUtil.showToastText(instance, "收藏成功");
							mbtnCollect.setImageResource(R.drawable.icon_collect);
							isFavorited=true;
							setFavourited();
						}
					}else {
						AppUtil.showToastText(instance, "操作失败");
					}
					break;
				// A FAILURE message shows a connection toast and leaves the favourite state
				// unchanged.
				case NetworkConstants.FAILURE:
					AppUtil.showToastText(instance, "网络连接失败");
					break;
				default:
					break;
			}
		}
	};

	public void collectOrCancelCollect(int actiontype) {
		// The progress dialog stays up until collectHandler receives the ActionTask result.
		showProgressDialog(true);
		new ActionTask(this, OnlineEducationApplication.mApplication.getUseId(),
				mCourseInfo.getCourseid(),1,actiontype)
				.execute(collectHandler);
	}

	final void setFavourited() {
		// Collected and not-collected icons follow isFavorited; collectHandler and playMultiMedia
		// call this after changing the flag.
		if(isFavorited){
			mbtnCollect.setImageResource(R.drawable.icon_collect);
		}else {
			mbtnCollect.setImageResource(R.drawable.icon_cancel_collect);
		}
	}
	public void isFavorite() {
		// Copies the favourite flag from the course response; it needs mResponseCourseInfo to be
		// non-null.
		if (mResponseCourseInfo.isIsfavourited()) {
			isFavorited=true;
		}else {
			isFavorited=false;
		}
	}
	/////////////////////////////////课程报名/////////////////////////////////////////////////////
	@ViewInject(R.id.btnsigup) Button sigup;
	///////////////////////////////////////////////////////////////////////////
	final void setSigUpButton() {
		// Once signed up, the button shows the signed-up label and stops taking clicks; otherwise
		// it offers sign-up and stays clickable.
		if (mResponseCourseInfo.isIsordered()) {
			sigup.setText("已报名");
			sigup.setClickable(false);
		}else {
			sigup.setText("立即报名");
			sigup.setClickable(true);
		}
	}

	final void setScoreHit() {
		if (mCourseInfo.getScore()!=null) {
			// 评分满分为10，星级按一半显示（最多5星）
			float rating=Integer.parseInt(mCourseInfo.getScore())/2.0F;
			// The score is parsed as an integer. "7" gives 3.5 stars and text 7.0; "14" gives 5
			// stars and text 10.0.
			mRatingBar.setRating(rating>5.0F?5.0F:rating);
			int score=Integer.parseInt(mCourseInfo.getScore());
			if (score>=10) {
				score=10;
			}
			mTvScore.setText(String.valueOf((float) score)+getString(R.string.score_suffix));
		}
		if (mCourseInfo.getHit()!=null) {
			// The hit count is inserted into the hit_format string resource only when the course
			// provides one.
			mTvPeople.setText(String.format(getResources().getString(R.string.hit_format), mCourseInfo.getHit()));
		}
	}

	/////////////////////////////////////////////////////////////////////////
	private void signUp() {
		// Without a logged-in user, the user is sent to LoginACT with COURSE_SIGUP_LOGIN so
		// onActivityResult can retry the sign-up.
		if (OnlineEducationApplication.mApplication.getUserInfo()==null) {
			AppUtil.showToastText(this, "您还没有登录，请登录后再来吧");
			goLoginAct(COURSE_SIGUP_LOGIN);
			return;
		}else {
			// Free value 2 with price 0, and any other free value, both take the free path; only
			// free value 2 with a non-zero price opens the payment popup.
			if (mCourseInfo.getFree()==2) {
				if (mCourseInfo.getPrice()==0) {
					freeSigUp();	
				}else {
					noFreeSigUp(); 
				}
			}else {
				freeSigUp();
			}
		}
	}

	
	private void freeSigUp() {
		// A new task and a new DetailCourseACTFreeSigUpHandler are created on every sign-up, and
		// the handler receives the result.
		courseSigUpAsy = new CourseFreeSignUpTask2(this, OnlineEducationApplication.mApplication.getUseId(),
				mCourseInfo.getCourseid());
		freeSigUpHandler=new DetailCourseACTFreeSigUpHandler(this, this);
		courseSigUpAsy.execute(freeSigUpHandler);
	}
	private void noFreeSigUp() {
		// Builds the pre-order from the user id, the course id and the course price, and shows the
		// pay popup anchored at the bottom of the screen.
		Addpreorder reOrder=new Addpreorder(OnlineEducationApplication.mApplication.getUseId(),
				1,mCourseInfo.getCourseid(),"",mCourseInfo.getPrice()); 
		PayPopupWindow pw=new PayPopupWindow(this, reOrder);
		pw.showAtLocation(sigup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pw.setDate(mCourseInfo.getName(), mCourseInfo.getUsername(), String.valueOf(MathUtil.roundHalfUp(mCourseInfo.getPrice(), 2)));

		pw.setOnApiPayStateListener(this);
		// The sign-up button stays clickable while the popup shows; the popup reports back through
		// payFailed, paySuccess and payIng.
		if (pw.isShowing()) {
			sigup.setClickable(true);
		}
		pw.setOnlineName("课程名称");
	}

	/////////////////////////////////////////收藏跳转登录////////////////////////////////////////////////
	private void goLoginAct(int signUpFlag) {
		AppUtil.startActivityForResultWithExtras(this, LoginACT.class, signUpFlag, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Retries only when a user is now set, so a cancelled login does nothing; the request code
		// decides which action runs again.
		if (OnlineEducationApplication.mApplication.getUserInfo()!=null) {//判断是否登陆成功
			if (requestCode == COURSE_SIGUP_LOGIN) {
				// 登录后报名：免费课程直接报名，收费课程弹出购买
				signUp();
			}
			if (requestCode == COLLECTORCANCELCOLLECT) {
				collectCourse();

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	//////////////////////////////////////////////////发表评论////////////////////////////////////////
	@Override
	public void sendComment(int type, String content,Button sendBtn) {
		// Comments are sent with the current media id, so nothing is sent until an item has been
		// chosen or played.
		if (mCurrentMediaInfo == null) {
			return;
		}
		sendCommentInfo(mCourseInfo.getCourseid(),mCurrentMediaInfo.getMediaid(), type, content, sendBtn);
	}
	private void sendCommentInfo(int couseid,int mediaid,int type,String sendTxt,Button sendBtn) {
		// The send button is handed to mSendCommentHandle before the task runs, and the task
		// delivers its result to that same handler.
		mSendCommentHandle.setSendBtn(sendBtn);
		new BaseResponseTask(OnlineEducationApplication.mApplication.getApplicationContext(),couseid,mediaid,type,sendTxt)
		.execute(mSendCommentHandle);
	}
	  
/////////////////////////////////////////////////////////課件下載部分功能/////////////////////////////////////////////////////////////////////

	@OnClick(R.id.img_down)
	public void onDownloadClick(View btn) {
		// Requires loaded course data with at least one media item and a bound download service;
		// otherwise it shows a still-loading toast.
		if (!(mCourseInfo == null || mCourseInfo.getMedialist() == null || mCourseInfo.getMedialist().size() < 1
				|| downloadService == null)) {
			// Downloads are refused until the user has signed up for the course.
			if (!mResponseCourseInfo.isIsordered()) {
				AppUtil.showToastText(instance, "您还没有报名，请先报名");
				return;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				List<String> mPermissionList = new ArrayList<String>();
				mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// On Android M and later the permission request repeats; a false return stops the
				// download with a toast.
				boolean able = AppUtil.requestPermissions(this, mPermissionList, "下载功能需要，请容许操作！",10003);
				if (!able) {
					AppUtil.showToastText(this,"没有现在权限，请从应用管理中打开相应权限后进行下载!");
					return;
				}
			}
            // The popup is built with the bottom bar's current height and anchored to that bar.
            PopupDownloadWindow downloadWindow = new PopupDownloadWindow(DetailCourseACT.this, mBottomLayout.getHeight(),mCourseInfo,downloadService);
            downloadWindow.showAtLocation((View) findViewById(R.id.ll_bottom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			AppUtil.showToastText(this, "视频信息还没加载完成,请稍候再试!");
		}

	}
//////////////////////////////////////////////////////6.0权限回调函数////////////////////////////////////////////////////////////////
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Any denied entry makes the result false; an empty grantResults array leaves it true.
		boolean bRet = true;
		for (int ret : grantResults) {
			if (ret == PackageManager.PERMISSION_DENIED) {
				bRet = false;
				break;
			}
		}
		switch (requestCode){
			case 10003:
			{
				if (bRet){

					mboCanDownLoad = true;

				}else{
					AppUtil.showToastText(this,"由于权限被拒，您不能使用下载功能！");
					mboCanDownLoad = false;
				}
				break;
			}
		}
	}
///////////////////////////////////////////////////////监听电话状态/////////////////////////////////////////////////////////////////////
	public void createPhoneListener() {
		// Registers a call-state listener built around this activity with the telephony service.
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		DetailCourseACTOnePhoneStateListener onePhoneListener = new DetailCourseACTOnePhoneStateListener(this);
		tManager.listen(onePhoneListener,PhoneStateListener.LISTEN_CALL_STATE);

	}


	/**broadcastReceiver广播监听方式来监听数据! **/
	public void registerBoradcastReceiver() {
		// A CALL_COME broadcast pauses playback through mBroadcastReceiver.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("CALL_COME");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	/** 广播监听 **/
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("CALL_COME")) {// 来电
				mVideoView.pause();
			}
		}
	};

	private void registerWXPBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Listens for ONLINE_ACTION payment results, which mWeiXinBroadcastReceiver turns into
		// signUpResult calls.
		myIntentFilter.addAction("ONLINE_ACTION");
		// 注册广播
		registerReceiver(mWeiXinBroadcastReceiver, myIntentFilter);
	}


	@Override
	public void payFailed() { //购买网络课程失败
		signUpResult(false);

	}
	@Override
	public void paySuccess() {
		signUpResult(true);
	}
	@Override
	public void payIng() {

		
	}

	
/////////////////////////////mediaplayer回调方法/////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void backTo() {
		// The controller's exit button returns to portrait and clears the controller's zoom flag,
		// as the back key does in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mMediaController.setmZoomFlag(false);

	}

	@Override
	public void chooseVideo(List<MediaInfo> list, int position) {
		// Type 2 items go to the audio player, with the course and item titles filled in; every
		// other type plays as video.
		if (2 == list.get(position).getType()) {
			mtvCourseTitle.setText(mCourseInfo.getName());
			mtvVideoTitle.setText(list.get(position).getName());
			playAudio(list.get(position));
		}else {
			playVideo(list.get(position));
		}
	}

	@Override
	public void hideLoading() {
		mllLoadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void updatUi() {
		// After a comment is sent, reloads comment page 0 for the current course and media and
		// shows a success toast.
		mDetailCommentView.setCourseIDAndMediaId(mCourseInfo.getCourseid(), mCurrentMediaInfo.getMediaid());
		mDetailCommentView.getCommentLists(0);
		AppUtil.showToastResId(this, R.string.send_review_success);
	}

	@Override
	public void surfaceReady(boolean surfaceReady) {
		mSurfaceReady=surfaceReady;
	}

	@Override
	public void showLoading() {
		mllLoadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setVideoSize(int width) {
		// 0 requests landscape and 1 requests portrait; any other value leaves the orientation
		// unchanged.
		switch (width) {
			case 0:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}
	}

	@Override
	public void playAnotherVideo(boolean isNext) {
		// Uses the same 1-based sn arithmetic as the on-page buttons. After the item starts, the
		// catalog highlight moves to index sn-1.
		int index=mCurrentMediaInfo.getSn();
		if (isNext) {
			mCurrentMediaInfo=mCourseInfo.getMedialist().get(index);
		}else {
			mCurrentMediaInfo= mCourseInfo.getMedialist().get(index-2);
		}
		mivAudioBg.setVisibility(View.VISIBLE);
		playVideo(mCurrentMediaInfo);
		mDetailCatalogView.setCurrentChooseIndex(mCurrentMediaInfo.getSn()-1);
	}

	@Override
	public boolean isFirstPlayVideo() {
		
		return isFirstPlayVideo;
	}

	@Override
	public void onShowError(MediaPlayer mp, int width, int height) {
		// On error, only audio items reset the play button icon.
		if (mCurrentMediaInfo.getType()==2) {
			mbtnPlay.setImageResource(R.drawable.icon_play);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Type 1 hides the audio background so the video shows, type 2 keeps it visible, and other
		// types leave it as it is.
		int audioType=mCurrentMediaInfo.getType();
		if (1 == audioType) {
			mivAudioBg.setVisibility(View.GONE);
		}else if (2 == audioType) {
			mivAudioBg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateCourse(CourseInfo courseInfo) {
		// Switching to a related course is refused until the current course is signed up.
		if (!mResponseCourseInfo.isIsordered()) {
			AppUtil.showToastText(instance, "您还没有报名，不能查看相关课程");
		}else {
			// Replaces the current course, hides the play frame and audio controls, starts a new
			// info request and releases the player.
			mCourseInfo=courseInfo;
			((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
			mllAudioTitle.setVisibility(View.GONE);
			mllAudio.setVisibility(View.GONE);
			mbtnPlay.setImageResource(R.drawable.icon_play);
			getCourseInfo(courseInfo.getCourseid());
			
			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.release(true);

			// Clears all four pages, then asks the related page to load the new course's related
			// list.
			mDetailDescView.clearData();
			mDetailCatalogView.clearData();
			mDetailRelevantView.clearData();
			mDetailCommentView.clearData();
			
			mDetailRelevantView.getRelatedCourses(courseInfo.getCourseid());

			if (startTime!=null) {
				endTime= new Date(System.currentTimeMillis());
	            int time=(int)(endTime.getTime() - startTime.getTime());
	            Map<String, String> map=new HashMap<String, String>();
	            map.put("name", mCourseInfo.getName());
	            map.put("userName", mCourseInfo.getUsername());
	            EventReporter.reportEventValue(DetailCourseACT.this, "event_watch_video_time", map,time);
			}
		}
	}

	@Override
	public void updatePrevAndNextBtnStateListener(View.OnClickListener prevListener,View.OnClickListener nextListener) {
		// A null listener is passed where no neighbour exists: the item with sn 1 has no previous,
		// and the item whose sn equals the list size has no next.
		mMediaController.setPrevNextListeners(isHasPrevMultiMedia(mCurrentMediaInfo)?prevListener:null, 
				isHasNextMultiMedia(mCurrentMediaInfo, mCourseInfo.getMedialist())?nextListener:null);

		// Audio items also hide the controller's zoom button and enable or disable the on-page
		// previous and next buttons the same way.
		if (2==mCurrentMediaInfo.getType()) {
			mMediaController.setGoneZoonBtn();
			if (isHasPrevMultiMedia(mCurrentMediaInfo)) {
				mbtnPrevious.setEnabled(true);
			}else {
				mbtnPrevious.setEnabled(false);
			}
			if (isHasNextMultiMedia(mCurrentMediaInfo, mCourseInfo.getMedialist())) {
				mbtnNext.setEnabled(true);
			}else {
				mbtnNext.setEnabled(false);
			}
		}
	}
	public void setEnterFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Full screen is turned on in the window attributes and layout limits are dropped;
		// setExitFullScreen reverses both.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	public void setExitFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Item now loaded in the player; null until the first play or catalog choice.
	 */
	MediaInfo mCurrentMediaInfo;
	
	
	final void playMultiMedia() {
		// Refuses to play without a network connection or a sign-up.
		if (NetworkUtils.getNetworkType(DetailCourseACT.this)==-1) {
			AppUtil.showToastText(getApplicationContext(), "没有网络");
			return ;
		} else if (!mResponseCourseInfo.isIsordered()) { //判断是否报名,没有报名通知报名再看视频
			AppUtil.showToastText(this, "您还没有报名，不能观看");
		}else {
			// With no media list yet, shows loading, fetches again by bundleCourseId and redraws
			// the favourite icon from the response.
			if( mCourseInfo==null||mCourseInfo.getMedialist()==null||
					mCourseInfo.getMedialist().size()==0){
				showLoading();
				getCourseInfo(bundleCourseId);
				isFavorite();
				setFavourited();
				((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
			}
			if (mCourseInfo!=null&&mCourseInfo.getMedialist()!=null&&
					mCourseInfo.getMedialist().size()!=0) {
				// Always starts from the first media item and labels it in the controller as sn, a
				// dot, then the name.
				mCurrentMediaInfo= mCourseInfo.getMedialist().get(0);
				isFirstPlayVideo=false;
				mllLoadingLayout.setVisibility(View.VISIBLE);
				mVideoView.setVideoURI(Uri.parse(mCurrentMediaInfo.getResourceurl()));
				mMediaController.setVisiableZoonBtn();
				mMediaController.setFileName(new StringBuilder().append(mCurrentMediaInfo.getSn()).append(".")
						.append(mCurrentMediaInfo.getName()).toString());
				// Free value 2 calls setPreparing(false); every other free value calls
				// setPreparing(true).
				if (mCourseInfo.getFree()==2) {
					mVideoView.setPreparing(false);
				}else {
					mVideoView.setPreparing(true);
				}
				
				// isPlaying() reads the frame's visibility, so this hides the play-screen frame
				// only while it is showing.
				if (!isPlaying()) {
					((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
				}

				// Starts the first watch interval that later reports measure against.
				startTime=new Date(System.currentTimeMillis());
			}
		}
	}

	final void setPriceText() {
		// Only free value 2 with a non-zero price shows the price text; every other case shows the
		// volume icon instead.
		if (mCourseInfo.getFree() == 2) {
			if (mCourseInfo.getPrice()==0) {
				iv_icon_volume.setVisibility(View.VISIBLE);
				price.setVisibility(View.GONE);
			}else {
				iv_icon_volume.setVisibility(View.GONE);
				price.setVisibility(View.VISIBLE);
				price.setText("￥ "+String.valueOf(MathUtil.roundHalfUp(mCourseInfo.getPrice(), 2)));
			}
		}else {
			iv_icon_volume.setVisibility(View.VISIBLE);
			price.setVisibility(View.GONE);
		}
	}
	@ViewInject(R.id.img_volume) private ImageView iv_icon_volume;
	@ViewInject(R.id.tv_price) private TextView price;
	private MyProgressBarDialog progressDialog;
	
	private void showProgressDialog(boolean cancelable){
		// The dialog is created on first use and reused afterwards.
		if(progressDialog==null){
			progressDialog=new MyProgressBarDialog(instance);
		}
		if(cancelable){
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	public void dismissProgressDiaog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	/**
	 * Infers playback from the play-screen frame's visibility rather than asking the player: a
	 * visible frame means not playing.
	 */
	private boolean isPlaying(){
		if (((View) mbtnPlayScreen.getParent()).getVisibility()==View.VISIBLE) {
			return false;
		}else {
			return true;
		}
	}
	
	private void playAudio(MediaInfo mediaInfo) {
		// Acts only when signed up. It switches the icon to pause, releases the previous stream,
		// loads the new URI and hides the controller.
		if (mResponseCourseInfo.isIsordered()) {
			mbtnPlay.setImageResource(R.drawable.icon_pause);
			mCurrentMediaInfo=mediaInfo;
			mllLoadingLayout.setVisibility(View.VISIBLE);
			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.release(true);
			mVideoView.setVideoURI(Uri.parse(mediaInfo.getResourceurl()));
			mVideoView.setPreparing(true);
			mMediaController.hide();
		}
	}
	
	private void playVideo(MediaInfo mediaInfo) {
		// Acts only when signed up. It hides the play frame, releases the previous stream, loads
		// the new URI, shows the zoom button and labels the controller with the item name.
		if (mResponseCourseInfo.isIsordered()) {
			if (!isPlaying()) {
				((View) mbtnPlayScreen.getParent()).setVisibility(View.GONE);
			}
			mCurrentMediaInfo=mediaInfo;
			mllLoadingLayout.setVisibility(View.VISIBLE);
			mVideoView.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.release(true);
			mVideoView.setVideoURI(Uri.parse(mediaInfo.getResourceurl()));
			mVideoView.setPreparing(true);
			mMediaController.setVisiableZoonBtn();
			mMediaController.setFileName(mCurrentMediaInfo.getName());
			mMediaController.hide();
		}
		// The timing block runs even when the course is not signed up. It reports the interval
		// since startTime and starts a new one, so each switch between items yields one event.
		if (startTime!=null) {
			endTime=new Date(System.currentTimeMillis());
			int time=(int)(endTime.getTime() - startTime.getTime());
			Map<String, String> map=new HashMap<String, String>();
			map.put("name", mCourseInfo.getName());
			map.put("userName", mCourseInfo.getUsername());
			EventReporter.reportEventValue(DetailCourseACT.this, "event_watch_video_time", map,time);
		}else {
			LogUtils2.getDebugLevel(TAG, "startTime开始时间为空");
		}
		startTime=new Date(System.currentTimeMillis());
	}
	
	public boolean isHasPrevMultiMedia(MediaInfo mediaInfo) {
		// sn 1 is the first item; a null item also counts as having no previous.
		if (mediaInfo==null||mediaInfo.getSn()==1) {
			return false;
		}else {
			return true;
		}
	}

	final boolean isHasNextMultiMedia(MediaInfo mediaInfo,List<MediaInfo> list) {
		// The last item is the one whose sn equals the list size; a null item or a null list also
		// gives false.
		if (mediaInfo==null||list==null||mediaInfo.getSn()==list.size()) {

			return false;
		}else {
			return true;
		}
	}

	private ConnectionChangeReceiver myReceiver;
	
	private BroadcastReceiver mWeiXinBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {		
			String action = intent.getAction();
			if (action.equals("ONLINE_ACTION")) {
				Bundle bundle=intent.getExtras();
				// online_pay 0 reports success and 1 failure, and anything else is ignored; the
				// sign-up button becomes clickable again in every case.
				int weixinPayResult= (Integer) bundle.get("online_pay");
				sigup.setClickable(true);
				switch (weixinPayResult) {
					case 0:
						signUpResult(true);
						break;
					case 1:
						signUpResult(false);
						break;	
					default:
						break;
				}
			}
		}
	};
	public void signUpResult(boolean flag) {
		// On success, marks the cached response as signed up, so playback, downloads and related
		// courses open without a new request, and refreshes the button.
		if (flag) {
			AppUtil.showToastText(instance, "报名成功");
			mResponseCourseInfo.setIsordered(true);
			setSigUpButton();
		}else {
			AppUtil.showToastText(instance, "报名失败");
		}

	}

}
