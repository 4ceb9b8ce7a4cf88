/*
 * Holds a code, a description, a resource URL prefix and a secure key as four plain strings with
 * getters and setters. Unlike the sibling entities, it does not implement Serializable.
 */
package com.zendatec.oleducation.student.entity;

public class DmmInfo {

	
	private String code;
	
	private String desc;
	
	private String resourceurlprefix;
	
	private String securekey;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getResourceurlprefix() {
		return resourceurlprefix;
	}

	public String getSecurekey() {
		return securekey;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setResourceurlprefix(String resourceurlprefix) {
		this.resourceurlprefix = resourceurlprefix;
	}

	public void setSecurekey(String securekey) {
		this.securekey = securekey;
	}
	
	
	
}
