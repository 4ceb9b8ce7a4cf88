package com.zendatec.oleducation.student.business;

public class ApiConfig {
	public static String baseUrl = "https://api.education.example";
	/**
	 * Computed once at class load, so later baseUrl changes never reach it.
	 */
	public static final String openApiUrl = baseUrl + "/openapi";
}
