/*
 * Logs info and debug messages under one shared tag, each prefixed with the name given to create
 * plus ": ". For example, create("FileUtils").debug("x") logs "FileUtils: x"; a null name gives no
 * prefix.
 */
package com.zendatec.oleducation.student.util;

import android.util.Log;

public class PrefixLogger {
	
	private static final String TAG = "GSTD_Android";
	
	private String prefix;
	private boolean enabled = true;

	private PrefixLogger() {
		super();
	}
	
	public static PrefixLogger create(String prefix) {
		PrefixLogger ret = new PrefixLogger();
		if (prefix != null) {
			ret.prefix = prefix + ": ";
		} else {
			ret.prefix = "";
		}
		
		return ret;
	}
	
	public void info(String msg) {
		if (enabled) {
			Log.i(TAG, prefix + msg);
		}
	}
	
	public void debug(String msg) {
		if (enabled) {
			Log.d(TAG, prefix + msg);
		}
	}
}
