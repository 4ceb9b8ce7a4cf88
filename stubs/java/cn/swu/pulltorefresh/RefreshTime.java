// Replacement for the pull-to-refresh swipe-menu list sample's RefreshTime: the time of the last
// refresh, kept in the app's preferences.
package cn.swu.pulltorefresh;

import android.content.Context;

public class RefreshTime {
    private static final String PREFS = "pull_to_refresh_time";
    private static final String KEY = "refresh_time";

    public static void setRefreshTime(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).commit();
    }

    public static String getRefreshTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
