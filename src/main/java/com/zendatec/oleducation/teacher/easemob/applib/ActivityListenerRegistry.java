/*
 * Keeps the chat account and the blocked circle groups in the "chat_account" preferences file, on
 * top of the context, model and notifier that AppContextHolder sets up. onInit must run before any
 * other method, because every getter and setter uses prefs. Every write uses commit, so it is
 * saved before the method returns.
 */
package com.zendatec.oleducation.teacher.easemob.applib;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.zendatec.oleducation.teacher.easemob.applib.controller.AppContextHolder;
import com.zendatec.oleducation.teacher.easemob.applib.receiver.HeadsetPlugReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's chat helper: the chat login name and password, log out, the class circles whose group
 * messages the user refuses, and the headset switch between speaker and earpiece.
 */
public class ActivityListenerRegistry extends AppContextHolder {

	private static final String PREFS = "chat_account";

	private SharedPreferences prefs;

	@Override
	public void onInit(Context context) {
		super.onInit(context);
		// Runs after super.onInit, because appContext is set there.
		prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The headset broadcast reaches only receivers registered at run time.
		appContext.registerReceiver(new HeadsetPlugReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	public String getUserName() {
		return prefs.getString("username", null);
	}

	public void setUserName(String userName) {
		prefs.edit().putString("username", userName).commit();
	}

	public String getPassword() {
		return prefs.getString("password", null);
	}

	public void setPassword(String password) {
		prefs.edit().putString("password", password).commit();
	}

	/**
	 * Logs out of chat and forgets the chat password.
	 *
	 * @param isGoToLogin whether the caller goes on to the login screen
	 */
	public void logout(boolean isGoToLogin, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		// Clears only the password and keeps the username, so getPassword returns null afterwards.
		setPassword(null);
		// The callback hears onSuccess straight after the logout call; no failure path is
		// reported. isGoToLogin is not read here.
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Refuses the group messages of circle groupId. */
	public void blockGroup(String groupId) {
		// Adding a group that is already blocked leaves the set unchanged, and removing one that
		// is not blocked does nothing.
		Set<String> blocked = blockedGroups();
		blocked.add(groupId);
		prefs.edit().putStringSet("blockedGroups", blocked).commit();
	}

	/** Receives the group messages of circle groupId again. */
	public void unblockGroup(String groupId) {
		Set<String> blocked = blockedGroups();
		blocked.remove(groupId);
		prefs.edit().putStringSet("blockedGroups", blocked).commit();
	}

	/** Whether the group messages of circle groupId are received. */
	public boolean receivesGroupMessages(String groupId) {
		return !blockedGroups().contains(groupId);
	}

	private Set<String> blockedGroups() {
		// Copies the stored set, because a set returned by getStringSet must not be changed in
		// place. A missing key gives an empty set, so every group receives messages by default.
		return new HashSet<String>(prefs.getStringSet("blockedGroups", new HashSet<String>()));
	}
}
