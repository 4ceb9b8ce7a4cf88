// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*): WeChat is not installed on this device, so
// it is neither installed nor supports pay, no request is sent and no payment is made. An answer
// reaches the app only in an intent carrying WeChat's "_wxapi_baseresp_errcode" extra, which only a
// test puts there.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {
    IWXAPI() {
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean isWXAppSupportAPI() {
        return false;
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
