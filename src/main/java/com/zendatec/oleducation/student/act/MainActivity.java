/*
 * Main tabbed screen: three fragments (home, found, my information) are registered under fixed
 * root ids and swapped into one container when their tab is clicked. On start it sets up push from
 * a saved setting, registers a receiver, starts a repeating location request, and binds a service
 * on a background thread. When the location listener finds a non-empty city name, it stores it on
 * the application and broadcasts LOCATION_ACTION; the receiver then stops the location client. The
 * otherSetting preferences are shared by push setup and by onDestroy, which clears the saved city.
 * The back key opens an exit dialog.
 */
package com.zendatec.oleducation.student.act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseLevelFragmentACT;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.down.ReaderConnection;
import com.zendatec.oleducation.student.fragment.FoundFragment;
import com.zendatec.oleducation.student.fragment.HomePageFragment;
import com.zendatec.oleducation.student.fragment.MyInformationFragment;
import com.bridefen.android.online.service.OnlineService;

import java.util.Set;

public class MainActivity extends BaseLevelFragmentACT {
	private static final String TAG = "MainActivity";

	/**
	 * 首页
	 */
	private static final int homepage = 1010;
	/**
	 * 发现
	 */
	private static final int found = 1003;

	/**
	 * 我的资料
	 */
	private static final int my_information = 1004;

	/**
	 * 首页栏目
	 */
	@ViewInject(R.id.iv_homepage)
	ImageView mivhomepage;

	@ViewInject(R.id.tv_homepage)
	TextView mtvhomepage;
	/**
	 * 发现栏目
	 */

	@ViewInject(R.id.iv_found)
	ImageView mivfound;
	@ViewInject(R.id.tv_found)
	TextView mtvfound;
	/**
	 * 我的资料
	 */

	@ViewInject(R.id.iv_my_information)
	ImageView mivmyinformation;

	@ViewInject(R.id.tv_my_information)
	TextView mtvmyinformation;

	/**
	 * 点击更换背景
	 * 
	 * @param is
	 * @param background
	 * @param tv
	 */
	private void changeUi(boolean is, ImageView background, TextView tv) {
		// Sets or clears the selected state on the icon and its label together, so the pair always
		// shows the same state.
		if (is) {
			background.setSelected(true);
			tv.setSelected(true);
		} else {
			background.setSelected(false);
			tv.setSelected(false);
		}
	}

	/**
	 * 首页
	 */
	private HomePageFragment mHomePageFragment;
	/**
	 * 发现
	 */
	private FoundFragment mFoundFragment;

	/**
	 * 我的资料
	 */

	private MyInformationFragment mMyInformationFragment;
	
	private SharedPreferences sharedPreferences;

	/**
	 * 初始化Fragment 并放入集合
	 */
	@Override
	protected void initFragment() {
		// Each fragment gets the root id that onClick later passes to replace, so the id set here
		// and the constant used in replace must match. putFragment then hands all three to the
		// base class.
		mHomePageFragment = new HomePageFragment();
		mHomePageFragment.setRootId(homepage);
		mFoundFragment = new FoundFragment();
		mFoundFragment.setRootId(found);
		mMyInformationFragment = new MyInformationFragment();
		mMyInformationFragment.setRootId(my_information);
		// 把Fragment 放入集合
		putFragment(mHomePageFragment);
		putFragment(mFoundFragment);
		putFragment(mMyInformationFragment);
	}

	@Override
	public int getRootContentId() {
		// Fragments chosen by replace are placed into this container view.
		return R.id.ll_container;
	}

	@Override
	protected void initView() {
	}

	@OnClick({ R.id.ll_homepage, R.id.ll_found, R.id.ll_myinformation })
	public void onClick(View v) {
		// Each tab shows its fragment, selects its own icon and label, and clears the other two,
		// so exactly one tab looks selected.
		switch (v.getId()) {
		case R.id.ll_homepage:
			// 加载首页
			replace(homepage);
			changeUi(true, mivhomepage, mtvhomepage);
			changeUi(false, mivfound, mtvfound);
			changeUi(false, mivmyinformation, mtvmyinformation);
			break;
		case R.id.ll_found:
			// 加载发现
			replace(found);
			changeUi(true, mivfound, mtvfound);
			changeUi(false, mivhomepage, mtvhomepage);
			changeUi(false, mivmyinformation, mtvmyinformation);
			break;
		case R.id.ll_myinformation:
			// 加载我的资料
			replace(my_information);
			changeUi(true, mivmyinformation, mtvmyinformation);
			changeUi(false, mivhomepage, mtvhomepage);
			changeUi(false, mivfound, mtvfound);
			break;
		default:
			break;
		}
	}
	
	
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved =  false;
	
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before initLocation starts the client, so a LOCATION_ACTION
		// sent as soon as a city is found is not missed and can stop the updates.
		initJpush();
		registerBoradcastReceiver();
		sharedPreferences = getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// requestWindowFeature must come before setContentView, or Android throws because content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_activity);
		initLocation();
		bindReaderService();
		ViewUtils.inject(this);
		// Opens the home page at start with the entry states holds for the home id 1010, and marks
		// the home tab selected to match.
		replace(states.get(1010));
		changeUi(true, mivhomepage, mtvhomepage);

		
		
	}

	private void bindReaderService() {
		// The bind runs on a new thread. Flag 1 is Context.BIND_AUTO_CREATE, which creates the
		// service if needed. readerConnection is assigned on that thread, and onDestroy unbinds it
		// only when it is non-null.
		new Thread() {
			@Override
			public void run() {
				readerConnection = new ReaderConnection();
				Intent intent = new Intent(MainActivity.this,
						OnlineService.class);
				bindService(intent, readerConnection, 1);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Unbinds once and clears the field so the connection is not unbound twice.
		if (readerConnection != null) {
			unbindService(readerConnection);
			readerConnection = null;
		}
		Intent intent  = new Intent(this , DownloadService.class);
		stopService(intent);
		super.onDestroy();
		// Empties the stored cityId and cityName in otherSetting when this screen is destroyed.
		editor.putString("cityId", "");
		editor.putString("cityName", "");
		editor.commit();
		// Undoes registerBoradcastReceiver. stopListener does nothing if the receiver already
		// stopped the location client.
		unregisterReceiver(mBroadcastReceiver);
		stopListener();
		
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	ReaderConnection readerConnection;
	AlertDialog dialog;

	/**
	 * 获取新消息的Ui
	 */
	public interface NewMessUpdateUi {
		public void updateUi(EMMessage message);
	}

	private NewMessUpdateUi newMessUpdateUi;

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setOnNewMessUpdateUi(NewMessUpdateUi newMessUpdateUi) {
		this.newMessUpdateUi = newMessUpdateUi;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press opens the exit dialog and is taken here, so the default back handling
		// does not finish the activity before the user chooses.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			View view = LayoutInflater.from(this).inflate(
					R.layout.activity_exit_account, null);

			TextView close = (TextView) view
					.findViewById(R.id.dialog_exit_close);
			TextView exit = (TextView) view.findViewById(R.id.dialog_exit);
			builder.setView(view);
			builder.setTitle(R.string.dialog_title);
			dialog = builder.show();
			exit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Exit stops the download service, finishes this activity, sets the
					// application's isGetNet flag and closes the dialog.
					Intent intent = new Intent (MainActivity.this , DownloadService.class);
					stopService(intent);
					finish();
					OnlineEducationApplication.mApplication.isGetNet = true;
					dialog.dismiss();
				}
			});
			close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 初始化jpush信息
	private void initJpush() {
		// The saved "click" flag decides push. When it is true and user info exists, the user id
		// as text becomes the push alias with no tags. When it is false, push is stopped. When it
		// is true but no user info is loaded, nothing is changed.
		sharedPreferences = getSharedPreferences(
				"otherSetting",
				MODE_PRIVATE);
		Boolean s = sharedPreferences.getBoolean("click", false);
		if (s) {
			if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
				System.out.println("用户不等于空 进入 注册user");

				JPushInterface.setAliasAndTags(
						getApplicationContext(),
						OnlineEducationApplication.mApplication.getUseId() + "",
						null, new TagAliasCallback() {
							@Override
							public void gotResult(int code, String arg1, Set<String> arg2) {
								System.out.println( arg1 + "arg1");
								System.out.println(code + "argo");
							}
						});
			}

		} else {
			// 不显示 和 不注册通知 不进行通知
			JPushInterface.stopPush(OnlineEducationApplication.mApplication);
		}

	}

	/**
	 * 我的位置
	 */
	public LocationClient mLocationClient = null;
	/**
	 * The listener keeps this activity so it can send the broadcast and show toasts.
	 */
	public BDLocationListener myListener = new MyLocationListener(this);

	// 初始化我的位置
	private void initLocation() {
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// Requests repeat every 3000 ms until stopListener stops the client, which happens after a
		// non-empty city name has been broadcast.
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
		option.disableCache(false);// 启用缓存定位
		option.setPriority(LocationClientOption.NetWorkFirst); // 网络定位优先
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation(); // 请求获取当前位置
	}

	public class MyLocationListener implements BDLocationListener {
		final MainActivity activity;

		public MyLocationListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// getCity() may be null. A null city is appended as empty text, so city_name then
				// stays empty and the broadcast does not fire.
				StringBuffer cityName = new StringBuffer(128).append(location
						.getCity() == null ? "" : location.getCity());
				// Stores the trimmed city on the application; only a non-empty result triggers the
				// broadcast below.
				OnlineEducationApplication.mApplication.city_name = cityName
						.toString().trim();
				if (OnlineEducationApplication.mApplication.city_name != null
						&& !OnlineEducationApplication.mApplication.city_name
								.equals("")) {
					Intent intent = new Intent("LOCATION_ACTION");
					activity.sendBroadcast(intent);
				}
			} else {

				// Duration 1 equals Toast.LENGTH_LONG.
				Toast.makeText(activity.getApplicationContext(), "无法定位", 1)
						.show();
			}

		}

		public void onReceivePoi(BDLocation location) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause and resume is reported to JPush right after the matching super call.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The first LOCATION_ACTION stops location updates; later ones find the client already
			// null and do nothing.
			if (intent.getAction().equals("LOCATION_ACTION")) {
				stopListener();// 停止定位
			}
		}
	};

	public void stopListener() {
		// Stops only a started client and then drops it, so a second call, for example from
		// onDestroy after the broadcast, does nothing.
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
				mLocationClient = null;
			}
		}
	}

	public void registerBoradcastReceiver() {
		// Listens for the action that MyLocationListener sends and the receiver above handles.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("LOCATION_ACTION");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public int preContentView() {
		// Returns the same layout that onCreate sets with setContentView.
		return R.layout.one_activity;
	}
}
