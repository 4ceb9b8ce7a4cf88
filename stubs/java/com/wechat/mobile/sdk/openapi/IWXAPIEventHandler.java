// Stand-in for a WeChat pay API (com.wechat.mobile.sdk.*).
package com.wechat.mobile.sdk.openapi;

import com.wechat.mobile.sdk.base.BaseReq;
import com.wechat.mobile.sdk.base.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
