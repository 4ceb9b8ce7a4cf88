/*
 * Holds the parts of an email command: recipient, copy recipient, subject and body text. Each is a
 * plain string stored exactly as given, with no checks.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 邮件命令的内容
 */
public class EmailContentDtd {

	private String to;
	private String cc;
	private String subject;
	private String content;

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
