/*
 * Holds the result of creating an order: its serial number, the order time and a signature.
 */
package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * 生成订单并获取返回数据
 * 
 */
public class ResponseOrderForm extends BaseResponse implements Serializable
{
    private static final long serialVersionUID = -8003408360264292174L;
    private String orderserial; // 订单流水号
    /**
     * Declared as a boxed Long, so it stays null when no time was set, and unboxing it then throws
     * a NullPointerException.
     */
    private Long ordertime; // 下单时间
    private String sign; // 订单签名

    /**
     * A static accessor that only exposes the serialization version constant. It has no link to
     * any order data.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public String getOrderserial()
    {
        return orderserial;
    }

    public Long getOrdertime()
    {
        return ordertime;
    }

    public String getSign()
    {
        return sign;
    }

    public void setOrderserial(String orderserial)
    {
        this.orderserial = orderserial;
    }

    public void setOrdertime(Long ordertime)
    {
        this.ordertime = ordertime;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

}
