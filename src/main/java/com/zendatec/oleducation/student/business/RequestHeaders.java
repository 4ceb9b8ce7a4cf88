/*
 * Builds the fixed set of identifying HTTP headers that every business call in this package sends:
 * an agent string, an app code, a channel and a device id. getHeaders returns them as a map for
 * HttpClient.request, and addHeaders writes the same four values onto an xUtils RequestParams.
 * getHeadersForAppCode varies the app code and channel and takes the agent version from another
 * app's package.
 */
package com.zendatec.oleducation.student.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.lidroid.xutils.http.RequestParams;
import com.zendatec.oleducation.AppChannel;
import com.zendatec.oleducation.teacher.plugin.ApkUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {
	
	public static Map<String, String> getHeaders(Context context){
		HashMap<String,String> headers = new HashMap<String,String>();
		headers.put("x-bridefen-agent", getUserAgent(context));
		headers.put("x-bridefen-appcode", "6");
		headers.put("x-bridefen-sp", AppChannel.CHANNEL);
		headers.put("x-bridefen-deviceid",AppChannel.deviceImei);
		return headers;
	}
	
	public static Map<String, String> getHeadersForAppCode(Context context,String appCode){
		HashMap<String,String> headers = new HashMap<String,String>();
		headers.put("x-bridefen-agent", getUserAgentForApp(context,"air.com.bridefen.meeting"));
		// App code "2", in any letter case, gets the fixed channel 1002; every other code uses
		// AppChannel.CHANNEL.
		if (appCode.compareToIgnoreCase("2")==0) {
			headers.put("x-bridefen-sp","1002");
		} else {
			headers.put("x-bridefen-sp",AppChannel.CHANNEL);
		}
		headers.put("x-bridefen-appcode", appCode);
		headers.put("x-bridefen-deviceid",AppChannel.deviceImei);
		
		return headers;
	}
	
	public static void addHeaders(Context context,RequestParams params){
		params.addHeader("x-bridefen-agent", getUserAgent(context));
		params.addHeader("x-bridefen-appcode", "6");
		params.addHeader("x-bridefen-sp", AppChannel.CHANNEL);
		params.addHeader("x-bridefen-deviceid",AppChannel.deviceImei);
	}
	
	/**
	 * Produces BRAND;android/RELEASE;androidPhone/versionName; for example, brand X on Android 9
	 * at version 1.2 gives "X;android/9;androidPhone/1.2".
	 */
	public static String getUserAgent(Context context) {
		String versionName = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0); 
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(Build.BRAND + ";").append("android/" + Build.VERSION.RELEASE + ";").append("androidPhone/" + versionName);
		return buffer.toString();
	}
	
	public static String getUserAgentForApp(Context context,String packageName) {
		// Uses the same format as getUserAgent, but the version comes from ApkUtils for the named
		// package rather than from this app.
		String versionName = ApkUtils.getPackageVersionName(context, packageName);
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(Build.BRAND + ";").append("android/" + Build.VERSION.RELEASE + ";").append("androidPhone/" + versionName);
		return buffer.toString();
	}
}
