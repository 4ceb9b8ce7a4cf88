/*
 * Shows the detail page of one album: its cover, counts, audit state, price and size, plus a pager
 * with a description page and a comment page under a two-button tab strip. onCreate reads the
 * extras, builds the views and starts LoadDmmContentDetailTask, whose result reaches
 * MyAlbumHandler; that handler stores contentInfo and calls showLayout. The read button opens the
 * book through OpenBookTask and OnlineReaderHandle, and the share button fills a OnekeyShare
 * dialog. contentInfo stays null until a load succeeds, so the click handlers check it first.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.c.a.b_2;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailCoursePagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMContentDetail;
import com.zendatec.oleducation.teacher.common.view.DetailCommentDMMView;
import com.zendatec.oleducation.teacher.common.view.DetailCommentDMMView.SendCommentBtnListener;
import com.zendatec.oleducation.teacher.common.view.DetailCommentDMMView.ViewSendCommit;
import com.zendatec.oleducation.teacher.common.view.DetailDescWareView;
import com.zendatec.oleducation.teacher.download.OpenBookTask;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;
import com.zendatec.oleducation.teacher.task.LoadDmmContentDetailTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册详情页面
 */

public class DetailAlbumACT extends BaseACT implements SendCommentBtnListener,
		ViewSendCommit {

	private static final String TAG = DetailAlbumACT.class.getSimpleName();
	@ViewInject(R.id.ll_newbook_netError)
	LinearLayout ll_newbook_netError;
	@ViewInject(R.id.ll_empty_newbook)
	LinearLayout ll_empty_newbook;
	@ViewInject(R.id.ll_server_error_layout)
	LinearLayout ll_server_error_layout;
	@ViewInject(R.id.btn_share)
	ImageView btn_share;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.top_back)
	ImageView top_backBtn;
	@ViewInject(R.id.iv_detail_album)
	ImageView iv_detail_album;
	@ViewInject(R.id.iv_album_state)
	ImageView iv_album_state;
	@ViewInject(R.id.tv_album_score)
	TextView tv_album_score;
	@ViewInject(R.id.tv_album_price)
	TextView tv_album_price;
	@ViewInject(R.id.tv_album_size)
	TextView tv_album_size;
	@ViewInject(R.id.tv_ordernum)
	TextView tv_ordernum;
	@ViewInject(R.id.tv_album_favoritenum)
	TextView tv_album_favoritenum;
	@ViewInject(R.id.courseware_category)
	TextView courseware_category;
	@ViewInject(R.id.courseware_time)
	TextView courseware_time;
	@ViewInject(R.id.album_viewpager)
	ViewPager album_viewpager;
	@ViewInject(R.id.rg_detail_album)
	RadioGroup rg_detail_album;
	@ViewInject(R.id.rb_album_introduce)
	RadioButton rb_album_introduce;
	@ViewInject(R.id.rb_album_comment)
	RadioButton rb_album_comment;
	@ViewInject(R.id.album_cursor_image)
	ImageView album_cursor_image;
	@ViewInject(R.id.ll_isoffprint)
	LinearLayout ll_isoffprint;
	@ViewInject(R.id.courseware_author)
	TextView courseware_author;
	@ViewInject(R.id.courseware_publish)
	TextView courseware_publish;
	@ViewInject(R.id.ll_detail_album)
	LinearLayout ll_detail_album;
	private String dmmcontentid;
	private String dmmcontentname;
	private String dmmpublsh;
	LoadingDialog progressDialog;
	private int pageno = 1;
	private DetailCommentDMMView mDetailCommentView;
	private DetailDescWareView mDetailDescView;
	private OnlineReaderHandle mOnlineReaderHandle;
	/**
	 * Created with the activity and reused for every load, including reloads from the retry
	 * button.
	 */
	private MyAlbumHandler mHandle = new MyAlbumHandler(this, instance);
	/**
	 * Null until MyAlbumHandler receives a successful result with content; onClickReader and
	 * onClickShare refuse to act while it is null.
	 */
	public DmmContentInfo contentInfo;
	/**
	 * 内容详情
	 */
	public ResponseDMMContentDetail responseContentInfo;
	private ArrayList<View> mViewLists;
	/**
	 * Set when the read button is pressed; OnlineReaderHandle opens the book only while this is
	 * true.
	 */
	public boolean isRead = false;
	/**
	 * Parsed from a string extra; Boolean.valueOf yields true only for "true" in any letter case,
	 * so a missing extra means false.
	 */
	private boolean isoffprint = false;

	/**
	 * Holds the introduction and comment buttons in pager order, so a button's index is also its
	 * page index.
	 */
	ArrayList<RadioButton> radioBtnList;
	/**
	 * Width of one tab cursor in pixels, set by initCoursor.
	 */
	int defualtW;
	/**
	 * Start x for the next cursor slide, rewritten by AlbumCheckedChangeListener after each tab
	 * change.
	 */
	float currentCheckedRadioButtonLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read first because initView uses dmmcontentname and loadData needs
		// dmmcontentid.
		getBundle();
		initView();
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		OnlineEducationApplication.mApplication.updateTasks(null);
		progressDialog.dismiss();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_detail_album);
	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dmmcontentid = bundle.getString("dmmcontentid");
			dmmcontentname = bundle.getString("dmmcontentname");
			dmmpublsh = bundle.getString("dmmpublish");
			isoffprint = Boolean.valueOf(bundle.getString("isoffprint"));

		}
	}

	/**
	 * Half of the screen width minus 30dp: a 1080 px screen at density 3 gives (1080 - 90) / 2 =
	 * 495 px per tab.
	 */
	private void initCoursor() {
		defualtW = (int) ((DisplayHelper.getInstance().getScreenWidth() - 30 * DisplayHelper
				.getInstance()
				.getDensity()) / 2);
	}

	private void initView() {
		btn_share.setImageResource(R.drawable.icon_share);
		((View) btn_share.getParent()).setVisibility(View.VISIBLE);
		progressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		if (!(dmmcontentname == null || TextUtils.isEmpty(dmmcontentname)))
			top_title.setText(dmmcontentname);
		// The pager and cursor width must exist before the listener is set and the first button is
		// checked, because that check runs AlbumCheckedChangeListener at once.
		initViewPager();
		initCoursor();
		radioBtnList = new ArrayList<RadioButton>();
		radioBtnList.add(rb_album_introduce);
		radioBtnList.add(rb_album_comment);
		rg_detail_album
				.setOnCheckedChangeListener(new AlbumCheckedChangeListener(this));
		radioBtnList.get(0).setChecked(true);
	}

	private void initViewPager() {
		mViewLists = new ArrayList<View>();
		mDetailDescView = new DetailDescWareView(this);
		mViewLists.add(mDetailDescView.getView());
		mDetailCommentView = new DetailCommentDMMView(this);
		mViewLists.add(mDetailCommentView.getView());
		mDetailCommentView.setOnSendCommentBtnListener(this);
		mDetailCommentView.setOnViewSendCommit(this);
		// Page order in mViewLists (description, then comments) must match the order of
		// radioBtnList.
		album_viewpager.setAdapter(new DetailCoursePagerAdapter(mViewLists));
		album_viewpager.setOnPageChangeListener(new ViewOnPageChangeListener(
				this));
	}

	private boolean isNetWell() {

		// 3 表示无网络
		return 3 != HttpClient
				.getNetworkType(DetailAlbumACT.this);

	}

	private void loadData() {
		// With no content id nothing is requested and no dialog is shown.
		if (!TextUtils.isEmpty(dmmcontentid)) {
			progressDialog.show();
			// Without logged-in user info the task receives user id 0; otherwise it gets the
			// application's user id.
			if (OnlineEducationApplication.mApplication.getUserInfo() == null)
				new LoadDmmContentDetailTask(instance, 0, dmmcontentid, pageno)
						.execute(mHandle);
			else
				new LoadDmmContentDetailTask(instance,
						OnlineEducationApplication.mApplication.getUseId(),
						dmmcontentid, pageno).execute(mHandle);
			// 统计事件
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", dmmcontentname);
			b_2.a(this, "event_online_read_click", map);
		}
	}

	/**
	 * Called by MyAlbumHandler only after contentInfo has been checked non-null; fills the header
	 * and hands the content to both pager pages.
	 */
	public void showLayout() {
		top_title.setText(contentInfo.getContentname());
		ImageLoader
				.getInstance()
				.displayImage(contentInfo.getIconurl2(), iv_detail_album,
						DisplayHelper.getErrorDisplayOptions());
		courseware_category.setText(contentInfo.getCategorynames());
		courseware_time.setText(getString(R.string.text_createtime)
				+ TimeUtils.formatTimestamp((contentInfo.getCreatetime()),
						"yyyy-MM-dd"));
		// Concatenating with an empty string passes the number as text, so setText does not take
		// it as a string resource id.
		tv_ordernum.setText(contentInfo.getOrdernum() + "");
		tv_album_score.setText(contentInfo.getScore() + "%");
		tv_album_favoritenum.setText(contentInfo.getFavouritenum() + "");
		setAuditstateLayoutData();
		// The author and publisher block shows only for offprint content, and setAuthorAndPublish
		// may still hide it.
		if (isoffprint) {
			ll_isoffprint.setVisibility(View.VISIBLE);
			setAuthorAndPublish();
		} else {
			ll_isoffprint.setVisibility(View.GONE);
		}
		setPriceAndSize();
		mDetailDescView.updateCoursewareDescView(contentInfo, dmmpublsh);
		mDetailCommentView.setCourseware(contentInfo);
	}

	private void setPriceAndSize() {
		// A price of 0 shows the text_dumbprice string in place of a number.
		if (0 == contentInfo.getPrice())
			tv_album_price.setText(getString(R.string.text_dumbprice));
		else
			tv_album_price.setText(getString(R.string.text_price)
					+ contentInfo.getPrice());
		// The file size is divided by 1024 twice before the megabyte suffix is appended.
		tv_album_size.setText(getString(R.string.content_size)
				+ contentInfo.getFilesize() / 1024 / 1024
				+ getString(R.string.text_mb));
	}

	private void setAuthorAndPublish() {
		if (!TextUtils.isEmpty(contentInfo.getUsername())) {
			courseware_author.setVisibility(View.VISIBLE);
			courseware_author.setText(getString(R.string.text_author)
					+ contentInfo.getUsername());
		} else {
			courseware_author.setVisibility(View.GONE);
		}
		// The publisher comes from the launching extras, not from contentInfo.
		if (dmmpublsh != null && !TextUtils.isEmpty(dmmpublsh)) {
			courseware_publish.setVisibility(View.VISIBLE);
			courseware_publish.setText(getString(R.string.name_publish)
					+ dmmpublsh);
		} else {
			courseware_publish.setVisibility(View.GONE);
		}
		// When both author and publisher are empty the whole block is hidden, even for offprint
		// content.
		if (TextUtils.isEmpty(contentInfo.getUsername())
				&& TextUtils.isEmpty(dmmpublsh)) {
			ll_isoffprint.setVisibility(View.GONE);
		}
	}

	private void setAuditstateLayoutData() {
		// Audit states 0, 1 and 2 each get their own badge image; any other value hides the badge.
		int audiState = contentInfo.getAuditstate();
		iv_album_state.setVisibility(View.VISIBLE);
		switch (audiState) {
		case 0:
			iv_album_state.setImageResource(R.drawable.newbook_approving);
			break;
		case 1:
			iv_album_state.setImageResource(R.drawable.newbook_approve);
			break;
		case 2:
			iv_album_state.setImageResource(R.drawable.newbook_waitapprove);
			break;
		default:
			iv_album_state.setVisibility(View.GONE);
			break;
		}
	}

	@OnClick({ R.id.top_back, R.id.btn_reload })
	public void onClickBack(View view) {

		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;
		// Retry reruns loadData with the same content id and page number.
		case R.id.btn_reload:
			loadData();
			break;
		default:
			break;
		}
	}

	/**
	 * 阅读
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_album_read)
	public void onClickReader(View view) {
		// Network, loaded content and repeated taps are checked in that order, each returning
		// before the loading dialog is shown.
		if (!isNetWell()) {
			AppUtil.showToastText(instance, getString(R.string.network_error));
			return;
		}
		if (contentInfo == null) {
			AppUtil.showToastText(instance, getString(R.string.resource_empty));
			return;
		}
		if (DisplayHelper.isDoubleClick()) {
			return;
		}
		progressDialog.show();
		// Must be set before the task runs, since OnlineReaderHandle checks it when the file
		// arrives.
		isRead = true;
		// The reader handler is created on first use and reused for later reads.
		if (mOnlineReaderHandle == null) {
			mOnlineReaderHandle = new OnlineReaderHandle(this, instance);
		}
		// Reuses a cached book record for this content id; otherwise builds a fresh one from
		// contentInfo with no resource URL prefix.
		CacheBook cacheBook = CacheBookDao.findBook(instance, contentInfo.getContentid());
		if (null == cacheBook) {
			cacheBook = new CacheBook();
			cacheBook.setAuthor(contentInfo.getUsername());
			cacheBook.setCover(contentInfo.getIconurl());
			cacheBook.setDesc(contentInfo.getRemark());
			cacheBook.setName(contentInfo.getContentname());
			cacheBook.setPkgId(contentInfo.getContentid());
			cacheBook.setResourceurlprefix(null);
		}
		new OpenBookTask(instance, cacheBook).execute(mOnlineReaderHandle);
	}
	
	/**
	 * 分享
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_share)
	public void onClickShare(View view) {
		if (!isNetWell()) {
			AppUtil.showToastText(instance, getString(R.string.network_error));
			return;
		}
		if (contentInfo == null) {
			Toast.makeText(instance, getString(R.string.shareError),
					Toast.LENGTH_LONG).show();
			return;
		}

		// 分享方法实现
		OnekeyShare oks = new OnekeyShare();
		// title标题
		String objName = contentInfo.getContentname();
		// The title wraps the content name in the shareObjPre and shareObjPost strings, falling
		// back to the plain share string when the name is null.
		if (objName != null) {
			oks.setTitle(getString(R.string.shareObjPre) + objName
					+ getString(R.string.shareObjPost));
		} else {
			oks.setTitle(getString(R.string.share));
		}
		String imageUrl = contentInfo.getIconurl();
		// The cover is attached only if ImageLoader already holds it as an existing file in its
		// disc cache; nothing is downloaded here.
		if (imageUrl != null) {
			File image = ImageLoader.getInstance().getDiscCache()
					.get(imageUrl);
			if (image != null && image.exists())
				oks.setImagePath(image.getPath());
		}
		oks.setText(getString(R.string.shareText));
		// The shared link carries the value from AppChannel.readChannel as its sp parameter.
		oks.setUrl("http://share.example/index/android_index.shtml?sp="
				+ AppChannel.readChannel());
		// 启动分享GUI
		oks.setSite(getString(R.string.app_name));
		oks.show(this);
	}

	@Override
	public void updatUi() {
		// After a comment is submitted, the comment page reloads from page 1 and a success toast
		// is shown.
		mDetailCommentView.getCommentLists(1);
		AppUtil.showToastResId(this, R.string.tip_submit_comment_success);
	}

	@Override
	public void sendComment(int commentState, String comment,Button btnSendComment) {

	}

	@Override
	protected void onStop() {
		progressDialog.dismiss();
		super.onStop();
	}

	/**
	 * Keeps the tabs in step with swipes: selecting a page clicks the radio button at the same
	 * index, which runs AlbumCheckedChangeListener to slide the cursor.
	 */
	static class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
		final DetailAlbumACT activity;

		ViewOnPageChangeListener(DetailAlbumACT activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Relies on radioBtnList having one button per page; a position beyond its size would
			// throw IndexOutOfBoundsException.
			activity.radioBtnList.get(position).performClick();
		}
	}
}
