/*
 * Turns each received broadcast into a status-bar notification. onReceive reads the "alert" string
 * extra and hands it to showNotification. That method builds a notification titled with the app's
 * label, shows the message as both ticker and body, plays the default notification sound, and
 * opens the app's launch activity when tapped. Every notification is posted under the same fixed
 * id, so a new one replaces the one already shown instead of stacking. The NotificationManager is
 * looked up on first use and then kept for later calls on the same receiver instance.
 */
package com.zendatec.oleducation.teacher.easemob.applib.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zendatec.oleducation.teacher.easemob.applib.controller.AppContextHolder;

/**
 * 广播接收者 接收本地消息推送
 */
public class GCMPushBroadCast extends BroadcastReceiver {

	/**
	 * Used both as the notify() id and as the PendingIntent request code; together with
	 * FLAG_UPDATE_CURRENT, every call reuses and refreshes one pending intent.
	 */
	protected static int notificationId = 0x155;
	protected static int pendingIntentRequestCode = 0x16D;
	protected NotificationManager notificationManager = null;

	/**
	 * 显示
	 * 
	 * @param message
	 */
	public void showNotification(String message, boolean state) {
		// The context comes from the app-wide holder, not from onReceive, so this method works
		// whenever that holder has been filled.
		Context context = AppContextHolder.getInstance().getAppContext();

		if (notificationManager == null)
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Any exception while building or posting is printed and swallowed, so onReceive never
		// fails because of the notification.
		try {
			String appName = (String) context.getPackageManager().getApplicationLabel(
					context.getApplicationInfo());
			String packageName = context.getApplicationInfo().packageName;

			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon)
					.setSound(soundUri).setWhen(System.currentTimeMillis())
					.setAutoCancel(true);

			// The tap target is whatever activity the package declares as its launcher entry.
			Intent startupIntent = context.getPackageManager().getLaunchIntentForPackage(
					packageName);
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					notificationId, startupIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			builder.setContentTitle(appName);
			builder.setTicker(message);
			builder.setContentText(message);
			builder.setContentIntent(pendingIntent);

			Notification nt = builder.getNotification();
			notificationManager.notify(notificationId, nt);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onReceive(Context context, Intent intent) {
		Log.i("info","gcmpush onreceive");
		// A missing "alert" extra yields a null message, which is passed through as the ticker and
		// text.
		showNotification(intent.getStringExtra("alert"),true);
	}

}
