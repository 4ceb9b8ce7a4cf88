/*
 * Mutable record with public fields; getBg and setBg simply read and write the same bg field.
 */
package com.bridefen.android.reader.common;

/**
 * BitmapMng登记的一张位图：文件名、所属页(frameId)、占用字节数，以及是否为背景图(bg==1)
 */
public class BitmapObj {
	public String filename;
	public String frameId;
	public int size;
	public int bg;

	public int getBg() {
		return bg;
	}

	public void setBg(int bg) {
		this.bg = bg;
	}
}
