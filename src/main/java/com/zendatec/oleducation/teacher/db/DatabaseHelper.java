/*
 * Keeps one process-wide DbUtils for oleducation.db, created on first request with transactions
 * and debug enabled; upgrades pass through UpgradeListener to the empty upgrade method.
 */
package com.zendatec.oleducation.teacher.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DatabaseHelper 
{
	private static DbUtils dbUtils = null;
	public static DbUtils getDbUtils(Context context) {
		if ( dbUtils == null ) {
			dbUtils = DbUtils.create(context, "oleducation.db", 1, new UpgradeListener(context));
			dbUtils.configAllowTransaction(true);
			dbUtils.configDebug(true);
		}
		return dbUtils;
	}
	
	static void upgrade(Context context, DbUtils utils, int oldVersion, int newVersion) {}
}
