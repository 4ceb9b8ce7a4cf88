/*
 * Serializable wrapper around one text message from the server, read and set through a getter and
 * setter.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/**
 * 服务器给用户的信息
 */
public class Information implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
