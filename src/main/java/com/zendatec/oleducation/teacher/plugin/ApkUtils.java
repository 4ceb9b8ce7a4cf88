/*
 * Static helpers for the live plugin's APK. A dotted version string becomes one comparable
 * integer. The installed version of a package, or the version inside an APK file, is read from
 * PackageManager. Downloads are handed to ApkDownloadTask, and a downloaded file is opened with
 * the system package installer. The version readers return null instead of throwing, and callers
 * treat null as absent or unreadable.
 */
package com.zendatec.oleducation.teacher.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.teacher.task.ApkDownloadTask;

import java.io.IOException;
import java.util.List;

public class ApkUtils {

	/**
	 * 将版本号"X.X.X"转换为 Integer
	 * 
	 * @param releaseVersion 版本号字符串
	 * @return 将版本号字符串转换为数值
	 */
	public static int parseVersionCode(String releaseVersion) {
		// The result is major*1000000 + minor*1000 + patch. Null, or any text that does not split
		// into exactly three dot-separated parts, leaves it at 0. Example: "2.3.15" gives 2000000
		// + 3000 + 15 = 2003015. The ordering only holds while minor and patch stay below 1000,
		// and a non-numeric part throws NumberFormatException.
		int cid = 0;
		if (releaseVersion != null) {
			if(releaseVersion.contains("ctch1")){
				// Everything from the "ctch1" marker onward is dropped, so "2.3.15ctch1" parses
				// the same as "2.3.15".
				releaseVersion = releaseVersion.substring(0,releaseVersion.indexOf("ctch1"));
			}
			String[] vs = releaseVersion.split("\\.");
			if (vs.length == 3) {
				cid += Integer.parseInt(vs[2]);
				cid += Integer.parseInt(vs[1]) * 1000;
				cid += Integer.parseInt(vs[0]) * 1000 * 1000;
			}
		}
		return cid;
	}

	/**
	 * 获取某个包名在当前设备中的安装的版本号码
	 * 
	 * @param context
	 * @param completePackageName
	 *            完整的包名
	 * @return 版本号码
	 */
	public static String getPackageVersionName(Context context, String completePackageName) {
		PackageManager packageManager = context.getPackageManager();
		String versionName = null;
		PackageInfo packageInfo;
		try {
			// NameNotFoundException means the package is not installed. It is caught and null is
			// returned, which callers use as the not-installed signal.
			packageInfo = packageManager.getPackageInfo(completePackageName, PackageManager.GET_ACTIVITIES);
			if(packageInfo!=null){
				versionName =packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Builds a download task that carries a title (appName) and executes it; the other overload
	 * passes a boolean flag instead of a title.
	 */
	public static void startDownload(Context context, String downloadUrl,
			String fileName, String completePackageName, String appName) {
		ApkDownloadTask downloadAsyncCopy = new ApkDownloadTask(context, appName, downloadUrl, fileName,
				completePackageName);
		downloadAsyncCopy.execute();
	}

	/**
	 * 下载应用(直接下载)
	 * 
	 * @param context
	 * @param downloadUrl
	 *            应用的url地址
	 * @param fileName
	 *            文件名字
	 * @param completePackageName
	 *            安装包名
	 * @param flag
	 *            是否需要直接启动应用 true 启动 false 用户提示
	 */
	public static void startDownload(Context context, String downloadUrl, String fileName, String completePackageName,
			boolean flag) {
		ApkDownloadTask downloadAsync = new ApkDownloadTask(context, downloadUrl, fileName,
				completePackageName, flag);
		downloadAsync.execute();
	}

	/**
	 * Starts chmod as a separate process and does not wait for it to finish; an IOException from
	 * starting it is only printed.
	 */
	private static void setFilePermission(String permission, String path) {
		try {
			String[] command = { "chmod", permission, path };
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断SD卡是否可用
	 * 
	 * @return SD卡是否可用的布尔值
	 */
	public static boolean isSdCardMounted() {
		// A read-only mount reports a different state, so it counts as not mounted here.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static void installApk(Context context, String apkPath) {
		setFilePermission("644", apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * 判断应用程序是否安装
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(String packageName) {
		boolean isInstalled = false;
		PackageManager pakageManager = OnlineEducationApplication.mApplication.getPackageManager();
		List<PackageInfo> list = pakageManager.getInstalledPackages(0);
		for (int i = 0; i < list.size(); i++) {
			PackageInfo packageInfo = list.get(i);
			android.content.pm.ApplicationInfo appinfo = new ApplicationInfo();
			appinfo.packageName = packageInfo.packageName;
			// Only non-system packages count, so a system-installed package with this name gives
			// false.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (appinfo.packageName.equals(packageName)) {
					isInstalled = true;
					break;
				}
			}

		}

		return isInstalled;
	}
	
	public static String getArchiveVersionName(Context context, String filePath) {
		PackageManager packageManager = context.getPackageManager();
		// Parses the APK file on disk without installing it; a missing or unparsable file gives
		// null.
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		String version = null;
		if(packageInfo!=null){
			version = packageInfo.versionName;
		}
		return version;
	}
}
