/*
 * Looks up a string resource through the given Context. Both methods do the same lookup, and an
 * unknown id makes the resource system throw.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;

/**
 * Reads string resources.
 */
public class ResourceHelper {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String getResourceString(Context context, int resId) {
		return getString(context, resId);
	}
}
