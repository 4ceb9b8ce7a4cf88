/*
 * Shows another user's profile, passed in the launching Intent under "userinfo", and loads that
 * user's full details with UserInfoTask3, whose result arrives on MHandleinformation and fills the
 * header, details, friend actions and a course grid. Whether the viewed user is a friend decides
 * which controls appear. The action buttons forward the same UserInfo to other screens. Deleting a
 * friend confirms in a dialog, then runs CircleOperationTask with DeleteFriendsHandler and closes
 * the screen on success. progressDialog and mHandleinformation are created in initView only when
 * userinfo exists, and getData depends on both.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CirCleAddACT;
import com.zendatec.oleducation.student.adapter.UserInformationAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.CircleOperationTask;
import com.zendatec.oleducation.student.business.task.UserInfoTask3;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class UserInformationACT extends BaseACT {
	@ViewInject(R.id.miv_user_bg)
	RoundedImageView miv_user_bg;
	@ViewInject(R.id.mtv_user_info_name)
	TextView mtv_user_info_name;
	@ViewInject(R.id.mtv_user_sex)
	TextView mtv_user_sex;
	@ViewInject(R.id.mtv_user_location)
	TextView mtv_user_location;
	@ViewInject(R.id.mtv_user_qianming)
	TextView mtv_user_qianming;
	@ViewInject(R.id.mtv_user_type)
	TextView mtv_user_type;
	@ViewInject(R.id.mhengxian1)
	View mhengxian1;
	@ViewInject(R.id.mbtn_user_tuijian)
	Button mbtn_user_tuijian;
	@ViewInject(R.id.mbtn_user_sendmsg)
	Button mbtn_user_sendmsg;
	@ViewInject(R.id.mgv_user_information)
	PullToRefreshGridView mgv_user_information;
	@ViewInject(R.id.mtv_noneofclass)
	TextView mtv_noneofclass;

	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;
	// the add and delete doors are shown and hidden with their words: the FrameLayout around each
	@ViewInject(R.id.miv_add_friend)
	ImageView miv_add_friend;
	@ViewInject(R.id.miv_delete_friends)
	ImageView miv_delete_friends;
	@ViewInject(R.id.pbLoading_load_data_fail)
	View mNetErrorView;
	@ViewInject(R.id.tvErrorDesc)
	TextView mtvErrorDesc;
	public UserInformationAdapter adapter;
	/**
	 * 接收数据的Handler
	 */
	private MHandleinformation mHandleinformation;



	LoadingDialog progressDialog;

	UserInfo userinfo;
	int userId;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_user_information);

	}

	/**
	 * Reads the extras. When no "userinfo" is present nothing is loaded, and the dialog and
	 * handler are left null.
	 */
	private void initView() {
		Bundle mBundle = this.getIntent().getExtras();
		if (mBundle != null) {

			userinfo = (UserInfo) mBundle.getSerializable("userinfo");

		}
		if (userinfo != null) {
			if (progressDialog == null) {
				progressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
			}
			if (mHandleinformation == null) {
				mHandleinformation = new MHandleinformation(instance);
			}
			// The signed-in user's id is sent to the task together with the viewed user's id.
			userId = OnlineEducationApplication.mApplication.getUseId();
			getData();
		}

	}


	/**
	 * Needs initView to have run with a non-null userinfo, since it uses progressDialog and
	 * mHandleinformation directly; the retry button also calls it.
	 */
	public void getData() {
		progressDialog.show();
		UserInfoTask3 task = new UserInfoTask3(instance, userId, userinfo.getUserid());
		task.execute(mHandleinformation);
	}

	/**
	 * Receives the load result. The message's what code selects between rendering the profile and
	 * showing one of the error states.
	 */
	class MHandleinformation extends ContextHandler {

		@SuppressLint("HandlerLeak")
		public MHandleinformation(Context context) {
			super(context);
		}

		/**
		 * Renders every part of the profile from one UserInfo; a null info leaves the screen
		 * untouched.
		 */
		private void setUi(UserInfo info) {
			if (info != null) {
				mNetErrorView.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(info.getIconurl(),
						miv_user_bg, DisplayHelper.getInstance().buildImageOptions(R.drawable.student_college_activitystudents_icon_bg3x));
				if (info.isIsfriend()) {
					if (!TextUtils.isEmpty(info.getNickname())) {
						mtv_user_info_name.setText(info.getNickname() + "");
						mTop_title.setText(info.getNickname());
					}
				} else {
					// For non-friends the fixed suffix is added to the title only, not to the name
					// line.
					if (!TextUtils.isEmpty(info.getNickname())) {
						mtv_user_info_name.setText(info.getNickname() + "");
						mTop_title.setText(info.getNickname() + "圈友");
					}
				}


				// Sex 1 and 2 select the two gender labels; any other value hides the line instead
				// of showing an empty label.
				switch (info.getSex()) {
					case 1:
						mtv_user_sex.setText("性别：男");
						break;
					case 2:
						mtv_user_sex.setText("性别：女");
						break;
					default:
						mtv_user_sex.setVisibility(View.GONE);
						break;
				}
				if (!TextUtils.isEmpty(info.getCity())) {
					mtv_user_location.setText("所在地：" + info.getCity() + "");
				} else {
					// INVISIBLE keeps the line's space in the layout, unlike the GONE used for
					// sex.
					mtv_user_location.setVisibility(View.INVISIBLE);
				}
				// The signature is shown only to friends, and an empty one is replaced by the
				// placeholder sentence.
				if (info.isIsfriend()) {
					if (!TextUtils.isEmpty(info.getMysign())) {
						mtv_user_qianming.setVisibility(View.VISIBLE);
						mtv_user_qianming.setText(info.getMysign() + "");
					} else {
						mtv_user_qianming.setText("这个人很懒，什么都没留下!");
					}
				} else {
					mtv_user_qianming.setVisibility(View.GONE);
				}
				// Type 0 and 1 select the two role labels; any other value leaves the layout's
				// text as it is.
				if (info.getType() == 0) {
					mtv_user_type.setText("老师");
				} else if (info.getType() == 1) {
					mtv_user_type.setText("学生");

				}
				((View) miv_add_friend.getParent()).setVisibility(View.VISIBLE);

				// A friend gets the divider, the recommend button and the delete control with add
				// hidden; a non-friend gets the reverse. The send-message button is shown in both
				// cases.
				if (info.isIsfriend()) {
					mhengxian1.setVisibility(View.VISIBLE);
					mbtn_user_tuijian.setVisibility(View.VISIBLE);
					mbtn_user_sendmsg.setVisibility(View.VISIBLE);
					((View) miv_add_friend.getParent()).setVisibility(View.GONE);
					((View) miv_delete_friends.getParent()).setVisibility(View.VISIBLE);

				} else {
					mhengxian1.setVisibility(View.GONE);
					mbtn_user_tuijian.setVisibility(View.GONE);
					mbtn_user_sendmsg.setVisibility(View.VISIBLE);
					((View) miv_add_friend.getParent()).setVisibility(View.VISIBLE);
					((View) miv_delete_friends.getParent()).setVisibility(View.GONE);

				}

				// The placeholder replaces the grid only when all three course lists are empty;
				// each list is read without a null check.
				if (info.getCourselist().size() == 0 && info.getOnlinecourselist().size() == 0 && info.getDmmcourselist().size() == 0) {
					mtv_noneofclass.setVisibility(View.VISIBLE);
					mgv_user_information.setVisibility(View.GONE);
				} else {

					// The adapter is built once with the first load's lists; later loads rebind
					// that same adapter and only notify it.
					if (adapter == null) {
						adapter = new UserInformationAdapter(instance,
								info.getCourselist(), info.getOnlinecourselist(), info.getDmmcourselist(),
								1);
					}
					mgv_user_information.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				progressDialog.dismiss();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// The progress dialog is dismissed for every message, before the switch, so each
			// outcome ends the loading state.
			progressDialog.dismiss();
			switch (what) {
				// 20014 carries the loaded UserInfo in msg.obj.
				case 20014:
					UserInfo info = (UserInfo) msg.obj;
					setUi(info);
					break;
				case 100003:
					AppUtil.showToastText(instance, getString(R.string.tvErrorNetDesc));
					mtvErrorDesc.setText(R.string.tvErrorNetDesc);
					mNetErrorView.setVisibility(View.VISIBLE);
					break;
				case 100005:
					mNetErrorView.setVisibility(View.VISIBLE);
					mtvErrorDesc.setText(R.string.tvErrorDataDesc);
					AppUtil.showToastResId(instance, R.string.tvErrorDataDesc);
					break;
				// Unlike 100005, 100006 updates the error text and shows a toast but leaves the
				// error view's visibility unchanged.
				case 100006:
					mtvErrorDesc.setText(R.string.tvErrorDataDesc);
					AppUtil.showToastResId(instance, R.string.tvErrorDataDesc);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * The back button and the title both close the screen; retry fetches again only when
	 * NetworkUtils.getNetworkType does not return -1.
	 */
	@OnClick({R.id.top_center_backBtn, R.id.top_title, R.id.btnRetry})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_center_backBtn:
			case R.id.top_title:
				finish();
				break;
			case R.id.btnRetry:
				if (NetworkUtils.getNetworkType(instance) != -1) {
					getData();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Each action button passes the UserInfo from the Intent, not the reloaded one, under the key
	 * "userinfo".
	 */
	@OnClick(R.id.miv_add_friend)
	public void onClick1(View v) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userinfo", userinfo);
		AppUtil.startActivityWithExtras(this, CirCleAddACT.class, map);
	}

	@OnClick(R.id.mbtn_user_sendmsg)
	public void onClick2(View v) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userinfo", userinfo);
		AppUtil.startActivityWithExtras(this, ChatActivity.class, map);
	}

	/**
	 * Also passes the viewed user's id as "currentfriendid" alongside the full UserInfo.
	 */
	@OnClick(R.id.mbtn_user_tuijian)
	public void onClick3(View v) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("currentfriendid", userinfo.getUserid());
		map.put("userinfo", userinfo);
		AppUtil.startActivityWithExtras(this, MyFriendListACT.class, map);
	}

	/**
	 * Builds the confirmation dialog from dialog_delete_friends and titles it with the viewed
	 * user's username.
	 */
	@OnClick(R.id.miv_delete_friends)
	public void onClick4(View v) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_friends,
				null);
		TextView mtv_title = (TextView) view.findViewById(R.id.mtv_title);
		TextView mtv_cancle = (TextView) view.findViewById(R.id.mtv_cancle);
		TextView mtv_delete = (TextView) view.findViewById(R.id.mtv_delete);
		dialog.setContentView(view);
		dialog.show();
		mtv_title.setText(userinfo.getUsername());
		mtv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete handler is created lazily on the first confirmation and reused
				// afterwards.
				if (mDeleteFriendsHandler == null) {
					mDeleteFriendsHandler = new DeleteFriendsHandler(instance);
				}
				progressDialog.show();
				// Sends both user ids with the fixed arguments 1 and 2. The dialog closes at once,
				// and progressDialog stays up until DeleteFriendsHandler replies.
				CircleOperationTask circleOperationTask = new CircleOperationTask(instance, userId, userinfo.getUserid(), 1, 2);
				circleOperationTask.execute(mDeleteFriendsHandler);
				dialog.dismiss();
			}
		});
		mtv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 20008 means the deletion succeeded: a toast is shown and the screen finishes. The error
	 * codes only show a toast and leave the screen open.
	 */
	class DeleteFriendsHandler extends ContextHandler {

		@SuppressLint("HandlerLeak")
		public DeleteFriendsHandler(Context context) {
			super(context);

		}


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			progressDialog.dismiss();
			switch (what) {
				case 20008:
					AppUtil.showToastText(instance, "删除好友成功！");
					finish();
					break;
				case 100003:
					AppUtil.showToastResId(instance, R.string.net_error_check_network);
					break;
				case 100005:
				case 100006:
					AppUtil.showToastResId(instance, R.string.tvErrorDataDesc);
					break;
				default:
					break;
			}
		}
	}

	DeleteFriendsHandler mDeleteFriendsHandler;

	/**
	 * Loading starts once per creation; nothing here reloads the profile when the screen resumes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}


}
