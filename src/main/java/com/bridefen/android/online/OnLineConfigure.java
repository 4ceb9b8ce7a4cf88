/*
 * Keeps the signed-in user in one static field shared app-wide and hands server, account and app
 * settings to Config.
 */
package com.bridefen.android.online;

import android.content.Context;

import com.bridefen.android.Config;
import com.bridefen.android.models.User;

public class OnLineConfigure {

	public static User onLineUser;

	/**
	 * 保存参数信息
	 * @param context
	 * @param httpServer_
	 * @param resouServer_
	 * @param userName_
	 * @param userPwd_
	 * @param appAgentID_
	 * @param appKey_
	 * @param cureserV_
	 */
	public static void initConfigHttp(Context context, String httpServer_, String resouServer_, String userName_, String userPwd_,
			String appAgentID_,String appKey_,int cureserV_)
	{
		// Config is set up only while HTTP_SERVER is still null; once it holds a value, later
		// calls change nothing, whatever they pass.
		if(Config.HTTP_SERVER == null)
		{
			Config.getInstance(context, httpServer_, resouServer_, userName_, userPwd_,appAgentID_,  appKey_, cureserV_);
		}
	}
}
