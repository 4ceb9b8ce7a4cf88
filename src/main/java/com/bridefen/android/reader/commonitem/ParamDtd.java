/*
 * Holds one name/value pair exactly as given. Both strings stay null until set.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 视频参数<param name value>
 */
public class ParamDtd {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
