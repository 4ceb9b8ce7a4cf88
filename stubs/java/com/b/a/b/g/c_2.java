// Stand-in for the WeChat SDK's WXAPIFactory, in the obfuscated names the app calls (com.b.a.b.*).
package com.b.a.b.g;

import android.content.Context;

public class c_2 {
    /** createWXAPI */
    public static a_2 a(Context context, String appId) {
        return new a_2();
    }
}
