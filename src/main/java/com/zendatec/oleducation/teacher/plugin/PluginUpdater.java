/*
 * Decides whether the live meeting plugin can be launched at once or must first be downloaded or
 * upgraded. checkUpdate compares the version installed on the device with the version the platform
 * sets in the App entity. It then either launches the plugin or shows a confirm dialog. That
 * dialog's callbacks, UpdateCancelCallBack and UpdateOkCallBack, call back into download,
 * launchPlugin and enableEnterButton. download reuses a cached APK when its version matches the
 * platform one, and otherwise starts a new download.
 */
package com.zendatec.oleducation.teacher.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.common.view.CommonDialog;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.IntentUtils;
import com.zendatec.oleducation.student.util.PrefixLogger;
import com.zendatec.oleducation.student.util.StoragePaths;
import com.zendatec.oleducation.teacher.act.OnlineDetailACT;
import com.zendatec.oleducation.teacher.entity.App;

import java.io.File;

public class PluginUpdater {
	/**
	 * Package-visible so the dialog callbacks can reach it. The no-argument constructor leaves it,
	 * app and appId null, and checkUpdate then fails on app.
	 */
	Context context;
	/**
	 * Set by checkUpdate and read later by download, so download expects checkUpdate to have run
	 * first.
	 */
	private String downloadUrl;
	private PrefixLogger logger = PrefixLogger.create(getClass().getSimpleName());
	private App app;

	private String appId;

	public PluginUpdater() {}

	public PluginUpdater(Context context, App app, String appId) {
		this.context = context;
		this.app = app;
		this.appId = appId;
	}

	/**
	 * 显示更新版本提示框
	 * 
	 * @param downloadUrl
	 *            应用的下载地址
	 * @param desc
	 *            描述信息
	 */
	private void showUpdateDialog(String downloadUrl, String desc, boolean isUpgrade) {
		// isUpgrade picks the text: an upgrade prompt includes the platform description, while a
		// first-time download only asks for confirmation.
		String message;
		if (isUpgrade) {
			message = "是否要升级直播插件?\n" + desc;
		} else {
			message = "确定下载直播插件?";
		}
		CommonDialog dialog = new CommonDialog(context, R.style.Dialog_Fullscreen, "提示", message, "取消", "确定");
		dialog.setDialogCancelCallBack(new UpdateCancelCallBack(this));
		dialog.setDialogOkCallBack(new UpdateOkCallBack(this, isUpgrade));
		dialog.show();
	}

	/**
	 * 获取平台配置的插件版本号，未配置时直接启动插件
	 */
	private String resolveLocalVersion() {
		String versionName = "";
		// When no platform version is configured, the plugin is launched here as a side effect.
		// The returned value then lacks three parts and parses to 0.
		if (null != app && !TextUtils.isEmpty(app.getVersion())) {
			versionName = app.getVersion();
		} else {
			launchPlugin();
		}
		return versionName;
	}

	/**
	 * 启动插件
	 */
	final void launchPlugin() {
		// The uid passed to the meeting launch ends up as the logged-in username, or stays empty
		// when no user info exists.
		String uid = "";
		if (null != OnlineEducationApplication.mApplication.getUserInfo()) {
			PrefsStore ps = new PrefsStore(context, "snmae-s12w_file");
			uid = ps.getString("snmae-wdfw", "");
			uid = OnlineEducationApplication.mApplication.getUserInfo().getUsername();
		}
		IntentUtils.launchMeeting(context, appId, uid, null);
	}

	/** The live screen that asked (the teacher's or the student's live detail) lets its enter button be tapped again. */
	final void enableEnterButton() {
		// Any context other than the two live detail screens fails the cast in the else branch
		// with ClassCastException.
		if (context instanceof OnlineDetailACT) {
			((OnlineDetailACT) context).mbtnOnline.setClickable(true);
		} else {
			((com.zendatec.oleducation.student.act.OnlineDetailACT) context).mbtnOnline.setClickable(true);
		}
	}

	public void checkUpdate() {

		downloadUrl = app.getDownloadurl();
		String desc = app.getDescription();
		// Reads the installed plugin's versionName; null means the plugin is not installed.
		String oldVersionCode = ApkUtils.getPackageVersionName(context, "air.com.bridefen.meeting");
		boolean isInstalled = (oldVersionCode != null) ? true : false;

		// Only a missing download URL combined with no installed plugin stops here. An installed
		// plugin is still checked and launched even without a URL.
		if (null == downloadUrl && !isInstalled) {
			AppUtil.showToastText(context, "平台还未配置该插件，请稍后重试！");
			enableEnterButton();
		} else {
			String newVersionCode = resolveLocalVersion();
			logger.debug(oldVersionCode + "oldVersionCode");
			logger.debug(newVersionCode + "newVersionCode");

			// Both sides become integers for comparison. Example: installed "1.2.0" is 1002000 and
			// platform "1.3.0" is 1003000, so the upgrade branch runs.
			int oldversionCode = ApkUtils.parseVersionCode(oldVersionCode);
			int newversionCode = ApkUtils.parseVersionCode(newVersionCode);

			if (isInstalled) {
				// An installed version equal to or newer than the platform one launches directly.
				if (oldversionCode >= newversionCode) {
					// 已经是最新版本或比平台的高
					enableEnterButton();
					launchPlugin();
				} else {
					// 否则去下载最新的APK

					if (!TextUtils.isEmpty(downloadUrl)) {
						showUpdateDialog(downloadUrl, desc, true);
					} else {
						// With no URL to upgrade from, the user is told there is no update and the
						// older installed plugin is launched anyway.
						enableEnterButton();
						AppUtil.showToastResId(context, R.string.no_update);
						launchPlugin();
					}

				}

			} else {
				// Not installed, so the first-time download prompt is shown. downloadUrl is
				// non-null here because the null-and-not-installed case was handled earlier,
				// though it may be empty.
				showUpdateDialog(downloadUrl, desc, false);
			}
		}
	}

	/**
	 * 文件下载检查
	 */
	public void download() {

		if (ApkUtils.isSdCardMounted()) {

			// The cache file name is the package name with its dots removed, so the APK is stored
			// as "aircombridefenmeeting" in StoragePaths.apkDir.
			String name = "air.com.bridefen.meeting";
			String[] ss = name.split("\\.");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ss.length; i++) {
				sb.append(ss[i]);
			}
			name = sb.toString();

			File file = new File(new File(StoragePaths.apkDir), name);
			if (file.exists()) {
				// 文件已存在，比较版本
				String version = ApkUtils.getArchiveVersionName(context, file.getAbsolutePath());

				// The cached APK version is compared with the platform version as plain text, so
				// "1.2" and "1.2.0" count as different and trigger a new download. If no platform
				// version is set, this call also launches the plugin.
				String version_s = resolveLocalVersion();
				if (!TextUtils.isEmpty(version)) {
					if (!version.equals(version_s)) {// 版本不一致则重新下载
						ApkUtils.startDownload(context, downloadUrl, name, "air.com.bridefen.meeting", "下载直播软件");
					} else {
						// 直接安装
						ApkUtils.installApk(context, file.getAbsolutePath());
					}
				} else {
					// 文件无法解析则重新下载
					ApkUtils.startDownload(context, downloadUrl, name, "air.com.bridefen.meeting", "下载直播软件");
				}
			} else {
				// 下载应用
				ApkUtils.startDownload(context, downloadUrl, name, "air.com.bridefen.meeting", "下载直播软件");
			}
		} else {
			// Without mounted external storage, nothing is downloaded or installed.
			AppUtil.showToastText(context, "请检查手机SDCard是否存在！");
		}
	}
}
