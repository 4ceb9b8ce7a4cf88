/*
 * Stores queued ad records in table T_AD_DATA of bridefen_ad.db. Each row carries a status from
 * AdData (new, sending, complete), a retry counter, and create and upload times. Every public
 * method opens the database through the helper, runs its statement and closes the database in
 * finally, so no connection stays open between calls. Most methods catch SQLException and return
 * normally, leaving the caller no sign that a statement failed.
 */
package com.bridefen.android.ad;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据库操作类
 */
public class ADDBAccess {

	private String TAG = "DBAccess";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so an existing table
	 * keeps its current columns.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "bridefen_ad.db";

	private DatabaseHelper dbhelper = null;

	/**
	 * 构造函数
	 */
	private ADDBAccess() {
	}

	public ADDBAccess(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	/**
	 * 关闭数据库句柄
	 */
	public void close() {
		dbhelper.close();
	}

	class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database
		 * .sqlite.SQLiteDatabase)
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// Only id and retry have declared types. status and the times are written as decimal
			// strings, which is why the readers parse them back. id INTEGER PRIMARY KEY takes the
			// rowid, so new rows normally get increasing ids.
			db.execSQL("CREATE TABLE IF NOT EXISTS T_AD_DATA("

			+ "id INTEGER PRIMARY KEY, " + "status, " + "userid, " + "data, "
					+ "create_time, " + "upload_time," + "retry default 0)");

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database
		 * .sqlite.SQLiteDatabase, int, int)
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public void addAdData(String data, int status, String userId,
			long createTime) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if (db == null) {
			return;
		}
		try {
			// upload_time stays null and retry takes its default of 0. For example, status 0 and
			// createTime 1700 store "0" and "1700".
			db.execSQL(
					"insert into T_AD_DATA(data, status, userid, create_time) values(?,?,?,?)",
					new Object[] { data, String.format("%d", status), userId,
							String.format("%d", createTime) });
		} catch (SQLException e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 获取列表数据
	 * 
	 * @return List<AdData>
	 */
	public List<AdData> getAdDataList(int status, int limit) {
		// Returns null only if no database was obtained; otherwise it returns a list, which is
		// empty when nothing matches.
		List<AdData> list = null;
		Cursor cs = null;
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if (db == null) {
			return list;
		}
		list = new ArrayList<AdData>();
		try {
			Object[] objs = {status, limit};
			// Picks rows with the given status in ascending id order, at most limit of them.
			cs = db.rawQuery(
					"select * from T_AD_DATA where status = ? order by id limit ?  ",
					new String[] { String.format("%d", status),
							String.format("%d", limit) });
			while (cs.moveToNext()) {
				AdData adData = new AdData();
				adData.setId(cs.getString(cs.getColumnIndex("id")));
				adData.setData(cs.getString(cs.getColumnIndex("data")));
				adData.setUserId(cs.getString(cs.getColumnIndex("userid")));
				
				// status is parsed without a null check. A null or non-numeric value throws
				// NumberFormatException, which the SQLException handler does not catch.
				adData.setStatus(Integer.parseInt(cs.getString(cs.getColumnIndex("status"))));
				// An empty time or retry column leaves the field at its default: null for the Long
				// times, 0 for retry.
				if (cs.getString(cs.getColumnIndex("create_time")) != null
						&& cs.getString(cs.getColumnIndex("create_time"))
								.length() > 0) {
					adData.setCreateTime(Long.parseLong(cs.getString(cs
							.getColumnIndex("create_time"))));
				}
				if (cs.getString(cs.getColumnIndex("upload_time")) != null
						&& cs.getString(cs.getColumnIndex("upload_time"))
								.length() > 0) {
					adData.setUploadTime(Long.parseLong(cs.getString(cs
							.getColumnIndex("upload_time"))));
				}
				if (cs.getString(cs.getColumnIndex("retry")) != null
						&& cs.getString(cs.getColumnIndex("retry")).length() > 0) {
					adData.setRetry(Integer.parseInt(cs.getString(cs
							.getColumnIndex("retry"))));
				}
				list.add(adData);
			}
		} catch (SQLException e) {

		} finally {
			if (cs != null) {
				cs.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * Issues one UPDATE per item, keyed by its id, without a transaction. If one fails, the loop
	 * stops there and earlier rows keep their new status.
	 */
	public void updateAdDataList(List<AdData> list, int status, long uploadTime) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if (db == null) {
			return;
		}
		try {
			for (int i = 0; i < list.size(); i++) {
				db.execSQL(
						"update T_AD_DATA set status = ?, upload_time = ? where id = ?",
						new String[] { String.format("%d", status),
								String.format("%d", uploadTime),
								list.get(i).getId() });
			}
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Adds one to retry on every row with the given status, whatever its current value.
	 */
	public void updateSengingAdDataRetry(int status) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if (db == null) {
			return;
		}
		try {
			db.execSQL(
					"update T_AD_DATA set retry = retry +1  where status = ?",
					new Object[] { String.format("%d", status)});
		} catch (SQLException e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public int getAdDataCount() {
		int count = 0;
		Cursor cs = null;
		SQLiteDatabase db;
		// Only this method catches a failure to open the database; it logs it and returns 0.
		try {
			db = dbhelper.getWritableDatabase();
		} catch (Exception e) {
			Log.d("AD DB sql", "广读取广告数据错误...");
			db = null;
		}
		if (db != null) {
			try {
				cs = db.rawQuery("select count(*) as co from T_AD_DATA", null);
				while (cs.moveToNext()) {
					// count(*) always yields one row, so the loop reads a single value.
					count = Integer.parseInt(cs.getString(0));
				}
			} catch (SQLException e) {
			} finally {
				if (cs != null) {
					cs.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		return count;
	}

	public void deleteAdDataByStatus(int status) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if (db == null) {
			return;
		}
		try {
			// Removes every row with the given status. Errors are logged under TAG rather than
			// ignored.
			db.execSQL("DELETE FROM T_AD_DATA WHERE status=?",
					new String[] { String.format("%d", status)});
		} catch (SQLException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
