package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

/**
 * 接口返回发送消息给学生
 * 
 */
public class ResponseGetHandleMessage extends BaseResponse {

}
