// Stand-in for an analytics SDK (com.stats.agent): no analytics server is reached from this device;
// events are only logged.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void reportEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }
}
