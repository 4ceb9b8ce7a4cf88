/*
 * Holds only the height of a page menubar; it is 0 until set.
 */
package com.bridefen.android.vcpaper.commonitem;

/**
 * 页面菜单栏<menubar>
 */
public class MenubarDtd {

	private int height;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
