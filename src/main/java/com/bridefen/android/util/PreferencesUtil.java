/*
 * Saves and loads a User's id, name and password as strings in the private "userinfo"
 * SharedPreferences, so getUserInfo returns what the last setUserInfo stored.
 */
package com.bridefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridefen.android.models.User;

public class PreferencesUtil {
	
	public static User getUserInfo(Context context){
		// Keys never written come back as null, so before any save this returns a User with all
		// three fields null rather than null itself.
		SharedPreferences preferences = context.getSharedPreferences("userinfo" , Context.MODE_PRIVATE);
		User user = new User();
		user.setUid(preferences.getString("userid", null));
		user.setName(preferences.getString("username", null));
		user.setPasswd(preferences.getString("password", null));
		return user;
	}
	
	public static void setUserInfo(Context context,User user){
		SharedPreferences preferences = context.getSharedPreferences("userinfo" , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userid", user.getUid());
		editor.putString("username", user.getName());
		editor.putString("password", user.getPasswd());
		// commit writes synchronously before returning; its boolean result is not checked.
		editor.commit();
	}

}
