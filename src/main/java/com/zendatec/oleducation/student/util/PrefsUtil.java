/*
 * Reads and writes values in the app's default SharedPreferences through a cached
 * SharedPreferences and a cached Editor, both built from the first context passed in. Writes
 * commit synchronously on the calling thread.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtil {

    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    /**
     * defaultValue is unboxed, so a null default throws NullPointerException; the same holds for
     * getInt2 and for null values in the put methods.
     */
    public static Boolean getBoolean2(Context context, String key, Boolean defaultValue) {
        getPrefs(context);
        return prefs.getBoolean(key, defaultValue);

    }

    public static void putInt2(Context context, String key, Integer value) {
        // commit blocks until the write is stored, and its boolean result is discarded.
        getEditor(context).putInt(key, value).commit();
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        if (editor == null) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        }
        return editor;
    }

    public static Integer getInt2(Context context, String key, Integer defaultValue) {
        getPrefs(context);
        return prefs.getInt(key, defaultValue);

    }

    public static void putBoolean2(Context context, String key, Boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }
}
