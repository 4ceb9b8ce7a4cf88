/*
 * Records the current network kind in the static networkType whenever a connectivity broadcast
 * arrives, but only while the top activity of the foreground task is in this app's package and is
 * not StartACT. No network sets "nonet"; Wi-Fi sets "wifi" and marks the application as having a
 * network; any other type sets "phone". phoneNetChecked is cleared on "nonet" and "wifi", and set
 * on the first "phone" result.
 */
package com.zendatec.oleducation.student.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.util.NetworkUtils;

/**
 * 监听网络改变广播接收器
 */
@SuppressLint("NewApi") public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	/** 
	* <code>networkType</code> 网络类型：nonet 无网络，wifi，phone 移动网络
	*/
	public static String networkType="";
	
	/** 
	   * <code>phoneNetChecked</code>移动网络环境下是否已检查过的标识
	   */
	  public static boolean phoneNetChecked = false;
	  
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences preferences = context.getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top running task is inspected. Its simple name is the last dot-separated part
		// of the class name, so a.b.StartACT gives StartACT.
		if(null!=am.getRunningTasks(1)){
			String activityName=am.getRunningTasks(1).get(0).topActivity.getClassName();
			String[] anames=activityName.split("[.]");
			if(!anames[anames.length-1].equals("StartACT")){
				if(activityName.indexOf("com.zendatec.oleducation")!=-1){
					// NetworkUtils.getNetworkType is called again for each branch, and a result of
					// -1 is treated as no network.
					if(NetworkUtils.getNetworkType(context) == -1){
						networkType="nonet";
						phoneNetChecked=false;
					}
					else if(NetworkUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI){
						networkType="wifi";
						OnlineEducationApplication.mApplication.isGetNet = true;
						phoneNetChecked=false;
					}else if(NetworkUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI && NetworkUtils.getNetworkType(context) != -1){
						networkType="phone";
						// Because of phoneNetChecked, this block runs only on the first
						// phone-network broadcast after a "nonet" or "wifi" one.
						if(!phoneNetChecked){
							phoneNetChecked=true;
							preferences.getBoolean("isNet", false);
						}
					}
				}
			}
		}
	}
}
