/*
 * Withdrawal screen. onCreate builds the loading dialog, then initView loads the user's payout
 * accounts. GetCashACTLoadHandler stores them in info and mAccountInfo and calls setData. Tapping
 * the account row opens ChooseCashTypeACT, and the chosen account comes back in onActivityResult.
 * The confirm button checks the verification status, and only status 3 reaches submitCash.
 * submitCash checks the amount, signs the fields with SHA-1 and posts them, with the result going
 * to GetCashACTSubmitHandler. The handlers read and write info, mAccountInfo and mLoadingDialog
 * directly, so those fields are not private.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.Sha1Util;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.business.entity.PayAccountInfo;
import com.zendatec.oleducation.teacher.business.entity.PayAccountInfo.AccountInfo;
import com.zendatec.oleducation.teacher.task.FormSubmitTask;
import com.zendatec.oleducation.teacher.task.PayAccountInfoTask;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GetCashACT extends BaseACT {

	@ViewInject(R.id.mtv_title)
	private TextView mtvTopTitle;

	private void initView() {
		mtvTopTitle.setText(R.string.get_cash_top_title);
		getServiceData();
	}

	@ViewInject(R.id.mImgTopBack)
	private ImageView mImgTopBack;

	@ViewInject(R.id.mGetCashStyleLayout)
	private RelativeLayout mGetCashStyleLayout;

	@ViewInject(R.id.mImgCashStyle)
	private ImageView mImgCashStyle;

	@ViewInject(R.id.mGetCashStyleName)
	private TextView mGetCashStyleName;

	@ViewInject(R.id.mGetCashMail)
	private TextView mGetCashMail;

	@ViewInject(R.id.mtvToAccountTimeReal)
	private TextView mtvToAccountTimeReal;

	@ViewInject(R.id.mtvCanGetMoney)
	private TextView mtvCanGetMoney;

	@ViewInject(R.id.mEditRollOut)
	private EditText mEditRollOut;

	@ViewInject(R.id.mtvLimitMoney)
	private TextView mtvLimitMoney;

	@ViewInject(R.id.mBtnRollOurSure)
	private Button mBtnRollOurSure;

	private String mRollOutMoney;
	
	/**
	 * Request code for ChooseCashTypeACT. onActivityResult does not compare against it.
	 */
	private static int GET_CASH_TYPE_CODE = 1;

	@OnClick({ R.id.mImgTopBack, R.id.mtv_title, R.id.mBtnRollOurSure,
			R.id.mGetCashStyleLayout })
	private void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.mImgTopBack:
		case R.id.mtv_title:
			finish();
			break;
		// 转出账户设置
		case R.id.mGetCashStyleLayout:
			// info stays null until the load handler gets at least one account, and until then
			// taps here do nothing.
			if (info != null) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("choosetype", info.getPayaccounts());
				AppUtil.startActivityForResultWithExtras(this, ChooseCashTypeACT.class,GET_CASH_TYPE_CODE, map);
			}
			break;
		case R.id.mBtnRollOurSure:
			if (info != null) {
				// 2 and 4 show the waiting message, 1 opens verification, and 3 submits. Any other
				// status does nothing.
				switch (info.getAuthstatus()) {
				case 2:
				case 4:
					//认证未通过
					AppUtil.showToastText(instance, "抱歉您的认证还未通过，请耐心等待");
					break;
				case 1:
					//未认证
					AppUtil.startActivityWithExtras(instance, IdetificationACT.class, null);
					break;
				case 3:
					//认证通过
					submitCash();
					break;
				}
			}

			break;
		}
	}

	PayAccountInfo info;
	PayAccountInfo.AccountInfo mAccountInfo;

	private Handler handler = new GetCashACTLoadHandler(this,instance);

	private void getServiceData() {
		mLoadingDialog.show();
		// The loading dialog shown above is dismissed by the load handler whatever the result.
		new PayAccountInfoTask(instance, OnlineEducationApplication.mApplication
				.getUserInfo().getUserid()).execute(handler);
	}

	/**
	 * Needs mAccountInfo to be set. Any account type other than "PAY_WAY_ALIPAY" gets the WeChat
	 * icon and label.
	 */
	final void setData() {
		//支付方式只有支付宝和微信2种
		if (mAccountInfo.getAccounttype().equals("PAY_WAY_ALIPAY")) {
			mImgCashStyle.setImageResource(R.drawable.get_cash_zhifubao);
			mGetCashStyleName.setText("支付宝帐户");
		} else {
			mImgCashStyle.setImageResource(R.drawable.get_cash_weixin);
			mGetCashStyleName.setText("微信帐户");
		}
		mGetCashMail.setText(mAccountInfo.getPayaccount());
	}

	LoadingDialog mLoadingDialog;
	private void submitCash() {
		HashMap<String, String> params = new HashMap<String, String>();
		mRollOutMoney = mEditRollOut.getText().toString().trim();
		// Empty input returns silently, with no toast and no request.
		if (TextUtils.isEmpty(mRollOutMoney)) {// 输入为空
		} else {
			double money;
			try {
				money = Double.parseDouble(mRollOutMoney);
			} catch (NumberFormatException e) {
				AppUtil.showToastText(instance, "请输入正确的金额");
				return;
			}
			// Both bounds are inclusive: 100 and 2000 pass, but 99.99 and 2000.01 are rejected.
			if (money > 2000) {
				AppUtil.showToastText(instance, "单笔转出金额不能超过2000");
				return;
			}
			if (money < 100) {
				AppUtil.showToastText(instance, "单笔转出金额不能低于100");
				return;
			}
			long currentTime = new Date().getTime();
			// Always two decimals: 150 becomes "150.00" and 123.456 becomes "123.46".
			DecimalFormat df = new DecimalFormat("#.00");
			String newMoney = df.format(money);
			// The signed string joins account type, formatted amount, time in milliseconds, user
			// id and account, in that order. The params below send these same values, so both
			// sides must keep using the same strings.
			String s = mAccountInfo.getAccounttype() + newMoney + currentTime
					+ OnlineEducationApplication.mApplication.getUseId()+ mAccountInfo.getPayaccount();
			params.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUseId()));
			params.put("amount", newMoney);
			params.put("time", String.valueOf(currentTime));
			params.put("accounttype", mAccountInfo.getAccounttype());
			params.put("withdrawaccount", mAccountInfo.getPayaccount());
			params.put("sign",Sha1Util.sha1Hex(s));
			mLoadingDialog.show();
			// The dialog shown above is dismissed by submitHandler.
			new FormSubmitTask(this, params).execute(submitHandler);
		}
	}

	Handler submitHandler = new GetCashACTSubmitHandler(this,instance);

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.act_get_cash);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because getServiceData shows this dialog at once.
		mLoadingDialog = DisplayHelper.getInstance().createLoadingDialog(instance);
		initView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only null data is ignored. requestCode and resultCode are not checked, so any returned
		// data is read as the chosen account.
		if(data != null){
			mAccountInfo = (AccountInfo) data.getExtras().getSerializable("accountInfo");
			setData();
		}
	}
}
