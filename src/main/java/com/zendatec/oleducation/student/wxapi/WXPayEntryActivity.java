/*
 * Receives the WeChat SDK callback after a payment and turns it into an in-app broadcast. onCreate
 * and onNewIntent both hand the incoming intent to IWXAPI.handleIntent, which calls back onResp;
 * onResp maps errCode to an online_pay extra on an ONLINE_ACTION broadcast, then finishes the
 * activity.
 */
package com.zendatec.oleducation.student.wxapi;

import com.zendatec.oleducation.R;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendatec.oleducation.student.base.BaseACT;

public class WXPayEntryActivity extends BaseACT implements IWXAPIEventHandler{
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // setIntent keeps getIntent in step with the newest delivery when the existing activity is
        // reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	/**
	 * Broadcasts the payment result: 0 success, 1 failure, 2 cancelled.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent("ONLINE_ACTION");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(getPackageName());
		if(resp.errCode==0){
			intent.putExtra("online_pay", 0);
			System.out.println("支付成功");
		}else if(resp.errCode==-1){
			intent.putExtra("online_pay", 1);
			System.out.println("表示支付失败");
		}else if(resp.errCode==-2){
			intent.putExtra("online_pay", 2);
			System.out.println("表示取消支付");
		}
		
		// Any errCode other than 0, -1 or -2 leaves the extra unset, so receivers get the
		// broadcast with no online_pay value.
		sendBroadcast(intent);
		finish();
	}
}
