/*
 * Adds nothing to AccountInfo except a serial version for serialization.
 */
package com.zendatec.oleducation.teacher.business.entity;

/**
 * A teacher's withdrawal account as listed in the teacher's information.
 */
public class PayAccounts extends PayAccountInfo.AccountInfo {

	private static final long serialVersionUID = 1L;
}
