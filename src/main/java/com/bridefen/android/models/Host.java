/*
 * Serializable server host made of a name and a port number, with plain accessors and no checks on
 * either value.
 */
package com.bridefen.android.models;

import java.io.Serializable;

/**
 * 服务器主机
 */
public class Host implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int port;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
