/*
 * Static helpers for the reader. They load asset fonts, search a directory tree for an HTML file
 * and build MD5 hex strings. They also check text with regular expressions, turn hex colour
 * strings into ARGB ints and set up a WebView so that link clicks are routed by URL scheme. The
 * methods share no state.
 */
package com.bridefen.android.reader.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridefen.android.reader.mainfile.CommonApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

	/**
	 * 设置字体 转换资产字体到 typeface
	 * 
	 * @param ctx
	 * @param name
	 * @return
	 */
	public static Typeface getFontTypeFace(Activity ctx, String name) {
		Typeface tf = null;
		try {
			// Loads "fonts/<name>.ttf" from the app assets. Any failure is swallowed and null is
			// returned.
			tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + name
					+ ".ttf");
		} catch (Exception e) {

		}
		return tf;
	}

	/**
	 * 从路径下面得到一个docment的URL
	 * 
	 * @param path
	 * @return
	 */
	public static String getHtmlUrl(String path) {
		// Depth-first search returns the first path ending in "html", in listFiles order. A path
		// that is not a readable directory, or a tree with no match, gives the empty string.
		String str = "";
		File f = new File(path);
		File[] files = f.listFiles();
		if (files == null)
			return str;
		String pathF = null;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {

				if (files[i].getAbsolutePath().endsWith("html")) {
					return files[i].getAbsolutePath();
				}

			} else {
				pathF = files[i].getAbsolutePath();
				str = getHtmlUrl(pathF);
				// A subdirectory's result is used only if it actually ends in "html"; otherwise
				// the search moves on to the next sibling.
				if (str.endsWith("html")) {
					return str;
				}
			}

		}
		return str;
	}

	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (Exception e) {

		}

		// Each digest byte becomes two lowercase hex digits; 0x0A is padded to "0a", so the result
		// is always 32 characters.
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	/** 判断字符串是否以字母开头 */
	public static boolean isBeginningWithLetter(String str) {
		if (str == null || str.trim().length() == 0) {
			return false;
		}
		// Needs a letter followed by at least one more character, so "a" alone returns false and
		// "a1" returns true.
		String Str = "^[a-zA-Z].+$";
		Pattern p = Pattern.compile(Str);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/** 判断字符串是否是合法邮箱格式 */
	public static boolean isEmail(String str) {
		if (str == null || str.trim().length() == 0) {
			return false;
		}
		String Str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(Str);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/** 判断密码是否过于简单 */
	public static boolean isSimplenessToPassword(String str) {
		boolean bo = false;
		String RsStr = null;
		String RsStr1 = null;
		String RsStr2 = null;
		String RsStr3 = null;
		String RsStr4 = null;
		String RsStr5 = null;
		String RsStr6 = null;
		String RsStr7 = null;

		if (str == null || str.trim().length() == 0) {
			return bo;
		}

		// 不同时包含英文字符和数字，或是123456,654321,abcdef,asdfgh,qwerty,zxcvbn这些特定字符串，即视为过于简单
		RsStr = "^.*[a-zA-Z]+.*$";
		RsStr1 = "^.*[0-9]+.*$";
		RsStr2 = "^654321$";
		RsStr3 = "^123456$";
		RsStr4 = "^abcdef$";
		RsStr5 = "^asdfgh$";
		RsStr6 = "qwerty$";
		RsStr7 = "^zxcvbn$";

		Pattern p = Pattern.compile(RsStr);
		Pattern p1 = Pattern.compile(RsStr1);
		Pattern p2 = Pattern.compile(RsStr2);
		Pattern p3 = Pattern.compile(RsStr3);
		Pattern p4 = Pattern.compile(RsStr4);
		Pattern p5 = Pattern.compile(RsStr5);
		Pattern p6 = Pattern.compile(RsStr6);
		Pattern p7 = Pattern.compile(RsStr7);

		Matcher m = p.matcher(str);
		Matcher m1 = p1.matcher(str);
		Matcher m2 = p2.matcher(str);
		Matcher m3 = p3.matcher(str);
		Matcher m4 = p4.matcher(str);
		Matcher m5 = p5.matcher(str);
		Matcher m6 = p6.matcher(str);
		Matcher m7 = p7.matcher(str);

		// A password is too simple if it lacks either a letter or a digit, or equals one of the
		// listed sequences exactly. matches() needs a full match, so "qwerty$" behaves like the
		// anchored patterns.
		if (!m.matches() || !m1.matches() || m2.matches() || m3.matches()
				|| m4.matches() || m5.matches() || m6.matches()
				|| m7.matches()) {
			bo = true;
		}
		return bo;
	}

	/**
	 * 转换色字串到color
	 * 
	 * @param color
	 *            颜色值串 如FF00FF，FF0000FF
	 * @return
	 */
	public static int parseColor(String color, String alpha) {
		// The last six hex digits give RGB. "#80FF0000" has length 9, so alpha comes from its own
		// "80". "FF0000" has length 6, so alpha comes from the last two digits of the alpha
		// argument, or defaults to 0xFF when that is empty.
		int ncolor = Integer.parseInt(color.substring(color.length() - 6,
				color.length()), 16);
		int b = ncolor & 0xFF;
		int g = (ncolor >> 8) & 0xFF;
		int r = (ncolor >> 16) & 0xFF;
		int a = 0xFF;
		// 如果有颜色值
		if (color.length() > 8)
			a = Integer.parseInt(color.substring(color.length() - 8,
					color.length() - 6), 16);
		else
			// 没有再去取 字体颜色值
			// 如果有
			if (!TextUtils.isEmpty(alpha))
				a = Integer.parseInt(alpha.substring(alpha.length() - 2,
						alpha.length()), 16);
		return Color.argb(a & 0xFF, r, g, b);
	}

	/**
	 * 配置WebView的常用设置
	 * 
	 * @param view
	 */
	public static void setUpWebView(WebView view) {
		if (view == null)
			return;
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setPluginState(WebSettings.PluginState.ON);

		// 获取触摸焦点
		view.requestFocus();
		// 支持缩放
		view.getSettings().setSupportZoom(true);
		// 允许js自动打开窗口
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.getSettings().setLoadWithOverviewMode(true);
		view.getSettings().setUseWideViewPort(true);
		// Returning true always means the WebView never follows a link itself. http and https
		// links are reloaded into this view, tel links are stopped, mailto links go to an external
		// activity, and other schemes are ignored.
		view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				if (url != null && url.startsWith("tel:")) {
					webView.stopLoading();
				} else if (url != null && url.toLowerCase().startsWith("http")) {
					// 是网页
					view.loadUrl(url);

				} else if (url != null && url.startsWith("mailto:")) {

					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// NEW_TASK lets the activity start from a context that is not an Activity.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					CommonApplication.readerContext.startActivity(it);
					webView.stopLoading();
				}

				return true;
			}

		});
	}
}
