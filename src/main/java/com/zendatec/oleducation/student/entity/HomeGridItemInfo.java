/*
 * Pairs a home grid label with an int icon value.
 */
package com.zendatec.oleducation.student.entity;

/**
 * 首页宫格项：名称与图标资源
 */
public class HomeGridItemInfo {

	private String name;
	private int icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
