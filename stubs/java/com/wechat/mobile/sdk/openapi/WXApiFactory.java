// Stand-in for a WeChat pay API (com.wechat.mobile.sdk.*).
package com.wechat.mobile.sdk.openapi;

import android.content.Context;

public class WXApiFactory {
    public static WXApi createWXApi(Context context, String appId) {
        return new WXApi();
    }
}
