// Stand-in for an analytics SDK (com.analytics.report): no analytics server is reached from this device;
// events are only logged.
package com.analytics.report;

import android.content.Context;

public class EventReporter {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
