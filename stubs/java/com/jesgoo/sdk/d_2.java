// Stand-in for the Jesgoo ad SDK (com.jesgoo.sdk.*, obfuscated names as the app calls them): a native
// ad. No ad server is reached from this device, so a request is answered "no ad" through the
// listener's b(), and a lookup by id finds no ad.
package com.jesgoo.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    /** init(context, appId) */
    public static void a(Context context, String appId) {
    }

    /** the loaded ad with this id */
    public static d_2 a(String adId) {
        return null;
    }

    public d_2(Context context, String slotId, Object third) {
    }

    /** request */
    public void a(f listener) {
        JSONObject error = new JSONObject();
        try {
            error.put("info", "no ad");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.b(error);
    }

    /** account */
    public String a() {
        return "";
    }

    /** id */
    public String b() {
        return "";
    }

    /** description */
    public String c() {
        return "";
    }

    /** image url */
    public String d() {
        return "";
    }

    /** logo url */
    public String e() {
        return "";
    }

    /** width */
    public int f() {
        return 0;
    }

    /** height */
    public int g() {
        return 0;
    }

    /** impression report */
    public void h() {
    }

    /** click */
    public void i() {
    }
}
