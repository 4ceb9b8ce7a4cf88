package com.zendatec.oleducation.student.business.entity;

/**
 * Response describing one teacher: icon, keyword, description, id and name.
 */
public class ResponseTeacher extends BaseResponse {

	private String iconurl;

	private String keyword;

	private String userdesc;

	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int userid;

	private String username;

	/**
	 * @return the iconurl
	 */
	public String getIconurl() {
		// Returns the stored string as it is, with no URL check.
		return iconurl;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		// Null until set; the keyword's use is not shown in this class.
		return keyword;
	}

	/**
	 * @return the userdesc
	 */
	public String getUserdesc() {
		return userdesc;
	}

	/**
	 * @return the userid
	 */
	public int getUserid() {
		return userid;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param iconurl
	 *            the iconurl to set
	 */
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param userdesc
	 *            the userdesc to set
	 */
	public void setUserdesc(String userdesc) {
		this.userdesc = userdesc;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
}
