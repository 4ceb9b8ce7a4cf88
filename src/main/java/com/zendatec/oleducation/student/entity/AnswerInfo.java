/*
 * Holds one answer as a bean: its id, text, creation time, a type code and attached images.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问题的一条回答：type 为 0 表示文字回答
 */
public class AnswerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int anwserid;
	private String content;
	private String createtime;
	private int type;
	/**
	 * Null when no images were set. Nothing here replaces it with an empty list.
	 */
	private List<Image> imagelist;

	public int getAnwserid() {
		return anwserid;
	}

	public void setAnwserid(int anwserid) {
		this.anwserid = anwserid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** 回答时间（createtime） */
	public String getTime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<Image> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<Image> imagelist) {
		this.imagelist = imagelist;
	}
}
