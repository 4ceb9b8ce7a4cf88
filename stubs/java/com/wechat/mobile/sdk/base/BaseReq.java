// Stand-in for a WeChat pay API (com.wechat.mobile.sdk.*): a request to WeChat.
package com.wechat.mobile.sdk.base;

public abstract class BaseReq {
}
