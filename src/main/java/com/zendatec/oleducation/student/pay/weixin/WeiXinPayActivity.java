/*
 * Holds the state shared by the pay flow: the preorder from the intent extras, the order form, the
 * WeChat parameters, both result handlers, and the PayReq that is filled in and sent. onCreate
 * loads the preorder, creates payReq and signLog, registers with WeChat and wires up the pay
 * button. The click listener and the two handlers then write into these package-private fields in
 * turn, and the flow ends with registerApp sending payReq.
 */
package com.zendatec.oleducation.student.pay.weixin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.student.entity.Addpreorder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;

import org.apache.http.NameValuePair;

/** 
 * 微信支付的通用类
 * 功能：为微信支付功能提供一个入口 
 */
@SuppressLint("HandlerLeak")
public class WeiXinPayActivity extends Activity{
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	
	PayReq payReq;
	StringBuffer signLog;
	
	// 按参数顺序拼接签名串并追加密钥，返回大写的摘要
	final String sign(final List<NameValuePair> params) {
		final StringBuilder buffer = new StringBuilder();
		// Every pair, including the last, is followed by '&', so the key can be appended directly;
		// pairs a=1 and b=2 give "a=1&b=2&key=" followed by the key.
		for (int i = 0; i < params.size(); ++i) {
			buffer.append(params.get(i).getName());
			buffer.append('=');
			buffer.append(params.get(i).getValue());
			buffer.append('&');
		}
		buffer.append("key=");
		buffer.append("YOUR_WECHAT_API_KEY");
		// signLog is only created in onCreate, so sign must not run before that.
		signLog.append("sign str\n" + buffer.toString() + "\n\n");
		// The digest string is upper-cased before it is logged and returned.
		final String result = Md5Util.digest(buffer.toString().getBytes()).toUpperCase();
		Log.e("orion", result);
		return result;
	}
	
	final void registerApp() {
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// sendReq sends whatever payReq currently holds, so buildPayRequest must have filled it in
		// first.
		wxApi.sendReq(payReq);
	}
	
	Addpreorder preorder;
	private void loadPreorder() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When there are no extras, preorder stays null.
			preorder = (Addpreorder) bundle.getSerializable("addpreorder_wx");
		}
	}
	
	ResponseOrderForm orderForm;
	ResponseWeiXinParam weiXinParam;
	OrderFormHandler orderHandler;
	WeiXinPayInfoHandler payInfoHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		loadPreorder();
		payReq = new PayReq();
		signLog = new StringBuffer();
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		Button pay = (Button) findViewById(R.id.pay_btn);
		pay.setOnClickListener(new PayClickListener(this));
	}
}
