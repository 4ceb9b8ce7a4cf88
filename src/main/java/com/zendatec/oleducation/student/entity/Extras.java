/*
 * Holds two string values, an app version and a push type, with plain getters and setters and no
 * parsing or checks.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class Extras  implements Serializable{

	private static final long serialVersionUID = 5092978500078553382L;
	private String appVersion;
	private String pushType;
	public String getAppVersion() {
		return appVersion;
	}
	public String getPushType() {
		return pushType;
	}
	
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	
	
}
