/*
 * Serializable holder for one picture string, with a getter, a setter and no other logic.
 */
package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * 问题图片地址
 */
public class QuestionPicture implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
