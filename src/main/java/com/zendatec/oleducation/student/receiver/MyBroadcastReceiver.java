/*
 * Handles JPush broadcasts by action. Registration and custom-message events are only logged, and
 * received notifications have their title, alert and extras logged. Opened notifications may
 * launch ThisActivityACT with a url taken from the notification's JSON extras, and any other
 * action is logged as unhandled.
 */
package com.zendatec.oleducation.student.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zendatec.oleducation.student.act.ThisActivityACT;

import org.json.JSONObject;

/**
 *自定义广播接收器
 */
public class MyBroadcastReceiver extends  BroadcastReceiver{
	private NotificationManager notificationManager;
	private SharedPreferences settings;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The NotificationManager is fetched only on the first broadcast this receiver instance
		// handles.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("MyReceiver", "JPush用户注册成功");
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "接受到推送下来的自定义消息");
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "接受到推送下来的通知");
			
			logNotification(context, bundle);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");
			openNotificationUrl(context, bundle);

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
	
	// 记录通知消息到log
	private void logNotification(Context context, Bundle bundle) {
		// A missing key just logs a null value, but bundle itself must not be null.
		String title = bundle
				.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.d("MyReceiver", " title : " + title);
		Log.d("MyReceiver", "message : " + message);
		Log.d("MyReceiver", "extras : " + json);
	}

	// 打开被点的通知消息的url
	private void openNotificationUrl(Context context, Bundle bundle) {
		String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String url = "";
		try {
			// Extras that are not valid JSON land in the catch, which logs a warning and returns
			// without opening anything.
			JSONObject jsonObj = new JSONObject(json);

			// optString returns an empty string when there is no url key, so the activity can be
			// started with an empty url.
			url = jsonObj.optString("url");
		} catch (Exception e) {
			Log.w("MyReceiver", "Unexpected: extras is not a valid json", e);
			return;
		}
		settings = context.getSharedPreferences("otherSetting", Context.MODE_PRIVATE);
		// The "click" flag in the otherSetting preferences, false by default, decides whether the
		// url is opened at all.
		Boolean click = settings.getBoolean("click", false);
		if(click){
			Intent urlIntent = new Intent(context, ThisActivityACT.class);
			urlIntent.putExtra("url", url);
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
			// Context, not from an activity.
			urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(urlIntent);
		}
	}

}
