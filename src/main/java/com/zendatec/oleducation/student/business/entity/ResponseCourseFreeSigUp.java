/*
 * Adds no fields to BaseResponse, only its own serialVersionUID.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 免费报名结果，成功时 desc 为 "success"
 */
public class ResponseCourseFreeSigUp extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
