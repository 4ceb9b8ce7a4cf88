/*
 * Creates the SQLite file vcreadnews.db at schema version 1 and, on first creation, builds three
 * tables: channels keyed by CODE, channel articles keyed by the pair (ID, CHANNEL_CODE), and
 * favourites keyed by ID alone. NewsDBAccess constructs it and gets every database handle from it.
 */
package com.bridefen.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	
	final NewsDBAccess newsDBAccess;
	
	DatabaseHelper(NewsDBAccess access,Context context) {
		// calls the super constructor, requesting the default cursor factory
		super(context, "vcreadnews.db", null, 1);
		newsDBAccess = access;
	}
	
	/**
	 * Creates the database tables
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {							
		//创建频道表
		db.execSQL("create table IF NOT EXISTS T_NEWS_CHANNEL(CODE PRIMARY KEY,NAME,TYPE,PARENT_CODE,FEE,COVER,URL)");
		//创建频道内容表
		db.execSQL("create table IF NOT EXISTS T_NEWS_CONTENT(ID, CHANNEL_CODE, NAME, AUTHOR, DESCRIPTION, TIME, CHANNELCODES,URL, PICTURE_URL, PRIMARY KEY(ID, CHANNEL_CODE))");
		//收藏表
		db.execSQL("create table IF NOT EXISTS T_NEWS_FAVIATE(ID LONG PRIMARY KEY , CHANNEL_CODE, NAME, AUTHOR, DESCRIPTION, TIME, CHANNELCODES,URL, PICTURE_URL,FAVIATE_TIME)");
	}
	
	/**
	 * With the version fixed at 1 in the constructor, SQLite calls this only after that number is
	 * raised.
	 */
	@Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
