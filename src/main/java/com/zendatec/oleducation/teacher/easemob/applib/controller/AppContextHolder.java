/*
 * Holds the application context, the chat settings and the notifier. onInit must run before any
 * getter, because context, model and notifier stay null until then. The constructor records every
 * new instance in the static field, so a later construction replaces the one getInstance returns.
 */
package com.zendatec.oleducation.teacher.easemob.applib.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat helper of the app: holds the application context, the chat settings (model) and the
 * new-message notifier. The instance made last (the application's ActivityListenerRegistry) is
 * the one getInstance() returns.
 */
public class AppContextHolder {

	private static AppContextHolder instance;

	protected Context appContext;

	private Model model;

	private Notifier notifier;

	public AppContextHolder() {
		// Whichever instance is constructed last becomes the shared one.
		instance = this;
	}

	public static AppContextHolder getInstance() {
		return instance;
	}

	public void onInit(Context context) {
		// Keeps the application context, not the caller's, so the holder never keeps an activity
		// alive.
		appContext = context.getApplicationContext();
		model = new Model(appContext);
		notifier = new Notifier(appContext);
	}

	public Context getAppContext() {
		return appContext;
	}

	public Model getModel() {
		return model;
	}

	public Notifier getNotifier() {
		return notifier;
	}

	/** Chat settings kept in the app's preferences. */
	public static class Model {
		private final SharedPreferences prefs;

		Model(Context context) {
			prefs = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
		}

		public void setUseSpeaker(boolean useSpeaker) {
			// commit writes to disk before returning.
			prefs.edit().putBoolean("useSpeaker", useSpeaker).commit();
		}
	}

	/** Shows new-message notifications; reset() clears them when the user is back in the app. */
	public static class Notifier {
		/** The notification id the push receiver posts under. */
		static final int NOTIFICATION_ID = 0x155;

		private final Context context;

		Notifier(Context context) {
			this.context = context;
		}

		/**
		 * Cancels only notifications posted under NOTIFICATION_ID. A null manager is skipped.
		 */
		public void reset() {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.cancel(NOTIFICATION_ID);
			}
		}
	}
}
