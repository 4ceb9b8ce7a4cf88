/*
 * Keeps one integer setting under the key POPUP_ADVWEB in the private SETTING_INFOS preferences
 * file, with a getter and a setter that both log their call.
 */
package com.bridefen.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

public class ClientSettingShared {
	
	private static final String SETTING_INFOS = "SETTING_INFOS";
	private SharedPreferences settingShared = null;
	private String TAG = "ClientSettingShared";
	
	/**
	 * 设置信息
	 */
	public ClientSettingShared(Context cxt){
		settingShared =  cxt.getSharedPreferences (SETTING_INFOS, Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取专题网设置
	 */
	public int getAdvWebSetting(){ 
		Log.d(TAG, "getAdvWebSetting");
		
		// Returns 0 until saveAdvWebSetting has stored a value.
		return settingShared.getInt("POPUP_ADVWEB", 0); 
	}
	
	/**
	 * 保存专题网设置
	 */
	public void  saveAdvWebSetting(int advWebFlag){
	    Editor clientsetting = settingShared.edit();
		clientsetting.putInt("POPUP_ADVWEB", advWebFlag);
		// commit writes synchronously, so a read right after this returns the new flag.
		clientsetting.commit();
		
		Log.d(TAG,"saveAdvWebSetting");
	}

}
