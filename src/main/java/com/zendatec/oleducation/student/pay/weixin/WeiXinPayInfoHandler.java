/*
 * Final step of the pay flow: takes the WeChat payment parameters returned by WeiXinParamTask,
 * checks them, and builds a signed PayReq that the activity sends to WeChat. The check recomputes
 * a SHA-1 hex digest of the order serial followed by the time and compares it with the response's
 * sign. On a match, buildPayRequest copies the prepay fields into activity.payReq, signs six named
 * fields through activity.sign, and calls registerApp.
 */
package com.zendatec.oleducation.student.pay.weixin;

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

class WeiXinPayInfoHandler extends ContextHandler {
	
	final WeiXinPayActivity activity;
	
	public WeiXinPayInfoHandler(WeiXinPayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// The three error codes all produce the same system-error toast.
			case 100005:
				AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));
				break;
			case 100006:
				AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));				
				break;
			case 100007:
				AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));
				break;
			case 100151: {
				// The parameters are stored on the activity before verification, and
				// buildPayRequest reads them from there.
				activity.weiXinParam = (ResponseWeiXinParam) msg.obj;
				String localSign = Sha1Util.sha1Hex(String.valueOf(activity.weiXinParam.getOrderserial()) + activity.weiXinParam.getTime());
				if (!(activity.weiXinParam.getSign().equals(localSign))) {
					AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));					
					// A mismatch stops here, so payReq is left unchanged and nothing is sent.
					break;
				}
				//准备请求信息
				buildPayRequest();
				break;
			}
		}
	}
	
	private void buildPayRequest() {
		PayInfo_WeiXin payinfo = activity.weiXinParam.getPayinfo();
		
		// appId, partnerId and packageValue are fixed values, while the nonce, prepay id and
		// timestamp come from the server's payinfo.
		activity.payReq.appId = "YOUR_WECHAT_APP_ID";
		activity.payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
		activity.payReq.packageValue = "Sign=WXPay";
		activity.payReq.nonceStr = payinfo.getNoncestr();
		activity.payReq.prepayId = payinfo.getPrepay_id();
		activity.payReq.timeStamp = payinfo.getTimestamp();
		// sign joins the pairs in list order, so the order in which they are added here is the
		// order they are signed in: appid, noncestr, package, partnerid, prepayid, timestamp. The
		// signed appid, package and partnerid come from payinfo, not from the constants set on
		// payReq above.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payinfo.getAppid()));
		signParams.add(new BasicNameValuePair("noncestr", payinfo.getNoncestr()));
		signParams.add(new BasicNameValuePair("package", payinfo.get_package()));
		signParams.add(new BasicNameValuePair("partnerid", payinfo.getPartnerid()));
		signParams.add(new BasicNameValuePair("prepayid", payinfo.getPrepay_id()));
		signParams.add(new BasicNameValuePair("timestamp", payinfo.getTimestamp()));
		activity.payReq.sign = activity.sign(signParams);
		
		activity.signLog.append("sign\n" + activity.payReq.sign + "\n\n");
		
		// registerApp registers again and then sends payReq, so it must run after the sign has
		// been assigned.
		activity.registerApp();
	}
}
