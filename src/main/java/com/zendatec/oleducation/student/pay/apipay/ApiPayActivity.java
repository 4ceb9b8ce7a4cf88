/*
 * Hosts the payment screen and starts a chained flow: pay sends the preorder through OrderFormTask
 * to PayOrderHandler, which checks the order signature and requests parameters for
 * PayParamHandler, which runs AlipayRunnable, whose result reaches PayResultHandler. The handlers
 * pass data through this activity's package-private fields.
 */
package com.zendatec.oleducation.student.pay.apipay;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.task.OrderFormTask;
import com.zendatec.oleducation.student.entity.Addpreorder;
import com.zendatec.oleducation.student.entity.PayParam;
import com.zendatec.oleducation.student.util.AppUtil;

@SuppressLint("HandlerLeak")
public class ApiPayActivity extends FragmentActivity {
	Handler resultHandler;
	PayParam payParam;
	private PayOrderHandler orderHandler;
	PayParamHandler payParamHandler;
	private Addpreorder preorder;
	String payInfo;

	/**
	 * Built in the constructor, so the handler binds to the Looper of the thread creating the
	 * activity and the payment thread can post results back to it.
	 */
	public ApiPayActivity() {
		this.resultHandler = new PayResultHandler(this);
	}

	private void loadPreorder() {
		// The preorder arrives as a Serializable under "addpreorder"; without extras it stays
		// null, and pay then only shows a toast.
		Bundle arg = getIntent().getExtras();
		if (arg != null) {
			preorder = (Addpreorder) arg.getSerializable("addpreorder");
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.pay_main);
		loadPreorder();
	}

	public void pay(View view) {
		// Created once and reused across repeated pay calls.
		if (orderHandler == null) {
			orderHandler = new PayOrderHandler(this,
					getApplicationContext());
		}
		if (preorder == null) {

			AppUtil.showToastText(
					this.getApplicationContext(),
					this.getString(R.string.pay_order_missing));
			return;
		}
		new OrderFormTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), preorder.getUserid(),
				preorder.getType(), preorder.getNid(),
				preorder.getPaytype(), preorder.getTotalmoney(),
				preorder.getTime(), preorder.getSign()).execute(orderHandler);
	}
}
