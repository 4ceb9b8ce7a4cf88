/*
 * Shows one online course: its price, schedule and teacher, tabs for description, related courses
 * and comments, and the actions a student can take on it. The details come from OnlineCourseTask,
 * and safeHandler turns them into onlineState, isOrdered, isFree and the order price. For a course
 * that has not started or is live, a three-second timer re-checks the clock so the screen can move
 * between states. Actions that need a login launch LoginACT for a result and store the request
 * code in viewState. When the details are queried again, that stored code resumes sign-up,
 * purchase, live entry or recorded playback. Paid sign-up goes through PayPopupWindow and free
 * sign-up through a background task; both end in signUpResult, which queries the course again.
 */
package com.zendatec.oleducation.student.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.tracking.agent.EventReporter;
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
import com.zendatec.oleducation.student.business.task.OnlineCourseCancelTask;
import com.zendatec.oleducation.student.business.task.OnlineCourseTask;
import com.zendatec.oleducation.student.common.popup.SendCommentPopupWindow;
import com.zendatec.oleducation.student.common.view.CourseDetailRadioButton;
import com.zendatec.oleducation.student.common.view.DetailOnlineCommentExView;
import com.zendatec.oleducation.student.common.view.DetailOnlineDescExView;
import com.zendatec.oleducation.student.common.view.DetailOnlineRelativeCourseView;
import com.zendatec.oleducation.student.common.view.DetailOnlineRelativeCourseView.UpdateOnlineCourseInfo;
import com.zendatec.oleducation.student.entity.Addpreorder;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.MathUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.util.PrefixLogger;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;
import com.zendatec.oleducation.student.view.PayPopupWindow;
import com.zendatec.oleducation.student.view.PayPopupWindow.ApiPayStateListener;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.entity.App;
import com.zendatec.oleducation.teacher.task.AppLoadTask;
import com.zendatec.oleducation.teacher.plugin.PluginUpdater;
import com.zendatec.oleducation.teacher.view.RoundedImageView;
import com.zendatec.videoview.widget.MediaController;
import com.zendatec.videoview.widget.MediaController.ExitBackBtnListener;
import com.zendatec.videoview.widget.VideoView;
import com.zendatec.videoview.widget.VideoView.GetVideoPlayFlagListener;
import com.zendatec.videoview.widget.VideoView.ShowLoadingListener;
import com.zendatec.videoview.widget.VideoView.SurfaceReadyListener;
import com.zendatec.videoview.widget.VideoView.UpdatePrevAndNextBtnStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineDetailACT extends BaseACT implements UpdateOnlineCourseInfo,
		ApiPayStateListener, ExitBackBtnListener, GetVideoPlayFlagListener,
		ShowLoadingListener, SurfaceReadyListener,UpdatePrevAndNextBtnStateListener {

	/**
	 * Set to this instance in initView and cleared in onDestroy, so it is non-null only while the
	 * screen is alive.
	 */
	public static OnlineDetailACT onlineDetailACT = null;

	/**
	 * Request codes passed to LoginACT. onActivityResult copies them into viewState, and the next
	 * course-info response reads viewState to finish the action that was interrupted by the login.
	 */
	private static final int RESULT_LOGIN_CODE = 200;
	private static final int REQUEST_COLLECT_CODE = 1001;
	private static final int REQUEST_SIGN_UP_CODE = 1002;
	private static final int REQUEST_ONLINE_ING_CODE = 1003;
	private static final int REQUEST_BUY_CODE = 1004;
	private static final int REQUEST_RECORD_CODE = 1005;

	@ViewInject(R.id.mbtnOther)
	Button mbtnOther;
	@ViewInject(R.id.mbtnOnline)
	public Button mbtnOnline;
	/**
	 * Starts as the course passed in the "liveTelecastInfo" extra and is replaced by each
	 * course-info response or by updateOnlineCourse. Its name, course id and state are read by the
	 * query, share, comment and sign-up paths.
	 */
	OnlineCourseInfo mLiveTelecastInfo;
	/**
	 * Set by obtainVersionInfo and cleared by onResume, so only the first resume after entering a
	 * live room reports a watch time.
	 */
	public boolean tag = false;
	String mRoomId;
	App app;

	@ViewInject(R.id.mbtnSendComment)
	Button mbtnSendComment;

	@ViewInject(R.id.mbtnImmediatelySignUp)
	Button mbtnImmediatelySignUp;
	@ViewInject(R.id.mllOnlineVolume)
	LinearLayout mllOnlineVolume;
	@ViewInject(R.id.mrlTitleLayout)
	LinearLayout mrlTitleLayout;
	@ViewInject(R.id.mtvOnlineVolumeNum)
	TextView mtvOnlineVolumeNum;
	@ViewInject(R.id.mivOnlineBg)
	ImageView mivOnlineBg;

	@ViewInject(R.id.mbtnCollect)
	Button mbtnCollect;
	@ViewInject(R.id.mllLoadingLayout)
	LinearLayout mllLoadingLayout;
	@ViewInject(R.id.mviewNetEmpty)
	View mviewNetEmpty;
	@ViewInject(R.id.mviewNetError)
	View mviewNetError;
	@ViewInject(R.id.mllDetail)
	LinearLayout mllDetail;
	@ViewInject(R.id.mrlImmediatelySignUpFoot)
	RelativeLayout mrlImmediatelySignUpFoot;

	@ViewInject(R.id.mtvRoomId)
	TextView mtvRoomId;

	@ViewInject(R.id.mtvTitle)
	TextView mtvTitle;

	@ViewInject(R.id.mivIconVolume)
	ImageView mivIconVolume;
	PrefixLogger mLogger = PrefixLogger.create(this.getClass().getSimpleName());
	@ViewInject(R.id.mrlBgTop)
	RelativeLayout mrlBgTop;

	@ViewInject(R.id.mrivImg)
	RoundedImageView mrivImg;
	@ViewInject(R.id.mtvTeacherName)
	TextView mtvTeacherName;

	@ViewInject(R.id.mtvWillNum)
	TextView mtvWillNum;

	@ViewInject(R.id.mivImgBg)
	ImageView mivImgBg;

	@ViewInject(R.id.mtvOnlineStartTime)
	TextView mtvOnlineStartTime;

	@ViewInject(R.id.mtvOnlineVolume)
	TextView mtvOnlineVolume;

	@ViewInject(R.id.mrlTeacher)
	RelativeLayout mrlTeacher;
	/**
	 * Multiplier applied to the listed price; a value of 0 from the server is replaced with 1.00
	 * before use.
	 */
	double mDiscount;

	int mTeacherId;
	int mCostegold;
	double mOriginalPrice;
	/** 下单类型：2 直播，3 录播 */
	int mOnlineType;
	/**
	 * Selects the pricing branch in safeHandler: 1 reads getCostegold, 2 reads getPrice, and any
	 * other value leaves mOrderPrice at its previous value.
	 */
	int mOrderType;
	/** 支付金额 */
	double mOrderPrice;
	/**
	 * The amount shown in the pay popup and sent in Addpreorder. It is the same value as
	 * mOrderPrice, truncated to an int for order type 1.
	 */
	double mOrderPricePoints;
	/** 录播存放地址 */
	String recordPath;

	private MyProgressBarDialog progressDialog;
	String mTeacherName;
	String mOnlineImageUrl;
	String mCourseName;
	@ViewInject(R.id.mbtnShare)
	ImageView mShare;
	@ViewInject(R.id.mvideoView)
	VideoView mVideoView;
	@ViewInject(R.id.mllVideo)
	LinearLayout mllVideo;

	/**
	 * Receives both the course-info responses and the timer ticks. Every message, ticks included,
	 * first dismisses the progress dialog.
	 */
	ContextHandler safeHandler = new ContextHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			dismissProgressDialog();
			switch (msg.what) {
			// A timer tick. It compares the formatted current time with the start time or the end
			// time, depending on onlineState.
			case 0:
				// 判断直播是否开始或结束的计时器
				String currentTime = TimeUtils.formatDateWithLocale(
						TimeUtils.now(), "yyyy-MM-dd HH:mm:ss");
				switch (onlineState) {
				case ONLINE_NOT_START:
					// A start time of 0 cannot be compared, so the timer stops and the screen
					// stays in the not-started state.
					if (onlineStartTime == 0) {
						stopTimer();
						return;
					}
					String startTime = TimeUtils.formatTimestamp(
							onlineStartTime, "yyyy-MM-dd HH:mm:ss");
					mLogger.debug("currentTime:" + currentTime
							+ ";startTime:" + startTime);
					try {
						int result = TimeUtils.compareTimes(currentTime,
								startTime);
						mLogger.debug("result:" + result);
						// Only a compareTimes result of 2 switches the screen to live. Other
						// results leave the state alone until the next tick, three seconds later.
						if (result == 2) {
							onlineState = ONLINEING;
							mbtnOnline.setText(R.string.ONLINEING);
						}

					} catch (Exception e) {
						e.printStackTrace();
						stopTimer();
						return;
					}
					break;
				case ONLINEING:
					if (onlineEndTime == 0) {
						stopTimer();
						return;
					}
					String endTime = TimeUtils.formatTimestamp(onlineEndTime,
							"yyyy-MM-dd HH:mm:ss");
					mLogger.debug("currentTime:" + currentTime + ";endTime:"
							+ endTime);
					try {
						int result = TimeUtils.compareTimes(currentTime,
								endTime);
						mLogger.debug("result:" + result);
						// When the end time is reached, the timer stops and the details are
						// queried again, so the server state decides between the ended, recorded
						// and no-recording views.
						if (result == 2) {
							stopTimer();
							QueryOnlineCourseInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
						stopTimer();
						return;
					}

					break;
				case ONLINE_END:
					break;

				}

				break;
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastResId(OnlineDetailACT.this,
						R.string.exception_no_net);
				// 提示后同样显示错误页面
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				mviewNetEmpty.setVisibility(View.GONE);
				mviewNetError.setVisibility(View.VISIBLE);
				mllDetail.setVisibility(View.GONE);

				break;
			// The course-info response. Its local variable shadows the field of the same name, and
			// only the local is read in this branch.
			case 100107:
				ResponseOnlineQueryCourseInfo mOnlineQueryCourseInfo = (ResponseOnlineQueryCourseInfo) msg.obj;
				// If there is no response or no course inside it, the empty view replaces the
				// detail layout and nothing else is updated.
				if (mOnlineQueryCourseInfo == null
						|| mOnlineQueryCourseInfo.getOnlinecourseinfo() == null) {
					mviewNetEmpty.setVisibility(View.VISIBLE);
					mviewNetError.setVisibility(View.GONE);
					mllDetail.setVisibility(View.GONE);
					return;
				}
				// 还原
				mviewNetEmpty.setVisibility(View.GONE);
				mviewNetError.setVisibility(View.GONE);
				mllDetail.setVisibility(View.VISIBLE);

				// The start and end times are copied here before the state switch below, because
				// startTimer and later ticks read them.
				mLiveTelecastInfo = mOnlineQueryCourseInfo
						.getOnlinecourseinfo();
				onlineStartTime = mLiveTelecastInfo.getStarttime();
				onlineEndTime = mLiveTelecastInfo.getEndtime();

				mOnlineImageUrl = mLiveTelecastInfo.getIconurl();
				ImageLoader.getInstance()
						.displayImage(
								mOnlineImageUrl,
								mivOnlineBg,
								getDetailDefaultImageOptions(R.drawable.defult_big));

				mTeacherId = mLiveTelecastInfo.getUserid();

				// The room id is kept as a string because PluginUpdater receives it when the user
				// enters the live room.
				mRoomId = String.valueOf(mLiveTelecastInfo.getRoomid());
				String mRoomIdStr = String.format(
						getResources().getString(R.string.room_id), mRoomId);
				mtvRoomId.setText(mRoomIdStr);

				mCourseName = mLiveTelecastInfo.getName();
				// The share button's parent stays hidden until the first successful response, so
				// sharing always has the course name and image URL.
				if (!mShare.isShown()) {
					// 当直播详情获得信息后显示分享按钮
					((View) mShare.getParent()).setVisibility(View.VISIBLE); // with its word
				}
				// 初始化收藏按钮
				isFavourited = mOnlineQueryCourseInfo.isIsfavourited();
				mbtnCollect.setSelected(isFavourited);

				String mTeacherNameStr = getResources().getString(
						R.string.teacher_name);
				mTeacherName = mLiveTelecastInfo.getUsername();
				mTeacherNameStr = String.format(mTeacherNameStr, mTeacherName);
				mtvTeacherName.setText(mTeacherNameStr);

				String usericon = mLiveTelecastInfo.getUsericon();
				ImageLoader.getInstance().displayImage(usericon, mrivImg,
						getDetailDefaultImageOptions(R.drawable.teacher_default));
				String willNumFormat = getResources().getString(R.string.will_num);
				int mOnlineNum = mLiveTelecastInfo.getOrdernum();
				String willNum = String.format(willNumFormat, mOnlineNum);

				// isOrdered drives the sign-up button label, the live-entry check and the
				// recorded-playback check below.
				isOrdered = mOnlineQueryCourseInfo.isIsordered();

				mOrderType = mLiveTelecastInfo.getOrdertype();
				mDiscount = mLiveTelecastInfo.getDiscount();
				recordPath = mLiveTelecastInfo.getPath();
				if (mDiscount == 0) {
					// 如果为0按照原价计算
					mDiscount = 1.00;
				}

				// Example for type 1: a cost of 15 with a 0.85 discount gives Math.round(12.75) =
				// 13. Example for type 2: a price of 99.9 with a 0.8 discount gives 79.92 after
				// rounding half-up to two places.
				switch (mOrderType) {
				case 1:
					/** 金豆 */
					mtvOnlineVolume.setText(R.string.online_volume_gold);
					mCostegold = mLiveTelecastInfo.getCostegold();
					mOrderPrice = Math.round(mCostegold * mDiscount);
					// 两个总是相等
					mOrderPricePoints = (int) mOrderPrice;
					break;
				case 2:
					/** 原价 */
					mtvOnlineVolume.setText(R.string.online_volume_rmb);
					mOriginalPrice = mLiveTelecastInfo.getPrice();
					mOrderPrice = mOriginalPrice * mDiscount;
					mOrderPrice = MathUtil.roundHalfUp(mOrderPrice, 2);
					mOrderPricePoints = mOrderPrice;
					break;

				default:
					break;
				}

				// An exact 0.00 marks the course as free. Signing up then skips the pay popup and
				// calls sendSignUpAsy instead.
				if (mOrderPrice == 0.00) {
					isFree = true;
				} else {
					isFree = false;
				}

				// The server state is matched against ONLINE_NOT_START, ONLINEING and ONLINE_END.
				// ONLINE_RECORD is never a server value; it is set here when an ended course has a
				// recording.
				switch (mLiveTelecastInfo.getState()) {
				/** 未开播 */
				case ONLINE_NOT_START:
					onlineState = ONLINE_NOT_START;
					mOnlineType = 2;
					mbtnOnline.setText(R.string.ONLINE_NOT_START);
					startTimer();
					mrlImmediatelySignUpFoot.setVisibility(View.VISIBLE);

					// 初始化立即报名按钮
					if (isOrdered) {
						mbtnImmediatelySignUp.setText("已报名");
						mbtnImmediatelySignUp.setClickable(false);
					} else {
						mbtnImmediatelySignUp.setText("立即报名");
						mbtnImmediatelySignUp.setClickable(true);
					}
					isShowFreeFoot();

					// After a login that started from the sign-up button, sign-up resumes
					// automatically once the fresh details confirm that the course has not
					// started.
					switch (viewState) {
					case REQUEST_SIGN_UP_CODE:
						signUp();
						break;
					}
					break;
				/** 已开播 */
				case ONLINEING:
					onlineState = ONLINEING;
					startTimer();
					mOnlineType = 2;
					mbtnOnline.setText(R.string.ONLINEING);
					mrlImmediatelySignUpFoot.setVisibility(View.VISIBLE);

					if (isOrdered) {
						mbtnImmediatelySignUp.setText("已报名");
						mbtnImmediatelySignUp.setClickable(false);
					} else {
						mbtnImmediatelySignUp.setText("立即报名");
						mbtnImmediatelySignUp.setClickable(true);
					}
					isShowFreeFoot();
					// After a login, a user who is already enrolled goes straight into the live
					// room; a user who is not enrolled is sent to sign-up first.
					switch (viewState) {
					// 已经报名进入直播页面
					case REQUEST_SIGN_UP_CODE:
					case REQUEST_ONLINE_ING_CODE:
						if (isOrdered) {
							obtainVersionInfo();
						} else {
							signUp();
						}
						break;

					default:
						break;
					}

					break;
				case ONLINE_END:// 结束的直播 显示其录播内容
					// Ended courses use order type 3. The enrolment count is replaced by the
					// recording's buyer count, and the label shows "recorded" only when a
					// recording exists.
					boolean ishaverecord = mLiveTelecastInfo.isIshaverecord();
					mOnlineType = 3;
					if (ishaverecord) {
						onlineState = ONLINE_RECORD;
						willNum = String.format(willNumFormat,
								mLiveTelecastInfo.getRecordernum());

						mbtnOnline.setText(R.string.ONLINE_RECORD);

						mrlImmediatelySignUpFoot.setVisibility(View.VISIBLE);
						isShowFreeFoot();
						if (isOrdered) {
							mbtnImmediatelySignUp.setText("已购买");
							mbtnImmediatelySignUp.setClickable(false);
							// A purchaser who arrived here through any login request code is taken
							// straight to playback.
							switch (viewState) {
							case REQUEST_SIGN_UP_CODE:
							case REQUEST_ONLINE_ING_CODE:
							case REQUEST_BUY_CODE:
							case REQUEST_RECORD_CODE:
								showRecordVideo();
								break;
							default:
								break;
							}

						} else {
							// 未购买
							switch (viewState) {
							// A non-purchaser only gets a reminder, except after a login from the
							// buy button, where the purchase resumes.
							case REQUEST_SIGN_UP_CODE:
							case REQUEST_ONLINE_ING_CODE:
								AppUtil.showToastText(instance, "直播已结束，请立即购买录播内容");
								break;
							case REQUEST_BUY_CODE:
								signUp();
								break;
							case REQUEST_RECORD_CODE:
								AppUtil.showToastText(instance, "请立即购买录播内容");
								break;
							default:
								break;
							}

							mbtnImmediatelySignUp.setText("立即购买");
							mbtnImmediatelySignUp.setClickable(true);
						}
					} else {
						onlineState = ONLINE_END;
						mbtnOnline.setText(R.string.ONLINE_END);
						mrlImmediatelySignUpFoot.setVisibility(View.GONE);
						// With no recording, the footer is hidden, so neither sign-up nor purchase
						// can be reached.
						switch (viewState) {
						case REQUEST_SIGN_UP_CODE:
						case REQUEST_ONLINE_ING_CODE:
							AppUtil.showToastText(instance, "直播已结束,暂无录播");
							break;

						default:
							break;
						}

					}
					break;
				default:
					break;

				}
				// willNum is set after the state switch because the ended-with-recording branch
				// swaps in the recorder count.
				mtvWillNum.setText(willNum);

				mtvOnlineStartTime.setText(TimeUtils.formatTimeRange(
						mLiveTelecastInfo.getStarttime(),
						mLiveTelecastInfo.getEndtime()));

				// The description list is replaced only when the response has a non-empty detail
				// list; otherwise the previous description stays on screen.
				if (mLiveTelecastInfo.getDetail() != null
						&& mLiveTelecastInfo.getDetail().size() != 0) {
					mOnlineDetailDescList.clear();
					mOnlineDetailDescList = mLiveTelecastInfo.getDetail();
					mDetailOnlineDescExView.updateDescView(mOnlineDetailDescList);
				}

				break;
			default:
				break;
			}
		}
	};
	@ViewInject(R.id.mbtnBack)
	ImageView mBack;
	boolean isOrdered = false;
	boolean isFavourited = false;
	private int mUserId = -1;
	private int mCourseId = -1;
	/**
	 * Holds one of ONLINE_NOT_START, ONLINEING, ONLINE_END or ONLINE_RECORD. The timer, the footer
	 * visibility and both action buttons branch on it.
	 */
	int onlineState = ONLINE_NOT_START;

	private CourseDetailRadioButton mCourseDetailRadioButton;
	@ViewInject(R.id.mRadioGroup)
	RadioGroup mRadioGroup;
	@ViewInject(R.id.mScrollViewCourse)
	HorizontalScrollView mScrollViewCourse;
	private String[] columnName = { "简介", "相关", "评论" };
	@ViewInject(R.id.mViewPager)
	ViewPager mViewPager;
	private List<View> mViewLists;
	@ViewInject(R.id.mivCourseIcon)
	ImageView mivCourseIcon;
	@ViewInject(R.id.mllAllDetail)
	LinearLayout mllAllDetail;
	/**
	 * The x offset where the tab indicator currently rests. It is the start point of the next
	 * TranslateAnimation.
	 */
	float currentCheckedRadioButtonLeft;
	/**
	 * The width of one tab in pixels, computed in initView before initRadioViews runs, because the
	 * tab layout and indicator math read it.
	 */
	int defualtW;

	DetailOnlineDescExView mDetailOnlineDescExView;
	DetailOnlineRelativeCourseView mDetailOnlineRelativeCourseView;
	DetailOnlineCommentExView mDetailOnlineCommentExView;

	private ResponseOnlineQueryCourseInfo mOnlineCourseDetailInfo;
	List<ResponseOnlineDetailDesc> mOnlineDetailDescList;
	private ResponseOnlineQueryCourseInfo mOnlineQueryCourseInfo;
	private PayPopupWindow mSelectPicPopupWindow;
	private boolean isLogin = false;

	private static final int IS_UPDATE_DETAIL_VIEW = 0;

	private static final int ONLINE_NOT_START = 1;
	private static final int ONLINEING = 2;
	private static final int ONLINE_END = 3;
	private static final int ONLINE_RECORD = 4;

	/**
	 * Holds the last login request code until the next course-info response acts on it.
	 * signUpResult and updateOnlineCourse reset it to IS_UPDATE_DETAIL_VIEW.
	 */
	int viewState = IS_UPDATE_DETAIL_VIEW;
	private Timer mTimer = null;
	private static int mDelay = 0; // 设定任务执行前的延时时间
	private static int mPeriod = 3000; // 设定每次执行的间隔时间
	private TimerTask mTimerTask = null;
	/**
	 * Epoch values from the course; 0 means unknown, and the timer stops when it needs one that is
	 * 0.
	 */
	long onlineStartTime = 0;
	long onlineEndTime = 0;


	/**
	 * 免费
	 */
	boolean isFree = false;

	/**
	 * Uses the same drawable for the loading, empty-URL and failed states, and caches in memory
	 * and on disk as RGB_565. Because of the disk cache, the share action can find the course
	 * image file.
	 */
	public static DisplayImageOptions getDetailDefaultImageOptions(int res) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(res) // 加载时显示图片
				.showImageForEmptyUri(res) // url为null时显示图片
				.showImageOnFail(res) // 加载失败时显示图片
				.cacheInMemory(true) // 内存中缓存
				.cacheOnDisk(true) // 磁盘中缓存
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
		return options;
	}

	/**
	 * Adds one radio button per column name, with a divider image between each pair, so the group
	 * holds 5 children for 3 tabs. Tab indexes therefore follow radioButtonList, not the group's
	 * child order.
	 */
	private void initRadioViews() {
		mCourseDetailRadioButton = new CourseDetailRadioButton(this,
				columnName);
		radioButtonList = mCourseDetailRadioButton.createRadioButtons();

		for (int i = 0; i < radioButtonList.size(); i++) {
			mRadioGroup.addView(radioButtonList.get(i));

			// 在两个之间添加一个竖线
			if (i != radioButtonList.size() - 1) {
				ImageView iv = new ImageView(instance);
				// The cast applies to the density alone, so the divider is (int)density pixels
				// wide. With a density of 1.5, it is 1 pixel wide and gets 12 pixels of top and
				// bottom padding.
				iv.setLayoutParams(new ViewGroup.LayoutParams(
						(int) DisplayHelper.getInstance().getDensity() * 1,
						ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setPadding(
						0,
						(int) DisplayHelper.getInstance().getDensity() * 12,
						0,
						(int) DisplayHelper.getInstance().getDensity() * 12);
				iv.setImageResource(R.drawable.line_in_line);
				mRadioGroup.addView(iv);
			}

		}
		initViewsWidth();

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						AnimationSet animationSet = new AnimationSet(true);
						ViewGroup.LayoutParams para = mivCourseIcon.getLayoutParams();
						para.width = defualtW;
						mivCourseIcon.setLayoutParams(para);
						for (int i = 0; i < radioButtonList.size(); i++) {
							if (checkedId == radioButtonList.get(i).getId()) {
								// The target x is defualtW*i + 8*density + i*density. With
								// defualtW 341 and density 3, tab 2 ends at 682 + 24 + 6 = 712.
								TranslateAnimation mTranslateAnimation = new TranslateAnimation(
										currentCheckedRadioButtonLeft, (float) defualtW
												* i
												+ DisplayHelper.getInstance()
														.getDensity() * 8 + i
												* DisplayHelper.getInstance()
														.getDensity(), 0, 0);
								animationSet.addAnimation(mTranslateAnimation);
								animationSet.setFillBefore(true);
								animationSet.setFillAfter(true);

								animationSet.setDuration(500);
								mivCourseIcon.startAnimation(animationSet);
								mViewPager.setCurrentItem(i);
							}
						}
						// Read after setCurrentItem, so the saved left edge belongs to the newly
						// checked tab and is the start point of the next animation.
						currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
					}

				});

		// Checking the first tab fires the listener once, so the pager and the indicator start on
		// tab 0.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);

		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
	}

	List<RadioButton> radioButtonList;

	/**
	 * Uses the same formula as the animation target, applied to the pager's current page.
	 */
	final float getCheckedRadioButtonLeft() {
		int currentItemIndex = mViewPager.getCurrentItem();
		float currentLeft = (float) defualtW * currentItemIndex
				+ DisplayHelper.getInstance().getDensity() * 8
				+ currentItemIndex * DisplayHelper.getInstance().getDensity();
		return currentLeft;
	}

	/**
	 * Registers this activity for the back button, first-play, loading, surface-ready and
	 * prev/next callbacks from the video widgets.
	 */
	private void initVideoView() {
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

	/**
	 * Assumes radioButtonList has one entry per column name, so it must run after
	 * createRadioButtons and after defualtW is set.
	 */
	private void initViewsWidth() {
		for (int i = 0; i < columnName.length; i++) {
			// 找到放置RadioButton的容器的布局参数
			ViewGroup.LayoutParams para = radioButtonList.get(i).getLayoutParams();
			// 给布局参数的宽度赋值
			para.width = defualtW;
			// 把布局参数代入TextView中
			radioButtonList.get(i).setLayoutParams(para);
		}

	}

	/**
	 * initView reads the course from the intent and starts the first query. The video controller
	 * is set up next and the pay-result receiver is registered last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initVideoView();
		registerBoradcastReceiver();
	}

	/**
	 * Runs once from onCreate. It finishes the activity if there are no extras, builds the tabs
	 * and pages, reads the stored login, then queries the course or shows the network error view.
	 */
	private void initView() {

		onlineDetailACT = this;
		mbtnOther.setVisibility(View.GONE);
		mbtnSendComment.setVisibility(View.GONE);
		UserInfoLoader userInfoModel = new UserInfoLoader(this);
		UserInfo userInfo = userInfoModel.loadUserInfo();
		mOnlineQueryCourseInfo = new ResponseOnlineQueryCourseInfo();

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}
		// The passed course supplies the id for every later query. Its name and teacher are used
		// for event reporting before the first response arrives.
		mLiveTelecastInfo = (OnlineCourseInfo) extras.getSerializable("liveTelecastInfo");
		mCourseId = mLiveTelecastInfo.getCourseid();
		// 初始化 title
		mtvTitle.setText(R.string.online_detail);

		// 立即报名采用渐变显示
		mrlImmediatelySignUpFoot.getBackground().setAlpha(84);

		// Three tabs share the screen width minus 19 density units. For example, 1080 pixels at
		// density 3 gives (1080 - 57) / 3 = 341.
		defualtW = (int) ((DisplayHelper.getInstance().getScreenWidth() - 19 * DisplayHelper
				.getInstance().getDensity()) / 3);
		// 初始化radio组件
		initRadioViews();

		mOnlineCourseDetailInfo = new ResponseOnlineQueryCourseInfo();

		mOnlineDetailDescList = new ArrayList<ResponseOnlineDetailDesc>();
		mViewLists = new ArrayList<View>();
		mDetailOnlineDescExView = new DetailOnlineDescExView(this);
		mViewLists.add(mDetailOnlineDescExView.getView());
		mDetailOnlineDescExView.updateDescView(mOnlineDetailDescList);

		mDetailOnlineRelativeCourseView = new DetailOnlineRelativeCourseView(
				this);
		mViewLists.add(mDetailOnlineRelativeCourseView.getView());
		mDetailOnlineRelativeCourseView.setCourseId(mCourseId);
		mDetailOnlineRelativeCourseView.setOnUpdateOnlineCourseInfo(this);

		mDetailOnlineCommentExView = new DetailOnlineCommentExView(this);
		mViewLists.add(mDetailOnlineCommentExView.getView());
		mDetailOnlineCommentExView.setCourseID(mCourseId);

		DetailCoursePagerAdapter detailCoursePagerAdapter = new DetailCoursePagerAdapter(
				mViewLists);
		mViewPager.setAdapter(detailCoursePagerAdapter);
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					// Page 2 loads the first page of comments and swaps the footer for the comment
					// button. Page 1 triggers the related-course load. Performing a click on the
					// matching radio button keeps the tabs and indicator in step with swipes.
					@Override
					public void onPageSelected(int arg0) {

						// 如果切换到评论页查询第一页评论
						if (arg0 == 2) {
							mDetailOnlineCommentExView.getCommentLists(0);
							mrlImmediatelySignUpFoot.setVisibility(View.GONE);
							mbtnSendComment.setVisibility(View.VISIBLE);
						} else {
							// 如果切换到相关课程 初始化数据
							if (arg0 == 1) {
								mDetailOnlineRelativeCourseView
										.firstLoadData();
							}
							// 当课程结束时，底部栏目也会随之消失
							if (onlineState != ONLINE_END) {
								mrlImmediatelySignUpFoot
										.setVisibility(View.VISIBLE);
							} else {
								mrlImmediatelySignUpFoot
										.setVisibility(View.GONE);
							}
							mbtnSendComment.setVisibility(View.GONE);

						}

						radioButtonList.get(arg0).performClick();
					}
				});

		// The login state must be known before the query, because OnlineCourseTask receives
		// mUserId, which stays -1 for a guest.
		if (userInfo == null) {
			isLogin = false;
		} else {
			mUserId = userInfo.getUserid();
			isLogin = true;
		}

		if (NetworkUtils.getNetworkType(this) == -1) {
			showNetErrorView(true);
		} else {
			QueryOnlineCourseInfo();
		}

	}

	/**
	 * A free course shows the free icon. A paid course shows the order price through
	 * String.valueOf, so 13 appears as "13.0".
	 */
	final void isShowFreeFoot() {
		if (isFree) {
			mllOnlineVolume.setVisibility(View.GONE);
			mivIconVolume.setVisibility(View.VISIBLE);
		} else {
			mllOnlineVolume.setVisibility(View.VISIBLE);
			mivIconVolume.setVisibility(View.GONE);
			mtvOnlineVolumeNum.setText(String.valueOf(mOrderPrice));
		}
	}

	private void showNetErrorView(boolean show) {
		if (mviewNetError != null) {
			if (show) {
				mviewNetError.setVisibility(View.VISIBLE);
				AppUtil.showToastResId(this, R.string.exception_no_net);
			} else {
				mviewNetError.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The dialog is created once and reused. Passing false leaves its cancelable setting as it
	 * was, so a dialog once made non-cancelable stays that way.
	 */
	private void showProgressDialog(boolean notCancelable) {
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(instance);
		}
		if (notCancelable) {
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_online_detail);

		super.addCurrentLayout();
	}

	/**
	 * 
	 * 收藏或取消收藏
	 * 
	 */
	public void collectOrCancelCollect(int actiontype) {
		// The collect dialog is non-cancelable until collectHandler answers.
		showProgressDialog(true);
		ActionTask actionTask = new ActionTask(this, mUserId, mCourseId,
				2,
				actiontype);
		actionTask.execute(new Handler[] { collectHandler });

	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Reloads the stored user each time, so onActivityResult sees a login made in LoginACT. It
	 * returns -1 and clears isLogin when no user is stored.
	 */
	@Override
	public int getUserId() {
		UserInfoLoader userInfoModel = new UserInfoLoader(this);
		UserInfo userInfo = userInfoModel.loadUserInfo();
		int userId = -1;
		if (userInfo == null) {
			isLogin = false;
			mUserId = -1;
		} else {
			isLogin = true;
			userId = userInfo.getUserid();
			mUserId = userId;
		}
		return userId;
	}

	/**
	 * Passing true enters reverse-landscape fullscreen playback. Passing false releases the player
	 * and restores the portrait detail layout.
	 */
	private void isShowVideoView(boolean setFullScreenFirst) {

		if (setFullScreenFirst) {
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

	@Override
	public void backTo() {
		isShowVideoView(false);
	}

	@Override
	public void showLoading() {
		mllLoadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		mllLoadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 录播
	 * */
	private boolean isFirstPlayVideo = true;
	private MediaController mMediaController;

	private boolean mSurfaceReady = false;
	private boolean pauseOnPlayingFlag;

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	/**
	 * In landscape, Back leaves playback instead of closing the screen. The key is consumed, so
	 * the activity stays open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
	protected void onStop() {
		super.onStop();
		mVideoView.pause();
	}

	@Override
	public boolean isFirstPlayVideo() {
		return isFirstPlayVideo;
	}

	/**
	 * Stores the surface state reported by VideoView.
	 */
	@Override
	public void surfaceReady(boolean flag) {
		this.mSurfaceReady = flag;
	}

	@Override
	public void updatePrevAndNextBtnStateListener(View.OnClickListener next, View.OnClickListener prev) {
		mMediaController.setPrevNextListeners(null, null);

	}

	/**
	 * Toggles isFavourited only when the action succeeds. On failure, the current value picks
	 * which failure message is shown.
	 */
	private ContextHandler collectHandler = new ContextHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			switch (msg.what) {
			case 100111:
				if (isFavourited) {
					isFavourited = false;
					AppUtil.showToastText(instance, "取消收藏成功");
				} else {
					isFavourited = true;
					AppUtil.showToastText(instance, "收藏成功");
				}
				mbtnCollect.setSelected(isFavourited);
				break;
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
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
	 * The request code tells which action the user started before logging in. It is stored in
	 * viewState so the next course-info response can continue that action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_COLLECT_CODE:
			viewState = REQUEST_COLLECT_CODE;
			break;
		case REQUEST_SIGN_UP_CODE:
			viewState = REQUEST_SIGN_UP_CODE;
			break;
		case REQUEST_ONLINE_ING_CODE:
			viewState = REQUEST_ONLINE_ING_CODE;
			mbtnOnline.setClickable(true);
			break;
		case REQUEST_BUY_CODE:
			viewState = REQUEST_BUY_CODE;
			break;
		case REQUEST_RECORD_CODE:
			viewState = REQUEST_RECORD_CODE;
			break;
		default:
			break;
		}
		// 登录页返回后刷新登录状态
		getUserId();
		// A logged-in user gets a fresh query, and safeHandler resumes the stored action. The
		// timer is stopped first, because the response may start it again.
		if (isLogin) {
			stopTimer();
			QueryOnlineCourseInfo();
		} else {
			// Without a login, the sign-up button, which was disabled on click, is re-enabled.
			switch (viewState) {
			case REQUEST_SIGN_UP_CODE:
			case REQUEST_BUY_CODE:
				mbtnImmediatelySignUp.setClickable(true);
				break;
			default:
				break;
			}
		}
	}

	@OnClick({ R.id.mbtnBack, R.id.mtvTitle, R.id.mbtnShare,
			R.id.mbtnSendComment, R.id.mbtnImmediatelySignUp, R.id.mbtnCollect,
			R.id.mbtnOnline, R.id.mrivImg, R.id.mbtnRefresh,R.id.scanerbtn,R.id.mbtnOptions})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbtnBack: 
		case R.id.mtvTitle:

			finish(); 
			 break;

		case R.id.mbtnShare:
			// 分享
			if(NetworkUtils.getNetworkType(instance) == -1){
				AppUtil.showToastText(instance, getString(R.string.tips_network_disable));
				return;
			}

			// The title includes the course name when one is known. An image path is added only
			// when the course image is already in the disk cache.
			OnekeyShare oks = new OnekeyShare();
			if (!TextUtils.isEmpty(mCourseName)) {
				oks.setTitle(getString(R.string.share_title_1)
						+ mCourseName + getString(R.string.share_title_2));
			}else{
				oks.setTitle(getString(R.string.share_title));
			}

			File file;
			if (!TextUtils.isEmpty(mOnlineImageUrl)) {
				file = ImageLoader.getInstance().getDiscCache().get(mOnlineImageUrl);
				if (file != null && file.exists()) { // 判断是否已缓存
					oks.setImagePath(file.getPath());
				}
			}

			oks.setText(getString(R.string.share_content));

			oks.setUrl("http://share.example/index/android_index.shtml?sp=" + AppChannel.readChannel());

			oks.setSite(getString(R.string.app_name));

			// 启动分享GUI
			oks.show(this);

			break;
		case R.id.mbtnImmediatelySignUp:

			// The button is disabled while sign-up is pending. signUpResult, the pay popup path or
			// the login return enables it again.
			mbtnImmediatelySignUp.setClickable(false);

			// Not-started and live courses map to the sign-up request code and recorded ones to
			// the buy code. For an ended course without a recording, the code stays at
			// IS_UPDATE_DETAIL_VIEW.
			int requestCode = IS_UPDATE_DETAIL_VIEW;
			switch (onlineState) {
			case ONLINE_NOT_START:
			case ONLINEING:
				requestCode = REQUEST_SIGN_UP_CODE;
				break;

			case ONLINE_RECORD:
				requestCode = REQUEST_BUY_CODE;
				break;
			}

			boolean canSignUp = processLogin(isLogin, true, requestCode);
			if (canSignUp) {
				signUp();
			} else {
				mbtnImmediatelySignUp.setClickable(true);
			}
			break;
		case R.id.mbtnCollect:
			boolean canCollect = processLogin(isLogin, true,
					REQUEST_COLLECT_CODE);
			if (canCollect) {
				// A favourited course sends action type 2 and an unfavourited one sends 1.
				if (isFavourited) {
					collectOrCancelCollect(2);
				} else {
					collectOrCancelCollect(1);
				}

			}// 已经登陆

			break;
		case R.id.mrivImg:
			// 跳转到老师页面
			Intent intent2 = new Intent(instance, DetailTeacherACT.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("questionuserid", mTeacherId);
			bundle.putSerializable("questiongototeacher", "questiongototeacher");
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.mbtnOnline:
			switch (onlineState) {
			case ONLINE_NOT_START:
				if (isOrdered) {
					AppUtil.showToastText(instance, "请稍后进入直播观看");
				} else {
					AppUtil.showToastText(instance, "直播未开始，请立即报名");
				}
				break;
			case ONLINEING:
				// The live button stays disabled while login or the room check is pending. Each
				// failure path and the not-enrolled path enable it again.
				mbtnOnline.setClickable(false);

				boolean canNext = processLogin(isLogin, false,
						REQUEST_ONLINE_ING_CODE);
				if (canNext) {
					if (isOrdered) {
						obtainVersionInfo();
					} else {
						mbtnOnline.setClickable(true);
						AppUtil.showToastText(instance, "正在直播，请立即报名");
					}
				} else {
					mbtnOnline.setClickable(true);
				}

				break;
			case ONLINE_END:
				AppUtil.showToastText(instance, "暂无录播");
				break;
			// Playback needs a login and a purchase. Without a login, LoginACT opens with the
			// record code, and playback resumes after the next query if the user has bought the
			// course.
			case ONLINE_RECORD:
				// 登陆用户
				boolean canPlay = processLogin(isLogin, false,
						REQUEST_RECORD_CODE);
				if (canPlay) {
					if (isOrdered) {
						showRecordVideo();
					} else {
						AppUtil.showToastText(instance, "直播已结束，请立即购买录播内容");
					}

				}

				break;
			default:
				break;
			}
			break;

		case R.id.mbtnSendComment:
			// 发表评论
			SendCommentPopupWindow sendCommentPopupWindow = new SendCommentPopupWindow(
					instance, mUserId, mLiveTelecastInfo.getCourseid(),
					mDetailOnlineCommentExView);
			sendCommentPopupWindow.showAtLocation(mllDetail, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.mbtnRefresh:
			if (NetworkUtils.getNetworkType(this) == -1) {
				AppUtil.showToastResId(this, R.string.exception_no_net);
			} else {
				QueryOnlineCourseInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Needs a network connection and a non-empty recordPath from the last response. Clearing
	 * isFirstPlayVideo is reported to VideoView through the flag callback.
	 */
	public void showRecordVideo() {
		if(NetworkUtils.getNetworkType(instance) == -1){
			AppUtil.showToastResId(instance, R.string.exception_no_net);
			return;
		}
		/** 视频不存在 */
		if (TextUtils.isEmpty(recordPath)) {
			AppUtil.showToastText(instance, "录播文件丢失，加载失败");
			return;
		}
		isFirstPlayVideo = false;
		isShowVideoView(true);
		showLoading();
		mVideoView.setVideoURI(Uri.parse(recordPath));
		mMediaController.setVisiableZoonBtn();
		mMediaController.setFileName(mCourseName);
		mVideoView.setPreparing(true);
	}

	/**
	 * Returns true only when a network is available and the user is logged in. When the user is
	 * not logged in, it opens LoginACT with requestCode, and it stops the timer first when
	 * isReflashData is true.
	 */
	private boolean processLogin(boolean isLogin, boolean isReflashData,
			int requestCode) {
		boolean canNext = false;

		if(NetworkUtils.getNetworkType(this) == -1){
			AppUtil.showToastResId(this, R.string.exception_no_net);

		}else{
			if (!isLogin) {
				// 未登陆进行登陆
				if (isReflashData) {
					stopTimer();
				}
				AppUtil.startActivityForResultWithExtras(this, LoginACT.class,
						requestCode, null);
			} else {
				canNext = true;
			}
		}
		return canNext;
	}

	/**
	 * The time recorded here is the start of the watch-time event that onResume reports when the
	 * user comes back.
	 */
	public void obtainVersionInfo() {
		startTime = new Date(System.currentTimeMillis());
		tag = true;
		new AppLoadTask(instance, "2").execute(
				new Handler[] { CheckAppHandle });
	}

	// 检查版本
	ContextHandler CheckAppHandle = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				mbtnOnline.setClickable(true);
				Toast.makeText(instance, getString(R.string.tips_net_disabled),
						Toast.LENGTH_LONG).show();
				break;
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				mbtnOnline.setClickable(true);
				Toast.makeText(instance, getString(R.string.chercking_error),
						Toast.LENGTH_LONG).show();
				break;
			// Once the app info arrives, PluginUpdater receives the room id, which comes from the
			// last course-info response.
			case 100032:// 获取版本更新
				app = (App) msg.obj;
				new PluginUpdater(instance, app, mRoomId).checkUpdate();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {

		// Reports the milliseconds between obtainVersionInfo and this resume as the event value,
		// and only while tag is set. Clearing tag keeps later resumes from reporting again.
		if (startTime != null) {
			// event_watch_liveVideo_time
			if (tag) {
				int useTime = (int) ((new Date(System.currentTimeMillis()))
						.getTime() - startTime.getTime());
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", mLiveTelecastInfo.getName());
				map.put("userName", mLiveTelecastInfo.getUsername());
				EventReporter.onEventValue(this, "event_watch_liveVideo_time", map,
						useTime);
			}
			tag = false;
		} else {
			LogUtils2.getWarnLevel("OnlineDetailACT", "startTime开始时间为空");
		}
		super.onResume();
	}

	/**
	 * Collects the result of the free sign-up task. A FAILURE message carries a string code, and a
	 * full room re-enables the button without calling signUpResult.
	 */
	ContextHandler signUpHandle = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();

			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.EXCEPTION:
				signUpResult(false);
				break;
			case NetworkConstants.FAILURE:
				String s1 = (String) msg.obj;

				// 房间已满
				if (s1.equals(String.valueOf(3000200))) {
					AppUtil.showToastText(instance, "直播课程房间已满,报名失败");

					mbtnImmediatelySignUp.setClickable(true);

					break;
				}

				signUpResult(false);
				break;
			case 100112:
				signUpResult(true);
				break;
			default:
				break;
			}
		}
	};

	// 报名结果
	public void signUpResult(boolean isSignUp) {
		// Clears the pending login action, so a later query does not repeat the sign-up.
		viewState = IS_UPDATE_DETAIL_VIEW;
		if (isSignUp) {
			// 报名成功
			stopTimer();
			// The current course state picks between the purchase wording for an ended course and
			// the sign-up wording otherwise. A successful result queries the course again to
			// refresh isOrdered.
			if (mLiveTelecastInfo.getState() == ONLINE_END) {
				AppUtil.showToastText(instance, "购买成功");
				mbtnImmediatelySignUp.setText("已购买");
			} else {
				AppUtil.showToastText(instance, "报名成功");
				mbtnImmediatelySignUp.setText("已报名");
			}

			QueryOnlineCourseInfo();
		} else {
			if (mLiveTelecastInfo.getState() == ONLINE_END) {
				AppUtil.showToastText(instance, "购买失败");
			} else {
				AppUtil.showToastText(instance, "报名失败");
			}
			mbtnImmediatelySignUp.setClickable(true);
		}
	}

	/**
	 * Listens for "ONLINE_ACTION" broadcasts carrying the pay result. onDestroy unregisters the
	 * receiver.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ONLINE_ACTION");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ONLINE_ACTION")) {
				// The "online_pay" extra is unboxed as an Integer: 0 goes to the success path, 1
				// to the failure path, and any other value only re-enables the button.
				int state = (Integer) intent.getExtras().get("online_pay");
				mbtnImmediatelySignUp.setClickable(true);
				switch (state) {
				case 0:// 报名成功
					signUpResult(true);
					break;
				case 1:// 报名失败
					signUpResult(false);
					break;
				default:
					break;
				}
			}
		}
	};
	private Date startTime;

	/**
	 * Stops the timer and releases the player, unregisters the receiver once by nulling it, and
	 * clears the static reference.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		mVideoView.release(true);
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}

		onlineDetailACT = null;
	}

	/**
	 * The task's result arrives in signUpHandle, which dismisses this dialog.
	 */
	public void sendSignUpAsy() {
		showProgressDialog(false);
		new OnlineCourseCancelTask(instance, mUserId, mCourseId).execute(new Handler[] { signUpHandle });

	}

	/**
	 * Free courses skip payment. Paid ones open the pay popup with the amount computed from the
	 * order type and discount.
	 */
	public void signUp() {
		if (isFree) {
			sendSignUpAsy();
		} else {
			toSignUp(mOrderPricePoints);
		}
	}

	// 弹出报名页面
	public void toSignUp(double mOrderPricePoints) {
		// The order carries the current user, the order type (2 while not started or live, 3 once
		// ended) and the course.
		Addpreorder order = new Addpreorder(mUserId, mOnlineType, mCourseId, "",
				mOrderPricePoints);
		mSelectPicPopupWindow = new PayPopupWindow(this, order);

		mSelectPicPopupWindow.showAtLocation(mbtnImmediatelySignUp, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				0);
		mSelectPicPopupWindow.setDate(mCourseName, mTeacherName,
				String.valueOf(mOrderPricePoints));
		mSelectPicPopupWindow.setOnApiPayStateListener(this);
		// Once the popup is showing, the sign-up button is clickable again. The payment result
		// then arrives through paySuccess, payFailed or the broadcast.
		if (mSelectPicPopupWindow.isShowing()) {
			mbtnImmediatelySignUp.setClickable(true);

		}
	}

	@Override
	public void payIng() {

	}

	@Override
	public void paySuccess() {
		signUpResult(true);
	}

	@Override
	public void payFailed() {
		signUpResult(false);
	}

	/**
	 * Every refresh goes through here, and the result arrives in safeHandler. A guest queries with
	 * user id -1, and each call reports a detail-click event with the course and teacher names.
	 */
	public void QueryOnlineCourseInfo() {

		showProgressDialog(false);
		OnlineCourseTask onlineCourseTask = new OnlineCourseTask(this,
				mUserId, mCourseId);
		onlineCourseTask.execute(new Handler[] { safeHandler });

		EventReporter.setEnabled(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", mLiveTelecastInfo.getName());
		map.put("userName", mLiveTelecastInfo.getUsername());
		EventReporter.onEvent(this, "event_liveVideo_detail_click", map);

	}

	/**
	 * Called by the related-course view to switch the screen to another course. It stops the
	 * timer, drops any pending login action, points the related and comment pages at the new id,
	 * and queries the new course.
	 */
	@Override
	public void updateOnlineCourse(OnlineCourseInfo liveTelecastInfo) {
			stopTimer();
			viewState = IS_UPDATE_DETAIL_VIEW;
			mLiveTelecastInfo = liveTelecastInfo;
			mCourseId = mLiveTelecastInfo.getCourseid();
			mDetailOnlineRelativeCourseView.setCourseId(mCourseId);
			// 刷新相关直播详情
			mDetailOnlineRelativeCourseView.setFirstLoadData(true);
			mDetailOnlineRelativeCourseView.firstLoadData();
			// 刷新评论数据
			mDetailOnlineCommentExView.setCourseID(mCourseId);
			mDetailOnlineCommentExView.setCurrentPageNo(1);
			mDetailOnlineCommentExView.setPullDown(true);
			mDetailOnlineCommentExView.showProgressDialog();
			QueryOnlineCourseInfo();

	}

	/*******************
	 * 
	 * 计时器
	 */
	final void startTimer() {
		// Runs the task after mDelay (0) and then every mPeriod (3000 ms). Each run posts what 0
		// to safeHandler, which runs on the handler's thread.
		mLogger.debug("startTimer()");
		if (mTimer == null) {
			mTimer = new Timer();
		}

		// The task is created only when none exists. stopTimer nulls both fields, so starting
		// again after a stop builds a new timer and task.
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					AppUtil.sendMessage(safeHandler, 0, null);
				}
			};
		}

		if (mTimer != null && mTimerTask != null) {
			mTimer.schedule(mTimerTask, mDelay, mPeriod);
		}

	}

	/**
	 * Cancels and nulls the timer and task, so later ticks stop and startTimer builds fresh ones.
	 * Calling it when nothing is running does nothing.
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

}
