/*
 * A serializable class with no data beyond its version id.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 推荐课件
 */
public class RecommendCourseWare implements Serializable {

	private static final long serialVersionUID = 1L;
}
