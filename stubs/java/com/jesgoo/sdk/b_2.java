// Stand-in for the Jesgoo ad SDK (com.jesgoo.sdk.*, obfuscated names as the app calls them): a banner
// ad view. No ad server is reached from this device, so the banner stays empty and its listener is
// told that no ad came.
package com.jesgoo.sdk;

import android.content.Context;
import android.view.View;

public class b_2 extends View {
    /** init(context, appId) */
    public static void a(Context context, String appId) {
    }

    public b_2(Context context, a_2 size, String slotId) {
        super(context);
    }

    public void setListener(c_2 listener) {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }
}
