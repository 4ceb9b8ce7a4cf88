/*
 * Holds the shared database handle that DbProvider hands out, fetched when it is constructed.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DbHolder
{
    private DbUtils db;

    public DbHolder(Context context)
    {
        super();
        this.db = DbProvider.getDbUtils(context);
    }
}
