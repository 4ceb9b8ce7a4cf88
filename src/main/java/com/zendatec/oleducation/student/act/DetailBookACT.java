/*
 * Shows the detail screen for a single book-type courseware and drives everything on it: online
 * reading, downloading and opening the local copy, free or paid sign-up, favouriting, sharing,
 * asking a question, and the description, related and discussion tabs. onCreate binds the download
 * service and reads the intent, and initServiceData restores download tasks and requests the
 * courseware info. The reply, handled by MyCourseHandler, fills responseCoursewareInfo and
 * refreshes the views. The helper handlers and callbacks in this package keep a reference to this
 * activity and write its package-private fields directly, so those fields are shared state.
 * Actions that depend on enrollment check responseCoursewareInfo first and do nothing until the
 * reply has arrived.
 */
package com.zendatec.oleducation.student.act;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.stats.event.EventReporter;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.base.DownloadServiceConnection;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.student.business.task.ActionTask;
import com.zendatec.oleducation.student.business.task.BaseResponseTask;
import com.zendatec.oleducation.student.business.task.CourseFreeSignUpTask;
import com.zendatec.oleducation.student.business.task.CoursewareInfoTask;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.cache2.DownloadTaskStore;
import com.zendatec.oleducation.student.common.view.DetailCommentView;
import com.zendatec.oleducation.student.common.view.DetailCommentView.SendCommentBtnListener;
import com.zendatec.oleducation.student.common.view.DetailCommentView.ViewSendCommit;
import com.zendatec.oleducation.student.common.view.DetailDescWareView;
import com.zendatec.oleducation.student.common.view.WareDetailRelevantView;
import com.zendatec.oleducation.student.common.view.WareDetailRelevantView.UpdateCourseware;
import com.zendatec.oleducation.student.down.DmmLoadTask;
import com.zendatec.oleducation.student.down.DownloadInfo;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.file.TaskFileOpener;
import com.zendatec.oleducation.student.entity.Addpreorder;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.MathUtil;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;
import com.zendatec.oleducation.student.view.PayPopupWindow;
import com.zendatec.oleducation.student.view.PayPopupWindow.ApiPayStateListener;
import com.bridefen.android.reader.mainfile.Reader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课件详情
 */
public class DetailBookACT extends BaseACT implements View.OnClickListener,
		SendCommentBtnListener, ViewSendCommit, UpdateCourseware,
		ApiPayStateListener {
	/**
	 * Root layout; besides holding the page, its context and window token are used by
	 * CheckedChangeListener to hide the keyboard on tab change.
	 */
	@ViewInject(R.id.ll_deatil_book)
	LinearLayout ll_deatil_book;
	/** 标题 */
	@ViewInject(R.id.tvtitle)
	TextView mtvTitle;
	/** 返回按钮 */
	@ViewInject(R.id.imgbtnback)
	ImageView mBack;
	/** 问题 */
	@ViewInject(R.id.btn_question)
	ImageView mbtnQuestion;
	/** 分享按钮 */
	@ViewInject(R.id.imgbtnShare)
	ImageView mbtnShare;
	/** 收藏按钮 */
	@ViewInject(R.id.btn_collect)
	ImageView btn_collect;
	/** 书籍封面 */
	@ViewInject(R.id.rl_image)
	ImageView mrlImage;
	/** 书名 标题 */
	@ViewInject(R.id.detail_name)
	TextView detail_name;
	/** 分类名 标题 */
	@ViewInject(R.id.book_categorynames)
	TextView book_categorynames;
	/** 用户名或作者 */
	@ViewInject(R.id.tv_detail_name)
	TextView detail_user_name;
	/** 分数条 */
	@ViewInject(R.id.score_ratingBar)
	RatingBar detail_score_ratingBar;
	/** 分数所占 */
	@ViewInject(R.id.tv_score_hit)
	TextView detail_score_tv;
	/** 阅读人数 */
	@ViewInject(R.id.tv_learning)
	TextView mlearning_num;

	/** 联网阅读 */
	@ViewInject(R.id.btn_read)
	Button mBtnReader;
	/** 下载阅读 */
	@ViewInject(R.id.btn_download)
	Button mBtnDownloadReader;
	/** 类型切换RadioGroup */
	@ViewInject(R.id.radiogroup)
	RadioGroup mRadioGroup;
	/** 相关 */
	@ViewInject(R.id.rb_related)
	RadioButton rbRelated;
	/** 描述 */
	@ViewInject(R.id.rb_des)
	RadioButton rbDes;
	/** 讨论 */
	@ViewInject(R.id.rb_comment)
	RadioButton rbComment;
	/** ViewPager */
	@ViewInject(R.id.viewpager)
	ViewPager mViewPager;
	/** RadioGroup下面的导航条 */
	@ViewInject(R.id.ivCourseIcon)
	ImageView mivCourseIcon;
	/** 免费 */
	@ViewInject(R.id.free)
	ImageView free;
	/** 报名按钮 */
	@ViewInject(R.id.sigup)
	Button sigup;
	/* 价格 */
	@ViewInject(R.id.price)
	TextView price;
	/* 立即报名底部 */
	@ViewInject(R.id.rl_immediately_sign_up_foot)
	View rl_immediately_sign_up_foot;
	Reader reader = new Reader();
	/** 课件实体 */
	Courseware courseware;

	/** 描述的VIEW */
	DetailDescWareView mDetailDescView;
	/** 相关课的VIEW */
	private WareDetailRelevantView mWareDetailRelevantView;
	/** 讨论课的VIEW */
	DetailCommentView mDetailCommentView;

	/** 下载任务 */
	TaskInfo mTaskInfo;
	/**
	 * First media item of the current courseware, set by MyCourseHandler. The discussion tab and
	 * sendComment need its media id, and the discussion tab click does nothing while it is null or
	 * its id is 0.
	 */
	MediaInfo mCurrentMediaInfo;
	/** 控制界面显示数据的handle */
	// 课件信息 收藏课件
	private MyCourseHandler mHandle = new MyCourseHandler(this, instance);
	// 发布评论
	private MyCommentHandler mSendCommentHandle = new MyCommentHandler(this,
			instance);
	/**
	 * A single download callback, created lazily and attached to the running download of the first
	 * media item so it can rewrite the download button as the task progresses.
	 */
	private UICallBack mUICallBack;

	private List<View> mViewLists;
	/**
	 * Created on the first online read and reused for later ones.
	 */
	private OnlineReaderHandle mOnlineReaderHandle;
	/**
	 * Pixel x offset of the tab indicator after the last change; the start point for the next
	 * slide animation.
	 */
	float currentCheckedRadioButtonLeft;
	/**
	 * Width of one tab in pixels, computed in initView from the screen width and density.
	 */
	int defualtW;
	/**
	 * Request codes passed to the login screen so onActivityResult can resume sign-up or
	 * favouriting once the user has logged in.
	 */
	private static final int BOOK_LOGIN_SIGUP = 20151111;
	private static int BOOK_LOGIN_COLLECTED = 20151117;
	/**
	 * Makes the discussion tab show its progress dialog only on the first click.
	 */
	private boolean isFirst = true;
	/**
	 * Tabs in pager order (description, related, discussion); a button's index in this list is its
	 * page number.
	 */
	List<RadioButton> radioButtonList;
	/** 是否正在联网阅读 */
	boolean isReader = false;
	/** 课件详情的返回数据 */
	ResponseCoursewareInfo responseCoursewareInfo;
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private boolean mboCanDownLoad = false;
	/** 收藏类 */
	private ContextHandler collectHandler = new CollectHandler(this, this);
	/** 图片 */
	private DisplayImageOptions options;
	/** 是否已收藏 */
	boolean isFavorited;
	/**
	 * Shared loading dialog, created on first use and closed by the handlers, onResume and onStop.
	 */
	private MyProgressBarDialog progressDialog;
	/** 报名 */
	private FreeSigUpHandler freeSigUpHandler;
	private CourseFreeSignUpTask freeBookSigUpAsy;

	/**
	 * Flips the soft keyboard's current visibility through toggleSoftInput rather than forcing it
	 * hidden.
	 */
	public static void closeBoard(Context context) {
		// 打开或关闭软键盘
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		// Sets the content view after the base class's own layout step.
		setContentView(R.layout.detail_book_act);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download service must be bound before initServiceData and the download buttons can
		// use downloadService.
		initService();
		downloadServiceConn = new DownloadServiceConnection(this);
		bindService(new Intent(this, DownloadService.class),
				downloadServiceConn, Context.BIND_AUTO_CREATE);
		// 进度条
		showProgressDialog(false);
		// Must run before initView, which reads courseware for the header texts and for the
		// related view's course id.
		getBundleData();
		initView();

		// 请求写SD卡权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permList = new ArrayList<String>();
			permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			AppUtil.requestPermissions(this, permList, "下载功能需要，请容许操作！",
					10003);
		}
		// The receiver registered here is unregistered in onDestroy.
		registerWXPBoradcastReceiver();
		EventReporter.setEnabled(true);
	}

	/**
	 * 注册微信支付广播
	 */
	private void registerWXPBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ONLINE_ACTION");
		registerReceiver(mWeiXinBroadcastReceiver, filter);
	}

	/**
	 * 微信支付 广播类
	 */
	private BroadcastReceiver mWeiXinBroadcastReceiver = new WeiXinReceiver(
			this);

	@Override
	protected void onDestroy() {
		// Nulling the field after unregistering keeps a second onDestroy pass from unregistering
		// twice.
		if (mWeiXinBroadcastReceiver != null) {
			this.unregisterReceiver(mWeiXinBroadcastReceiver);
			mWeiXinBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 通过Bundle获得传入的值
	 */
	private void getBundleData() {
		// Falls back to an empty Courseware when the intent carries none, so later reads of
		// courseware do not see null.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			courseware = (Courseware) bundle.getSerializable("courseware");
		}
		if (courseware == null) {
			courseware = new Courseware();
		}
		// When the screen is opened with the marker value "questiongoto", a non-zero
		// "questioncourseid" extra replaces the courseware's course id.
		if (bundle.getSerializable("questiongoto") != null
				&& ("questiongoto").equals(bundle.getSerializable("questiongoto"))) {
			int questionCourseID = (Integer) bundle
					.getSerializable("questioncourseid");
			if (bundle.getSerializable("questioncourseid") != null
					&& questionCourseID != 0) {
				courseware.setCourseid(questionCourseID + "");
			}
		}
	}

	@Override
	public void initServiceData() {
		downloadService.restoreTasks();
		if (courseware.getCourseid() != null) {
			getCourseware(Integer.parseInt(courseware.getCourseid()));
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		// 设置头部显示
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_error) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_error)
				.showImageOnFail(R.drawable.ic_error)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Makes the whole page visible and shows the question, share and collect buttons, which
		// are hidden by their parent containers.
		ll_deatil_book.setVisibility(View.VISIBLE);
		mtvTitle.setText("DMM书籍详情");
		((View) mbtnQuestion.getParent()).setVisibility(View.VISIBLE);
		((View) mbtnShare.getParent()).setVisibility(View.VISIBLE);

		// radiogroup 下面导航条的宽度
		int screenWidth = DisplayHelper.getInstance().getScreenWidth();
		float density = DisplayHelper.getInstance().getDensity();
		// Tab width is the screen width minus 19dp of margins, split over three tabs. For example,
		// 1080 px at density 3 gives (1080 - 57) / 3 = 341 px.
		int radioaw = (int) ((screenWidth - 19 * density) / 3);

		defualtW = radioaw;

		// DMM书籍封面大小
		int w = (int) (screenWidth - 20 * density) / 25 * 9;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, (int) (w * 1.3157895f));
		mrlImage.setLayoutParams(params);
		// The list order must match the order of pages added in initShowData.
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbDes);
		radioButtonList.add(rbRelated);
		radioButtonList.add(rbComment);

		// 设置Radiobutton切换的监听
		mRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);

		((View) btn_collect.getParent()).setVisibility(View.VISIBLE);

		// 初始化显示数据
		initShowData();

		// 设置分数评价
		setScoreHit();

		// 设置相关，讨论的点击事件
		rbRelated.setOnClickListener(this);
		// The tags pick the branch in onClick: 1 for related, 2 for discussion. The description
		// tab has no click listener.
		rbRelated.setTag(1);
		rbComment.setOnClickListener(this);
		rbComment.setTag(2);
	}

	/**
	 * 初始化显示数据
	 */
	final void initShowData() {
		// Rebuilds all three tab views and a fresh pager adapter on every call, so it runs again
		// after each courseware reply and throws away the old views. The related view is keyed by
		// the numeric course id.
		if (null != courseware) {
			detail_name.setText(courseware.getName());
			book_categorynames.setText(courseware.getCategorynames());
			detail_user_name.setText("作者：" + courseware.getUsername());
			ImageLoader.getInstance().displayImage(courseware.getIconurl(),
					mrlImage, options);
			mViewLists = new ArrayList<View>();
			mDetailDescView = new DetailDescWareView(this);
			mViewLists.add(mDetailDescView.getView());
			mDetailDescView.updateCoursewareDescView(courseware);
			mWareDetailRelevantView = new WareDetailRelevantView(this,
					Integer.parseInt(courseware.getCourseid()));
			mViewLists.add(mWareDetailRelevantView.getView());
			mWareDetailRelevantView.setOnUpdateCourseInfo(this);
			mDetailCommentView = new DetailCommentView(this);

			mViewLists.add(mDetailCommentView.getView());
			mDetailCommentView.setCourseware(courseware);
			mDetailCommentView.setOnSendCommentBtnListener(this);
			mDetailCommentView.setOnViewSendCommit(this);
			mViewPager.setAdapter(new DetailCoursePagerAdapter(mViewLists));
			mViewPager.setOnPageChangeListener(new DetailBookACTViewOnPageChangeListener(
					this));

		}
	}

	@Override
	public void onClick(View v) {
		// Unboxes the view's tag, so every view routed here needs an Integer tag; only the related
		// and discussion tabs are registered.
		switch ((Integer) v.getTag()) {
			case 1:
				// 显示相关课程
				mWareDetailRelevantView.showDialog();
				break;
			case 2:
				// 显示讨论课程
				if (mCurrentMediaInfo == null || mCurrentMediaInfo.getMediaid() == 0) {
					return;
				}
				mDetailCommentView.setCourseIDAndMediaId(Integer
						.parseInt(courseware.getCourseid()), mCurrentMediaInfo
						.getMediaid());
				// The progress dialog is shown only on the first discussion click, and isFirst is
				// cleared either way.
				if (isFirst) {
					mDetailCommentView.showProgressDialog();
				}
				isFirst = false;
				break;
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick({ R.id.imgbtnback, R.id.tvtitle })
	public void onClickBack(View view) {
		finish();
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	@OnClick(R.id.imgbtnShare)
	public void onClickShare(View view) {
		// A value of -1 from getNetworkType is treated as having no connection.
		if (NetworkUtils.getNetworkType(instance) == -1) {
			Toast.makeText(this, getString(R.string.network_bad),
					Toast.LENGTH_SHORT).show();
		} else {
			if (courseware == null) {
				Toast.makeText(instance, getString(R.string.share_bad),
						Toast.LENGTH_LONG).show();
				return;
			}
			OnekeyShare oks = new OnekeyShare();
			// 标题
			if (courseware.getName() != null) {
				oks.setTitle(getString(R.string.share_title)
						+ courseware.getName() + getString(R.string.share_desc));
			} else {
				oks.setTitle(getString(R.string.share_default_title));
			}

			// 使用本地缓存的图片
			if (courseware.getIconurl() != null) {
				File file = ImageLoader.getInstance().getDiscCache()
						.get(courseware.getIconurl());
				if (file != null) {
					if (file.exists()) {
						oks.setImagePath(file.getPath());
					}
				}
			}

			// 分享文本
			oks.setText(getString(R.string.share_text));
			// 分享链接
			oks.setUrl("http://api.share.example/index/android_index.shtml?sp=" + AppChannel.readChannel());
			// 分享网站名称
			oks.setSite(getString(R.string.sharesdk_web));

			// 启动分享GUI
			oks.show(this);

		}
	}

	/**
	 * 收藏
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_collect)
	public void onClickCollect(View view) {
		collectorOrcanlecollect();
	}

	/**
	 * When no one is logged in, it opens the login screen with BOOK_LOGIN_COLLECTED, and
	 * onActivityResult calls this again once a user exists. When logged in, it sends action 2
	 * (cancel) if the server reports the item as favourited, otherwise action 1. Nothing happens
	 * before the courseware reply.
	 */
	private void collectorOrcanlecollect() {
		if (OnlineEducationApplication.mApplication.user == null) {
			AppUtil.showToastText(instance, "您还没有登录哦");

			AppUtil.startActivityForResultWithExtras(this, LoginACT.class,
					BOOK_LOGIN_COLLECTED, null);
		} else {
			if (responseCoursewareInfo == null) {
				return;
			}
			if (responseCoursewareInfo.isFavourited()) {
				collectOrCancelCollect(2);
			} else {
				collectOrCancelCollect(1);
			}

		}
	}

	/**
	 * 发问题
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_question)
	public void onClickQuestion(View view) {
		// Requires a logged-in user but, unlike favouriting, does not open the login screen.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			Toast.makeText(instance, "亲,请先登录", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("courseid", courseware.getCourseid());
			intent.setClass(this, QuestionACT.class);
			startActivity(intent);
		}
	}

	/**
	 * 联网阅读
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_read)
	public void onClickReader(View view) {
		if (responseCoursewareInfo == null) {
			return;
		}
		// Only enrolled users can read online; others get a prompt to sign up.
		if (responseCoursewareInfo.isIsordered()) {
			// Taps that DisplayHelper reports as a double click are dropped.
			if (courseware == null || DisplayHelper.isDoubleClick()) {
				return;
			}
			if (courseware.getMedialist() != null
					&& courseware.getMedialist().size() != 0) {
				// A non-cancelable dialog that stays up until OnlineReaderHandle reports an error
				// or some other step dismisses it.
				showProgressDialog(true);
				// OnlineReaderHandle opens the reader only while this flag is set.
				isReader = true;
				if (mOnlineReaderHandle == null) {
					mOnlineReaderHandle = new OnlineReaderHandle(this, instance);
				}
				// Reuses the cached book record for the first media item when one exists;
				// otherwise it builds a new one from the courseware fields with no resource URL
				// prefix.
				CacheBook book = CacheBookDao.findBook(instance, courseware.getMedialist().get(0).getMediaid());
				if (book == null) {
					book = new CacheBook();
					book.setAuthor(courseware.getUsername());
					book.setCover(courseware.getIconurl());
					book.setDesc(courseware.getRemark());
					book.setName(courseware.getName());
					book.setPkgId(courseware.getMedialist().get(0).getMediaid());
					book.setResourceurlprefix(null);
				}
				new DmmLoadTask(DetailBookACT.this, book)
						.execute(mOnlineReaderHandle);
			} else {
				// With an empty media list the info is requested again, unless getNetworkState
				// returns 3, in which case only a network error toast is shown.
				if (HttpClient.getNetworkState(getApplicationContext()) == 3) {
					Toast.makeText(getApplicationContext(), "服务器交互错误，请检查您的网络！",
							Toast.LENGTH_SHORT).show();
				} else {
					getCourseware(Integer.parseInt(courseware.getCourseid()));
				}
			}
		}else {
			AppUtil.showToastText(this, "您还没有报名，请先报名");
		}

	}

	/**
	 * 下载到本地阅读
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_download)
	public void onClickDownloadBook(View view) {
		if (responseCoursewareInfo == null) {
			return;
		}
		if (responseCoursewareInfo.isIsordered()) {
			int count = NetworkUtils.getNetworkType(instance);
			if (count == -1) {
				Toast.makeText(instance, getString(R.string.network_bad),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (courseware == null || courseware.getMedialist() == null) {
				return;
			}

			// The button's tag is the state last stored by setDownloadDisplay: 0 means download, 1
			// means open, 2 means resume and 3 means pause.
			switch ((Integer) view.getTag()) {
			case 0:// 下载
				// On Android M and later, the task is added only when requestPermissions returns
				// true; otherwise a hint about app permissions is shown.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 请求写SD卡权限
					List<String> permList = new ArrayList<String>();
					permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (AppUtil.requestPermissions(this, permList,
							"下载功能需要，请容许操作！",
							10003)) {
						addDownloadTask();
					}else{
						AppUtil.showToastText(this, "没有下载权限，请从应用管理中打开相应权限后进行下载!");
					}
				} else {
					addDownloadTask();
				}
				break;
			case 1:// 阅读
				// Builds the task info from the first media item only when none exists yet. Only
				// items of type 4 are opened; other types do nothing.
				if (mTaskInfo == null) {
					mTaskInfo = new TaskInfo();
					mTaskInfo.setUserName(courseware.getUsername());
					mTaskInfo.setCourseID(courseware.getMedialist().get(0)
							.getMediaid());
					mTaskInfo.setName(courseware.getMedialist().get(0)
							.getName());
					mTaskInfo
							.setUrl(courseware.getMedialist().get(0).getResourceurl());
					LogUtils2.getWarnLevel("PopupDownloadItem RUL:", courseware.getMedialist().get(0).getResourceurl());
					mTaskInfo.setIconUrl(courseware.getIconurl());
					mTaskInfo.setType(courseware.getMedialist().get(0)
							.getType());
				}
				if (mTaskInfo.getType() == 4) {
					TaskFileOpener.open(this, mTaskInfo);
				}
				break;
			case 2: // 继续下载
				// Resume and pause both address the task by the first media item's id.
				downloadService.resumeTask(courseware.getMedialist().get(0)
						.getMediaid());
				break;
			case 3: // 取消下载
				downloadService.pauseTask(courseware.getMedialist().get(0)
						.getMediaid());
				break;
			default:
				break;
			}
		}else{
			AppUtil.showToastText(this, "您还没有报名，请先报名");
		}

	}

	/**
	 * Always replaces mTaskInfo and queues it. It then attaches mUICallBack to the live task keyed
	 * by media id, so the button tracks progress. This relies on addTask having already put that
	 * id into getDownloadingTasks.
	 */
	private void addDownloadTask() {
		mTaskInfo = new TaskInfo();
		mTaskInfo.setUserName(courseware.getUsername());
		mTaskInfo.setCourseID(courseware.getMedialist().get(0).getMediaid());
		mTaskInfo.setName(courseware.getMedialist().get(0).getName());
		mTaskInfo.setUrl(courseware.getMedialist().get(0)
				.getResourceurl());
		LogUtils2.getWarnLevel("PopupDownloadItem RUL:", courseware.getMedialist().get(0).getResourceurl());
		mTaskInfo.setIconUrl(courseware.getIconurl());
		mTaskInfo.setType(courseware.getMedialist().get(0).getType());
		downloadService.addTask(mTaskInfo);
		Toast.makeText(getApplicationContext(), "已加入下载队列", Toast.LENGTH_SHORT)
				.show();

		if (mUICallBack == null) {
			mUICallBack = new UICallBack(this);
		}
		downloadService.getDownloadingTasks().get(
				courseware.getMedialist().get(0).getMediaid())
				.setListener(mUICallBack);
	}

	/** 获得当前选中项导航条的偏移量 */
	final float getCheckedRadioButtonLeft() {
		// Unlike the animation target, this offset has no dp margin terms; for example, page 2
		// with defualtW 341 gives 682.
		return mViewPager.getCurrentItem() * defualtW;
	}

	/**
	 * 根据本地下载记录设置下载按钮的状态
	 * 
	 * @param courseware
	 */
	final void getDownloadState(Courseware courseware) {
		// Maps the stored task for the first media item to a button state. No task gives 0,
		// SUCCESS gives 1, CANCELLED gives 2 (resume), LOADING gives 3, and any other state also
		// gives 2. For unfinished tasks it reattaches the shared UI callback to the live task, so
		// progress keeps updating when the screen is reopened.
		TaskInfo info = DownloadTaskStore.findTask(getApplicationContext(),
				courseware.getMedialist().get(0).getMediaid());
		if (info == null) {
			setDownloadDisplay(0);
		} else if (info.getHttpHandlerState(info.getState()) == HttpHandler.State.SUCCESS) {
			setDownloadDisplay(1);
		} else if (info.getHttpHandlerState(info.getState()) == HttpHandler.State.CANCELLED) {
			if (mUICallBack == null) {
				mUICallBack = new UICallBack(this);
			}
			SparseArray<DownloadInfo> tasks = downloadService.getDownloadingTasks();
			if (tasks != null) {
				DownloadInfo task = tasks.get(courseware.getMedialist().get(0).getMediaid());
				if (task != null) {
					task.setListener(mUICallBack);
				}
			}
			setDownloadDisplay(2);
		} else if (info.getHttpHandlerState(info.getState()) == HttpHandler.State.LOADING) {
			if (mUICallBack == null) {
				mUICallBack = new UICallBack(this);
			}
			downloadService.getDownloadingTasks().get(
					courseware.getMedialist().get(0).getMediaid())
					.setListener(mUICallBack);
			setDownloadDisplay(3);
		} else {
			if (mUICallBack == null) {
				mUICallBack = new UICallBack(this);
			}
			SparseArray<DownloadInfo> tasks = downloadService.getDownloadingTasks();
			if (tasks != null) {
				DownloadInfo task = tasks.get(courseware.getMedialist().get(0).getMediaid());
				if (task != null) {
					task.setListener(mUICallBack);
				}
			}
			setDownloadDisplay(2);
		}
	}

	/**
	 * 根据下载的状态显示不同的图片
	 * 
	 * @param state
	 */
	final void setDownloadDisplay(int state) {
		// The tag is stored first because onClickDownloadBook dispatches on it. The online read
		// button is hidden only once the download is complete. Values outside 0 to 3 change only
		// the tag.
		mBtnDownloadReader.setTag(state);
		if (state == 0) {// 下载
			mBtnReader.setVisibility(View.VISIBLE);
			mBtnDownloadReader.setText("下载");
		} else if (state == 1) {// 阅读
			mBtnReader.setVisibility(View.GONE);
			mBtnDownloadReader.setText("阅读");
		} else if (state == 2) { // 继续下载
			mBtnReader.setVisibility(View.VISIBLE);
			mBtnDownloadReader.setText("继续下载");
		} else if (state == 3) { // 取消下载
			mBtnReader.setVisibility(View.VISIBLE);
			mBtnDownloadReader.setText("正在下载");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		OnlineEducationApplication.mApplication.updateTasks(null);
		// Closes any progress dialog left open, including the one shown in onCreate.
		dismissProgressDiaog();
	}

	/**
	 * Scores are on a 10-point scale. The bar shows half the score, capped at 5 stars, and the
	 * text shows the integer part, capped at 10. For example, a score of 8 gives 4 stars and "8.0"
	 * plus the unit. A zero score or zero hit count leaves those views unchanged.
	 */
	final void setScoreHit() {
		if (0 != courseware.getScore()) {
			float ratingScore = courseware.getScore() / 2;
			float yuanscore = ratingScore > 5 ? (float) 5 : ratingScore;
			detail_score_ratingBar.setRating(yuanscore);

			int wareScore = (int) courseware.getScore();
			int scores = wareScore >= 10 ? 10 : wareScore;
			float score = (float) scores + 0.0f;
			detail_score_tv
					.setText(score + DetailBookACT.this.getString(R.string.fen));
		}

		if (0 != courseware.getHit()) {
			mlearning_num.setText(String.format(getResources().getString(
					R.string.learningnum), courseware.getHit()));
		}
	}

	public void isFavorite() {
		// Copies the server's favourite flag into isFavorited; responseCoursewareInfo must already
		// be set.
		if (responseCoursewareInfo.isFavourited()) {
			isFavorited = true;
		} else {
			isFavorited = false;
		}
	}

	final void setFavourited() {
		if (isFavorited) {
			btn_collect.setImageResource(R.drawable.detail_top_myconllect);
		} else {
			btn_collect.setImageResource(R.drawable.icon_collect);
		}
	}

	final void setSigUpButtonText() {
		// An enrolled user sees the button labelled as signed up and made unclickable.
		if (responseCoursewareInfo.isIsordered()) {
			sigup.setText("已报名");
			sigup.setClickable(false);
		} else {
			sigup.setText("立即报名");
			sigup.setClickable(true);
		}

	}

	/**
	 * Passing true makes the dialog non-cancelable; false leaves its current setting. Once made
	 * non-cancelable, the shared dialog stays that way for later shows.
	 */
	private void showProgressDialog(boolean isCanCel) {
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(instance);
		}
		if (isCanCel) {
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	public void dismissProgressDiaog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 报名
	 */
	private void sigUp() {
		// A free flag of 1, or a paid course priced at 0, goes through free sign-up; any other
		// case opens payment.
		if (courseware.getFree() == 1) {//免费
			freeSigUp();
		} else {//收费
			if (courseware.getPrice() == 0) {
				freeSigUp();
			} else {//需要付费的
				noFreeSigUp();
			}
		}
	}

	@OnClick(R.id.sigup)
	private void sigup(View v) {
		// Not logged in: opens login with BOOK_LOGIN_SIGUP, and onActivityResult resumes the
		// sign-up after a successful login.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {//没有登录
			AppUtil.startActivityForResultWithExtras(this, LoginACT.class, BOOK_LOGIN_SIGUP, null);
		} else {
			sigUp();
		}

	}

	/**
	 * 需要付款报名
	 */
	private void noFreeSigUp() {
		// The preorder takes the user id, the fixed value 4, the course id, an empty string and
		// the price.
		Addpreorder preorder = new Addpreorder(OnlineEducationApplication.mApplication.getUseId(), 4,
				Integer.valueOf(courseware.getCourseid()), "",
				courseware.getPrice());

		PayPopupWindow pw = new PayPopupWindow(this, preorder);
		pw.showAtLocation(sigup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The displayed price is rounded half-up to two decimals.
		pw.setDate(courseware.getName(), courseware.getUsername(), String.valueOf(MathUtil.roundHalfUp(courseware
				.getPrice(), 2)));
		pw.setOnApiPayStateListener(this);
		if (pw.isShowing()) {
			sigup.setClickable(true);
		}
		pw.setOnlineName("课件名称");
	}

	/**
	 * 免费报名
	 */
	private void freeSigUp() {
		// The handler is reused, but a new sign-up task is created on every call.
		if (freeSigUpHandler == null) {
			freeSigUpHandler = new FreeSigUpHandler(this, this);
		}
		freeBookSigUpAsy = new CourseFreeSignUpTask(this, OnlineEducationApplication.mApplication.getUseId(),
				courseware.getCourseid());
		freeBookSigUpAsy.execute(freeSigUpHandler);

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
	 * 报名支付成功后
	 * 
	 * @param result
	 */
	public void signUpResult(boolean result) {
		// Marks enrollment locally without fetching the info again, so the button flips at once.
		// This is called from the payment popup callbacks and the payment broadcast receiver.
		if (result) {
			AppUtil.showToastText(instance, "报名成功");
			// 设置显示
			responseCoursewareInfo.setIsordered(true);
			setSigUpButtonText();
		} else {
			AppUtil.showToastText(instance, "报名失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both login request codes retry their action only if login produced a user.
		if (requestCode == BOOK_LOGIN_SIGUP) {
			if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
				sigUp();
			}
		}
		if (requestCode == BOOK_LOGIN_COLLECTED
				&& OnlineEducationApplication.mApplication.getUserInfo() != null) {
			collectorOrcanlecollect();
		}
		// 阅读时长统计
		if (requestCode == -1) {
			int time = data.getIntExtra("time", 0);
			Map<String, String> readerDMM = new HashMap<String, String>();
			readerDMM.put("name", courseware.getName());
			EventReporter.onEventValue(this, "event_read_DMM_time", readerDMM, time);

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 发送评论
	 */
	@Override
	public void sendComment(int score, String content, Button send) {
		// Uses mCurrentMediaInfo, which is set only after a courseware reply that has media.
		sendCommentInfo(Integer.parseInt(courseware.getCourseid()),
				mCurrentMediaInfo.getMediaid(), score, content, send);
	}

	/**
	 * 发送通信
	 * 
	 * @param coursewareId
	 * @param mediaId
	 * @param score
	 * @param content
	 */
	private void sendCommentInfo(int coursewareId, int mediaId, int score,
			String content, Button send) {
		
		// The button is handed to the handler so it can make it clickable again whatever the
		// reply.
		mSendCommentHandle.setSendBtn(send);
		new BaseResponseTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),
				coursewareId, mediaId, score, content)
				.execute(mSendCommentHandle);
	}

	@Override
	public void updatUi() {
		// Reloads the first page of comments.
		mDetailCommentView.getCommentLists(1);
		AppUtil.showToastResId(this, R.string.send_comment_succes);
	}

	/************************************** 收藏 *************************************/
	public void collectOrCancelCollect(int actionName) {
		// actionName 1 收藏 2 取消
		showProgressDialog(true);
		// Passes the fixed value 3 and the action code to ActionTask; CollectHandler closes the
		// dialog and flips the state when the reply arrives.
		new ActionTask(this, OnlineEducationApplication.mApplication.getUseId(),
				Integer.parseInt(courseware.getCourseid()), 3, actionName)
				.execute(collectHandler);

	}

	@Override
	public void updateCourseware(Courseware courseware) {
		// 更新当前课件
		this.courseware = courseware;
		getCourseware(Integer.parseInt(this.courseware.getCourseid()));

		// 清除之前的资源
		mDetailDescView.clearData();
		mWareDetailRelevantView.clearData();
		mDetailCommentView.clearData();
		mWareDetailRelevantView.getRelatedCourses();
	}

	private void getCourseware(int courseId) {
		// Guests are queried with user id 0 in place of a user id.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			new CoursewareInfoTask(OnlineEducationApplication.mApplication
					.getApplicationContext(), 0, courseId).execute(mHandle);
		} else {
			new CoursewareInfoTask(OnlineEducationApplication.mApplication
					.getApplicationContext(), OnlineEducationApplication.mApplication
					.getUseId(), courseId).execute(mHandle);
		}
		// 统计事件
		Map<String, String> bookMap = new HashMap<String, String>();
		// The event logs the name of the courseware held at request time, which after
		// updateCourseware is already the new one.
		bookMap.put("name", courseware.getName());
		EventReporter.onEvent(this, "event_online_read_click", bookMap);
	}

	@Override
	public void onStop() {
		// Closes the loading dialog so it does not outlive the visible screen.
		dismissProgressDiaog();
		super.onStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Any denied permission makes isContinue false; an empty result array leaves it true.
		boolean isContinue = true;
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				isContinue = false;
				break;
			} else {
				isContinue = true;
			}
		}
		switch (requestCode) {
		case 10003:
			if (isContinue) {
				// Records whether downloads are permitted.
				mboCanDownLoad = true;
				// 有写存储设备的权限
			} else {
				AppUtil.showToastText(this, "由于权限被拒，您不能使用下载功能！");
				mboCanDownLoad = false;
				// 没有写存储设备的权限
			}
			break;
		default:
			break;
		}

	}
}
