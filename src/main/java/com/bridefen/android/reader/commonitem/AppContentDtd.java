/*
 * Groups an app name, an int type and a JSON parameter object. The setter keeps the passed
 * JSONObject itself, so later edits to that object show through getAppParas.
 */
package com.bridefen.android.reader.commonitem;

import org.json.JSONObject;

public class AppContentDtd {
	private String appName;
	private int type;
	private JSONObject appParas;
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public JSONObject getAppParas() {
		return appParas;
	}
	public void setAppParas(JSONObject appParas) {
		this.appParas = appParas;
	}
}
