/*
 * Hosts the student app's main screen, a bottom tab bar whose clicks swap in fragments that
 * initFragment registers by numeric root id, while changeUi marks the chosen tab as selected and
 * clears the rest. On creation it binds to OnlineService and registers a receiver for the
 * "LOCATION_ACTION" broadcast. It then starts location and ShareSDK, directly on older systems or,
 * on API 23 and above, once the permission results reach onRequestPermissionsResult. A Baidu
 * location listener stores the detected city in the application object and broadcasts
 * "LOCATION_ACTION" once a non-empty city arrives, which makes the receiver stop the location
 * client. onDestroy undoes the binding, the receiver and the location client, and blanks the saved
 * city in the "otherSetting" preferences.
 */
package com.zendatec.oleducation.student.act;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseLevelFragmentACT;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.down.ReaderConnection;
import com.zendatec.oleducation.student.fragment.ClassifyFragment;
import com.zendatec.oleducation.student.fragment.FoundFragment;
import com.zendatec.oleducation.student.fragment.MyInformationFragment;
import com.zendatec.oleducation.student.fragment.OnlineFragment;
import com.zendatec.oleducation.student.fragment.RecommendFragment;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.bridefen.android.online.service.OnlineService;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面主Activity
 */
public class MainACT extends BaseLevelFragmentACT {
    private static final String TAG = "MainACT";

    /**
     * Root ids for the tab fragments. initFragment stamps them onto each fragment with setRootId
     * and onclick passes the same values to replace, so each pair must stay equal and the five
     * values distinct.
     */
    private static final int recommend = 1000;
    private static final int online = 1001;
    private static final int classify = 1002;
    private static final int found = 1003;
    private static final int my_information = 1004;

    @ViewInject(R.id.iv_recommend)
    ImageView mivRecommed;
    @ViewInject(R.id.tv_recommend)
    TextView mtvRecommend;
    @ViewInject(R.id.iv_classify)
    ImageView mivClassify;
    @ViewInject(R.id.tv_classify)
    TextView mtvClassify;
    @ViewInject(R.id.iv_found)
    ImageView mivFound;
    @ViewInject(R.id.tv_found)
    TextView mtvFound;
    @ViewInject(R.id.iv_my_information)
    ImageView mivMyInformation;
    @ViewInject(R.id.tv_my_information)
    TextView mtvMyInformation;
    @ViewInject(R.id.top_layout)
    LinearLayout mtop_layout;


    private RecommendFragment mRecommendFragment;
    private OnlineFragment mOnlineFragment;
    private ClassifyFragment mClassifyFragment;
    private FoundFragment mFoundFragment;
    private MyInformationFragment mMyInformationFragment;

    /**
     * Opened in onCreate; only onDestroy writes through the editor, to blank the stored city id
     * and name.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Created only in initLocation, so it stays null when location permission is denied;
     * stopListener sets it back to null after stopping it.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    private ReaderConnection readerConnection;

    /**
     * Registered in onCreate for "LOCATION_ACTION" only, so each broadcast that MyLocationListener
     * sends after finding a non-empty city ends the repeating location requests.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LOCATION_ACTION")) {
                stopListener();
            }
        }
    };
    /**
     * Holds the most recently shown exit dialog so the button listeners created in onKeyDown can
     * dismiss it.
     */
    AlertDialog dialog;


    @Override
    public int getRootContentId() {
        return R.id.Below;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences and editor are set up first because onDestroy writes through editor
        // without a null check.
        sharedPreferences = getSharedPreferences("otherSetting", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Window features must be requested before any content is added, hence before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        ViewUtils.inject(this);//注入view和事件
        // The recommend tab is shown first, and only its icon and label are marked selected to
        // match.
        replace(states.get(recommend));

        changeUi(true, mivRecommed, mtvRecommend);

        bindReaderService();
        registerBoradcastReceiver();


        //运行6.0及以上版本
        if (Build.VERSION.SDK_INT >= 23) {
            //定位权限请求
            List<String> locationPermissionModles = new ArrayList<String>();
            // On API 23 and above both features wait for runtime permission. Request code 10001
            // (coarse location plus phone state) and 10002 (phone state) are the two cases handled
            // in onRequestPermissionsResult, while the else branch initializes both at once.
            locationPermissionModles.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            locationPermissionModles.add(Manifest.permission.READ_PHONE_STATE);
            AppUtil.requestPermissions(this, locationPermissionModles, "定位功能需要，请容许操作！", 10001);

            //分享功能权限请求
            List<String> sharePermissionModles = new ArrayList<String>();
            sharePermissionModles.add(Manifest.permission.READ_PHONE_STATE);
            AppUtil.requestPermissions(this, sharePermissionModles, "分享功能需要，请容许操作！", 10002);
        } else {
            //初始化地图信息
            initLocation();
            //初始化分享SDK
            ShareSDK.initSDK(this);
        }
    }

    /**
     * 绑定服务
     */
    private void bindReaderService() {
        // The connection is kept in a field so onDestroy can unbind this same instance;
        // BIND_AUTO_CREATE creates OnlineService if it is not already running.
        readerConnection = new ReaderConnection();
        Intent service = new Intent(this, OnlineService.class);
        bindService(service, readerConnection, Context
                .BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (null != readerConnection) {
            unbindService(readerConnection);
        }
        // DownloadService gets a stop request every time the main screen is destroyed.
        stopService(new Intent(this, DownloadService.class));

        super.onDestroy();

        // The stored city id and name are blanked and written with commit, which saves
        // synchronously before the activity goes away.
        editor.putString("cityId", "");
        editor.putString("cityName", "");
        editor.commit();

        unregisterReceiver(mBroadcastReceiver);
        // stopListener checks for null and isStarted, so this call does nothing when location was
        // never started or the broadcast already stopped it.
        stopListener();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initFragment() {
        // Each fragment receives its tab's root id before putFragment registers it, so later
        // replace calls can find it by that id.
        mRecommendFragment = new RecommendFragment();
        mRecommendFragment.setRootId(recommend);
        mOnlineFragment = new OnlineFragment();
        mOnlineFragment.setRootId(online);
        mClassifyFragment = new ClassifyFragment();
        mClassifyFragment.setRootId(classify);
        mFoundFragment = new FoundFragment();
        mFoundFragment.setRootId(found);
        mMyInformationFragment = new MyInformationFragment();
        mMyInformationFragment.setRootId(my_information);

        putFragment(mRecommendFragment);
        putFragment(mOnlineFragment);
        putFragment(mClassifyFragment);
        putFragment(mFoundFragment);
        putFragment(mMyInformationFragment);
    }

    @Override
    public int preContentView() {
        return R.layout.main;
    }


    @OnClick({R.id.rl_recommend, R.id.rl_classify,
            R.id.rl_found, R.id.rl_my_information})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_recommend:
                replace(recommend);
                changeUi(true, mivRecommed, mtvRecommend);
                changeUi(false, mivClassify, mtvClassify);
                changeUi(false, mivFound, mtvFound);
                changeUi(false, mivMyInformation, mtvMyInformation);
                break;
            case R.id.rl_classify:
                replace(classify);
                changeUi(true, mivClassify, mtvClassify);
                changeUi(false, mivRecommed, mtvRecommend);
                changeUi(false, mivFound, mtvFound);
                changeUi(false, mivMyInformation, mtvMyInformation);
                break;
            case R.id.rl_found:
                replace(found);
                changeUi(true, mivFound, mtvFound);
                changeUi(false, mivRecommed, mtvRecommend);
                changeUi(false, mivClassify, mtvClassify);
                changeUi(false, mivMyInformation, mtvMyInformation);
                break;
            case R.id.rl_my_information:
                replace(my_information);
                changeUi(true, mivMyInformation, mtvMyInformation);
                changeUi(false, mivRecommed, mtvRecommend);
                changeUi(false, mivClassify, mtvClassify);
                changeUi(false, mivFound, mtvFound);
                break;

        }
    }

    /**
     * 改变ui
     */
    private void changeUi(boolean isChange, ImageView imageView,
                          TextView textView) {
        // Icon and label always share the same selected state, which state-based drawables and
        // text colors can use to show the active tab.
        if (isChange) {
            imageView.setSelected(true);
            textView.setSelected(true);
        } else {
            imageView.setSelected(false);
            textView.setSelected(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.getWarnLevel(TAG, "onResume execute.....");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted to show the custom exit dialog; returning true consumes the key so
        // the default handling does not close the activity, while every other key falls through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.tip_exit,
                    null);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
            builder.setView(view);
            builder.setTitle(R.string.menu_exit);
            dialog = builder.show();

            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish closes the activity, and the dialog is dismissed explicitly as well.
                    finish();
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限请求结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Starts true, so an empty grantResults array counts as all granted. For example, results
        // {GRANTED, DENIED} reach the DENIED entry, set false and end the loop.
        boolean isAllGranted = true;

        // 判断是否所有的权限都已经授予了
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }

        // The codes match the two requests made in onCreate. A denial only shows a toast and
        // leaves that feature uninitialized; unknown codes are ignored.
        switch (requestCode) {
            case 10001:
                if (isAllGranted) {
                    //初始化地图信息
                    initLocation();
                } else {
                    // 如果所需权限被拒绝
                    AppUtil.showToastText(this, "由于权限被拒，您不能使用该软件的定位功能！");
                }
                break;
            case 10002:
                if (isAllGranted) {
                    //初始化分享SDK
                    ShareSDK.initSDK(this);
                } else {
                    // 如果所需权限被拒绝
                    AppUtil.showToastText(this, "由于权限被拒，您不能使用该软件的分享功能！");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 注册定位广播接收器
     */
    public void registerBoradcastReceiver() {
        // Matches only the "LOCATION_ACTION" string that MyLocationListener broadcasts; onDestroy
        // unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCATION_ACTION");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * 初始化地图信息
     */
    private void initLocation() {
        // The client is built, given the listener and options, then started. With the 3000 ms scan
        // span it keeps delivering results to MyLocationListener until stopListener runs.
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(3000);//设置发起定位请求的间隔时间为3000ms
        option.disableCache(false);//启用缓存定位
        option.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(option);

        // start begins the periodic locating, and requestLocation asks for a fix on top of the
        // timed ones.
        mLocationClient.start();
        mLocationClient.requestLocation();
        mLocationClient.setLocOption(option);
    }

    /**
     * Runs for each location result. A null result falls back to "北京市" with a toast and sends no
     * broadcast, so the client keeps locating every 3000 ms.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer(128);//接受位置信息的StringBuffer
                //获取城市信息
                sb.append(location.getCity() == null ? "" : location.getCity());
                OnlineEducationApplication.mApplication.city_name = sb.toString().trim();

                // Only a non-empty city sends the broadcast, and the registered receiver turns it
                // into a stopListener call.
                if (!TextUtils.isEmpty(OnlineEducationApplication.mApplication.city_name)) {
                    Intent intent = new Intent("LOCATION_ACTION");
                    sendBroadcast(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "无法定位，默认为北京市", Toast.LENGTH_LONG).show();
                OnlineEducationApplication.mApplication.city_name = "北京市";
            }
        }
    }

    /**
     * 停止定位
     */
    public void stopListener() {
        // The isStarted check skips a client that is not running. After stop the field is set to
        // null, so later calls, including the one in onDestroy, do nothing.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;// 关闭定位sdk后置空
        }
    }
}
