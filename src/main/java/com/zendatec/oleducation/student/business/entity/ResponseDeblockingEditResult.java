package com.zendatec.oleducation.student.business.entity;

/**
 * Returns the results of the edited data
 */
public class ResponseDeblockingEditResult extends BaseResponse
{

}
