/*
 * A serializable class with no data beyond its version id.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 名片信息
 */
public class BusinessCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
