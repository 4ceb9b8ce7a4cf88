/*
 * Holds one month's figures: the month text, the income and the payments.
 */
package com.zendatec.oleducation.teacher.business.entity;

/**
 * One month of the wallet's cover flow: the month, its income and its payments.
 */
public class BillMenuFlowInfo {

	private String time;

	private double income;

	private double pay;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getPay() {
		return pay;
	}
}
