/*
 * Holds two double amounts, a balance and the figure stored in moneyOfYestday, on top of
 * BaseResponse. Because they are doubles, both can carry binary rounding error.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

public class TeacherWalletInfo extends BaseResponse {

	private double balance;

	private double moneyOfYestday;

	public double getBalance() {
		return balance;
	}

	public double getMoneyOfYestday() {
		return moneyOfYestday;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setMoneyOfYestday(double moneyOfYestday) {
		this.moneyOfYestday = moneyOfYestday;
	}

}
