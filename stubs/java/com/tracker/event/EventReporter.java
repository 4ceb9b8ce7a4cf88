// Stand-in for an analytics SDK (com.tracker.event): no analytics server is reached from this device;
// events are only logged.
package com.tracker.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void logEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }
}
