/*
 * Shows the details of one coupon from the user's own coupon list: name, icon, receive time,
 * coupon code, used and expired state, and use time. onCreate first collects the views through
 * initView. It then reads the title, icon URL and receive time as string extras and the Couponitem
 * as a serializable extra, and writes them into the views. The back button is the only click
 * target and closes the screen.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.util.DisplayHelper;

/**
 * 用户优优惠券列表里的优惠券项详情界面
 */
public class CouponsItemACT extends BaseACT implements OnClickListener {
	
	private ImageView btn_back;
	private TextView tv_couponsname;
	private TextView tv_couponsreceivetime;
	private ImageView iv_couponsicon;
	private TextView tv_couponsusedesc1;
	private TextView tv_couponsusedesc2;
	private TextView tv_couponsusedesc3;
	private TextView tv_couponsusedesc4;
	private TextView tv_couponsusedesc5;
	private TextView tv_couponsusedesc6;
	/**
	 * The six description rows are used by position: 0 shows the coupon code, 1 the used state, 2
	 * the expired state and 3 the use time, while 4 and 5 are hidden in onCreate.
	 */
	private TextView [] tv_couponsusedesc=new TextView[6];
	private LinearLayout [] ll_couponsusedesc=new LinearLayout[6];

	/**
	 * Fills both arrays in the same order as the desc1 to desc6 ids, so index i matches layout row
	 * i+1.
	 */
	private void initView(){
		btn_back = (ImageView)findViewById(R.id.btn_couponitem_back);
		tv_couponsname = (TextView)findViewById(R.id.tv_couponsdetail_couponsname);
		tv_couponsreceivetime = (TextView)findViewById(R.id.tv_couponsdetail_receivetime);
		iv_couponsicon = (ImageView)findViewById(R.id.iv_couponsdetail_icon);
		tv_couponsusedesc[0]=(TextView)findViewById(R.id.tv_couponsdetail_useusedesc1);
		tv_couponsusedesc[1]=(TextView)findViewById(R.id.tv_couponsdetail_useusedesc2);
		tv_couponsusedesc[2]=(TextView)findViewById(R.id.tv_couponsdetail_useusedesc3);
		tv_couponsusedesc[3]=(TextView)findViewById(R.id.tv_couponsdetail_useusedesc4);
		tv_couponsusedesc[4]=(TextView)findViewById(R.id.tv_couponsdetail_useusedesc5);
		tv_couponsusedesc[5]=(TextView)findViewById(R.id.tv_couponsdetail_useusedesc6);
		ll_couponsusedesc[0]=(LinearLayout)findViewById(R.id.ll_couponsdetail_useusedesc1);
		ll_couponsusedesc[1]=(LinearLayout)findViewById(R.id.ll_couponsdetail_useusedesc2);
		ll_couponsusedesc[2]=(LinearLayout)findViewById(R.id.ll_couponsdetail_useusedesc3);
		ll_couponsusedesc[3]=(LinearLayout)findViewById(R.id.ll_couponsdetail_useusedesc4);
		ll_couponsusedesc[4]=(LinearLayout)findViewById(R.id.ll_couponsdetail_useusedesc5);
		ll_couponsusedesc[5]=(LinearLayout)findViewById(R.id.ll_couponsdetail_useusedesc6);
		
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.ucstudent_activity_couponsdetail);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_couponitem_back:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		
		Intent intent = this.getIntent();
		String title=intent.getStringExtra("title");
		String iconurl=intent.getStringExtra("iconurl");
		String receivetime=intent.getStringExtra("receivetime");
		// The extras bundle and its couponitem entry are used without null checks, so the screen
		// expects to be opened with a Couponitem under that key.
		Bundle extras=intent.getExtras();
		Couponitem couponitem=(Couponitem)extras.getSerializable("couponitem");
		int couponitemid=couponitem.getCouponitemid();
		String couponCode=couponitem.getCouponcode();
		boolean isUsed=couponitem.isUsed();
		// Status texts are fixed Chinese strings, not resources: used or not used here, expired or
		// not expired in row 2.
		if (isUsed) {
			tv_couponsusedesc[1].setText("已使用");
		}else {
			tv_couponsusedesc[1].setText("未使用");
		}
		boolean isExpired=couponitem.isExpired();
		if (isExpired) {
			tv_couponsusedesc[2].setText("已过期");
		}else {
			tv_couponsusedesc[2].setText("未过期");
		}
		String time=couponitem.getTime();
		// A null use time means the coupon has not been used yet, so row 3 shows a message saying
		// so instead of a time.
		if (time==null) {
			tv_couponsusedesc[3].setText("您还未使用该优惠券！");
		}else {
			tv_couponsusedesc[3].setText(time+"");
		}
		tv_couponsname.setText(title);
		tv_couponsreceivetime.setText(receivetime);
		ImageLoader.getInstance().displayImage(iconurl, iv_couponsicon, DisplayHelper.getInstance().getDefaultDisplayOptions());
  		// Concatenating with an empty string turns a null code into the text null instead of
  		// failing.
  		tv_couponsusedesc[0].setText(couponCode+"");
  		// Rows 4 and 5 have no data on this screen and are hidden.
  		ll_couponsusedesc[4].setVisibility(View.GONE);
  		ll_couponsusedesc[5].setVisibility(View.GONE);
	}
	
}
