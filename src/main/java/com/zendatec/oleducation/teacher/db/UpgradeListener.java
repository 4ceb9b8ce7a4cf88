/*
 * Forwards xUtils database upgrade callbacks to DatabaseHelper.upgrade, adding the Context this
 * listener was built with.
 */
package com.zendatec.oleducation.teacher.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

class UpgradeListener implements com.lidroid.xutils.DbUtils.DbUpgradeListener
{
	private final Context context;
	
	UpgradeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) 
	{
		DatabaseHelper.upgrade(context, db, oldVersion, newVersion);
	}
}
