/*
 * Wraps the list of payment capability entries returned by the payment query. The list is null
 * until setPaycapacitylist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.PayInfo;

import java.util.List;

/**
 * 获取支付能力返回信息
 * 
 */
public class ResponsePayAbility extends BaseResponse
{
    private List<PayInfo> paycapacitylist; // 支付能力信息

    public List<PayInfo> getPaycapacitylist()
    {
        return paycapacitylist;
    }

    public void setPaycapacitylist(List<PayInfo> paycapacitylist)
    {
        this.paycapacitylist = paycapacitylist;
    }

}
