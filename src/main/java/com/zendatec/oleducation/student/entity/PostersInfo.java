/*
 * Serializable poster record with an id, name, description, icon and page addresses, a package
 * name, a location number, a cid and a text type, each kept and returned unchanged by its accessor
 * pair.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 海报信息实体
 */
public class PostersInfo implements Serializable {

	private static final long serialVersionUID = -2678280797679538893L;
	private int cid;
	private String desc;// 海报描述
	private String htmlurl;
	private String iconurl;
	private int location;
	private String name;// 海报名称
	private String packagename;
	/**
	 * posterid is the poster's own id, separate from cid; both are plain ints with no checks.
	 */
	private int posterid;// 海报id
	/**
	 * Type is held as text, unlike the int type fields of the course and media entities.
	 */
	private String type;

	public int getCid() {
		return cid;
	}

	public String getDesc() {
		return desc;
	}

	public String getHtmlurl() {
		return htmlurl;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getPackagename() {
		return packagename;
	}

	public int getPosterid() {
		return posterid;
	}

	public String getType() {
		return type;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHtmlurl(String htmlurl) {
		this.htmlurl = htmlurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setPosterid(int posterid) {
		this.posterid = posterid;
	}

	public void setType(String type) {
		this.type = type;
	}

}
