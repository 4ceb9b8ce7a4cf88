// Stand-in for ShareSDK (cn.sharesdk.*): no share platforms are reached from this device.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Does nothing here; ShareSDK's initSDK sets the SDK up before sharing.
     */
    public static void initSDK(Context context) {
    }
}
