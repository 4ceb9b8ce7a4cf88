/*
 * Holds one command button: its name, its parameter text, its rectangle and an image name. Every
 * setter stores its value exactly as given. Nothing here parses paras or checks that the width and
 * height are positive.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 命令按钮元素<cmd>：name决定命令类型，paras为JSON参数
 */
public class CmdDtd extends BaseDtd {

	private String name;
	private String paras;
	private int x;
	private int y;
	private int width;
	private int height;
	private String imageName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParas() {
		return paras;
	}

	public void setParas(String paras) {
		this.paras = paras;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
