/*
 * Receives the payment result that the WeChat app sends back and closes this activity once a known
 * result arrives. Both onCreate and onNewIntent pass the incoming intent to IWXAPI.handleIntent,
 * which calls onResp with the outcome.
 */
package com.zendatec.oleducation.student.pay.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendatec.oleducation.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 
 * 微信支付功能的通用类
 * 功能：处理支付结果反馈信息
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	@Override
	public void onReq(BaseReq req) {
		System.out.println("Alt+//");
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0, -1 and -2 each print a message and finish. Any other code leaves the activity
		// open on the pay_result layout.
		if (resp.errCode == 0 ) {
			System.out.println("支付成功");
			finish();
		}else if(resp.errCode == -1){
			System.out.println("表示支付失败");
			finish();
		}else if(resp.errCode == -2){
			System.out.println("表示取消支付");
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for a reused instance before the new intent is
		// handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
}
