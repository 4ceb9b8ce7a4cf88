/*
 * Reply giving the teacher's verification status and the payout accounts on file, each as an
 * AccountInfo. AccountInfo is Serializable, so a single account can be put into an Intent or a
 * Bundle. Besides the account type name, the account and the pay way, it carries an isSelected
 * flag.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PayAccountInfo extends BaseResponse {
    private int authstatus; // 认证状态 0 未认证，1认证中，2已认证，3认证失败
    private List<AccountInfo> payaccounts;// 账户的类别

    public static class AccountInfo implements Serializable {
        private String accounttype; // 账户类型名称
        private String payaccount;// 账户
        private int payway;// 支付的类型
        /**
         * Starts false on each new object; setSelected is the only method here that changes it.
         */
        private boolean isSelected;

        public String getAccounttype() {
            return accounttype;
        }

        public String getPayaccount() {
            return payaccount;
        }

        public int getPayway() {
            return payway;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAccounttype(String accounttype) {
            this.accounttype = accounttype;
        }

        public void setPayaccount(String payaccount) {
            this.payaccount = payaccount;
        }

        public void setPayway(int payway) {
            this.payway = payway;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

    }

    public int getAuthstatus() {
        return authstatus;
    }

    public List<AccountInfo> getPayaccounts() {
        return payaccounts;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public void setPayaccounts(List<AccountInfo> payaccounts) {
        this.payaccounts = payaccounts;
    }


}
