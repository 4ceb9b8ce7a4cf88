/*
 * Transaction list reply that adds an order serial, a time and a list of OrderInfo entries to
 * BaseResponse.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.util.List;

/**
 * 交易列表
 * 
 * 
 */
public class OrderList extends BaseResponse {
    private String orderserial; // id
    private long ordertime; // 时间
    private List<OrderInfo> courselist; // 订单信息
    
  
}
