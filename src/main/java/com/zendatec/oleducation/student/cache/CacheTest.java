package com.zendatec.oleducation.student.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendatec.oleducation.student.business.ApiConfig;

public class CacheTest {

	/**
	 * Returns the saved base URL. Until setUrlIp has run, it falls back to the current
	 * ApiConfig.baseUrl.
	 */
	public static String getUrlIP(Context context) {
		SharedPreferences attrs = context.getSharedPreferences("test_ip",
				Context.MODE_PRIVATE);
		return attrs.getString("KEY_IP", ApiConfig.baseUrl);
	}

	public static void setUrlIp(Context context, String ip) {
		SharedPreferences attrs = context.getSharedPreferences("test_ip",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = attrs.edit();
		editor.putString("KEY_IP", ip);
		// commit writes synchronously, so the new value survives the process. The base URL
		// is then updated so that requests switch at once.
		editor.commit();
		ApiConfig.setBaseUrl(ip);
	}

}
