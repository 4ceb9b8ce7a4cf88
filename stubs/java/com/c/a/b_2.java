// Stand-in for an analytics SDK's event agent, in the obfuscated names the app calls (com.c.a): no
// analytics server is reached from this device; events are only logged.
package com.c.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b_2 {
    private static final String TAG = "b_2";

    /** onEvent(context, eventId) */
    public static void a(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    /** onEvent(context, eventId, map) */
    public static void a(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, eventId + " " + map);
    }
}
