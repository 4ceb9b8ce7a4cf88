/*
 * Holds a list of delivery addresses and a total count, each set independently.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.ReceiverAddress;

import java.util.List;

/**
 * 获取详细收货地址返回信息
 * 
 */
public class ResponseReceiverAdd extends BaseResponse
{
    private int total; // 总数
    private List<ReceiverAddress> addresslist; // 地址信息

    /**
     * The accessors use the spelling AddressList while the field is addresslist.
     */
    public List<ReceiverAddress> getAddressList()
    {
        return addresslist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setAddressList(List<ReceiverAddress> addresslist)
    {
        this.addresslist = addresslist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    @Override
    public String toString()
    {
        // The debug text labels the list addressList. The list is rendered through its own
        // toString, and a null list prints as null.
        return "ResponseReceiverAdd [total=" + total + ", addressList=" + addresslist + "]";
    }

}
