/*
 * Holds one picture URL and is Serializable, so it can be passed in intent extras.
 */
package com.zendatec.oleducation.teacher.entity;

import java.io.Serializable;

/**
 * One picture of a question or an answer: its URL.
 */
public class QuestionPictureObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
