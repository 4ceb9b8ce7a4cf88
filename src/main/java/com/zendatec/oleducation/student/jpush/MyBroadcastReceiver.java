/*
 * Receives JPush broadcasts and dispatches on the intent action: registration and custom-message
 * events are only logged, a received notification has its title, alert and extras logged, and an
 * opened notification launches ThisActivityACT. The extras JSON of an opened notification is first
 * checked with JSONObject, then mapped by Gson to Extras, whose push type is forwarded together
 * with the original bundle.
 */
package com.zendatec.oleducation.student.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zendatec.oleducation.student.act.ThisActivityACT;
import com.zendatec.oleducation.student.entity.Extras;

import org.json.JSONObject;

public class MyBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "MyBroadcastReceiver";

	private NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();

		// Each branch compares the action with a JPush constant; any action not listed falls
		// through to the final log line.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "JPush用户注册成功");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的自定义消息");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的通知");
			logExtras(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			startTargetActivity(context, bundle);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	private void startTargetActivity(Context context, Bundle bundle) {
		String jsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// Any exception from this parse, such as malformed JSON, logs a warning and returns, so no
		// activity starts and Gson never sees that string.
		try {
			JSONObject commentJsonObject = new JSONObject(jsonString);
			commentJsonObject.optString("url");
		} catch (Exception e) {
			Log.w(TAG, "Unexpected: extras is not a valid json", e);
			return;
		}

		Gson jsonParser = new Gson();

		Extras commentExtras = jsonParser.fromJson(jsonString, Extras.class);

		// The push type goes in under "pushType", and every original JPush extra is copied as
		// well; NEW_TASK is needed because a receiver's Context is not an Activity.
		Intent intent = new Intent(context, ThisActivityACT.class);
		intent.putExtra("pushType", commentExtras.getPushType());
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void logExtras(Context context, Bundle bundle) {
		String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		Log.d(TAG, " title : " + notificationTitle);

		String pushMessage = bundle.getString(JPushInterface.EXTRA_ALERT);

		Log.d(TAG, "message : " + pushMessage);

		String pushExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);

		Log.d(TAG, "extras : " + pushExtras);
	}
}
