/*
 * Regex checks for an e-mail address and a user name. Both return false for null instead of
 * throwing, and matches() requires the whole string to fit.
 */
package com.zendatec.oleducation.student.util;

import java.util.regex.Pattern;

/**
 * Format checks for contact details typed by the user.
 */
public class InputValidator {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** Letters, digits or underscore, starting with a letter, 4 to 20 long. */
	private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isUserName(String text) {
		return text != null && USER_NAME.matcher(text).matches();
	}
}
