package com.zendatec.oleducation.student.business.entity;

/**
 * Response carrying a message and a remaining count; the count defaults to 0 when it is never set.
 */
public class ResponseRemainTime extends BaseResponse {
	
	private String message;

	private int remindercount;

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the remindercount
	 */
	public int getRemindercount() {
		return remindercount;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param remindercount
	 *            the remindercount to set
	 */
	public void setRemindercount(int remindercount) {
		this.remindercount = remindercount;
	}

	
	
}
