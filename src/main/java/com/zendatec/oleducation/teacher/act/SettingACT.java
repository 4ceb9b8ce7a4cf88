/*
 * Runs the teacher settings screen: it shows the user's name, avatar, verification image,
 * notification switch and cache size, and handles the clicks for navigation, clearing the cache,
 * checking for updates and signing out. onCreate builds the loading dialog and measures the cache
 * once, and onResume refreshes the profile views from the application's user each time. An update
 * check runs AppLoadTask with MyHandleApp as its handler; the handler stores the reply in the
 * shared app field and calls checkVersion, which may offer a download through updateSoft. A
 * storage permission request can pause that download, and onRequestPermissionsResult resumes it by
 * reading the same app field.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.AboutACT;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.util.PrefsUtil;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.entity.App;
import com.zendatec.oleducation.teacher.plugin.ApkUtils;
import com.zendatec.oleducation.teacher.task.AppLoadTask;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.io.File;
import java.math.BigDecimal;

public class SettingACT extends BaseACT {

	@ViewInject(R.id.tv_username)
	TextView tvUserName;
	@ViewInject(R.id.tv_cache)
	TextView tvCacheSize;
	@ViewInject(R.id.img_clv)
	RoundedImageView imgHaveIdentify;
	@ViewInject(R.id.img_msg_switch)
	ImageView imgMsgSwitch;
	@ViewInject(R.id.img_top_head)
	ImageView imgTopHeadPic;

	/**
	 * Created once in onCreate and shown only around the update check; MyHandleApp dismisses it
	 * for every reply, whatever its code.
	 */
	LoadingDialog mLoadingDialog;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_teacher_setting);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog must exist before any click can reach initDate, which shows it without a null
		// check.
		mLoadingDialog = DisplayHelper.getInstance().createLoadingDialog(instance);
		updateCacheSize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the views show the application's current user after the user
		// returns from another screen.
		setData();
	}

	private void setData() {
		UserInfo entity = OnlineEducationApplication.mApplication.getUserInfo();
		// A stored preference takes precedence; the application's own flag is used only as the
		// default when nothing has been stored yet.
		boolean isOk = PrefsUtil.getBoolean2(this, "isOpenMessageNotifiy", OnlineEducationApplication.mApplication.isOpenMessageNotifiy());
		if (isOk) {
			imgMsgSwitch.setImageResource(R.drawable.switch_on);
		} else {
			imgMsgSwitch.setImageResource(R.drawable.switch_off);
		}
		// Only status 3 shows the verified header image. Null, 1, 2 and 4 show the unverified one,
		// and any other value leaves the previous image in place.
		Integer authstatus = entity.getAuthstatus();
		if (authstatus == null) {
			imgTopHeadPic.setImageResource(R.drawable.img_setting_no_identify);
		} else {
			switch (authstatus) {
			case 1:
				imgTopHeadPic.setImageResource(R.drawable.img_setting_no_identify);
				break;
			case 2:
				imgTopHeadPic.setImageResource(R.drawable.img_setting_no_identify);
				break;
			case 3:
				imgTopHeadPic.setImageResource(R.drawable.img_setting_have_identify);
				break;
			case 4:
				imgTopHeadPic.setImageResource(R.drawable.img_setting_no_identify);
				break;
			default:
				break;
			}
		}
		// The avatar is loaded into imgHaveIdentify; clicks on it and on the header image both
		// open PersonalCenterACT.
		ImageLoader.getInstance().displayImage(entity.getIconurl(), imgHaveIdentify, DisplayHelper.getEmptyDisplayOptions());
		tvUserName.setText(entity.getUsername());

	}

	@OnClick({ R.id.img_back, R.id.lin_about_us, R.id.lin_user_feedback, R.id.lin_check_version, R.id.lin_clear_cache, R.id.img_msg_switch, R.id.img_top_head, R.id.btn_exit_user, R.id.img_clv })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.lin_about_us:
			AppUtil.startActivityWithExtras(instance, AboutACT.class, null);
			break;
		case R.id.lin_user_feedback:
			AppUtil.startActivityWithExtras(instance, UserFeedBackACT.class, null);
			break;
		case R.id.lin_clear_cache:
			// getDiskCacheDir can return null, and an empty or null path shows the long
			// "unavailable" toast. If the directory does not exist, nothing happens and no toast
			// appears.
			if (!TextUtils.isEmpty(getDiskCacheDir(SettingACT.this))) {
				File f = new File(getDiskCacheDir(SettingACT.this));
				if (f.exists()) {
					// Passing true also removes the cache directory itself once it is empty. The
					// size label is then recomputed, so it falls to "(0.00MB)" when everything was
					// deleted.
					deleteFolderFile(getDiskCacheDir(SettingACT.this), true);
					updateCacheSize();
					Toast.makeText(SettingACT.this, getString(R.string.cache_cleared), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(instance, getString(R.string.cache_dir_unavailable), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.lin_check_version:
			// A network type of -1 shows the no-network toast and types 1 to 4 start the check.
			// Any other value does nothing and gives the user no feedback.
			if (NetworkUtils.getNetworkType(instance) == -1) {
				AppUtil.showToastText(this, getString(R.string.check_version_no_network));
			} else if (NetworkUtils.getNetworkType(instance) == 1 || NetworkUtils.getNetworkType(instance) == 2 || NetworkUtils.getNetworkType(instance) == 3 || NetworkUtils.getNetworkType(instance) == 4) {
				initDate();
			}
			break;

		case R.id.img_msg_switch:
			// The switch image and the stored value both come from the application's flag, not
			// from the preference, so the stored value becomes the negation of that flag.
			if (OnlineEducationApplication.mApplication.isOpenMessageNotifiy()) {
				imgMsgSwitch.setImageResource(R.drawable.switch_off);
			} else {
				imgMsgSwitch.setImageResource(R.drawable.switch_on);
			}
			PrefsUtil.putBoolean2(instance, "isOpenMessageNotifiy", !OnlineEducationApplication.mApplication.isOpenMessageNotifiy());
			break;
		case R.id.img_top_head:
		case R.id.img_clv:
			AppUtil.startActivityWithExtras(instance, PersonalCenterACT.class, null);
			break;
		case R.id.btn_exit_user:
			exitUser();
			break;
		default:
			break;
		}
	}

	private MyHandleApp mHandleApp;

	private void initDate() {
		// One handler is created and reused for every later check.
		if (mHandleApp == null) {
			mHandleApp = new MyHandleApp(instance);
		}
		// The dialog is shown before the task starts because MyHandleApp dismisses it as the first
		// step of handling any message.
		mLoadingDialog.show();
		new AppLoadTask(this).execute(mHandleApp);
	}

	App app;

	class MyHandleApp extends ContextHandler {

		public MyHandleApp(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
			super.handleMessage(msg);
			// 100032 carries the App and leads to the version comparison. 100005 and 100006 only
			// show a toast, and other codes only close the dialog.
			switch (msg.what) {
			case 100032:

				app = (App) msg.obj;
				checkVersion();
				break;
			case 100005:// 服务器处理失败
			case 100006:// 服务器处理失败
				AppUtil.showToastText(instance, getString(R.string.password_request_failed));
				break;
			}
		}
	}

	public void checkVersion() {
		// The installed versionName is compared with the version the server returned in app.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packageInfo.versionName + "";
		String newVersonCode = getNewVersonCode();
		// Versions are compared part by part, numerically where both parts are digits, so 1.9
		// against 1.10 offers an update; it is offered only when the server version is higher.
		if (newVersonCode != null && com.zendatec.oleducation.student.act.SettingACT.compareVersions(version, newVersonCode) < 0) {
			// When app is null no dialog is built, even though the comparison may have passed.
			AlertDialog.Builder builder = new AlertDialog.Builder(SettingACT.this, 3);
			if (app != null) {
				builder.setTitle(getString(R.string.update_dialog_title)).setMessage(app.getDescription()).setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// On Android M and later without the storage permission the download waits
						// for it; it continues in onRequestPermissionsResult under request code 10003.
						if (AppUtil.isAndroidM() && !AppUtil.requestStoragePermissions(SettingACT.this, "下载功能需要，请容许操作！")) {
							dialog.dismiss();
						} else {
							String downloadurl = app.getDownloadurl();
							if (downloadurl != null) {
								updateSoft(downloadurl);
								dialog.dismiss();
							} else {
								AppUtil.showToastText(instance, "平台还未配置该升级包，请稍后重试！");
							}
						}
					}
				}).setNegativeButton(getString(R.string.update_later), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} else {
			AppUtil.showToastText(instance, getString(R.string.already_latest_version));
		}
	}

	/**
	 * Returns the server version, or "" after showing a toast when app is missing or its version
	 * is empty. It never returns null.
	 */
	private String getNewVersonCode() {
		String newVersonCode;
		if (app != null && !"".equals(app.getVersion())) {
			newVersonCode = app.getVersion();
		} else {
			newVersonCode = "";
			AppUtil.showToastText(instance, getString(R.string.version_info_missing));
		}
		return newVersonCode;
	}

	// 递归
	public void deleteFolderFile(String filePath, boolean deleteThisPath) {
		// Works depth first, so every child is deleted before its parent is tested for emptiness.
		// A directory is removed only once it is empty. Any exception, including a null listing
		// from an unreadable directory, is caught and printed, which stops that branch.
		if (!TextUtils.isEmpty(filePath)) {
			try {
				File file = new File(filePath);
				if (file.isDirectory()) {// 处理目录
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}

				if (deleteThisPath) {
					if (!file.isDirectory()) {// 如果是文件，删除
						file.delete();
					} else {// 目录
						if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the download only when ApkUtils reports the SD card as mounted; otherwise it shows a
	 * toast.
	 */
	public void updateSoft(String url) {
		boolean mMounted = ApkUtils.isSdCardMounted();
		if (mMounted) {
			String packageName = getApplicationContext().getPackageName();
			// The package name with its dots removed is passed as the second download argument,
			// e.g. "com.zendatec.oleducation" becomes "comunioncastoleducation".
			String[] packageNames = packageName.split("\\.");
			StringBuffer tempBuffer = new StringBuffer();
			for (int i = 0; i < packageNames.length; i++) {
				tempBuffer.append(packageNames[i]);
			}
			ApkUtils.startDownload(instance, url, tempBuffer.toString(), packageName, false);
		} else {
			AppUtil.showToastText(this, "手机存储被卸载，请稍后重试！");
		}
	}

	/**
	 * Order matters here: the stored user is cleared, the in-memory user is set to null, chat is
	 * logged out and the tracked activities are finished before LoginACT starts and this screen
	 * closes.
	 */
	public void exitUser() {
		UserInfoLoader loader = new UserInfoLoader(this);
		loader.clearUserInfo();
		OnlineEducationApplication.mApplication.user = null;
		EMChatManager.getInstance().logout();
		OnlineEducationApplication.mApplication.finishedQuitActivities();
		AppUtil.startActivityWithExtras(instance, LoginACT.class, null);
		finish();
	}

	// 获取缓存大小
	public void updateCacheSize() {
		// With a null cache path, new File throws, the exception is caught and the size stays 0,
		// so the label reads "(0.00MB)".
		long size = 0;
		try {
			File dir = new File(getDiskCacheDir(this));
			size = getFolderSize(dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String sizeStr = getFormatSize(size);
		tvCacheSize.setText(sizeStr);
	}

	// 获取文件大小
	private long getFolderSize(File file) {
		// Adds up file lengths recursively. A null listing throws inside the try, so that
		// directory contributes only what was summed before the failure.
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Divides by 1024 at each step. For example, 5,242,880 bytes gives 5120 KB and 5.0 MB, which
	 * is shown as "(5.00MB)". From 1024 MB up, the value is shown in TB to two places.
	 */
	private String getFormatSize(double size) {
		double kiloByte = size / 1024;

		double megaByte = kiloByte / 1024;

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return "(" + result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB)";
		}

		double teraBytes = gigaByte / 1024;
		BigDecimal result4 = new BigDecimal(teraBytes);
		return "(" + result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB)";
	}

	// 获取缓存路径
	public String getDiskCacheDir(Context context) {
		// The external cache is used when storage is mounted or not removable; otherwise the
		// internal cache is used. When external storage is chosen but its cache directory is null
		// or has an empty path, null is returned.
		String cachePath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			if (context.getExternalCacheDir() != null && context.getExternalCacheDir().getPath() != null && !"".equals(context.getExternalCacheDir().getPath())) {
				cachePath = context.getExternalCacheDir().getPath();
			}
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath;
	}

	/**
	 * A single denied permission makes isOK false, while an empty result array leaves it true.
	 * Request code 10003 resumes the update download and relies on app having been set by the
	 * earlier check.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean isOK = true;
		for (int i : grantResults) {
			if (i == PackageManager.PERMISSION_DENIED) {
				isOK = false;
				break;
			}
		}
		switch (requestCode) {
		case 10003:
			if (isOK) {

				String downloadurl = app.getDownloadurl();
				if (downloadurl != null) {
					updateSoft(downloadurl);
				} else {
					AppUtil.showToastText(instance, "平台还未配置该升级包，请稍后重试！");
				}
			} else {
				AppUtil.showToastText(this, "由于权限被拒，您不能使用下载功能！");
			}
			break;

		default:
			break;
		}
	}

}
