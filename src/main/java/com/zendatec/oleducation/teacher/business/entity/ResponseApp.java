/*
 * Wraps the App entity, adding it to the fields of BaseResponse.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.App;

/**
 * Reply of /baseservices/applastupdateinfo.json: the latest version of an app.
 */
public class ResponseApp extends BaseResponse {

	private App app;

	public App getApp() {
		return app;
	}
}
