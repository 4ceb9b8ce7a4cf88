/*
 * Handler that holds its Context only through a weak reference, so a queued message does not keep
 * that Context alive. It forwards each message, with its obj, to a two-argument handleMessage that
 * subclasses override.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ContextHandler extends Handler {

	WeakReference<Context> mActivityReference;

	public ContextHandler(Context Context) {
		mActivityReference = new WeakReference<Context>(Context);
	}

	@Override
	public void handleMessage(Message msg) {
		final Context activity = mActivityReference.get();
		handleMessage(msg, msg.obj);
	}

	/**
	 * 收到的消息及其obj（handler常在上下文赋值前创建，此处不看上下文）
	 */
	public void handleMessage(Message msg, Object obj) {
	}
}
