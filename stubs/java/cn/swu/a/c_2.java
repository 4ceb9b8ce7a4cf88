// Replacement for the pull-to-refresh swipe-menu list sample's RefreshTime (cn.swu.*, obfuscated names
// as the app calls them): the time of the last refresh, kept in the app's preferences.
package cn.swu.a;

import android.content.Context;

public class c_2 {
    private static final String PREFS = "pull_to_refresh_time";
    private static final String KEY = "refresh_time";

    /** setRefreshTime */
    public static void a(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).commit();
    }

    /** getRefreshTime */
    public static String a(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
