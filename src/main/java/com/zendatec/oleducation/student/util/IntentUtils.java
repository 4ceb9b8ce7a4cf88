/*
 * Starts activities from a Context, optionally with one Serializable extra, and opens a meeting
 * app through a custom-scheme view intent.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

public class IntentUtils{
	
	public static void startActivity(Context mContext,Class<?> targetClass){
		Intent intent = new Intent(mContext, targetClass);
		mContext.startActivity(intent);
	}
	public static void startActivityWithExtra(Context mContext,Class<?> targetClass,String string, Object extra){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(mContext,targetClass);
		// The extra is cast to Serializable, so any other object throws ClassCastException here.
		bundle.putSerializable(string, (Serializable) extra);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	public static void launchMeeting(Context context, String roomId,
			String account, String password) {
		// Room, account and password are appended to the query as given. If no app handles this
		// scheme, startActivity throws ActivityNotFoundException.
		String str = "com.bridefen.meeting://?lang=" + "&roomID=" + roomId + "&account=" + account
				+ "&password=" + password + "&visitorFlag=0"
				+ "&encryptPwdFlag=0";
		LogUtils2.getWarnLevel("IntentUtil", str);
		Uri uri = Uri.parse(str);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		intent.setFlags(67108864);
		context.startActivity(intent);
	}
}
