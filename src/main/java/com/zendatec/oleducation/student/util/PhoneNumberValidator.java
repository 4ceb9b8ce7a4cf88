/*
 * Holds one number given at construction and tests it against the mobile pattern; a null number is
 * invalid.
 */
package com.zendatec.oleducation.student.util;

import java.util.regex.Pattern;

/**
 * Checks a mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
 */
public class PhoneNumberValidator {
	/**
	 * Anchored at both ends: 13812345678 passes, while 12812345678 or any 12-digit string fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private final String number;

	public PhoneNumberValidator(String number) {
		this.number = number;
	}

	public boolean isValid() {
		return number != null && MOBILE.matcher(number).matches();
	}
}
