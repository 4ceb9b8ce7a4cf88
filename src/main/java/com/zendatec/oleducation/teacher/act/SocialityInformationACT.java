/*
 * Shows the details of one circle, which the launching intent passes as a serialized "circleinfo"
 * extra. It lets the user praise or unpraise the circle and open its chat room. Each resume
 * reloads the details through CircleInfoTask; mHandler replaces circleinfo with the server's copy
 * and sets isNiceness from the praise flag. The praise button sends PraiseTask, whose reply in
 * MyHandleNice flips isNiceness and updates the count. Both handlers close the shared progress
 * dialog, and failures switch to the network-error view or show a toast.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.PrasiseResponse;
import com.zendatec.oleducation.student.business.task.CircleInfoTask;
import com.zendatec.oleducation.student.business.task.PraiseTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.entity.CircleInfo;
import com.zendatec.oleducation.teacher.plugin.FunctionType;
import com.zendatec.oleducation.teacher.view.ScollTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子详情
 * */
public class SocialityInformationACT extends BaseACT {
	@ViewInject(R.id.social_imgInfor)
	ImageView msociakity_information_img; // 头部图片
	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn; // 返回按钮
	@ViewInject(R.id.top_center_title)
	TextView mTop_title; // 标题
	@ViewInject(R.id.ala_info_name)
	TextView msociality_info_name; // 圈子名称
	@ViewInject(R.id.ala_info_user)
	TextView msociality_info_user; // 负责人
	@ViewInject(R.id.social_text_Notice)
	ScollTextView msociality_tv_notice; // 公告
	@ViewInject(R.id.ala_info_classly)
	TextView msociality_info_classly; // 类别
	@ViewInject(R.id.ala_info_desc)
	TextView msociality_info_desc; // 简介
	@ViewInject(R.id.sociakity_praise)
	ImageButton msocia_infor_good;// 点赞
	@ViewInject(R.id.sociakity_praise_count)
	TextView msociality_good_count;// 点赞数量
	@ViewInject(R.id.rl_image)
	RelativeLayout mrl_image;// 头部背景
	private LoadingDialog progressDialog;
	@ViewInject(R.id.socia_circleDetail)
	private View mCircleDetailView;
	@ViewInject(R.id.network_error)
	private View mNetErrorView;
	@ViewInject(R.id.tv_errorDesc)
	private TextView mtvErrorDesc;
	/**
	 * Required by loadData, praise and joining; it comes from the intent first and is then
	 * replaced by each successful load.
	 */
	CircleInfo circleinfo;
	/**
	 * Decides whether the next praise click sends operation 1 (praise) or 2 (cancel); only a
	 * successful reply or a load changes it.
	 */
	boolean isNiceness = false; // 是否点赞

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_socialityinformation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The error view is hidden before every reload, so a failed earlier load does not stay on
		// screen.
		mNetErrorView.setVisibility(View.GONE);
		loadData();
	}

	// 点击事件
	@OnClick({ R.id.top_center_backBtn, R.id.top_center_title })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_center_backBtn:
		case R.id.top_center_title:
			SocialityInformationACT.this.finish();
			break;
		}
	}

	// 点赞事件
	@OnClick(R.id.sociakity_praise)
	public void sociakity_praiseOnClick(View v) {
		// The dialog is shown before the request; MyHandleNice closes it for any reply code.
		showProgressDialog();
		if (isNiceness) {
			Prasise(2, circleinfo.getCircleid());
		} else {
			Prasise(1, circleinfo.getCircleid());
		}
	}

	@OnClick(R.id.btn_join_circle)
	public void intoCircleClick(View v) {
		// With no network (type -1), only a toast appears. Otherwise this activity is registered
		// in the application's quit-circle list before the chat room opens with the circle id,
		// name and image URL.
		if (NetworkUtils.getNetworkType(this) == -1) { // 无网
			AppUtil.showToastResId(this, R.string.net_error_check_network);
		} else {
			OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("circleid", circleinfo.getCircleid());
			params.put("circlename", circleinfo.getName());
			params.put("imageUrl", circleinfo.getImageurl1());
			AppUtil.startActivityWithExtras(this, ChatRoomActivity.class, params);
		}
	}

	private void initView() {
		// getExtras() must be non-null; only a null "circleinfo" value is tolerated, and in that
		// case the title and header size are left unchanged.
		circleinfo = (CircleInfo) getIntent().getExtras().getSerializable("circleinfo");
		if (circleinfo != null) {
			mTop_title.setText(circleinfo.getName());
			// The header height follows the screen width; a width of 1080 gives 415.38, which is
			// truncated to 415 pixels.
			float height = DisplayHelper.getInstance().getScreenWidth() * 0.3846154f;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mrl_image.getLayoutParams();
			layoutParams.height = (int) height;
			mrl_image.setLayoutParams(layoutParams);
		}
	}

	private MyHandleNice myHandleNice;

	private void Prasise(int operation, long id) {
		if (myHandleNice == null) {
			// One handler is created and reused for every praise request.
			myHandleNice = new MyHandleNice(instance);
		}
		PraiseTask praiseTask = new PraiseTask(this, OnlineEducationApplication.mApplication.getUseId(), FunctionType.FT_CIRCLE.getCode(), id, operation);
		praiseTask.execute(myHandleNice);
	}

	class MyHandleNice extends ContextHandler {

		public MyHandleNice(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
			dismissProgressDialog();
			switch (code) {
			case 20002:
				// On success the flag flips and the count comes from the response, not from a
				// local increment. Failure codes leave the flag and count unchanged.
				PrasiseResponse response = (PrasiseResponse) msg.obj;
				if (isNiceness) {
					AppUtil.showToastResId(SocialityInformationACT.this, R.string.praise_cancelled);
					msociality_good_count.setText(response.getCount() + "");
					isNiceness = false;
				} else {
					AppUtil.showToastResId(SocialityInformationACT.this, R.string.praise_success);
					msociality_good_count.setText(response.getCount() + "");
					isNiceness = true;
				}
				msocia_infor_good.setSelected(isNiceness);
				break;
			case 100005:// 服务器处理失败
			case 100006:// 服务器处理失败
				if (isNiceness) {
					AppUtil.showToastResId(SocialityInformationACT.this, R.string.praise_cancel_failed);
				} else {
					AppUtil.showToastResId(SocialityInformationACT.this, R.string.praise_failed);
				}
				break;
			case 100003:// 没网
				AppUtil.showToastResId(SocialityInformationACT.this, R.string.praise_no_network);
				break;
			}
		}
	}

	/**
	 * Creates the dialog lazily and never shows it twice when it is already visible.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 加载圈子详情
	 * */
	public void loadData() {
		// Needs circleinfo to be set; the task replies through mHandler.
		showProgressDialog();
		CircleInfoTask task = new CircleInfoTask(this, OnlineEducationApplication.mApplication.getUseId(), circleinfo.getCircleid());
		task.execute(mHandler);
	}

	/**
	 * The detail view and the network-error view are always shown one at a time.
	 */
	public void isShowCircleDetail(boolean show) {
		if (show) {
			mCircleDetailView.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		} else {
			mCircleDetailView.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike dataError, this also shows the error description text.
	 */
	public void netError() {
		isShowCircleDetail(false);
		mtvErrorDesc.setVisibility(View.VISIBLE);
		AppUtil.showToastResId(this, R.string.net_error_check_network);
	}

	public void dataError() {
		isShowCircleDetail(false);
		mtvErrorDesc.setVisibility(View.GONE);
		AppUtil.showToastResId(this, R.string.data_load_failed);
	}

	ContextHandler mHandler = new ContextHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed first, for every code, including any that are not listed.
			dismissProgressDialog();
			switch (msg.what) {
			case 20001:
				CircleInfo info = (CircleInfo) msg.obj;
				// A success code with no data is treated like a server failure.
				if (info == null) {
					dataError();
					return;
				}
				circleinfo = info;
				isShowCircleDetail(true);
				ImageLoader.getInstance().displayImage(circleinfo.getImageurl1(), msociakity_information_img, DisplayHelper.getInstance().getDefaultDisplayOptions());

				msociality_tv_notice.setText(circleinfo.getNotice());
				msociality_tv_notice.setOnFocusChangeListener(new View.OnFocusChangeListener( ) {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Any focus change makes the notice view focusable.
						msociality_tv_notice.setFocusable(true);
					}
				});
				msociality_good_count.setText(circleinfo.getHit() + "");// 点赞数量
				msociality_info_name.setText(circleinfo.getObjname());// 圈子名称
				msociality_info_classly.setText(circleinfo.getCategory());// 类别
				// Also sets isNiceness, so the next praise click matches the server's state.
				msocia_infor_good.setSelected(getIsNiceness(circleinfo.getIsclickpraise()));
				msociality_info_desc.setText(circleinfo.getDesc());// 简介
				break;
			case 100005:
			case 100006:
				dataError();
				break;
			case 100003:
				netError();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 0 falls through to 2, so both give false and 1 gives true. Any other value keeps the current
	 * flag and returns it.
	 */
	final boolean getIsNiceness(int numb) {
		switch (numb) {
		case 0:
			isNiceness = false;
		case 2:
			isNiceness = false;
			break;
		case 1:
			isNiceness = true;
			break;
		default:
			break;
		}
		return isNiceness;
	}

	@OnClick(R.id.btn_retry)
	private void btn_click_retry(View view) {
		// The retry button checks the network again before hiding the error view and reloading.
		if (NetworkUtils.getNetworkType(this) == -1) { // 无网
			AppUtil.showToastResId(this, R.string.net_error_check_network);
		} else {
			mNetErrorView.setVisibility(View.GONE);
			loadData();
		}
	}

	public void dismissProgressDialog() {
		// Safe to call when no dialog was ever created, because loadData's handler also calls it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
