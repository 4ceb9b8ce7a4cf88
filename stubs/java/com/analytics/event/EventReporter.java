// Stand-in for an analytics SDK (com.analytics.event): no analytics server is reached from this device;
// events are only logged.
package com.analytics.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void setLoggedIn(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }
}
