/*
 * Checks and cleans user text against one character whitelist: ASCII letters, digits, CJK
 * ideographs U+4E00–U+9FA5, punctuation and curly quotes.
 */
package com.zendatec.oleducation.student.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ShowToast")
public class TextValidator {

	/**
	 * 过滤特殊字符方法
	 * */
	public static String filterText(Context mContext,String editTextString){
		// Same whitelist and backward, per-char deletion as TextFilter.filterText.
		String regEx="^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$"; 
		Pattern p=Pattern.compile(regEx);
		StringBuilder sb_name = new StringBuilder(editTextString);
		int length = editTextString.length();
		for (int i = length-1; i >= 0; i--) {
			Matcher m = p.matcher(String.valueOf(editTextString.charAt(i)));
			boolean b = m.matches();
			if(!b){
				sb_name.deleteCharAt(i);
			}
		}
		return sb_name.toString();
	}
	
	/**
	 * 判断是否非法字符
	 * 
	 */
	public static boolean isInvalidText(String editTextString) {
		// The whole string must match, and + needs at least one character, so an empty string
		// counts as invalid, as does a single disallowed character anywhere.
		String regEx = "^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(editTextString);
		boolean isValid = m.matches();
		return !isValid;
	}
}
