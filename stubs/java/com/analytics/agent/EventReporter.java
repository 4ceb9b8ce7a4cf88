// Stand-in for an analytics SDK (com.analytics.agent): no analytics server is reached from this device;
// events are only logged.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void reportEventWithDuration(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, eventId + " " + map + " " + value);
    }

    public static void reportEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, eventId + " " + map + " " + value);
    }
}
