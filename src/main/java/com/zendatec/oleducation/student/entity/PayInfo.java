/*
 * A serializable class with no data beyond its version id.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
