/*
 * Shows one class circle's details and lets the user toggle receiving its group messages. The
 * circle id and name arrive as intent extras, the notice board and icon are sized from the screen
 * width, and a CircleInfoTask is run with mHandler, which fills the views on message 20001 or
 * switches to the error panel. A tap on the message switch disables the button and posts 20015 to
 * the same handler, which blocks or unblocks the group through hxSDKHelper and swaps the icon. The
 * edit icon opens CircleInfoModifyACT with the loaded CircleInfo, and a result code of 11 with
 * isModifyContent true reloads the details.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.CircleInfoTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.common.view.MyCircleMembersView;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的课程模块-我的班圈 班圈详情
 */
public class MyCircleDetailACT extends BaseACT {
	/**
	 * The only request state in this class; requestState is never reassigned here, so error
	 * messages in the handler take this branch.
	 */
	public static final int MY_CIRCLE_DETAIL = 1;
	@ViewInject(R.id.title_tv_back)
	private ImageView mivBack;// 返回图标
	private String circilename;// 圈子名字
	@ViewInject(R.id.title_tv_title)
	TextView mtvTitle;// 班圈标题
	@ViewInject(R.id.title_tv_modify)
	private ImageView mivEdit;// 编辑图标
	// 其他课程名称，圈子公告，最新更新时间,圈子图标,圈子分类,班级总人数
	@ViewInject(R.id.tv_mycircledetail_courseName)
	TextView mtvCourseName;
	@ViewInject(R.id.tv_mycircledetail_notice)
	TextView mtvNoticeContent;
	@ViewInject(R.id.tv_mycircledetail_updatetime)
	TextView updatetime;
	@ViewInject(R.id.iv_icon_mycircle_detail)
	ImageView mivCircleIcon;
	@ViewInject(R.id.tv_category_mycircle_detail)
	TextView mtvCategory;
	@ViewInject(R.id.tv_coursePersonNum_mycircledetail)
	TextView mtvCoursePersonNum;
	@ViewInject(R.id.rl_bg_mycircledetail)
	private RelativeLayout mrlBgNotice;// 公告背景布局
	@ViewInject(R.id.rl_blackboard)
	private RelativeLayout mrlBlackBoard;// 获取黑板布局
	@ViewInject(R.id.message_switch)
	Button mcbxMessageSwitch;
	int mUserId;
	long mCircleId;
	@ViewInject(R.id.sv_mycircle_detail)
	private ScrollView msvMyCircleDetailView;// 我的班圈班圈详情界面
	@ViewInject(R.id.ll_net_error)
	private View mNetErrorView;// 网络连接错误
	int requestState = MY_CIRCLE_DETAIL;
	@ViewInject(R.id.tv_error_desc)
	private TextView mtvErrorDesc;// 错误描述

	LoadingDialog mProgressDialog;
	private int screenWidth;
	private int screenHeight;
	CircleInfo mCircleInfo;

	@ViewInject(R.id.gv_circle_members)
	MyCircleMembersView myCircleMembersView;
	/**
	 * isPush is the receive state currently shown on the switch; setIsPush holds the requested
	 * state while message 20015 is pending and is copied into isPush once it is handled.
	 */
	boolean isPush = true;
	boolean setIsPush = false;// 是否设置为接收班级消息

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.mycirlce_detail);
		super.addCurrentLayout();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// Without extras, circilename stays null and mCircleId stays 0, and the task below still
		// runs with id 0.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			circilename = bundle.getString("circlename");
			mCircleId = bundle.getLong("circleid");
		}

		mtvTitle.setText(circilename);

		((View) mivEdit.getParent()).setVisibility(View.VISIBLE);
		mivEdit.setBackgroundResource(R.drawable.ic_edit);

		mUserId = OnlineEducationApplication.mApplication.getUseId();

		screenWidth = DisplayHelper.getInstance().getScreenWidth();
		screenHeight = DisplayHelper.getInstance().getScreenHeight();

		mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		// 固定黑板背景图片大小
		float screenRatioHeight = (float) (5.0 / 13.0) * screenWidth;
		// The cast requires the notice background's parent to be a LinearLayout, or it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mrlBgNotice.getLayoutParams();
		params.height = (int) screenRatioHeight;
		mrlBgNotice.setLayoutParams(params);
		// 固定加载圈子头像背景图片大小
		android.widget.RelativeLayout.LayoutParams rlParams = (android.widget.RelativeLayout.LayoutParams) mivCircleIcon
				.getLayoutParams();
		rlParams.height = (int) screenRatioHeight;
		mivCircleIcon.setLayoutParams(rlParams);
		// 设置黑板页面大小
		android.widget.RelativeLayout.LayoutParams lParams = (android.widget.RelativeLayout.LayoutParams) mrlBlackBoard
				.getLayoutParams();
		// Integer math gives four fifths of the width, e.g. 1080 * 40 / 50 = 43200 / 50 = 864
		// pixels.
		lParams.width = screenWidth * 40 / 50;
		mrlBlackBoard.setLayoutParams(lParams);

		// 本地设置群是否接收群信息
		isPush = OnlineEducationApplication.hxSDKHelper
				.receivesGroupMessages(String.valueOf(mCircleId));
		// The switch shows the locally stored receive setting before any data is loaded.
		isShowMessageIcon(isPush);
		loadData();
	}

	ContextHandler mHandler = new ContextHandler(this) {
		public void handleMessage(Message msg) {
			// Every message dismisses the loading dialog first, including the one posted by
			// setMessageNotification.
			mProgressDialog.dismiss();
			switch (msg.what) {
			// 班圈详情返回
			case 20001:
				mCircleInfo = (CircleInfo) msg.obj;
				// A null result is treated as a data error, showing the error panel without the
				// error description.
				if (mCircleInfo == null) {
					dataError();
				} else {
					isShowMyCircleDetail(true);
					mtvCourseName.setText(mCircleInfo.getObjname());
					mtvTitle.setText(mCircleInfo.getName());
					mtvNoticeContent.setText(mCircleInfo.getNotice());
					updatetime.setText(mCircleInfo.getTime());
					String url = mCircleInfo.getImageurl1();
					ImageLoader.getInstance().displayImage(
							url,
							mivCircleIcon,
							DisplayHelper.getInstance()
									.getDefaultDisplayOptions());
					mtvCategory.setText(mCircleInfo.getCategory());
					mtvCoursePersonNum.setText(mCircleInfo.getTotalusercount()
							+ "人");
					// Member entries are cleared before being requested again, since loadData also
					// runs on refresh and after an edit.
					myCircleMembersView.clearAllCircleMembers();
					myCircleMembersView.getCircleMembersView(mUserId,
							mCircleId);
					super.handleMessage(msg);
				}
				break;
			// 设置群消息接收是否接受成功
			case 20015:
				// Re-enables the switch that onClick disabled, so taps stay blocked until this
				// message is handled.
				mcbxMessageSwitch.setEnabled(true);
				if (setIsPush) {// 用户设置接受群消息
					OnlineEducationApplication.hxSDKHelper.unblockGroup(String
							.valueOf(mCircleId));
					AppUtil.showToastResId(MyCircleDetailACT.this,
							R.string.group_msg_receive_toast_alert);
				} else {// 拒绝群消息
					OnlineEducationApplication.hxSDKHelper.blockGroup(String
							.valueOf(mCircleId));
					AppUtil.showToastResId(MyCircleDetailACT.this,
							R.string.group_msg_reject_toast_alert);
				}
				// isPush takes the requested value, so the next tap requests the opposite state.
				isPush = setIsPush;
				isShowMessageIcon(isPush);
				super.handleMessage(msg);
				break;
			// 网络错误
			case 100003:
				switch (requestState) {
				case MY_CIRCLE_DETAIL:// 我的班圈详情
					netError();
					super.handleMessage(msg);
					break;

				default:
					super.handleMessage(msg);
					break;
				}
				break;

			// Both codes are handled as data errors while in the detail state.
			case 100005:
			case 100006:
				switch (requestState) {
				case MY_CIRCLE_DETAIL:// 我的班圈详情
					dataError();
					super.handleMessage(msg);
					break;

				default:
					super.handleMessage(msg);
					break;
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}

		}

	};

	/**
	 * 是否显示班圈详情
	 * 
	 * @param b
	 *            false:显示网络错误 true:显示班圈详情信息
	 */
	public void isShowMyCircleDetail(boolean b) {
		if (b) {
			msvMyCircleDetailView.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		} else {
			msvMyCircleDetailView.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 网络错误
	 */
	public void netError() {
		isShowMyCircleDetail(false);
		// Unlike dataError, the error description stays visible here; both hide the detail scroll
		// view.
		mtvErrorDesc.setVisibility(View.VISIBLE);
		AppUtil.showToastResId(this, R.string.net_error);
	}

	/**
	 * 数据错误
	 */
	public void dataError() {
		isShowMyCircleDetail(false);
		mtvErrorDesc.setVisibility(View.GONE);
		AppUtil.showToastResId(this, R.string.circle_info_not_find);
	}

	/**
	 * 调用班圈详情接口
	 */
	public void loadData() {
		mProgressDialog.show();
		CircleInfoTask task = new CircleInfoTask(this, mUserId, mCircleId);
		// The handler is the task's single execute argument; the messages it handles are processed
		// in mHandler above.
		task.execute(new Handler[] { mHandler });
	}

	@OnClick({ R.id.title_tv_back, R.id.title_tv_title, R.id.tv_errorrefresh,
			R.id.message_switch, R.id.title_tv_modify })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_tv_modify:// 编辑图标
			Map<String, Object> map = new HashMap<String, Object>();
			// mCircleInfo is still null if the details have not loaded yet, and is passed on as
			// null.
			map.put("circleinfo", mCircleInfo);
			AppUtil.startActivityForResultWithExtras(instance,
					CircleInfoModifyACT.class, 0, map);
			break;
		case R.id.title_tv_back:// 返回
		case R.id.title_tv_title:// 返回
			finish();
			break;
		case R.id.tv_errorrefresh:// 错误重新加载
			// A network type of -1 makes the refresh tap do nothing, with no message shown.
			if (NetworkUtils.getNetworkType(instance) == -1) {
				return;
			}
			loadData();
			break;
		case R.id.message_switch:// 设置是否接受群消息
			mcbxMessageSwitch.setEnabled(false);
			// The requested state is the inverse of the current one, e.g. isPush true gives
			// setIsPush false, which blocks the group.
			setIsPush = !isPush;
			setMessageNotification(setIsPush);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置群消息接收与否
	 * 
	 * @param flag
	 *            是否接收群消息
	 */
	public void setMessageNotification(boolean flag) {
		mProgressDialog.show();
		// The handler reads the requested state from setIsPush, set by onClick before this call,
		// rather than from flag.
		mHandler.sendEmptyMessage(20015);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 reloads, and only when the returned extras set isModifyContent to
		// true.
		switch (resultCode) {
		case 11:// 修改圈子信息
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				boolean isModify = bundle.getBoolean("isModifyContent");
				if (isModify) {
					loadData();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 是否显示消息接收图标
	 * 
	 * @param flagImage
	 *            是否接收群消息
	 */
	public void isShowMessageIcon(boolean flagImage) {
		// true selects the receive drawable and false the forbid drawable, matching isPush.
		if (flagImage) {
			mcbxMessageSwitch.setBackgroundResource(R.drawable.circle_receive);
		} else {
			mcbxMessageSwitch.setBackgroundResource(R.drawable.circle_forbid);
		}
	}
}
