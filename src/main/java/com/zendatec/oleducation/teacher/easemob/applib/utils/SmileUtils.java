/*
 * Wraps the message text in a Spannable without adding any spans.
 */
package com.zendatec.oleducation.teacher.easemob.applib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns a chat message's text into what a message row shows. The app ships no emoticon images, so
 * the text is shown as it is.
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A null text gives an empty Spannable instead of failing.
		return new SpannableString(text == null ? "" : text);
	}
}
