/*
 * Bill analysis reply: BaseResponse's code and description plus the list of bill months and a
 * balance.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

/**
 * 
 * 账单分析封装类
 * 
 */
public class BillMothResponse extends BaseResponse {
    

    /**
     * getBillmonth returns this array by reference, so a caller that changes it changes this
     * object's data.
     */
    private String[] billmonth;// 账单月份
    
    private double balance;// 余额

    public double getBalance() {
        return balance;
    }

    public String[] getBillmonth() {
        return billmonth;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBillmonth(String[] billmonth) {
        this.billmonth = billmonth;
    }
  
    

   
}
