/*
 * Shows a cover flow of circle posters with praise, details and enter-circle actions for the
 * selected poster. setData replaces the shared mPosters list and resets the index post to 0; the
 * cover-flow listeners keep post at the selected position, and each action reads mPosters at post.
 * Praise, join and access-check tasks reply to three helper handlers, which read and write this
 * view's package-visible fields such as mPosters, post, isNiceness, the counter text and the
 * praise button. Entering a circle runs the access check first, whose handler may call addCircle,
 * whose handler then opens the chat room.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gstd.pic.view.FancyCoverFlow;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.adapter.SocialityPosterAdapter;
import com.zendatec.oleducation.student.business.task.PraiseTask;
import com.zendatec.oleducation.student.business.task.OperationTask2;
import com.zendatec.oleducation.student.business.task.CircleAuthTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;
import com.zendatec.oleducation.teacher.act.SocialityInformationACT;
import com.zendatec.oleducation.teacher.act.SocialityMainACT;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialityPosterView extends LinearLayout implements
		View.OnClickListener {

	FancyCoverFlow mFancycoverflow;
	List<CircleInfo> mPosters;
	Context mContext;
	private Button msociakity_into;// 进入圈讨论
	private Button sociakity_information;// 详细信息
	ImageButton msociakity_praise;// 点赞
	private LinearLayout mllsociality_good_count;
	public int info_post;// 当前位置

	public final static int INTOCIRCLE = 0;

	/**
	 * Index into mPosters shared with the handlers; it only points at a poster while mPosters is
	 * non-empty.
	 */
	int post;// 当前位置
	private RelativeLayout rl_sociality_poster;
	/**
	 * Set from the selected poster's getIsclickpraise in initNiceness and flipped by MyHandleNice
	 * after a successful request.
	 */
	boolean isNiceness = false;// 是否已赞，默认未赞
	TextView msociality_good_count;// 点赞数量
	private RelativeLayout ll_btncount;
	/**
	 * Looked up with the same id as msociakity_praise, so both fields refer to one button.
	 */
	private ImageButton sociakity_praise;
	private MyProgressBarDialog progressDialog;
	private MyHandleNice myHandleNice;
	private SocialityPosterAdapter mSocialityPosterAdapter;
	private MaddCircleHandle maddCircleHandle;
	private CheckHandle mCheckHandle;
	private int width;
	private int height;


	public SocialityPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SocialityPosterView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		mContext = context;
		// 注入数据
		mPosters = new ArrayList<CircleInfo>();

		// 加载布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_sociality_poster, this);
		// 根布局
		rl_sociality_poster = (RelativeLayout) view
				.findViewById(R.id.rl_sociality_poster);
		// 点赞父布局
		ll_btncount = (RelativeLayout) view.findViewById(R.id.ll_btncount);

		// 点赞人数
		msociality_good_count = (TextView) view
				.findViewById(R.id.msociality_good_count);
		// 点赞父布局
		mllsociality_good_count = (LinearLayout) view
				.findViewById(R.id.ll_sociality_good_count);
		// 点赞imagebutton
		sociakity_praise = (ImageButton) view
				.findViewById(R.id.sociakity_praise);
		// 点赞imagebutton
		msociakity_praise = (ImageButton) view
				.findViewById(R.id.sociakity_praise);
		// 进入圈子btn
		msociakity_into = (Button) view
				.findViewById(R.id.msociakity_into);
		// 详情
		sociakity_information = (Button) view
				.findViewById(R.id.sociakity_information);

		// 海报
		mFancycoverflow = (FancyCoverFlow) view
				.findViewById(R.id.fancycoverflow);

		// poster设置
		mFancycoverflow.setReflectionEnabled(false);// 是否支持倒影效果， 默认 不支持
		mFancycoverflow.setMaxRotation(40);// 旋转角度
		mFancycoverflow.setScaleDownGravity(0.5f);// 缩小的图设置位置
		mFancycoverflow.setUnselectedAlpha(1.0f);// 设置view没有被选中时的alpha透明 值
		mFancycoverflow.setUnselectedSaturation(0.0f);// 设置view没有被选中的饱和值
		mFancycoverflow.setUnselectedScale(0.9f);// 设置view没有被选中时候的放大比例
		mFancycoverflow.setActionDistance(Integer.MAX_VALUE);// 判定单击事件的脏值
		mFancycoverflow.setIsAutoRoll(false);

		mFancycoverflow
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Uses the cover flow's selected position, not the clicked position
						// argument, before opening the details screen.
						post = mFancycoverflow.getSelectedItemPosition();

						// 封面点击监听
						sociakity_informationOnClick();
					}
				});

		mFancycoverflow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Every selection change re-reads the praise count and state of the newly selected
				// poster.
				post = mFancycoverflow.getSelectedItemPosition();
				// 初始化点击事件
				initNiceness();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 拿到当前手机的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager vm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Screen width and height in pixels, passed to the adapter in setData for sizing posters.
		width = vm.getDefaultDisplay().getWidth();
		height = vm.getDefaultDisplay().getHeight();

		// 给点赞布局设置监听事件
		mllsociality_good_count.setOnClickListener(this);
		// 注册监听事件
		msociakity_into.setOnClickListener(this);
		// Praise has no listener on the button itself; it is triggered by clicks on the
		// ll_sociality_good_count row.
		sociakity_information.setOnClickListener(this);
	}

	/**
	 * 加入圈子
	 */
	final void addCircle() {
		// A circleid of 0 gets the not-found toast; otherwise the task sends the logged-in user
		// id, this circle id and true, and replies to maddCircleHandle.
		long circleid = mPosters.get(post).getCircleid();
		if (circleid == 0) {
			AppUtil.showToastText(mContext, "该圈不存在,或已删除");
		} else {
			if (maddCircleHandle == null) {
				maddCircleHandle = new MaddCircleHandle(this, mContext);
			}
			OperationTask2 addcircle = new OperationTask2(mContext,
					OnlineEducationApplication.mApplication.getUseId(),
					circleid, true);
			addcircle.execute(maddCircleHandle);
		}
	}

	/**
	 * 跳转登录界面
	 */
	private void gotoLoginAct(int requestCode) {
		// Casts mContext to SocialityMainACT, so this view needs that activity as its context; the
		// request code lets the activity tell this login result apart.
		AppUtil.startActivityForResultWithExtras(
				(SocialityMainACT) mContext, LoginACT.class, requestCode,
				null);
	}

	/**
	 * 初始化点赞事件
	 */
	final void initNiceness() {
		// With no posters there is nothing to read, so the praise row keeps its previous state.
		if (mPosters.isEmpty()) {
			return;
		}
		ll_btncount.setVisibility(View.VISIBLE);
		msociality_good_count.setText(mPosters.get(post).getHit() + "");

		// Any value other than 0, 1 or 2 leaves isNiceness as it was for the previous poster.
		if (mPosters.get(post).getIsclickpraise() == 0) {// 未赞 ，未认证
			isNiceness = false;
		} else if (mPosters.get(post).getIsclickpraise() == 1) {// 已赞，已认证
			isNiceness = true;
		} else if (mPosters.get(post).getIsclickpraise() == 2) {// 未赞 ，已认证
			isNiceness = false;
		}
		sociakity_praise.setSelected(isNiceness);
	}

	private void showProgressDialog(boolean cannotDismiss) {
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(mContext);
		}
		// Passing false leaves the cancelable setting untouched, so a dialog once made
		// uncancelable stays that way.
		if (cannotDismiss) {
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * 点赞
	 */
	private void Prasise(int code, long Id) {
		showProgressDialog(true);
		if (myHandleNice == null) {
			myHandleNice = new MyHandleNice(this, mContext);
		}

		// Guests send user id 0 and logged-in users their own id; code is 1 to praise or 2 to
		// cancel, as chosen by ChangePraise.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			PraiseTask task = new PraiseTask(mContext, 0, 7, Id, code);
			task.execute(myHandleNice);

		} else {
			PraiseTask task = new PraiseTask(mContext,
					OnlineEducationApplication.mApplication.getUseId(), 7, Id,
					code);
			task.execute(myHandleNice);
		}

	}

	/**
	 * 海报封面点击事件
	 */
	final void sociakity_informationOnClick() {

		// The CircleInfo object itself is passed as the circleinfo extra.
		CircleInfo circleInfo = mPosters.get(post);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("circleinfo", circleInfo);

		AppUtil.startActivityWithExtras(mContext,
				SocialityInformationACT.class, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sociality_good_count:
			// Targets the selected poster's circle id; ChangePraise chooses praise or cancel from
			// isNiceness.
			ChangePraise(mPosters.get(post).getCircleid());
			break;
		case R.id.sociakity_information:
			sociakity_informationOnClick();
			break;

		case R.id.msociakity_into:
			// Users who are not logged in get a toast and the login screen with request code
			// INTOCIRCLE instead of the access check.
			if(OnlineEducationApplication.mApplication.getUserInfo() == null){
				AppUtil.showToastText(mContext, "用户未登录");
				gotoLoginAct(INTOCIRCLE);
			}else{
				intoCircle();
			}
			break;
			

		default:
			break;
		}
	}

	/**
	 * 判断点赞 还是取消点赞
	 */
	public void ChangePraise(long Id) {
		if (isNiceness == true) {// 点赞过//取消点
			Prasise(2, Id);

		} else {
			Prasise(1, Id);
		}
	}

	/**
	 * 传递数据
	 */
	public void setData(List<CircleInfo> date) {
		// Clears and refills the same list instance, so the adapter created on the first call
		// keeps seeing the new data and later calls only need notifyDataSetChanged.
		mPosters.clear();
		post = 0;
		mPosters.addAll(date);
		// post is reset to 0 before initNiceness reads it, so the praise row shows the first
		// poster of the new data.
		mFancycoverflow.setSelection(post);
		if (mSocialityPosterAdapter == null) {
			mSocialityPosterAdapter = new SocialityPosterAdapter(mContext, mPosters, width, height);
			mFancycoverflow.setAdapter(mSocialityPosterAdapter);
		} else {
			mSocialityPosterAdapter.notifyDataSetChanged();
		}

		initNiceness();

	}

	/**
	 * 获取当前当前posotion
	 */
	public int getPosition() {
		// Reads the cover flow's own selection rather than the cached post.
		return mFancycoverflow.getSelectedItemPosition();
	}

	/**
	 * 获取当前当前post
	 */
	public int getPost() {
		return info_post;
	}

	/**
	 * 判断是否允许进入圈
	 */
	public void intoCircle() {
		// Non-positive ids are rejected here before any request; addCircle itself only rejects 0.
		if(mPosters.get(post).getCircleid() <= 0){
			AppUtil.showToastText(mContext, "圈不存在或已删除");
		}else{
			//判断当前用户是否可以进入圈
			if(mCheckHandle == null){
				mCheckHandle = new CheckHandle(this, mContext);
			}
			
			CircleAuthTask checkTask = new CircleAuthTask(mContext, OnlineEducationApplication.mApplication.getUseId(), mPosters.get(post).getCircleid());
			checkTask.execute(mCheckHandle);
		}
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgressDialog() {
		// Does nothing when no dialog exists or it is already closed, so every handler reply can
		// call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
