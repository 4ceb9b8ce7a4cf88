package com.zendatec.oleducation.student.business;

public class ApiConfig {
	public static String baseUrl = "https://api.education.example";
	public static String openApiUrl = baseUrl + "/openapi";

	/** Points every request at the given server; openApiUrl follows baseUrl. */
	public static void setBaseUrl(String url) {
		baseUrl = url;
		openApiUrl = url + "/openapi";
	}
}
