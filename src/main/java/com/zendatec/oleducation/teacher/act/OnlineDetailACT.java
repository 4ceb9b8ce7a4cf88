/*
 * Shows the detail page of an online live course and drives it from a server query through the
 * live, ended or recorded stages. OnlineCourseTask fetches the course by id, and safeHandler fills
 * the header, price, audit badge and intro page. It then sets onlineState from the returned state
 * and starts a 3-second timer that moves a not-started course to live, or re-queries once a live
 * course has ended. The sign-up button acts on onlineState: live courses go through a login check
 * and a plugin update check, and ended or recorded ones play the record path in a landscape
 * VideoView. Login happens in LoginACT for a result, after which onActivityResult re-reads the
 * stored user and runs the query again, while a two-tab RadioGroup and ViewPager switch between
 * intro and comments under an animated cursor.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.analytics.agent.EventReporter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineDetailDesc;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineQueryCourseInfo;
import com.zendatec.oleducation.student.business.task.ActionTask;
import com.zendatec.oleducation.student.business.task.OnlineCourseTask;
import com.zendatec.oleducation.student.common.popup.SendCommentPopupWindow;
import com.zendatec.oleducation.student.common.view.CourseDetailRadioButton;
import com.zendatec.oleducation.student.common.view.DetailOnlineCommentExView;
import com.zendatec.oleducation.student.common.view.DetailOnlineDescExView;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.util.PrefixLogger;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.entity.App;
import com.zendatec.oleducation.teacher.plugin.PluginUpdater;
import com.zendatec.oleducation.teacher.task.AppLoadTask;
import com.zendatec.videoview.widget.MediaController;
import com.zendatec.videoview.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineDetailACT extends BaseACT implements MediaController.ExitBackBtnListener,
        VideoView.GetVideoPlayFlagListener, VideoView.ShowLoadingListener, VideoView.SurfaceReadyListener,
        VideoView.UpdatePrevAndNextBtnStateListener {

    /**
     * Request codes for launching LoginACT. Each follow-up action has its own value, 1001 to 1005,
     * so onActivityResult can record in viewState which action sent the user to log in.
     */
    private static final int REQUEST_COLLECT_CODE = 1001;// 跳转登录code（返回收藏）
    private static final int REQUEST_SIGN_UP_CODE = REQUEST_COLLECT_CODE + 1;// 跳转登录code（返回我要报名）
    private static final int REQUEST_ONLINE_ING_CODE = REQUEST_COLLECT_CODE + 2;// 跳转登录code（返回我要旁听）
    private static final int REQUEST_BUY_CODE = REQUEST_COLLECT_CODE + 3;// 跳转登录code（返回我要购买）
    private static final int REQUEST_RECORD_CODE = REQUEST_COLLECT_CODE + 4;// 跳转登录code（返回我要点播)
    private static final int RESULT_LOGIN_CODE = 200;// 跳转登录code
    /**
     * Values of onlineState. The button click and the timer both branch on it, and safeHandler
     * sets it from the server state (1, 2 or 3) together with whether a recording exists.
     */
    private static final int ONLINE_NOT_START = 1;
    private static final int ONLINEING = 2;
    private static final int ONLINE_END = 3;
    private static final int ONLINE_RECORD = 4;
    PrefixLogger mLogger = PrefixLogger.create(this.getClass()
            .getSimpleName());
    /**
     * Set true by obtainVersionInfo and cleared by onResume, so a watch-time event is reported
     * only for the first resume after the live plugin check started.
     */
    public boolean tag = false;
    /**
     * Polling timer for live-state changes. stopTimer nulls both fields so that startTimer builds
     * a fresh pair, because java.util.Timer will not schedule on a cancelled Timer or task.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private static final int IS_UPDATE_DETAIL_VIEW = 0;
    /**
     * The first run is immediate (0 ms) and then repeats every 3000 ms. Both values are static, so
     * every instance shares them.
     */
    private static int mDelay = 0;
    private static int mPeriod = 3000;
    /**
     * Course start and end timestamps copied in goToShowUI. A value of 0 makes the timer stop
     * instead of comparing times.
     */
    long onlineStartTime = 0;
    long onlineEndTime = 0;
    LoadingDialog loadingDialog;
    OnlineCourseInfo mLiveTelecastInfo;
    private String mCourseName;
    private String mOnlineImageUrl;
    @ViewInject(R.id.iv_state)
    ImageView mIvState;
    @ViewInject(R.id.iv_online_bg)
    ImageView mivOnlineBg;// 点播大图
    @ViewInject(R.id.tv_online_title)
    TextView mTvOnlineTitle;
	@ViewInject(R.id.tv_onlinecategory)
	TextView mTvonlinecategory;
	@ViewInject(R.id.tv_online_time)
	TextView mTvOnlineTime;
	@ViewInject(R.id.tv_ordernum)
	TextView mTvOrdernum;
	@ViewInject(R.id.tv_score)
	TextView mTvScore;
	@ViewInject(R.id.tv_favoritenum)
	TextView mTvFavoritenum;
	@ViewInject(R.id.tv_online_price)
	TextView mTvOnlinePrice;
	@ViewInject(R.id.tv_online_people)
	TextView mTvOnlinePeople;
	
    @ViewInject(R.id.rg_course)
    RadioGroup mRadioGroup;
    @ViewInject(R.id.iv_course_icon)
    ImageView mivCourseIcon;
    @ViewInject(R.id.hv_course)
    HorizontalScrollView mScrollViewCourse;
    @ViewInject(R.id.vp_course_info)
    ViewPager mViewPager;
    @ViewInject(R.id.ll_detail)
    LinearLayout mllDetail;
    @ViewInject(R.id.btn_sign_up)
    public Button mbtnOnline;
    @ViewInject(R.id.tv_volume_num)
    TextView mtvOnlineVolumeNum;
    @ViewInject(R.id.ll_online_volume)
    LinearLayout mllOnlineVolume;
    @ViewInject(R.id.iv_volume)
    ImageView mivIconVolume;
    @ViewInject(R.id.tv_text_volume)
    TextView mtvOnlineVolume;
    @ViewInject(R.id.back)
    ImageView mBack;
    @ViewInject(R.id.share)
    ImageView mShare;
    @ViewInject(R.id.tv_title)
    TextView mtvTitle;
    @ViewInject(R.id.vv_online_course_detail)
    VideoView mVideoView;
    @ViewInject(R.id.ll_online_loading)
    LinearLayout mllLoadingLayout;// loading效果布局
    @ViewInject(R.id.ll_video_view)
    LinearLayout mllVideo;// 视频布局
    @ViewInject(R.id.all_layout)
    LinearLayout mllAllDetail;// 详情布局
    @ViewInject(R.id.rl_title_layout)
    LinearLayout mrlTitleLayout;// 标题布局
    @ViewInject(R.id.rl_bg)
    RelativeLayout mrlBgTop;// 图片布局
    @ViewInject(R.id.send_comment)
    Button mbtnSendComment;

    @ViewInject(R.id.ll_no_connected_tips)
    View mviewNetError;

    @ViewInject(R.id.ll_no_data_tips)
    View mviewNetEmpty;

    private ResponseOnlineQueryCourseInfo mOnlineCourseDetailInfo;
    List<ResponseOnlineDetailDesc> mOnlineDetailDescList;
    private List<View> mViewLists;

    private String[] columnName = {"简介", "评论"};
    /**
     * -1 means no logged-in user. It is passed as it is to OnlineCourseTask, ActionTask and the
     * comment popup.
     */
    private int mUserId = -1;
    private int mCourseId = -1;
    private int mTeacherId;

    /**
     * Left offset of the cursor under the selected tab, used as the start X of the next cursor
     * animation.
     */
    float currentCheckedRadioButtonLeft;
    int defualtW;

    private boolean isOrdered = false;
    private ResponseOnlineQueryCourseInfo mOnlineQueryCourseInfo;
    private MediaController mMediaController;
    /** 在线教室收藏返回状态 */
    boolean isFavourited = false;

    private CourseDetailRadioButton mCourseDetailRadioButton;
    List<RadioButton> radioButtonList;
    /**
     * Stays ONLINE_NOT_START until the first query response sets it, so a tap before data arrives
     * shows the not-started toast.
     */
    int onlineState = ONLINE_NOT_START; // 直播状态
    /** 在线/回看方式 */
    int mOnlineType;
    private boolean isLogin = false;
    /**
     * Holds the request code of the last login round trip. When a course has ended without a
     * recording, the end toast is shown only if this is REQUEST_SIGN_UP_CODE or
     * REQUEST_ONLINE_ING_CODE.
     */
    int viewState = 0;// 页面判断
    /**
     * Static reference to the current instance. It is set in initView and nulled in onDestroy so
     * it does not outlive the activity.
     */
    public static OnlineDetailACT onlineDetailACT;
    
    String mRoomId;
    String recordPath;
    DetailOnlineDescExView mDetailOnlineDescExView;
    DetailOnlineCommentExView mDetailOnlineCommentExView;
    // 播放
    private boolean pauseOnPlayingFlag;
    /** surface是否已经被创建 */
    private boolean mSurfaceReady = false;
    /** 是否是第一次进来加载视频 */
    private boolean isFirstPlayVideo = true;
    private boolean isFree = false;
    /**
     * Time of the last obtainVersionInfo call. onResume subtracts it from the current time to get
     * the watch duration.
     */
    private Date startTime;// 点击直播的时间
    
    // 升级插件部分
    App app;
    /** 原价 */
    private double mOriginalPrice;
    /** 折扣信息 */
    private double mDiscount;
    /** 订单价格 */
    private double mOrderPrice;
    /** 订单金币折合 */
    private double mOrderPricePoints;
    /** 需要的金币数 */
    private int mCostegold;
    /** 资源类型 */
    private int mOrderType;
    /**
     * surface被创建的通知
     */
    @Override
    public void surfaceReady(boolean pIsSurfaceReady) {
        this.mSurfaceReady = pIsSurfaceReady;
    }

    @Override
    public void addCurrentLayout() {
        // Sets this screen's layout, then hands over to BaseACT's own layout step.
        setContentView(R.layout.activity_online_detail);
        super.addCurrentLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and initVideoView use the injected view fields, so they run after
        // super.onCreate. If initView finishes early because extras are missing, initVideoView
        // still runs.
        super.onCreate(savedInstanceState);
        initView();
        initVideoView();
    }

    private void initView() {
        onlineDetailACT = OnlineDetailACT.this;
        // The send-comment button starts hidden. onPageSelected shows it only on the comment page.
        mbtnSendComment.setVisibility(View.GONE);
        loadingDialog = DisplayHelper.getInstance().createLoadingDialog(this);
        // 查询是否已经登录(登录才默认获取userId,未登录userId为-1)
        UserInfo localCache = new UserInfoLoader(this).getUserInfo();
        mOnlineQueryCourseInfo = new ResponseOnlineQueryCourseInfo();
        Bundle extras = getIntent().getExtras();
        // Without extras there is no course to show, so the activity finishes. The course info
        // must be under the key liveTelecastInfo.
        if (extras == null) {
            finish();
            return;
        }
        mLiveTelecastInfo = (OnlineCourseInfo) extras
                .getSerializable("liveTelecastInfo");
        // The course id is read once from the passed-in info and reused for the query, the comment
        // view and collect actions. Later query results replace mLiveTelecastInfo but not this id.
        mCourseId = mLiveTelecastInfo.getCourseid();
        mtvTitle.setText(R.string.online_detail_title);
        // Tab width is half of the screen width minus 19 dp. Example: width 1080 px at density 3
        // gives (1080 - 57) / 2 = 511.5, which the int cast makes 511.
        defualtW = (int) ((DisplayHelper.getInstance().getScreenWidth() - 19 * DisplayHelper
                .getInstance().getDensity()) / 2);
        // 添加radioButton
        initRadioViews();
        mOnlineCourseDetailInfo = new ResponseOnlineQueryCourseInfo();
        mOnlineDetailDescList = new ArrayList<ResponseOnlineDetailDesc>();

        // The order of adding fixes the page indices: 0 is the intro view and 1 is the comment
        // view. This matches columnName and the index check in onPageSelected.
        mViewLists = new ArrayList<View>();
        // 1.简介
        mDetailOnlineDescExView = new DetailOnlineDescExView(this);
        mViewLists.add(mDetailOnlineDescExView.getView());
        // The intro starts from an empty list and is refilled when a query returns detail entries.
        mDetailOnlineDescExView.updateDescView(mOnlineDetailDescList);
        // 2.评论
        mDetailOnlineCommentExView = new DetailOnlineCommentExView(this);
        mViewLists.add(mDetailOnlineCommentExView.getView());
        mDetailOnlineCommentExView.setCourseID(mCourseId);
        DetailCoursePagerAdapter mOnlineCourseDetailPagerAdapter = new DetailCoursePagerAdapter(
                mViewLists);
        mViewPager.setAdapter(mOnlineCourseDetailPagerAdapter);
        mViewPager
        .setOnPageChangeListener(new ViewOnPageChangeListener());
        // With no cached user, mUserId keeps its initial -1.
        if (localCache == null) {
            isLogin = false;
        } else {
            mUserId = localCache.getUserid();
            isLogin = true;
        }
        // A network type of -1 means no connection. In that case the error view is shown instead
        // of querying; tapping its retry control runs the query later.
        if (NetworkUtils.getNetworkType(this) == -1) {
            showNetErrorView(true);
        } else {
            QueryOnlineCourseInfo();
        }
    }

    /**
     * 页面切换时同步选中对应的RadioButton
     */
    class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            // Clicking the matching radio button runs CheckedChangeListener, which moves the
            // cursor and sets the same page again, so swipes and tab taps share one path.
            radioButtonList.get(index).performClick();
            // Index 1 is the comment page. Each time it is shown, comments reload from 0 and the
            // send button appears; any other page hides the button.
            if (index == 1) {
            	mDetailOnlineCommentExView.getCommentLists(0);
            	mbtnSendComment.setVisibility(View.VISIBLE);
            }else{
            	mbtnSendComment.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

	/**
     * 初始化RadioButton
     */
    private void initRadioViews() {
        // Builds one RadioButton per entry in columnName and adds them in that order, so tab i
        // matches page i.
        mCourseDetailRadioButton = new CourseDetailRadioButton(this,
                columnName);
        radioButtonList = mCourseDetailRadioButton.createRadioButtons();
        for (int i = 0; i < radioButtonList.size(); i++) {
            mRadioGroup.addView(radioButtonList.get(i));
        }
        // Widths are set before the listener is attached and the first tab is checked, so the
        // first check already uses tabs of width defualtW.
        initViewsWidth();
        mRadioGroup
        .setOnCheckedChangeListener(new CheckedChangeListener());
        // Checking tab 0 fires the listener once. The stored left offset is then the one for page
        // 0, which is 8 dp.
        radioButtonList.get(0).setChecked(true);
        mViewPager.setCurrentItem(0);
        currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
    }

    /**
     * RadioButton选中时移动游标并切换页面
     */
    class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group,
                int checkedId) {
            TranslateAnimation translateAnimation;
            AnimationSet mAnimationSet = new AnimationSet(true);
            ViewGroup.LayoutParams ivCorsorImgLayoutParames = mivCourseIcon
                    .getLayoutParams();
            // Keeps the cursor exactly one tab wide.
            ivCorsorImgLayoutParames.width = defualtW;
            mivCourseIcon.setLayoutParams(ivCorsorImgLayoutParames);
            // Only the button whose id matches checkedId starts an animation, moving from the
            // previous left offset. The target X is 8 dp plus i tab widths plus i dp of gap; with
            // density 3 and tab width 511, tab 1 lands at 24 + 511 + 3 = 538 px.
            for (int i = 0; i < radioButtonList.size(); i++) {
                if (checkedId == radioButtonList.get(i).getId()) {
                    translateAnimation = new TranslateAnimation(
                            currentCheckedRadioButtonLeft,
                            8 * DisplayHelper
                                    .getInstance().getDensity()
                                    + i
                                    * defualtW
                                    + i
                                    * DisplayHelper
                                            .getInstance()
                                            .getDensity(), 0,
                            0);
                    mAnimationSet.addAnimation(translateAnimation);
                    mAnimationSet.setFillBefore(true);
                    // fillAfter holds the cursor at its end position after the 500 ms animation,
                    // because a view animation does not move the view itself.
                    mAnimationSet.setFillAfter(true);
                    mAnimationSet.setDuration(500);
                    mivCourseIcon
                            .startAnimation(mAnimationSet);
                    mViewPager.setCurrentItem(i);
                }
            }
            // Read from the ViewPager after setCurrentItem, so the next animation starts where
            // this one ended.
            currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
        }
    }

    /**
     * Same formula as the animation target, applied to the page now shown: 8 dp + index × (tab
     * width + 1 dp).
     */
    final float getCheckedRadioButtonLeft() {
        int index = mViewPager.getCurrentItem();
        return 8 * DisplayHelper.getInstance().getDensity() + index * defualtW
                + index * DisplayHelper.getInstance().getDensity();
    }

    private void initViewsWidth() {
        // Loops over columnName, so radioButtonList must hold at least that many buttons, each
        // with layout params already set (adding them to the RadioGroup first provides these).
        for (int i = 0; i < columnName.length; i++) {
            ViewGroup.LayoutParams layoutParams = radioButtonList.get(i)
                    .getLayoutParams();
            layoutParams.width = defualtW;
            radioButtonList.get(i).setLayoutParams(layoutParams);
        }

    }

    public static DisplayImageOptions getDetailDefaultImageOptions(
            int resId) {
        // One placeholder resource is used while loading, for an empty URL and on failure. Disk
        // caching also lets goToShare find the cover file, and RGB_565 uses 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId) // 图标下载中的图片
                .showImageForEmptyUri(resId) // 链接地址为空时的图片
                .showImageOnFail(resId) // 图标下载失败的图片
                .cacheInMemory(true) // 本地内存缓存
                .cacheOnDisk(true) // 本地磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置最低配置
                .imageScaleType(ImageScaleType.EXACTLY).build();
        return options;
    }

    private void initVideoView() {
        // The activity registers itself for every VideoView and controller callback: back from the
        // controller, the first-play flag, the loading overlay, surface readiness and the
        // prev/next buttons.
        mMediaController = new MediaController(this);
        mMediaController.setmExitBackBtnListener(this);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnGetVideoPlayFlagListener(this);
        mVideoView.setOnShowLoadingListener(this);
        mVideoView.setOnSurfaceReadyListener(this);
        mVideoView.setFocusableInTouchMode(true);
        mVideoView.setOnUpdatePrevAndNextBtnStateListener(this);
        mVideoView.setFocusable(true);
        mVideoView.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back leaves the video: it restores the portrait detail layout, releases
        // the player and consumes the key so the activity stays open. In portrait, back falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    isShowVideoView(false);
                    mVideoView.release(true);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backTo() {
        // Called from the MediaController's back button. It leaves video mode the same way as
        // hardware back does in landscape.
        isShowVideoView(false);
    }

    /**
     * 
     * @param pIsShow
     *            是否显示视频布局
     */
    private void isShowVideoView(boolean pIsShow) {
        // true enters full-screen playback: reverse landscape, zoom flag on, video container shown
        // and details hidden. false reverses each of these and also releases the player.
        if (pIsShow) {
            mMediaController.setmZoomFlag(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            mllVideo.setVisibility(View.VISIBLE);
            mllAllDetail.setVisibility(View.GONE);
        } else {
            mMediaController.setmZoomFlag(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.release(true);
            mllVideo.setVisibility(View.GONE);
            mllAllDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果没登录，则跳入登录界面
     * 
     * @return 网络可用且已登录时返回true
     */
    private boolean processLogin(boolean logined, boolean fromMychannel,
            int RequestCode) {
        // Network is checked before login, so with no connection this returns false with a toast
        // even for a logged-in user.
        if (NetworkUtils.getNetworkType(this) == -1) {
            AppUtil.showToastResId(this,
                    R.string.error_network_not_available);
            return false;
        }
        if (logined) { // 已登录
            return true;
        } else {// 如果没登录，则跳入登录界面
            // The status timer is stopped before leaving for login only when fromMychannel is set.
            if (fromMychannel) {
                stopTimer();
            }
            // The result comes back in onActivityResult with RequestCode, which then re-reads the
            // user and re-queries.
            AppUtil.startActivityForResultWithExtras(this,
                    LoginACT.class, RequestCode, null);
            return false;
        }
    }

    /**
     * 设置审核状态布局
     * 
     */
    private void setAuditstateLayout() {
        // Reads the audit state from the current course info. Values other than 0, 1 and 2 hide
        // the badge.
        int auditState = mLiveTelecastInfo.getAuditstate();
        mIvState.setVisibility(View.VISIBLE);
        switch (auditState) {
            case 0: // 0：原创审核中
                mIvState.setImageResource(R.drawable.shenhe);
                break;
            case 1: // 1:原创成功
                mIvState.setImageResource(R.drawable.yuanchuang);
                break;
            case 2: // 2:原创失败
                mIvState.setImageResource(R.drawable.weitongguo);
                break;
            default:
                mIvState.setVisibility(View.GONE);
                break;
        }
    }

    /** 设置价格、最大接受人数 */
    private void setPriceAndMaxAcceptNum() {
        // A price of exactly 0 shows the free label. Any other price is appended as a double after
        // the currency label, so 10 shows as 10.0 and 9.9 as 9.9.
        double mMintvMoneyNumber = mLiveTelecastInfo.getPrice();
        String mMintvMoneyNumberprice = "";
        if(mMintvMoneyNumber == 0){
        	mMintvMoneyNumberprice = getString(R.string.course_price_free);
        	mTvOnlinePrice.setText(getString(R.string.course_price)
        			+ mMintvMoneyNumberprice);
        }else{
        	mMintvMoneyNumberprice = getString(R.string.course_money);
        	mTvOnlinePrice.setText(getString(R.string.course_price)
        			+ mMintvMoneyNumberprice + mMintvMoneyNumber);
        }
        
        // The maximum accepted number is shown after its label without formatting.
        int mAcceptNumber = mLiveTelecastInfo.getMaxvalue();
        mTvOnlinePeople.setText(getString(R.string.course_max_accept_num)
                + mAcceptNumber);
    }

    /**
     * Fills the header from mLiveTelecastInfo and caches values that other methods read later:
     * start and end times for the timer, the cover URL for sharing, the room id for PluginUpdater,
     * and the course name for sharing and the video title.
     */
    final void goToShowUI() {
        // 获取开始时间
        onlineStartTime = mLiveTelecastInfo.getStarttime();
        onlineEndTime = mLiveTelecastInfo.getEndtime();
        // 得到点播封面图的url
        mOnlineImageUrl = mLiveTelecastInfo.getIconurl();
        ImageLoader.getInstance().displayImage(
                mOnlineImageUrl, mivOnlineBg,
                getDetailDefaultImageOptions(R.drawable.pic4));
        // Stored as a String, the form PluginUpdater receives it in.
        mRoomId = String.valueOf(mLiveTelecastInfo.getRoomid());
        // 设置点播名称
        mCourseName = mLiveTelecastInfo.getName();
        mTvOnlineTitle.setText(mCourseName);
        // 设置标签的样式
        setAuditstateLayout();
        // 设置价格、最大接受人数
        setPriceAndMaxAcceptNum();
        // 设置分类名称
        String mPeopleCount = mLiveTelecastInfo.getCategoryname();
        mTvonlinecategory.setText(mPeopleCount);
        // 设置发布时间
        mTvOnlineTime.setText(getString(R.string.online_option)
                + TimeUtils.formatTimestamp(
                		mLiveTelecastInfo.getCreatetime(), "yyyy-MM-dd"));
        //购买课程人数
        mTvOrdernum.setText(String.valueOf(
                mLiveTelecastInfo.getOrdernum()));
        //课程评分
        mTvScore.setText(String.valueOf(
        		mLiveTelecastInfo.getScore()) + getString(R.string.points)
        		);
        //课程收藏人数
        mTvFavoritenum.setText(String.valueOf(
        		mLiveTelecastInfo.getFavouritenum()));
    }

    /** 查询点播具体资源 */
    public void QueryOnlineCourseInfo() {
        // Queries the course for this user id and course id, and the response arrives in
        // safeHandler. mUserId is -1 when no user is logged in.
        new OnlineCourseTask(this, mUserId, mCourseId)
                .execute(safeHandler);
        // Also reports a detail-view event tagged with the course name and owner user name. These
        // come from the info currently held, which before the first response is the info passed in
        // the Intent.
        EventReporter.setEnabled(true);
        Map<String, String> durationMap = new HashMap<String, String>();
        durationMap.put("name", mLiveTelecastInfo.getName());
        durationMap.put("userName", mLiveTelecastInfo.getUsername());

        EventReporter.onEvent(this, "event_liveVideo_detail_click",
                durationMap);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling timer so no more ticks reach safeHandler, releases the player and
        // drops the static reference.
        super.onDestroy();
        stopTimer();
        mVideoView.release(true);
        onlineDetailACT = null;
    }

    /** 去分享 */
    @SuppressWarnings("deprecation")
    private void goToShare() {
        // Sharing needs a connection; without one only a toast is shown.
        if (NetworkUtils.getNetworkType(instance) == -1) {
            AppUtil.showToastText(instance,
                    getString(R.string.akeyshare_no_network));
        } else {
            OnekeyShare oks = new OnekeyShare();
            // 分享标题
            if (!TextUtils.isEmpty(mCourseName)) {
                oks.setTitle(getString(R.string.akeyshare_title_head)
                        + mCourseName
                        + getString(R.string.akeyshare_title_foot));
            } else {
                oks.setTitle(getString(R.string.akeyshare_title_default));
            }
            // 分享缩略图
            if (!TextUtils.isEmpty(mOnlineImageUrl)) {
                File mImgFile = ImageLoader.getInstance()
                        .getDiscCache().get(mOnlineImageUrl);
                if (mImgFile != null && mImgFile.exists()) {
                    oks.setImagePath(mImgFile.getPath());
                }
            }
            // 分享主内容
            oks.setText(getString(R.string.akeyshare_content));
            // 分享地址
            oks.setUrl("http://share.example/index/android_index.shtml?sp=" + AppChannel.readChannel());
            oks.setSite(getString(R.string.app_name));
            // 打开页面
            oks.show(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing in both onPause and onStop keeps playback stopped while the screen is not in
        // front.
        mVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.pause();
    }

    /**
     * 显示Loading视图
     */
    @Override
    public void showLoading() {
        // showRecordVideo shows this overlay before it sets the URI. VideoView calls hideLoading
        // when the overlay is no longer needed.
        mllLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏Loading视图
     */
    @Override
    public void hideLoading() {
        mllLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isFirstPlayVideo() {
        // VideoView reads this flag. showRecordVideo sets it false before the first playback, and
        // nothing here sets it back.
        return isFirstPlayVideo;
    }

    // onclick
    @OnClick({R.id.back, R.id.share, R.id.send_comment, R.id.btn_sign_up, R.id.iv_online_net_error, R.id.ll_volume, R.id.tv_volume })
    public void onClick(View v) {
        // One handler for all the annotated clicks, dispatched by view id. Ids without a case do
        // nothing.
        switch (v.getId()) {
            case R.id.back: // 返回
                this.finish();
                break;
                    
            case R.id.share: // 分享
                goToShare();
                break;
            case R.id.send_comment :
            	 // The popup receives the comment view along with the user and course ids, and it
            	 // is anchored to the bottom of the detail layout.
            	 new SendCommentPopupWindow(this.instance, mUserId,
                         mLiveTelecastInfo.getCourseid(), 
                         mDetailOnlineCommentExView)
                         .showAtLocation(mllDetail, Gravity.BOTTOM, 0, 0);
            	 break ;
            case R.id.btn_sign_up:// 听课版
                switch (onlineState) {
                    case ONLINE_NOT_START: // 未开始
                    	AppUtil.showToastText(instance, "直播还未开始...");
                        break;
                    case ONLINEING: // 直播中                	
                        // The button is disabled while login and the plugin check run, so repeated
                        // taps are ignored. It is re-enabled here if login was not done, in
                        // onActivityResult when the login screen returns, and in CheckAppHandle on
                        // error replies.
                        mbtnOnline.setClickable(false);
                        if (processLogin(isLogin, false,
                                REQUEST_ONLINE_ING_CODE) == false) {
                            // 登录操作
                            mbtnOnline.setClickable(true);
                        } else {
                            // 调用检查插件的更新接口
                        	obtainVersionInfo();
                        }
                        break;
                    case ONLINE_END:
                    case ONLINE_RECORD:   	
                        // Ended and recorded courses both go to showRecordVideo once the user is
                        // logged in; that method itself checks the network and the record path.
                        if (processLogin(isLogin, false,
                                REQUEST_RECORD_CODE)) {
                            // 进行点播操作
                        	showRecordVideo();
                        }
                        break;
                }
                break;
            case R.id.iv_online_net_error :// 网络错误点击刷新
                // Retry from the error view. The query runs again only when there is a connection.
                if (NetworkUtils.getNetworkType(this) == -1) {
                    AppUtil.showToastResId(this,
                            R.string.error_network_not_available);
                } else {
                    QueryOnlineCourseInfo();
                }
                break;
        }
    }

    /**
     * 显示网络失败视图
     * 
     * @param pIsShow
     */
    private void showNetErrorView(boolean pIsShow) {
        if (mviewNetError != null) {
            // Showing the error view also shows the no-network toast; hiding it is silent.
            if (pIsShow) {
                mviewNetError.setVisibility(View.VISIBLE);
                AppUtil.showToastResId(OnlineDetailACT.this,
                        R.string.error_network_not_available);
            } else {
                mviewNetError.setVisibility(View.GONE);
            }
        }
    }

    // 跳转登录界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores which action triggered the login in viewState. The result code is not checked;
        // whether the user is now logged in is decided by getUserId reading the stored user.
        switch (requestCode) {
            case REQUEST_SIGN_UP_CODE:
                viewState = REQUEST_SIGN_UP_CODE;
                break;
            case REQUEST_COLLECT_CODE:
                viewState = REQUEST_COLLECT_CODE;
                break;
            case REQUEST_ONLINE_ING_CODE:
                viewState = REQUEST_ONLINE_ING_CODE;
                // Re-enables the live button that onClick disabled.
                mbtnOnline.setClickable(true);
                break;
            case REQUEST_BUY_CODE:
                viewState = REQUEST_BUY_CODE;
                break;
            case REQUEST_RECORD_CODE:
                viewState = REQUEST_RECORD_CODE;
                break;

        }
        // Refreshes isLogin and mUserId from storage. Only when a user is now stored does it stop
        // the timer and re-query, and the response rebuilds the state and restarts the timer.
        getUserId();
        if (isLogin) {
            // 操作点播方法
            stopTimer();

            QueryOnlineCourseInfo();

        }

    }

    /**
     * Reads the stored user and syncs isLogin and mUserId with it. When no user is stored it
     * clears the login flag and returns -1.
     */
    @Override
    public int getUserId() {
        UserInfo mLocalUserInfo = new UserInfoLoader(this).getUserInfo();
        if (mLocalUserInfo == null) {
            isLogin = false;
            mUserId = -1;
            return -1;
        } else {
            isLogin = true;
            mUserId = mLocalUserInfo.getUserid();
            return mUserId;
        }
    }

    /**
     * Creates the Timer and the task only when they are missing, then schedules the task after
     * mDelay and every mPeriod ms after that.
     */
    final void startTimer() {
        mLogger.debug("startTimer()");
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // The task runs on the Timer's background thread, so it only posts
            // IS_UPDATE_DETAIL_VIEW to safeHandler, where the state check and view updates take
            // place.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // 定时检查直播状态
                    AppUtil.sendMessage(safeHandler,
                            IS_UPDATE_DETAIL_VIEW, null);
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, mDelay, mPeriod);
        }
    }

    /**
     * Each field is checked for null, so calling this when no timer runs does nothing beyond the
     * log line.
     */
    final void stopTimer() {
        mLogger.debug("stopTimer()");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Handles both the course query reply and the timer ticks, so every change to onlineState
     * happens in this handler or its callers.
     */
    ContextHandler safeHandler = new ContextHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message dismisses the loading dialog, including timer ticks.
            loadingDialog.dismiss();
            switch (msg.what) {
                case IS_UPDATE_DETAIL_VIEW:
                    // The current time and the stored start or end time are both formatted as
                    // yyyy-MM-dd HH:mm:ss strings and compared with TimeUtils.compareTimes.
                    String startDate = TimeUtils.formatDateWithLocale(
                            TimeUtils.now(), "yyyy-MM-dd HH:mm:ss");
                    switch (onlineState) {
                        case ONLINE_NOT_START: // 直播未开始
                            // A zero start time cannot be compared, so polling stops and the state
                            // stays not started.
                            if (onlineStartTime == 0) {
                                stopTimer();
                            } else {
                                String onlinzeStartDate = TimeUtils
                                        .formatTimestamp(onlineStartTime,
                                                "yyyy-MM-dd HH:mm:ss");
                                mLogger.debug("currentTime:"
                                        + startDate + ";startTime:"
                                        + onlinzeStartDate);
                                try {
                                    int result = TimeUtils.compareTimes(
                                            startDate, onlinzeStartDate);
                                    mLogger.debug("result:" + result);
                                    // Only a result of 2 moves the state to live and swaps the
                                    // button background. No re-query happens here, so later ticks
                                    // go on to the end-time check.
                                    if (result == 2) {
                                        // 说明计时完,更换view
                                        onlineState = ONLINEING;
                                        mbtnOnline.setBackgroundResource(R.drawable.tingke_bg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    stopTimer();
                                }

                            }
                            break;
                        case ONLINEING: // 直播中
                            if (onlineEndTime == 0) {
                                stopTimer();
                            } else {
                                String onlineEndDate = TimeUtils
                                        .formatTimestamp(onlineEndTime,
                                                "yyyy-MM-dd HH:mm:ss");
                                mLogger.debug("currentTime:"
                                        + startDate + ";endTime:"
                                        + onlineEndDate);
                                try {
                                    int result1 = TimeUtils.compareTimes(
                                            startDate, onlineEndDate);
                                    mLogger.debug("result:" + result1);
                                    // On a result of 2 the timer is stopped before re-querying, so
                                    // the response's startTimer call builds a new Timer. The new
                                    // server state then decides between ended and recorded.
                                    if (result1 == 2) {
                                        stopTimer();
                                        // 直播结束，重新查询
                                        QueryOnlineCourseInfo();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    stopTimer();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 100107: // 查询点播下来的数据
                    // Message 100107 carries the query result in msg.obj. A null result, or one
                    // without course info, shows the empty view instead of details.
                    ResponseOnlineQueryCourseInfo mRoonResponseOnlineQueryCourseInfo = (ResponseOnlineQueryCourseInfo) msg.obj;
                    if (mRoonResponseOnlineQueryCourseInfo == null
                            || mRoonResponseOnlineQueryCourseInfo
                                    .getOnlinecourseinfo() == null) {
                        mviewNetEmpty.setVisibility(View.VISIBLE);
                        mviewNetError.setVisibility(View.GONE);
                        mllDetail.setVisibility(View.GONE);
                    } else {
                        mviewNetEmpty.setVisibility(View.GONE);
                        mviewNetError.setVisibility(View.GONE);
                        mllDetail.setVisibility(View.VISIBLE);
                        // The queried info replaces the info from the Intent, so every later read
                        // of mLiveTelecastInfo uses server data.
                        mLiveTelecastInfo = mRoonResponseOnlineQueryCourseInfo
                                .getOnlinecourseinfo();
                        goToShowUI();
                        // The share button's parent is made visible once data is present.
                        if (!mShare.isShown()) {
                            ((View) mShare.getParent()).setVisibility(View.VISIBLE); // with its word
                        }
                        // The record path is saved before the state switch because the recorded
                        // branch plays it immediately.
                        recordPath = mLiveTelecastInfo.getPath();
                        // 1：未开始；2:直播中;3:直播结束
                        switch (mLiveTelecastInfo.getState()) {
                            case 1: // 未开始
                                onlineState = ONLINE_NOT_START;
                                mOnlineType = 2;
                                mbtnOnline.setBackgroundResource(R.drawable.shengyin);
                                startTimer();
                                break;
                            // A live course starts polling for its end time and runs the plugin
                            // check at once, which also sets startTime and tag for watch-time
                            // reporting.
                            case 2: // 直播中
                                onlineState = ONLINEING;
                                startTimer();
                                mOnlineType = 2;
                                mbtnOnline.setBackgroundResource(R.drawable.tingke_bg);
                                obtainVersionInfo();
                                break;
                            // An ended course plays its recording automatically when one exists.
                            // Without one, the end toast appears only after a login round trip
                            // from the sign-up or live action, as recorded in viewState. Server
                            // states other than 1, 2 and 3 leave onlineState unchanged.
                            case 3: // 直播结束，判断是否有录播
                                boolean isHaveRecord = mLiveTelecastInfo
                                        .isIshaverecord();
                                mOnlineType = 3;
                                if (isHaveRecord) {
                                    // 有录播
                                    onlineState = ONLINE_RECORD;
                                    mbtnOnline.setBackgroundResource(R.drawable.shengyin);
                                    showRecordVideo();

                                } else {
                                    // 没有录播
                                    onlineState = ONLINE_END;
                                    mbtnOnline.setBackgroundResource(R.drawable.shengyin);
                                    switch (viewState) {
                                        case REQUEST_SIGN_UP_CODE:
                                        case REQUEST_ONLINE_ING_CODE:
                                            // 直播已结束
                                            AppUtil.showToastText(instance, "直播已结束,暂无录播");
                                            break;
                                    }
                                }
                                break;
                        }
                        // 加载简介信息
                        if (mLiveTelecastInfo.getDetail() != null
                                && mLiveTelecastInfo.getDetail().size() != 0) {
                            mOnlineDetailDescList.clear();
                            mOnlineDetailDescList = mLiveTelecastInfo
                                    .getDetail();
                            mDetailOnlineDescExView
                                    .updateDescView(mOnlineDetailDescList);
                        }
                    }
                    break;
                // 100003 shows the no-network toast and then falls through to the shared branch,
                // which shows the error view and hides the details and the empty view.
                case 100003: // 获取数据超时
                    AppUtil.showToastResId(OnlineDetailACT.this,
                            R.string.error_network_not_available);
                    // 继续显示网络错误视图
                case 100005:
                case 100006:
                    mviewNetEmpty.setVisibility(View.GONE);
                    mviewNetError.setVisibility(View.VISIBLE);
                    mllDetail.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };

    // 收藏或者取消收藏
    public void collectOrCancelCollect(int pFlag) {
        // Shows the loading dialog, which collectHandler dismisses on any reply. pFlag goes to
        // ActionTask together with the user id, the course id and the fixed value 2.
        loadingDialog.show();
        new ActionTask(this, mUserId, mCourseId,
                        2, pFlag)
                .execute(collectHandler);

    }

    /**
     * Separate handler for collect replies, so they never reach the course-query branches of
     * safeHandler.
     */
    private ContextHandler collectHandler = new ContextHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
            switch (msg.what) {
                // A success flips isFavourited locally, and the toast reflects the new state. The
                // flag starts false and is not read from the server here.
                case 100111:
                    if (isFavourited) {
                        isFavourited = false;
                        AppUtil.showToastText(instance, "取消收藏成功");
                    } else {
                        isFavourited = true;
                        AppUtil.showToastText(instance, "收藏成功");
                    }
                    break;

                case 100003:
                case 100005:
                case 100006:
                    // On failure the flag stays as it is, and the toast is chosen from it: if the
                    // course was already favourited, the failed action was a cancel.
                    if (isFavourited) {
                        AppUtil.showToastText(instance, "取消收藏失败");
                    } else {
                        AppUtil.showToastText(instance, "收藏失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 点击在线直播时检查更新
     */
    public void obtainVersionInfo() {
    	
    	// Marks the start of a watch session. startTime and tag feed the duration report in
    	// onResume when the user comes back.
    	startTime = new Date(System.currentTimeMillis());
        tag = true;
        // Requests plugin info with the argument "2", and the reply goes to CheckAppHandle.
        new AppLoadTask(instance,
                "2").execute(new Handler[] { CheckAppHandle });
    }

    /**
     * Receives the AppLoadTask reply for the live plugin.
     */
    ContextHandler CheckAppHandle = new ContextHandler(instance) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 100032 carries an App in msg.obj. PluginUpdater then checks it against the room
                // id that goToShowUI set from the course.
                case 100032:
                    app = (App) msg.obj;
                    // 使用统一类调用升级插件
                    new PluginUpdater(instance, app, mRoomId).checkUpdate();
                    break;
                // Error codes re-enable the live button that onClick disabled and show a long
                // toast.
                case 100003:// 网络超时
                    mbtnOnline.setClickable(true);
                    Toast.makeText(instance, getString(R.string.error_net_slow),
                            Toast.LENGTH_LONG).show();
                    break;
                case 100005:// 链接超时
                case 100006:
                    mbtnOnline.setClickable(true);
                    Toast.makeText(instance,
                            getString(R.string.error_net_timeout),
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    };

    public void showRecordVideo(){
    	// Playback needs a connection and a non-empty record path. Otherwise only a toast is shown
    	// and the screen stays in detail mode.
    	if (NetworkUtils.getNetworkType(instance) == -1) {
            AppUtil.showToastResId(instance,
                    R.string.error_network_not_available);
        } else {
        	if (TextUtils.isEmpty(recordPath)) {
                // 录播地址为空
                AppUtil.showToastText(instance, "录播文件丢失，加载失败");
            } else {
                // The first-play flag is cleared, and the landscape video layout and loading
                // overlay are shown, before the URI is set.
                isFirstPlayVideo = false;
                isShowVideoView(true);
                showLoading();
                // The record path is parsed as a URI as it is. The controller shows its zoom
                // button and uses the course name as its file name.
                mVideoView.setVideoURI(Uri.parse(recordPath));
                mMediaController.setVisiableZoonBtn();
                mMediaController.setFileName(mCourseName);
                // 标识当前SurfaceView已经准备
                mVideoView.setPreparing(true);
            }
        }
    }

    @Override
    public void updatePrevAndNextBtnStateListener(View.OnClickListener pPrevListener, View.OnClickListener pNextListener) {
        mMediaController.setPrevNextListeners(null, null);
        
    }
    /*
    点击在线直播后，记下经过的时间，即为观看直播的时长
    */ 
    @Override  
    protected void onResume() {  
        //统计页面  
    	if(startTime != null ){//获取值成功
    		// Duration is the milliseconds since obtainVersionInfo, cast to int; for example, 90
    		// seconds reports 90000. The event carries the course name and the owner user name.
    		if(tag){//tag为true代表已点击直播，才会正式统计时长 
    			Long pauseTime = new Date(System.currentTimeMillis()).getTime();
    			int duration = (int) (pauseTime-startTime.getTime());
    			Map<String, String> durationMap = new HashMap<String, String>();
    			durationMap.put("name", mLiveTelecastInfo.getName());
    			durationMap.put("userName", mLiveTelecastInfo.getUsername());
    			
    			EventReporter.onEventValue(OnlineDetailACT.this, "event_watch_liveVideo_time", durationMap, duration);
    		}
    		// tag is cleared on every resume that has a start time, so later resumes without a new
    		// live click report nothing.
    		tag = false;
		}else{//如果没有获取到，进行错误警告
			// Until obtainVersionInfo has run, every resume logs this warning instead of
			// reporting.
			LogUtils2.getWarnLevel("OnlineDetailACT", "startTime开始时间为空");
		}
        // super.onResume runs after the reporting in both branches.
        super.onResume();  
    } 

}
