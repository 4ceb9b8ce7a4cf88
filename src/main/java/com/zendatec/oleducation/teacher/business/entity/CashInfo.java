/*
 * Withdrawal result that WithdrawRequest.requestWithdraw returns whole once its code check passes.
 * It adds an order serial, a time, a result and a signature to BaseResponse.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

/**
 * 提现结果
 * 
 * 
 */
public class CashInfo extends BaseResponse {
    private String orderserial; // 流水号
    private long ordertime; // 提现时间
    /**
     * Read after a successful code check, so a "00000000" code with payresult -1 still means the
     * withdrawal itself failed.
     */
    private int payresult; // 提现结果 0成功 1申请成功 -1 失败
                           // (提现成功也就表示是提现申请成功，自动到账的由钱包收到通知，非自动到账的后台审核才转账成功)
    private String sign; // 签名

    public String getOrderserial() {
        return orderserial;
    }

    public long getOrdertime() {
        return ordertime;
    }

    public int getPayresult() {
        return payresult;
    }

    public String getSign() {
        return sign;
    }

    public void setOrderserial(String orderserial) {
        this.orderserial = orderserial;
    }

    public void setOrdertime(long ordertime) {
        this.ordertime = ordertime;
    }

    public void setPayresult(int payresult) {
        this.payresult = payresult;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
