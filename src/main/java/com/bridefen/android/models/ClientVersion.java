/*
 * Serializable holder for the newest client version string and the address to download it from,
 * read and set through plain accessors.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/**
 * 客户端最新版本和下载地址
 */
public class ClientVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lastVersion;
	private String url;

	public String getLastVersion() {
		return lastVersion;
	}

	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
