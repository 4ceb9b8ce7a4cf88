/*
 * Lazily creates one process-wide DbUtils for the oleducation.db file at schema version 1 and
 * hands the same instance to every caller; only the first caller's Context is used to create it.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DbProvider
{

    private static DbUtils dbUtils;

    public static DbUtils getDbUtils(Context context)
    {
        if (dbUtils == null)
        {
            dbUtils = DbUtils.create(context, "oleducation.db", 1,
                    new DbUpgradeHandler(context));
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
        }
        return dbUtils;
    }

    static void upgrade(Context context, DbUtils db, int oldVersion,
            int newVersion)
    {

    }
}
