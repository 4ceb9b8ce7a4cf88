/*
 * Reads facts about the device's network: a local IP address, the Wi-Fi MAC address without
 * colons, and an integer code for the type of the active connection.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils{
	
	public static String getLocalIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// The Wi-Fi address is an int holding the four bytes lowest first; for example, 0x0100A8C0
		// yields 192.168.0.1. A zero value falls through to the interface scan.
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			if (ipAddress != 0)
				return new StringBuilder().append(0xFF & ipAddress).append(".")
						.append(0xFF & ipAddress >> 8).append(".")
						.append(0xFF & ipAddress >> 16).append(".")
						.append(0xFF & ipAddress >> 24).toString();
		}
		
		try {
			Enumeration interfaces = NetworkInterface
					.getNetworkInterfaces();
			// Returns the first non-loopback address on any interface, which may be an IPv6
			// address; if there is none, or a SocketException occurs, it returns an empty string.
			while (interfaces.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) interfaces
						.nextElement();
				Enumeration addresses = ni.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress inetAddress = (InetAddress) addresses
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String str = inetAddress.getHostAddress()
								.toString();
						return str;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return "";
	}

	public static String getMacAddress(Context ctx) {
		String macAddress = "000000000000";
		try {
			WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();

			// Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". A missing Wi-Fi
			// service or connection info, an empty address, or any exception leaves the default
			// string in place.
			if (info != null) {
				if (!TextUtils.isEmpty(info.getMacAddress())) {
					macAddress = info.getMacAddress().replace(":", "");
				}
			} else {
				macAddress = "000000000000";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}
	
	/**
	 * 检测网络 若返回值为-1：代表网络断开
	 */
	public static int getNetworkType(Context context) {
		// The codes are: -1 for no available network, 1 for Wi-Fi, 2 or 3 for mobile depending on
		// the lowercase extra info, and 4 for any other type.
		int netType = -1;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				int type = info.getType();
				if (type == ConnectivityManager.TYPE_MOBILE) { // mobile
					String mInfo = info.getExtraInfo().toLowerCase();
					if (mInfo.equals("cmnet")) {
						// 移动
						netType = 3;
					} else {
						netType = 2;
					}
				} else if (type == ConnectivityManager.TYPE_WIFI) { // WiFi
					netType = 1;
				} else {
					netType = 4;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On mobile, a null extra info throws NullPointerException inside the try, so that
			// case also ends here with code 4.
			netType = 4;
		}

		return netType;
	}
}
