/*
 * Holds the recipient and message body of an SMS command as unvalidated strings. Both default to
 * null.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 短信命令的内容
 */
public class SmsContentDtd {

	private String to;
	private String content;

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
