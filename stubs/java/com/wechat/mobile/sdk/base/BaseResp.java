// Stand-in for a WeChat pay API (com.wechat.mobile.sdk.*): WeChat's answer (0 ok, -1 error, -2 cancelled).
package com.wechat.mobile.sdk.base;

public class BaseResp {
    public int errCode;
}
