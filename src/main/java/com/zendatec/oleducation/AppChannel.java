/*
 * Resolves the app's distribution channel id and device IMEI once, when the class is first used.
 * Both reads go through OnlineEducationApplication.mApplication, so they need that instance to
 * have been set.
 */
package com.zendatec.oleducation;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 
 * 渠道ID与设备IMEI
 * 
 */
public class AppChannel {
	/**
	 * Static initialisers run on first access, so touching AppChannel before
	 * OnlineEducationApplication.onCreate assigns mApplication would fail while initialising this
	 * class.
	 */
	public static final String CHANNEL = readChannel();
	public static final String deviceImei = OnlineEducationApplication.mApplication.getImei();

	public static String readChannel() {
		// The string resource app_from is only the starting value; a successful package-info
		// lookup replaces it with the channel meta-data entry before the name is mapped to an id.
		String channelName = OnlineEducationApplication.mApplication.getString(R.string.app_from);
		try {
			ApplicationInfo applicationInfo = OnlineEducationApplication.mApplication.getPackageManager()
					.getApplicationInfo(OnlineEducationApplication.mApplication.getPackageName(), PackageManager.GET_META_DATA);
			channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(ChannelInfo.findChannelId(channelName));
	}
}
