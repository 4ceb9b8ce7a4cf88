/*
 * Handles the SendCommentTask reply for CirCleAddACT. On the success code it shows a toast, then
 * sends a contact request through the Easemob EMContactManager on a new thread using the target's
 * user id. It finishes the activity without waiting, and the thread reports its outcome with
 * toasts posted through runOnUiThread. Network, failure and exception codes only show a toast.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @description 用于处理联网得到的数据
 */
class MHandlefriends extends ContextHandler {
	final CirCleAddACT activity;

	@SuppressLint("HandlerLeak")
    public MHandlefriends(CirCleAddACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// 好友申请成功
			case 20007:
				Toast.makeText(activity.instance, "好友申请成功，请等待对方添加", Toast.LENGTH_LONG).show();
				// The contact request runs on its own thread, so the handler returns at once;
				// results come back to the UI thread for their toasts.
				new Thread(new Runnable() {
					public void run() {
						try {
							String s = activity.getResources().getString(R.string.Add_a_friend);
							// The user id is sent as its decimal string, with the Add_a_friend
							// text as the reason.
							EMContactManager.getInstance().addContact(String.valueOf(activity.userinfo.getUserid()), s);
							activity.runOnUiThread(new Runnable() {
								public void run() {
									String s1 = activity.getResources().getString(R.string.send_successful);
									Toast.makeText(activity.getApplicationContext(), s1, Toast.LENGTH_LONG).show();
								}
							});
						} catch (final Exception e) {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									String s2 = activity.getResources().getString(R.string.Request_add_buddy_failure);
									// Duration 1 equals Toast.LENGTH_LONG; the exception message
									// is appended to the failure text.
									Toast.makeText(activity.getApplicationContext(), s2 + e.getMessage(), 1).show();
								}
							});
						}
					}
					}).start();
				// This runs right after the thread starts, so the later toasts use the application
				// context.
				activity.finish();
			break;
			
			// 网络错误
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(activity.instance, activity.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
			break;
			
			// 数据错误
			case NetworkConstants.FAILURE:
				Toast.makeText(activity.instance, activity.getString(R.string.logical_error), Toast.LENGTH_LONG).show();
			break;
			
			case NetworkConstants.EXCEPTION:
				Toast.makeText(activity.instance, activity.getString(R.string.logical_error), Toast.LENGTH_LONG).show();
			break;
	
		default:
				break;
			}
	}
}
