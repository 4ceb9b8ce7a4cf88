// Stand-in for a WeChat pay API (com.wechat.mobile.sdk.*): WeChat is not installed on this device, so
// no request is sent and no payment is made. An answer reaches the app only in an intent carrying
// WeChat's "_wxapi_baseresp_errcode" extra, which only a test puts there.
package com.wechat.mobile.sdk.openapi;

import android.content.Intent;

import com.wechat.mobile.sdk.base.BaseReq;
import com.wechat.mobile.sdk.base.BaseResp;

public class WXApi {
    WXApi() {
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(BaseReq req) {
        return false;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
        handler.onResp(resp);
        return true;
    }
}
