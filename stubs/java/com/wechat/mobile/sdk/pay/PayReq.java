// Stand-in for a WeChat pay API (com.wechat.mobile.sdk.*): a pay request.
package com.wechat.mobile.sdk.pay;

import com.wechat.mobile.sdk.base.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
