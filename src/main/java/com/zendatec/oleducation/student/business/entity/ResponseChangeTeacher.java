package com.zendatec.oleducation.student.business.entity;

/**
 * 换个老师接口响应
 */
public class ResponseChangeTeacher extends BaseResponse {
}
