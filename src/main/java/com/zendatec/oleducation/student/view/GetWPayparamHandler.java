/*
 * Receives the WeChat payment parameters requested by WAddPreorderHandler, checks their sign, and
 * fills the popup's PayReq before sending it. setParam writes into the popup's req and sb, so it
 * relies on wPay having created both. genAppSign signs the listed fields, and sendPayReq hands the
 * finished request to the WeChat app.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.student.entity.PayInfo_WeiXin;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GetWPayparamHandler extends ContextHandler {
	private PayInfo_WeiXin pay;

	final PayPopupWindow popupWindow;

	public GetWPayparamHandler(PayPopupWindow popupWindow, Context act) {
		super(act);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100151:
			popupWindow.responseWeiXinParam = (ResponseWeiXinParam) msg.obj;
			// The expected sign is the hex SHA-1 of the order serial followed by the reply's time.
			String tmpsign = Sha1Util.sha1Hex(popupWindow.responseWeiXinParam
					.getOrderserial() + popupWindow.responseWeiXinParam.getTime());
			if (popupWindow.responseWeiXinParam.getSign().equals(tmpsign)) {
				setParam();
			} else {
				AppUtil.showToastText(popupWindow.context,
						popupWindow.context.getString(R.string.appserverp2));
				return;
			}
			break;
		case 100006:
			AppUtil.showToastText(popupWindow.context,
					popupWindow.context.getString(R.string.appserverp2));
			break;
		case 100005:
			AppUtil.showToastText(popupWindow.context, msg.obj + "");
			break;
		case 100007:
			AppUtil.showToastText(popupWindow.context,
					popupWindow.context.getString(R.string.appserverp2));
			break;
		default:
			break;
		}
	}

	private void setParam() {
		// The payinfo block supplies the nonce, prepay id and timestamp that are copied into req
		// and also signed below.
		pay = popupWindow.responseWeiXinParam
				.getPayinfo();
		popupWindow.req.appId = "YOUR_WECHAT_APP_ID";
		popupWindow.req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		popupWindow.req.packageValue = "Sign=WXPay";
		popupWindow.req.nonceStr = pay.getNoncestr();
		popupWindow.req.prepayId = pay.getPrepay_id();
		popupWindow.req.timeStamp = pay.getTimestamp();
		// The pairs are listed in ascending name order; genAppSign joins them in list order
		// without sorting, so this order is the one that gets signed.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", pay.getAppid()));
		signParams
				.add(new BasicNameValuePair("noncestr", pay.getNoncestr()));
		signParams.add(new BasicNameValuePair("package", pay.get_package()));
		signParams.add(new BasicNameValuePair("partnerid", pay
				.getPartnerid()));
		signParams.add(new BasicNameValuePair("prepayid", pay
				.getPrepay_id()));
		signParams.add(new BasicNameValuePair("timestamp", pay
				.getTimestamp()));
		popupWindow.req.sign = popupWindow.genAppSign(signParams);
		// This records the computed sign in the trace buffer after the sign string that genAppSign
		// already appended.
		popupWindow.sb.append("sign\n" + popupWindow.req.sign + "\n\n");

		// Sent only after req.sign is set, because the request carries it.
		popupWindow.sendPayReq();

	}
}
