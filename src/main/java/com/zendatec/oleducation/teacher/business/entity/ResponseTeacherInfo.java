/*
 * Carries one user's full profile in a single response on top of BaseResponse: identity and
 * contact strings, personal details, an authentication result, identification fields, payment
 * settings and account counters. Every method is a plain getter or setter with no checks. The
 * class is marked Serializable, so instances can be written with standard Java serialization.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.io.Serializable;

public class ResponseTeacherInfo extends BaseResponse implements
		Serializable {

	private int userid;

	private String username;

	private String phone;

	private String email;

	private String nickname;

	private String city;

	/**
	 * birthday is kept as a string, not a date type, so its format is whatever the sender
	 * supplies.
	 */
	private String birthday;

	private String specialty;

	private String keyword;

	private String userdesc;

	private int sex;

	/**
	 * authresult is a boxed Integer, unlike the other numeric fields, so it is null until set.
	 * Unboxing it into an int while it is null throws a NullPointerException, so callers must
	 * check for null first.
	 */
	private Integer authresult;

	/**
	 * authdesc is free text stored next to authresult, and nothing here keeps the two consistent.
	 */
	private String authdesc;

	private String iconurl;

	private int type;


	/**
	 * useridtype, useridnum, useridpic1 and useridpic2 are stored exactly as given, with no format
	 * or range check.
	 */
	private int useridtype;

	private String useridnum;

	private String useridpic1;

	private String useridpic2;

	/**
	 * payway is an int code and payaccounts is a string, and neither is validated here.
	 */
	private int payway;

	private String payaccounts;

	private int points;

	private int egolds;

	private int hit;

	/**
	 * balance is a double, so amounts are binary floating-point values that may not represent
	 * decimal fractions exactly.
	 */
	private double balance;

	private String realname;

	/**
	 * feetype is an int stored without any range check.
	 */
	private int feetype;

	public String getAuthdesc() {
		return authdesc;
	}

	public Integer getAuthresult() {
		return authresult;
	}

	public double getBalance() {
		return balance;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public int getEgolds() {
		return egolds;
	}

	public String getEmail() {
		return email;
	}

	public int getFeetype() {
		return feetype;
	}

	public int getHit() {
		return hit;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPayaccounts() {
		return payaccounts;
	}

	public int getPayway() {
		return payway;
	}

	public String getPhone() {
		return phone;
	}

	public int getPoints() {
		return points;
	}

	public String getRealname() {
		return realname;
	}

	public int getSex() {
		return sex;
	}

	public String getSpecialty() {
		return specialty;
	}

	public int getType() {
		return type;
	}

	public String getUserdesc() {
		return userdesc;
	}

	public int getUserid() {
		return userid;
	}

	public String getUseridnum() {
		return useridnum;
	}

	public String getUseridpic1() {
		return useridpic1;
	}

	public String getUseridpic2() {
		return useridpic2;
	}

	public int getUseridtype() {
		return useridtype;
	}

	public String getUsername() {
		return username;
	}

	public void setAuthdesc(String authdesc) {
		this.authdesc = authdesc;
	}

	public void setAuthresult(Integer authresult) {
		this.authresult = authresult;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEgolds(int egolds) {
		this.egolds = egolds;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFeetype(int feetype) {
		this.feetype = feetype;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPayaccounts(String payaccounts) {
		this.payaccounts = payaccounts;
	}

	public void setPayway(int payway) {
		this.payway = payway;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserdesc(String userdesc) {
		this.userdesc = userdesc;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUseridnum(String useridnum) {
		this.useridnum = useridnum;
	}

	public void setUseridpic1(String useridpic1) {
		this.useridpic1 = useridpic1;
	}

	public void setUseridpic2(String useridpic2) {
		this.useridpic2 = useridpic2;
	}

	public void setUseridtype(int useridtype) {
		this.useridtype = useridtype;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
