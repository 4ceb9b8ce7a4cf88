/*
 * Runs the teacher app's launch sequence: an optional agreement dialog, a policy fetch, an
 * optional version check with an upgrade prompt, then either an automatic re-login or a hand-off
 * to the login screen. Control passes through asynchronous tasks that post results to two
 * ContextHandler instances: policyHandle for PolicyTask, and mHandler for AppLoadTask and the
 * login thread. Every branch, including failures and a cancelled prompt, ends in splashAnimation.
 * That method's end callback chooses between TeacherMainACT and LoginACT. The agreement choice
 * persists in the "otherSetting" preferences, and mApp must be set by the app-load result before
 * check or the permission callback reads it.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.LoginBusiness;
import com.zendatec.oleducation.student.business.task.PolicyTask;
import com.zendatec.oleducation.student.cache.CacheTest;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.entity.App;
import com.zendatec.oleducation.teacher.business.entity.Responsepolicy;
import com.zendatec.oleducation.teacher.plugin.ApkUtils;
import com.zendatec.oleducation.teacher.task.AppLoadTask;

import java.util.HashMap;
import java.util.Map;

public class StartActivity extends BaseACT {
    private static final String TAG = "StartActivity";
    /**
     * Cached copy of the "showProtocol" preference, filled by isShowProtocol in onCreate and read
     * by showAllPopup to decide whether the agreement dialog appears.
     */
    private boolean mboShowProtocol = false;
    private AlertDialog.Builder alert;
    private AlphaAnimation anim;
    /**
     * Kept as a field so the agreement buttons' listeners, attached after show() returns, can
     * dismiss it.
     */
    AlertDialog dialog;
    /**
     * Release info posted by AppLoadTask under message 100032; it stays null until then, so check
     * and onRequestPermissionsResult depend on that message having arrived.
     */
    App mApp;
    Responsepolicy mResponsePolicy;
    /**
     * Created on the first getPolicy call and reused by later calls.
     */
    private ContextHandler policyHandle;

    /**
     * Offers the upgrade only when the server's parsed version is strictly greater than the
     * installed versionName's; an equal or older server version goes straight to splashAnimation.
     */
    final void check() {
        PackageInfo mPackageInfo = null;
        try {
            PackageManager manager = this.getApplicationContext().getPackageManager();
            mPackageInfo = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersioncode = mPackageInfo.versionName;
        // When there is no release info or its version is empty, getNewVersonCode starts
        // splashAnimation itself and returns "".
        String serviceVersioncode = getNewVersonCode();
        int currentVersioncodeval = ApkUtils.parseVersionCode(currentVersioncode);
        int serviceVersioncodeval = ApkUtils.parseVersionCode(serviceVersioncode);

        if (serviceVersioncode != null && currentVersioncodeval < serviceVersioncodeval) {
            try{
                AlertDialog.Builder builder = new AlertDialog.Builder(instance, 3);
                // The dialog needs mApp for its description and download link, so without release
                // info no prompt is built here.
                if(mApp != null){
                    builder.setTitle("检测到最新版本.").setMessage(mApp.getDescription())
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dlg, int which) {
                                    // On Android M and later, storage permission must be held
                                    // before downloading. When the helper returns false, the
                                    // dialog closes and this click does nothing more.
                                    // onRequestPermissionsResult repeats the same
                                    // splash-and-download steps for request code 10003.
                                    if(AppUtil.isAndroidM()){
                                        if(!AppUtil.requestStoragePermissions(StartActivity.this, "下载功能需要，请容许操作！")){
                                            dlg.dismiss();
                                            return;
                                        }
                                    }
                                        // The splash, and with it the login flow, starts alongside
                                        // the download instead of waiting for it.
                                        splashAnimation();
                                        String downloadUrl = mApp.getDownloadurl();
                                        // A release with no download link only gets a toast;
                                        // updateSoft is skipped, but splashAnimation has already
                                        // been started.
                                        if(downloadUrl == null){
                                            AppUtil.showToastText(instance, "平台还未配置该升级包，请稍后重试！");
                                            return;
                                        }
                                        updateSoft(downloadUrl);
                                        dlg.dismiss();

                                    LogUtils2.getWarnLevel(TAG, "user click update...");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int which) {
                            splashAnimation();
                            dlg.dismiss();
                        }
                    });
                    // Non-cancelable, so the user must press a button, and both buttons lead to
                    // splashAnimation.
                    builder.setCancelable(false);
                    builder.create().show();
                }

            }catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        } else {
            splashAnimation();
        }
    }

    /**
     * Starts the release-info download only for network types 1 to 4, and the result returns to
     * mHandler as message 100032. With no network (-1) only a toast is shown.
     */
    final void checkVersion() {
        if (NetworkUtils.getNetworkType(instance) == -1) {
            Toast.makeText(this, getString(R.string.network_not_available_alert), Toast.LENGTH_SHORT).show();
        } else if ((NetworkUtils.getNetworkType(instance) == 1)
                || (NetworkUtils.getNetworkType(instance) == 2) || (NetworkUtils.getNetworkType(instance) == 3)
                || (NetworkUtils.getNetworkType(instance) == 4)) {
            AppLoadTask task = new AppLoadTask(this);
            task.execute(new Handler[]{this.mHandler});
        }
    }

    /**
     * Returns mApp.getVersion() when it is not "", so a null version is returned as is and caught
     * by check's null test.
     */
    private String getNewVersonCode() {
        String serviceVersioncode = "";
        if ((mApp != null) && !"".equals(mApp.getVersion())) {
            serviceVersioncode = mApp.getVersion();
        } else {
            splashAnimation();
        }
        return serviceVersioncode;
    }

    final void initData() {
        // Both paths in showAllPopup call this right before getPolicy, so the base address is set
        // before the policy request starts.
        ApiConfig.setBaseUrl(CacheTest.getUrlIP(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference must be read before initView, because showAllPopup branches on
        // mboShowProtocol.
        isShowProtocol();
        initView();
    }

    private void initView() {
        showAllPopup();
    }

    /**
     * Defaults to true, so a fresh install always shows the agreement dialog.
     */
    private boolean isShowProtocol() {
        SharedPreferences settings = getSharedPreferences("otherSetting", 0);
        mboShowProtocol = settings.getBoolean("showProtocol", true);
        return mboShowProtocol;
    }

    final boolean setShowProtocol(boolean boFlag) {
        SharedPreferences settings = getSharedPreferences("otherSetting", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("showProtocol", boFlag);
        // commit writes synchronously and returns whether it succeeded; the agree handler ignores
        // that result.
        return editor.commit();
    }

    private void showAllPopup() {
        // With the agreement already accepted, launch goes straight to configuration and the
        // policy request.
        if (!mboShowProtocol) {
            initData();
            getPolicy();
            return;
        }
        alert = new AlertDialog.Builder(this, 3);
        View view = LayoutInflater.from(this).inflate(R.layout.start_protocol_popup, null);
        final CheckBox cb_net = (CheckBox) view.findViewById(R.id.cb_net);
        TextView btnRefuse = (TextView) view.findViewById(R.id.btnRefuse);
        TextView btnAgree = (TextView) view.findViewById(R.id.btnAgree);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialogContent);
        tvContent.setText(R.string.start_protocol_popup_content);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setTitle(R.string.adress_title);

        dialog = alert.show();

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing the agreement closes the activity and ends the process, so the app
                // cannot be used without agreeing.
                dialog.dismiss();
                finish();
                AppUtil.killProcess();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag is the inverse of the checkbox. For example, a ticked box stores
                // showProtocol=false, so the next launch skips the dialog; an unticked box keeps
                // it showing.
                boolean value = cb_net.isChecked() ? false : true;
                setShowProtocol(value);
                initData();
                getPolicy();
                dialog.dismiss();
            }
        });
    }

    /**
     * A null user produces no extras map. finish removes the splash screen so back navigation does
     * not return to it.
     */
    final void skipMainAct(UserInfo user) {
        Map<String, Object> map = null;
        if (user != null) {
            map = new HashMap<String, Object>();
            map.put("userInfo", user);
        }
        AppUtil.startActivityWithExtras(instance, TeacherMainACT.class, map);
        finish();
    }

    final void splashAnimation() {
        // Alpha goes from 1.0 to 1.0 over 500 ms, so nothing visibly changes. The animation works
        // as a half-second delay whose end starts the login step.
        anim = new AlphaAnimation(1.0f, 1.0f);
        final View rootView = findViewById(R.id.rootView);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The login call runs on a separate thread, and its outcome goes back through
                // mHandler messages.
                new Thread() {
                    @Override
                    public void run() {
                        try{
                            UserInfoLoader loader = new UserInfoLoader(getApplicationContext());
                             UserInfo oldUser = loader.loadUserInfo();
                            String password = UserInfoLoader.getPassword(getApplicationContext());
                            // Auto-login needs both a stored user and a non-empty saved password;
                            // otherwise the login screen opens and this activity finishes.
                            if (oldUser != null && !TextUtils.isEmpty(password)) {
                                LoginBusiness business = new LoginBusiness(instance);
                                UserInfo user = business.login(oldUser.getPhone(), password);
                                AppUtil.sendMessage(mHandler, 100009, user);
                            } else {
                                AppUtil.startActivityWithExtras(instance, LoginACT.class, null);
                                finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any exception posts 100005, which mHandler handles by opening the
                            // main screen without a user.
                            AppUtil.sendMessage(mHandler, 100005, "登录异常");
                        }
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        anim.setDuration(500);
        rootView.startAnimation(anim);
    }

    @Override
    public void addCurrentLayout() {
        super.addCurrentLayout();
        setContentView(R.layout.activity_start);
    }

    /**
     * Handles 100032 from AppLoadTask by storing mApp and running check. It handles 100009 from
     * the login thread, and treats 100003, 100005 and 100006 as failures that open the main screen
     * without a user.
     */
    ContextHandler mHandler = new ContextHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100032:
                    mApp = (App) msg.obj;
                    check();
                    break;
                case 100003:
                    AppUtil.showToastText(instance, getString(R.string.alertError));
                    skipMainAct(null);
                    break;
                case 100005:
                case 100006:
                    skipMainAct(null);
                    break;
                case 100009:
                    // The login result is published on the application, then the stored user's
                    // username and the saved password are copied onto it before saving, so the
                    // stored record keeps both.
                    OnlineEducationApplication.mApplication.user = (UserInfo) msg.obj;
                    UserInfoLoader userInfoLoader = new UserInfoLoader(instance);
                    UserInfo oldUser = userInfoLoader.loadUserInfo();
                    UserInfo user = (UserInfo) msg.obj;
                    user.setUsername(oldUser.getUsername());
                    user.setPassword(UserInfoLoader.getPassword(instance));
                    userInfoLoader.saveUserInfo(user);
                    skipMainAct((UserInfo) msg.obj);
                    break;
            }
        }

    };

    /**
     * Every call starts a new PolicyTask. The handler is built only once, and the task's result
     * arrives as message 100052, 100003, 100005 or 100006.
     */
    public void getPolicy() {
        if (policyHandle == null)
            policyHandle = new ContextHandler(this.instance) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 100052:
                            mResponsePolicy = (Responsepolicy) msg.obj;
                            // The version check runs only when the policy turns on automatic
                            // updates; otherwise launch continues to the splash.
                            if (mResponsePolicy.isIsautoupdate()) {// 检查更新
                                checkVersion();
                            } else {
                                splashAnimation();
                            }
                            break;
                        // Error codes lead to splashAnimation, so launch goes on without a policy.
                        case 100005:
                            splashAnimation();
                        case 100006:
                            splashAnimation();
                            break;
                        case 100003:
                            splashAnimation();
                            break;
                    }
                }
            };
        new PolicyTask(instance).execute(new Handler[]{policyHandle});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, ends the process before the default key handling is reached.
        AppUtil.killProcess();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All results must be granted. An empty grantResults array leaves isAllowed true.
        boolean isAllowed = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isAllowed = false;
                break;
            }
        }
        switch (requestCode) {
            case 10003:
                if (isAllowed) {
                    splashAnimation();
                    String downloadurl = mApp.getDownloadurl();
                    if(downloadurl == null){
                        AppUtil.showToastText(instance, "平台还未配置该升级包，请稍后重试！");
                        return;
                    }
                    updateSoft(downloadurl);
                } else {
                    // A denied permission still lets launch continue through the splash, only
                    // without the download.
                    AppUtil.showToastText(this, "由于权限被拒，您不能使用下载功能！");
                    splashAnimation();
                }
                break;
        }
    }

    public void updateSoft(String downloadurl) {
        if (ApkUtils.isSdCardMounted()) {
            String packageName = getApplicationContext().getPackageName();
            // The package name's segments are joined without dots to form the download prefix. For
            // example, "com.zendatec.oleducation" gives "comzendatecoleducation".
            String[] names = packageName.split("\\.");
            StringBuffer prefixBuffer = new StringBuffer();
            for (int i = 0; i < names.length; i++) {
                prefixBuffer.append(names[i]);
            }
            ApkUtils.startDownload(instance, downloadurl, prefixBuffer.toString(), packageName, false);
        } else {
            // With no mounted storage, no download starts and only a toast is shown.
            AppUtil.showToastText(this, "手机存储被卸载，请稍后重试！");
        }
    }

}
