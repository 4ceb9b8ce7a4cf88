/*
 * Picks the resultStatus value out of a semicolon-separated result string.
 */
package com.zendatec.oleducation.student.pay.apipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果: reads resultStatus out of "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			// For null or empty input, resultStatus stays null.
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				// Takes the text between "resultStatus={" and the last "}" in that part, so
				// "resultStatus={abc}" gives "abc". A later match overwrites an earlier one.
				resultStatus = resultParam.substring("resultStatus={".length(), resultParam.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
