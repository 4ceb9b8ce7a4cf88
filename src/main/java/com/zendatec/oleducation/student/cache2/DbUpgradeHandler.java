/*
 * Adapts the xUtils upgrade callback to DbProvider.upgrade, keeping the Context it was created
 * with so the static method receives it along with the database and both version numbers.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;

class DbUpgradeHandler implements DbUpgradeListener
{

    private final Context context;

    DbUpgradeHandler(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion)
    {
        DbProvider.upgrade(this.context, db, oldVersion, newVersion);
    }

}
