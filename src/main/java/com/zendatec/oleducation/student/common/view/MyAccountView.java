/*
 * Builds the account header panel. It inflates the myaccount layout and sizes its banner to a 16:9
 * strip of the screen width. It then switches between a logged-out panel with login and register
 * buttons and a logged-in panel showing name, points, avatar and membership badge. Callers first
 * pass an OnSkipListener to initData, which also picks the panel from the user stored in the
 * application; setSucceddView or setFailedView later redraw it for a login result. Neither button
 * starts an activity itself; each hands a LoginACT intent to that listener, while tapping the
 * avatar starts UserManagerACT directly when a user is stored.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.UserManagerACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

public class MyAccountView extends LinearLayout {
	Context mContext;
	/** 未登录用户控制器 */
	RelativeLayout layoutMyLoggedNot;
	/** 已登录用户控制器 */
	RelativeLayout layoutMyLogged;
	/** 用户名*/
	TextView tvName;
	private Button btnMyLogin;
	private Button btnMyRegister;
	/**
	 * Set by initData; until then it is null and the login and register buttons do nothing when
	 * clicked.
	 */
	OnSkipListener mOnSkipListener;
	/** 整体背景*/
	FrameLayout my_account_layout;
	/** 头像*/
	RoundedImageView my_account_logged_icon;
	/** 已登录*/
	RelativeLayout rl_loaded;
	/** 积分：*/
	TextView points;
    private TextView tvguobi;
    private TextView tvxiaoxi;
	/** 头像下载*/
	DisplayImageOptions options;
	/** 用户对象信息 */
	private UserInfo MyUserInfo;
	public MyAccountView(Context context) {
		super(context);
		initView(context);
	}

	public MyAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	// 初始化页面
	@SuppressLint("CutPasteId")
	private void initView(Context context) {
		mContext = context;
		// Attaches the inflated layout to this view itself, so every findViewById below searches
		// inside it.
		LayoutInflater.from(context).inflate(R.layout.myaccount, this);
		// 登录界面大图
		FrameLayout my_account_layout_logout = (FrameLayout) findViewById(R.id.my_account_layout);
		// 获取当前控件的布局对象
		ViewGroup.LayoutParams params = my_account_layout_logout.getLayoutParams();
		// 获得屏幕宽度
		float screenWidth = DisplayHelper.getInstance().getScreenWidth();
		// Height is width times 9/16: for a 1080-pixel-wide screen, 1080 / 1.777... is about
		// 607.5, truncated by the cast to 607.
		int layout_height = (int) (screenWidth / (16f / 9f));
		params.width = LayoutParams.MATCH_PARENT;
		params.height = layout_height;
		
		layoutMyLogged= (RelativeLayout) findViewById(R.id.my_account_logged);
		layoutMyLoggedNot = (RelativeLayout)findViewById(R.id.my_account_logged_not);
		tvName = (TextView)findViewById(R.id.my_account_logged_name);
		// Same view as the one sized above, fetched again and kept as a field for the background
		// swaps in setSucceddView and setFailedView.
		my_account_layout= (FrameLayout) findViewById(R.id.my_account_layout);
		rl_loaded= (RelativeLayout) findViewById(R.id.rl_loaded);
		points= (TextView) findViewById(R.id.points);
		tvguobi= (TextView) findViewById(R.id.tv_guobi);
		tvxiaoxi= (TextView) findViewById(R.id.tv_xiaoxi);
		my_account_logged_icon = (RoundedImageView) findViewById(R.id.my_account_logged_icon);
		my_account_logged_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserManagerACT.class);
				// With no stored user the tap is ignored, so the management screen opens only once
				// someone is logged in.
				if (OnlineEducationApplication.mApplication.getUserInfo() != null){
					mContext.startActivity(intent);
				}
			}
		});
		btnMyLogin = (Button)findViewById(R.id.my_account_logged_not_btn_login);
		// btnClick never reads these tags, so both buttons behave alike.
		btnMyLogin.setTag(true);//表示为登陆按钮
		btnMyLogin.setOnClickListener(new btnClick());
		
		btnMyRegister=(Button)findViewById(R.id.my_account_logged_not_btn_register);
		btnMyRegister.setTag(false);//表示为注册按钮
		btnMyRegister.setOnClickListener(new btnClick());
		// 初始化图片管理器
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		}

	/**
	 * 初始化数据
	 * @param mOnSkipListener
	 */
	public void initData(OnSkipListener mOnSkipListener) {
		// Stored first because the button handlers read this field on every click.
		this.mOnSkipListener = mOnSkipListener;
		// 如果有用户登录取直接取出进行显示
		UserInfo userInfo=OnlineEducationApplication.mApplication.getUserInfo();
		// A stored user without a username counts as logged out. Only the two panels are toggled
		// here; name, points and avatar are filled by setSucceddView.
		if (userInfo != null&&userInfo.getUsername()!=null) {
			// 显示已登录用户信息
			layoutMyLogged.setVisibility(View.VISIBLE);//用户已登录
			layoutMyLoggedNot.setVisibility(View.GONE);
		} else {
			// 显示未登录用户信息
			layoutMyLogged.setVisibility(View.GONE);//用户未登录
			layoutMyLoggedNot.setVisibility(View.VISIBLE);
		}
	}


	public void setFailedView() {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the main thread. The reset then runs after the current message
		// finishes.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				my_account_logged_icon.setImageResource(R.drawable.head_no);
				// Clears any membership badge that setSucceddView placed beside the name.
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
				my_account_layout.setBackgroundResource(R.drawable.my_account_bg);
				layoutMyLogged.setVisibility(View.GONE);
				rl_loaded.setVisibility(View.GONE);
				layoutMyLoggedNot.setVisibility(View.VISIBLE);
				tvName.setText(null);
			}
		});
	}

	/**
	 * info must not be null; it is read only inside the posted runnable, hence final.
	 */
	public void setSucceddView(final UserInfo info) {
		Handler handler= new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				layoutMyLogged.setVisibility(View.VISIBLE);//用户已登录
				layoutMyLoggedNot.setVisibility(View.GONE);
				// 设置昵称
				tvName.setGravity(Gravity.CENTER_VERTICAL);
				// An empty or null nickname falls back to the username: nickname "" with username
				// "u01" shows "u01".
				if (!"".equals(info.getNickname()) && info.getNickname() !=null) {
					tvName.setText(info.getNickname());
				}else {
					tvName.setText(info.getUsername());
				}
				//设置积分
				points.setText(String.valueOf(info.getPoints()));
				//设置头像
				if (info.getIconurl() != null && !"".equals(info.getIconurl())) {
					ImageLoader.getInstance().displayImage(info.getIconurl(), my_account_logged_icon, options);
				}else {
					my_account_logged_icon.setImageResource(R.drawable.ic_stub);
				}
				rl_loaded.setVisibility(View.VISIBLE);
				my_account_layout.setBackgroundResource(R.drawable.background_home);
				// Fee type 0 shows no badge, 1 puts the down_started_year drawable right of the
				// name, 2 clears the badge and warns that membership has expired; any other value
				// keeps whatever badge was there before.
				if (info.getFeetype()==0) {// 如果用户不是会员直接添加＂＂空串显示的是普通用户
					tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}else if (info.getFeetype() == 1) {
					Drawable img_off = getResources().getDrawable(R.drawable.down_started_year);  
					tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, img_off, null);  
				}else if(info.getFeetype() ==2){
					tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,null, null);
					Toast.makeText(mContext, "您的会员已到期，请续费使用！", Toast.LENGTH_SHORT).show();
				
				}
			}
		});
	}

	/**
	 * Lets the host decide how to launch the intent, so this view does not start the login screen
	 * itself.
	 */
	public interface OnSkipListener {
		public void skip(Intent intent);
	}

	// 登录和注册按钮都跳转到登录页
	class btnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Both buttons end here, so login and register each produce a LoginACT intent; with no
			// listener set the click is dropped.
			Intent intent = new Intent();
	       intent.setClass(mContext, LoginACT.class);//登陆
			if (mOnSkipListener != null) {
				mOnSkipListener.skip(intent);
			}
		}
	}

}
