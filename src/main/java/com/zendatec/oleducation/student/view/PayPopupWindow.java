/*
 * Shows a full-screen purchase sheet for one course and starts payment by Alipay or WeChat when a
 * button is tapped. Each path posts an order through OrderFormTask, and a chain of handlers in
 * this package takes over. Alipay runs AddPreorderHandler, GetPayparamHandler and ApiPayHandler;
 * WeChat runs WAddPreorderHandler and GetWPayparamHandler, ending in sendPayReq. The handlers
 * share state through the package-private fields here and report outcomes to the
 * ApiPayStateListener set by the caller. The sheet closes right after a pay button is tapped,
 * while the chain keeps working through these fields.
 */
package com.zendatec.oleducation.student.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.entity.ResponseWeiXinParam;
import com.zendatec.oleducation.student.business.task.OrderFormTask;
import com.zendatec.oleducation.student.entity.Addpreorder;
import com.zendatec.oleducation.student.entity.PayParam;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.pay.weixin.Md5Util;

import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("HandlerLeak")
public class PayPopupWindow extends PopupWindow {
	private TextView alipay_btn, wechat_btn;
	private Button mbtnClose;
	private TextView onlinename, mcoursetitle, mteacher, mprice;
	private Addpreorder addpreorder;
	/**
	 * Set by GetPayparamHandler from the parameter reply; orderInfo below is copied from it and
	 * handed to PayTask.
	 */
	PayParam payParam;
	Context context;
	private GetPayResult mGetPayResult;
	String orderInfo;
	public static final String ALIPAY = "PAY_WAY_ALIPAY";
	public static final String WECHAT_PAY = "PAY_WAY_WECHAT";
	public static final String PAY_WAY_PHONE_FEE = "PAY_WAY_PHONE_FEE";
	public static final String PAY_WAY_EGODS = "PAY_WAY_EGODS";

	/**
	 * Created anew by wPay for each WeChat attempt and filled in by GetWPayparamHandler.
	 */
	PayReq req;
	/**
	 * Created once per popup from the application context.
	 */
	IWXAPI msgApi = WXAPIFactory.createWXAPI(
			OnlineEducationApplication.mApplication, null);
	// API支付
	public static final int PAY_SUCCESS = 9000;
	public static final int PAY_FAILED = 7000;
	public static final int PAY_PAYING = 8000;

	/**
	 * Optional; every handler checks it for null before calling it.
	 */
	ApiPayStateListener mApiPayStateListener;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	GetPayparamHandler mGetPayparamHandler;
	GetWPayparamHandler mGetWPayparamHandler;
	private AddPreorderHandler mAddPreorderHandler;
	private WAddPreorderHandler mWAddPreorderHandler;
	ResponseWeiXinParam responseWeiXinParam;
	ResponseOrderForm responseOrderForm;
	/**
	 * Trace buffer created by wPay; genAppSign appends to it, so signing must happen only after
	 * wPay has run.
	 */
	StringBuffer sb;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the popup,
	 * so results posted from the payment thread are handled on that thread.
	 */
	Handler mHandler = new ApiPayHandler(this);

	View mMenuView;
	private int num;

	public PayPopupWindow(Activity context, Addpreorder preorder) {
		super(context);
		this.context = context;

		this.addpreorder = preorder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the width and height set below decide the popup's size.
		mMenuView = inflater.inflate(R.layout.submitpay_layout, null);
		// 获取控件
		alipay_btn = (TextView) mMenuView.findViewById(R.id.alipay_btn);
		wechat_btn = (TextView) mMenuView.findViewById(R.id.wechat_btn);
		mbtnClose = (Button) mMenuView.findViewById(R.id.btnClose);

		onlinename = (TextView) mMenuView.findViewById(R.id.onlinename);
		mcoursetitle = (TextView) mMenuView.findViewById(R.id.coursetitle);
		mteacher = (TextView) mMenuView.findViewById(R.id.teacher);
		mprice = (TextView) mMenuView.findViewById(R.id.price);

		// 关闭按钮
		mbtnClose.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置按钮监听
		alipay_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Payment starts before dismiss, and the request carries on through the handlers
				// after the sheet closes.
				pay_Api();
				dismiss();
			}
		});
		wechat_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pay_WeiXin();
				dismiss();
			}
		});
		// 导入布局
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A release above the top edge of the pay layout closes the sheet; with that top
				// at 600 px, a release at y 300 dismisses and one at y 700 does not.
				int height = mMenuView.findViewById(R.id.pay_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch event on the content view.
				return true;
			}
		});

	}

	private void pay() {
		// Without an order there is nothing to submit, so the user is told and no request is sent.
		if (addpreorder == null) {
			AppUtil.showToastText(context,
					context.getString(R.string.appstrp6));
			return;
		}
		if (mAddPreorderHandler == null) {
			mAddPreorderHandler = new AddPreorderHandler(this, context);
		}
		addpreorder.setPaytype(ALIPAY);
		// Six fields are concatenated with no separators: nid 5, PAY_WAY_ALIPAY, time 9, money 30,
		// type 1 and userid 7 give "5PAY_WAY_ALIPAY93017".
		String sign = addpreorder.getNid() + addpreorder.getPaytype()
				+ addpreorder.getTime() + addpreorder.getTotalmoney()
				+ addpreorder.getType() + addpreorder.getUserid();
		addpreorder.setSign(sign);
		OrderFormTask orderFormTask = new OrderFormTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), addpreorder.getUserid(),
				addpreorder.getType(), addpreorder.getNid(),
				addpreorder.getPaytype(), addpreorder.getTotalmoney(),
				addpreorder.getTime(), addpreorder.getSign());
		// The reply goes to AddPreorderHandler, which continues the Alipay chain.
		orderFormTask.execute(mAddPreorderHandler);
	}

	final void pay_Api() {
		// -1 表示当前无网络
		if (NetworkUtils.getNetworkType(context) == -1) {
			AppUtil.showToastResId(context,
					R.string.home_pull_to_refresh_network_problem_label);
			return;
		}
		pay();
	}

	// 检查微信是否已安装且支持支付
	private boolean isWXAppInstalledAndSupported() {
		boolean isInstalled = msgApi.isWXAppInstalled();
		// isWXAppSupportAPI is asked only when the app is installed, and the result is true only
		// when both checks hold.
		boolean isSupported = isInstalled && msgApi.isWXAppSupportAPI();
		return isInstalled && isSupported;
	}

	final void pay_WeiXin() {
		if (!isWXAppInstalledAndSupported()) {
			// 未安装微信或版本不支持
			AppUtil.showToastResId(context,
					R.string.uc_share_appstrp1);
		} else if (NetworkUtils.getNetworkType(context) == -1) {
			AppUtil.showToastResId(context,
					R.string.home_pull_to_refresh_network_problem_label);
		} else {
			wPay();
		}
	}

	@SuppressLint("DefaultLocale")
	final String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		// Each pair becomes name=value& in list order, and then the key is appended; appid=a and
		// noncestr=n give "appid=a&noncestr=n&key=" followed by the key.
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WECHAT_API_KEY");
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		// MD5 over the bytes in the platform default charset, rendered as uppercase hex.
		String appSign = Md5Util.md5Hex(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	final void sendPayReq() {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		// Sends the request that GetWPayparamHandler filled in, so req must already carry its
		// sign.
		msgApi.sendReq(req);
		if (mGetPayResult == null) {
			mGetPayResult = new GetPayResult(this, context);
		}
	}

	private void wPay() {
		// A fresh req and sb for each attempt keep fields from an earlier attempt from carrying
		// over.
		req = new PayReq();
		sb = new StringBuffer();

		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		if (mWAddPreorderHandler == null) {
			mWAddPreorderHandler = new WAddPreorderHandler(this, context);
		}
		// Same sign rule as pay() but with the WeChat pay type, so the two requests differ only in
		// that field and the sign built from it.
		addpreorder.setPaytype(WECHAT_PAY);
		String sign = addpreorder.getNid() + addpreorder.getPaytype()
				+ addpreorder.getTime() + addpreorder.getTotalmoney()
				+ addpreorder.getType() + addpreorder.getUserid();
		addpreorder.setSign(sign);
		OrderFormTask orderFormTask = new OrderFormTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), addpreorder.getUserid(),
				addpreorder.getType(), addpreorder.getNid(),
				addpreorder.getPaytype(), addpreorder.getTotalmoney(),
				addpreorder.getTime(), addpreorder.getSign());
		// The reply goes to WAddPreorderHandler, which continues the WeChat chain.
		orderFormTask.execute(mWAddPreorderHandler);
	}

	/**
	 * 设置课程标题、教师和价格，空值不覆盖
	 * 
	 * @param coursetitle
	 * @param teacher
	 * @param price
	 */
	public void setDate(String coursetitle, String teacher, String price) {
		if (coursetitle != null && !"".equals(coursetitle))
			mcoursetitle.setText(coursetitle);
		if (teacher != null && !"".equals(teacher))
			mteacher.setText(teacher);
		if (price != null && !"".equals(price))
			mprice.setText(price + "元");

	}

	public void setOnApiPayStateListener(
			ApiPayStateListener mApiPayStateListener) {
		// Replaces any earlier listener; passing null stops all reporting, since every caller
		// checks for null.
		this.mApiPayStateListener = mApiPayStateListener;
	}

	public void setOnlineName(String name) {
		onlinename.setText(name);
	}

	/**
	 * 当前支付状态
	 * 
	 */
	public interface ApiPayStateListener {
		/** 支付成功 */
		public void paySuccess();

		/** 正在支付 */
		public void payIng();

		/** 支付失败 */
		public void payFailed();
	}

}
