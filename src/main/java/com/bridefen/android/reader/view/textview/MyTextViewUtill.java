/*
 * Alignment names and two static maps shared by every MyTextView: a typeface cache keyed by span
 * typeface name, and a name table updatePaint uses when the direct lookup fails.
 */
package com.bridefen.android.reader.view.textview;

import android.graphics.Typeface;

import java.util.HashMap;

public class MyTextViewUtill {
	public static String ALIGN_LEFT="Left";
	public static String ALIGN_RIGHT="Right";
	public static String ALIGN_CENTER="Center";
	public static String ALIGN_JUSTIFY="Justify";
	public static String ALIGN_DISTRIBUTRD="Distributrd";
	
	public static HashMap<String, Typeface> fontTypefaceList=new HashMap<String,Typeface>();//字体缓存
	public static HashMap<String, String> fontTypefaceNameList=new HashMap<String,String>();//记录字体名
}
