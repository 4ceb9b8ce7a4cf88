/*
 * Shows one courseware album. On creation it reads the album id and name from the launching
 * intent, sets up the views and starts a DmmDetailTask, whose reply arrives in DetailHandler. When
 * that reply holds an album, the handler stores it in dmm and calls showLayout, which fills in the
 * cover, audit badge, author and publisher, content grid and prices. Pull-to-refresh and the retry
 * buttons run loadData again, tapping a grid item opens that content in DetailAlbumACT, and the
 * share button builds a share sheet from dmm. The fields the handler touches are package-private
 * so DetailHandler can reach them.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.teacher.adapter.DMMCoursewareDetailAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewareDetail;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;
import com.zendatec.oleducation.teacher.entity.DmmalbumInfo;
import com.zendatec.oleducation.teacher.task.DmmDetailTask;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMMCoursewareDetailACT extends BaseACT implements
		OnItemClickListener {
	private static final String TAG = "DMMJournalDetailACT";
	@ViewInject(R.id.iv_book)
	ImageView iv_book_detail;
	@ViewInject(R.id.iv_book_state)
	ImageView iv_courseware_state;
	@ViewInject(R.id.gv_book)
	SGridView sgv_book_display;
	@ViewInject(R.id.top_back)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.tv_book_name) 
	TextView tv_journal_name;
	@ViewInject(R.id.btn_share)
	ImageView btn_share;
	@ViewInject(R.id.tv_total_num)
	TextView tv_total_num;
	@ViewInject(R.id.tv_totle_price)
	TextView tv_total_price;
	@ViewInject(R.id.tv_single_price)
	TextView tv_single_price;
	@ViewInject(R.id.tv_single_introduce)
	TextView tv_single_introduce;
	@ViewInject(R.id.tv_book_author)
	TextView tv_journal_author;
	@ViewInject(R.id.tv_book_issuer)
	TextView tv_journal_issuer;
	@ViewInject(R.id.tv_book_author_name)
	TextView tv_journal_author_name;
	@ViewInject(R.id.tv_book_issuer_name)
	TextView tv_journal_issuer_name;
	@ViewInject(R.id.ll_newbook_net_empty)
	private LinearLayout ll_empty_booklist;
	@ViewInject(R.id.ll_newbook_serverError)
	LinearLayout ll_newbook_serverError;
	@ViewInject(R.id.ll_newbook_netError)
	LinearLayout ll_newbook_netError;
	@ViewInject(R.id.ll_newbook_empty)
	LinearLayout ll_empty_newbook;
	@ViewInject(R.id.journal_detail_scroll)
	 PullToRefreshScrollView journal_detail_scroll;

	/**
	 * Last reply from DmmDetailTask, set by DetailHandler. dmm is taken from it and stays null
	 * until a reply with an album arrives, which share() checks for.
	 */
	ResponseDMMCoursewareDetail mResJournalDetail;
	private DMMCoursewareDetailAdapter detailAdapter;
	LoadingDialog progressDialog;
	private String mDmmId;
	private String mDmmName;
	/**
	 * Only read and never changed in this class, so every request asks for page 1.
	 */
	private int pageno = 1;
	/**
	 * Kept from the last showLayout so onItemClick can map a grid position to its item.
	 */
	private List<DmmContentInfo> contentlist;
	DmmalbumInfo dmm;
	/**
	 * Receives the task's result messages and drives the views through this activity's fields.
	 */
	private ContextHandler paramsHandler = new DetailHandler(this, this);

	/**
	 * The keys match the ones DMMCoursewareListACT puts in its extras map. If the bundle or the
	 * key is missing, mDmmId stays null and loadData shows the server-error panel instead of
	 * sending a request.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			mDmmId = (String) bundle.getSerializable("dmmid");
			mDmmName = (String) bundle.getSerializable("dmmname");
		}

	}

	private void initView() {
		top_title.setText(mDmmName);
		btn_share.setImageResource(R.drawable.detail_share_bg);
		// Created here because loadData calls progressDialog.show(), so initView must run before
		// the first load.
		progressDialog = DisplayHelper.getInstance()
				.createLoadingDialog(this);
		top_title.setVisibility(View.VISIBLE);
		((View) btn_share.getParent()).setVisibility(View.VISIBLE);
		sgv_book_display.setOnItemClickListener(this);
		// A pull reloads the whole album, and DetailHandler ends the refresh animation when the
		// reply arrives.
		journal_detail_scroll.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				loadData();
				
			}
		});
	}

	@OnClick({ R.id.btn_net_retry, R.id.top_back, R.id.btn_share, R.id.btn_retry })
	public void retryOnClic(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_net_retry:
		case R.id.btn_retry:
			// Both error panels are hidden before reloading, so a new failure can show the right
			// one.
			ll_newbook_serverError.setVisibility(View.GONE);
			ll_newbook_netError.setVisibility(View.GONE);
			loadData();
			break;
		default:
			break;
		}
	}

	final void loadData() {
		if (mDmmId == null) {
			ll_newbook_serverError.setVisibility(View.VISIBLE);
			return;
		} else {
			ll_newbook_serverError.setVisibility(View.GONE);
		}
		progressDialog.show();
		// Without a logged-in user, the request goes out with user id 0.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			new DmmDetailTask(instance, mDmmId, pageno, 0)
					.execute(paramsHandler);
		} else {
			new DmmDetailTask(instance, mDmmId, pageno,
					OnlineEducationApplication.mApplication.getUseId())
					.execute(paramsHandler);
		}

	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_detail_special_courseware);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: initData sets mDmmName and mDmmId, which initView and loadData then
		// read.
		initData();
		initView();
		loadData();
	}
	
	private void setAuditstateLayoutData(){
		int auditstate = dmm.getAuditstate();
		iv_courseware_state.setVisibility(View.VISIBLE);
		// States 0, 1 and 2 each pick a badge image, and any other value hides the badge.
		switch (auditstate) {
		case 1:
			iv_courseware_state.setImageResource(R.drawable.in_warned);
			break;
		case 2:
			iv_courseware_state.setImageResource(R.drawable.in_not_passed);
			break;
		case 0:
			iv_courseware_state.setImageResource(R.drawable.in_stay_passed);
			break;
		default:
			iv_courseware_state.setVisibility(View.GONE);
			break;
		}
	}
	
	private void setAuthorAndPublish(){
		// TextUtils.isEmpty treats null like an empty string, so a missing value hides the label
		// as well.
		if (!TextUtils.isEmpty(dmm.getUsername())) {
			tv_journal_author_name.setVisibility(View.VISIBLE);
			tv_journal_author.setText(dmm.getUsername());
		}else {
			tv_journal_author_name.setVisibility(View.GONE);
		} 
		
		if (!TextUtils.isEmpty(dmm.getPublish())) {
			tv_journal_issuer_name.setVisibility(View.VISIBLE);
			tv_journal_issuer_name.setText(dmm.getPublish());
		}else {
			tv_journal_issuer_name.setVisibility(View.GONE);
		} 
		
	}
	
	/**
	 * Returns the number of contents shown, or 0 when the list is null or empty. The price texts
	 * use this count for the per-volume price.
	 */
	private int setDMMListLayoutData(){
		int num = 0;
		contentlist = dmm.getContentlist();
		if (contentlist != null && contentlist.size() > 0) {
			ll_empty_booklist.setVisibility(View.GONE);
			sgv_book_display.setVisibility(View.VISIBLE);
			num = contentlist.size();
			// The adapter is built once and given the new list on each refresh.
			if (detailAdapter == null) {
				detailAdapter = new DMMCoursewareDetailAdapter(instance);
			}
			detailAdapter.setData(contentlist);
			sgv_book_display.setAdapter(detailAdapter);
		} else {
			ll_empty_booklist.setVisibility(View.VISIBLE);
			sgv_book_display.setVisibility(View.GONE);
		}
		return num;
	}
	
	private void setPriceLayoutData(int dmmNum ){
		// This is an exact comparison with 0.0, so only a price of exactly zero counts as free.
		if (0.0 == dmm.getPrice()) {
			tv_total_price.setText("免费");
		}else{
			tv_total_price.setText("￥："+dmm.getPrice());
		} 
		
		tv_total_num.setText("整套价格("+dmmNum+"册):");
		// The per-volume price is hidden when the album is free or has no volumes. The zero-volume
		// case also keeps the division below from running with a zero divisor.
		if(0 == dmmNum || 0.0 == dmm.getPrice()){
			tv_single_price.setVisibility(View.GONE);
			tv_single_introduce.setVisibility(View.GONE);
		}else{
			tv_single_introduce.setVisibility(View.VISIBLE);
			tv_single_price.setVisibility(View.VISIBLE);
			// Rounds up to two places: a price of 10 over 3 volumes gives 3.34. doubleValue drops
			// trailing zeros, so 10 over 4 shows 2.5.
			BigDecimal bigDecimal = BigDecimal.valueOf(dmm.getPrice()).divide(BigDecimal.valueOf(dmmNum), 2, RoundingMode.UP);
			tv_single_price.setText("￥"+bigDecimal.doubleValue());
		} 
	}

	public void showLayout() {
		// The cover is screen-wide at 16:9. A 1080-pixel width gives a height of 1080*9/16 = 607
		// after integer division.
		int width = DisplayHelper.getInstance().getScreenWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				(width * 9) / 16);
		iv_book_detail.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(dmm.getIconurl(),
				iv_book_detail,
				DisplayHelper.getDefaultDisplayOptions());
		tv_journal_name.setText(dmm.getName());
		setAuditstateLayoutData();
		setAuthorAndPublish();
		// The list is filled first because its item count feeds the price texts.
		setPriceLayoutData(setDMMListLayoutData());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes contentlist directly, so the grid must show that same list.
		DmmContentInfo mDmmcontentInfo = contentlist.get(position);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dmmcontentid", String.valueOf(mDmmcontentInfo.getContentid()));
		map.put("dmmcontentname", String.valueOf(mDmmcontentInfo.getContentname()));
		map.put("isoffprint", String.valueOf(false));
		AppUtil.startActivityWithExtras(this, DetailAlbumACT.class, map);
	}
	
	private void share() {

		int type = NetworkUtils.getNetworkType(instance);
		// A network type of -1 is treated as no connection.
		if (type == -1) {
			Toast.makeText(this, getString(R.string.msg_net_notfound),
					Toast.LENGTH_SHORT).show();
		} else {
			
			// dmm is null until a reply with an album has arrived.
			if (dmm == null) {
				Toast.makeText(instance,
						getString(R.string.sharantmm_tital_no),
						Toast.LENGTH_LONG).show();
			}else {
				
				OnekeyShare oks = new OnekeyShare();
				if (dmm.getName() != null) {
					oks.setTitle(getString(R.string.sharenews_journal_tital_first)
									+ dmm.getName()
									+ getString(R.string.sharenews_journal_tital_last));
				} else {
					oks.setTitle(getString(R.string.sharenews_tital));
				}
				if (dmm.getIconurl() != null) {
					// The cover is attached only if the image loader already has it in its disc
					// cache; otherwise the share goes out without an image.
					File file = ImageLoader.getInstance().getDiscCache()
							.get(dmm.getIconurl());
					if (file != null && file.exists()) {
						oks.setImagePath(file.getPath());
					}
				}
				oks.setText(getString(R.string.share_text_discover));
				// The link carries the app's channel as the sp parameter.
				String weburl = "http://share.example/index/android_index.shtml?sp="+AppChannel.readChannel();
				oks.setUrl(weburl);
				oks.setSite(getString(R.string.app_name));
				oks.show(this);
			
			}
	

		}
	}
}
