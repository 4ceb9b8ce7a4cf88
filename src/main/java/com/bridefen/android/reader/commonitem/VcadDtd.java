/*
 * Key and name of an ad tag. Audio copies the key into the ad data it submits when the tagged
 * audio starts.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 广告标签<vcad>，附在其后结束的元素上
 */
public class VcadDtd {

	private String key;
	private String name;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
