/*
 * Shows the payment outcome on the activity's thread: message 1 carries the raw Alipay result
 * string, parsed by PayResult and judged by its status code; message 2 shows a check result from
 * its obj; other codes are ignored.
 */
package com.zendatec.oleducation.student.pay.apipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler extends Handler {
	final ApiPayActivity activity;

	PayResultHandler(ApiPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			PayResult payResult = new PayResult((String) message.obj);
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// “8000”代表支付结果还在等待确认
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 其他值判断为支付失败
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:

			Toast.makeText(activity, "检查结果为：" + message.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
