/*
 * Each get...Level method ignores its tag and message and returns the same constant, and printLog
 * has an empty body, so calls into this class write nothing to the log.
 */
package com.zendatec.oleducation.student.util;

import android.text.format.Time;

public class LogUtils2 {
	public static int getDebugLevel(final String mTag, String info) {
		return 6;
	}

	public static int getErrorLevel(final String mTag, String info) {
		return 6;
	}

	public static int getInfoLevel(final String mTag, String info) {
		return 6;
	}

	public static int getWarnLevel(final String mTag, String info) {
		return 6;
	}

	public static void printLog(final String level, String msg,
			String description, boolean isThrow) {
	}

	private static int getCallerLineNumber() {
		return Thread.currentThread().getStackTrace()[5].getLineNumber();
	}

	private static String getCurrentTime() {
		Time localTime = new Time();
		localTime.setToNow();
		return localTime.format(localTime.format3339(false));
	}
	
}
