/*
 * Holds the coupon list and a total count for a coupon query. The two are set independently and
 * never compared, so total may describe more coupons than the list holds.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 优惠券，内容，json返回数据
 */
public class ResponseMyCoupons extends BaseResponse
{
    private int total; // 总数
    private List<Couponitem> couponitemlist; // 我的优惠券列表

    public List<Couponitem> getCouponitemlist()
    {
        return couponitemlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCouponitemlist(List<Couponitem> couponitemlist)
    {
        this.couponitemlist = couponitemlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
