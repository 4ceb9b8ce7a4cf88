/*
 * Serializable holder for app release information: description, download address, version string,
 * and a flag saying whether upgrading is forced.
 */
package com.zendatec.oleducation.teacher.entity;

import java.io.Serializable;

/**
 * app信息实体
 */
public class App implements Serializable {

	private static final long serialVersionUID = -7699403451683098821L;
	private String description;
	private String downloadurl;
	/**
	 * A primitive boolean, so it reads false until it is set.
	 */
	private boolean forceupgrade;
	private String version;

	/**
	 * Static accessor that returns the fixed serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getVersion() {
		return version;
	}

	public boolean isForceupgrade() {
		return forceupgrade;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setForceupgrade(boolean forceupgrade) {
		this.forceupgrade = forceupgrade;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
