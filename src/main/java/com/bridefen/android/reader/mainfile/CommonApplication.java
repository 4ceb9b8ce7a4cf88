/*
 * Keeps the start time and the base context in static fields, so other code can read them without
 * an Application reference.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Application;
import android.content.Context;

public class CommonApplication extends Application {

    public static Context readerContext;// 上下文
    public static long    lastUpdateTime;

    @Override
   public void onCreate() {
        super.onCreate();

        lastUpdateTime = System.currentTimeMillis();
        readerContext = getBaseContext();
    }
}
