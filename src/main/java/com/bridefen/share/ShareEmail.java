/*
 * Shares by handing an intent to whatever mail app the device has. The full onShare builds the
 * intent, and the two inherited overloads delegate to it with no subject or recipients. The token
 * and auth methods return fixed values because nothing is authorised here.
 */
package com.bridefen.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * 用邮件分享：交给设备上的邮件应用，无需授权
 */
public class ShareEmail extends ShareAbstract {

	public ShareEmail(Context pContext) {
		super(pContext);
	}

	/**
	 * 写邮件
	 * @param subject 主题
	 * @param content 正文
	 * @param to 收件人（多个用逗号分开）
	 * @param cc 抄送
	 * @param imgPath 附件图片的本地路径，可为null
	 * @param listener 结果回调，可为null
	 */
	public void onShare(String subject, String content, String to, String cc, String imgPath,
			ListenerShare listener) {
		Intent intent;
		if (TextUtils.isEmpty(imgPath)) {
			// A null recipient gives a bare mailto:, leaving the address for the user to enter.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
			if (!TextUtils.isEmpty(to)) {
				// Split on commas without trimming, so a space after a comma stays part of the
				// next address.
				intent.putExtra(Intent.EXTRA_EMAIL, to.split(","));
			}
		}
		if (!TextUtils.isEmpty(cc)) {
			intent.putExtra(Intent.EXTRA_CC, cc.split(","));
		}
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (content != null) {
			intent.putExtra(Intent.EXTRA_TEXT, content);
		}
		// Required because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
			if (listener != null) {
				// Reports success once the mail app is launched, not when the mail is sent.
				listener.onShareComplete(SHARE_OK);
			}
		} catch (ActivityNotFoundException e) {
			// When no mail app handles the intent, the exception goes to the listener instead of
			// propagating.
			if (listener != null) {
				listener.onShareError(e);
			}
		}
	}

	@Override
	public void onShare(String text, ListenerShare listener) {
		onShare(null, text, null, null, null, listener);
	}

	@Override
	public void onShare(String text, String imgPath, ListenerShare listener) {
		onShare(null, text, null, null, imgPath, listener);
	}

	@Override
	public Bundle getValues() {
		return new Bundle();
	}

	@Override
	public boolean checkAccessToken() {
		return true;
	}

	@Override
	public boolean clear() {
		return true;
	}

	@Override
	public void handlerResponse(String url) {
	}

	@Override
	public String getAuthUrl() {
		return null;
	}
}
