/*
 * Shows the details of one coupon and its merchant, and lets a logged-in user claim it. On
 * creation, initView calls getBundleData, which reads the coupon, merchant, user coupon item and
 * usage description from the intent extras and picks either the claimable-coupon layout or the
 * owned-item layout. It then calls initDate to fill the views from those fields. Pressing the
 * claim button starts a ReceiveTask, whose result comes back as a message to the inner MyHandler,
 * which reports it with a toast.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.ReceiveTask;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.business.entity.ResponseReceive;
import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.entity.MaterialDescription;
import com.zendatec.oleducation.student.entity.Merchant;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

/**
 * 优惠券详情
 */
@SuppressLint("HandlerLeak")
public class CouponsInformationACT extends BaseACT {

	@ViewInject(R.id.layout_couponsinformation)
	PullToRefreshScrollView layout_couponsinformation;
	@ViewInject(R.id.change_color)
	RelativeLayout change_color;
	@ViewInject(R.id.coupons_icon)
	ImageView coupons_icon;
	@ViewInject(R.id.coupons_content)
	TextView coupons_content;
	@ViewInject(R.id.coupons_time)
	TextView coupons_time;
	@ViewInject(R.id.coupons_get_size)
	TextView coupons_get_size;
	@ViewInject(R.id.use)
	TextView use;
	@ViewInject(R.id.information1)
	TextView information1;
	@ViewInject(R.id.coupons_btn)
	Button coupons_btn;
	@ViewInject(R.id.merchant_icon)
	RoundedImageView merchant_icon;
	@ViewInject(R.id.merchant_name)
	TextView merchant_name;
	@ViewInject(R.id.merchant_phone)
	TextView merchant_phone;
	@ViewInject(R.id.merchant_address)
	TextView merchant_address;

	@ViewInject(R.id.mtop_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.mTop_title)
	TextView mTop_title;

	/**
	 * Set by getBundleData. In the owned-item case, both coupons and merchant are taken from
	 * listcouponitem rather than from their own extras.
	 */
	private Coupons coupons;
	private Merchant merchant;
	private Couponitem listcouponitem;
	private MaterialDescription materialDescription;

	private void getBundleData() {
		// Pull-to-refresh is turned off first, so the scroll view only scrolls.
		layout_couponsinformation.setMode(Mode.DISABLED);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			coupons = (Coupons) extras.getSerializable("couponsinformation");
			merchant = (Merchant) extras.getSerializable("merchantinformation");
			listcouponitem = (Couponitem) extras.getSerializable("listcouponitem");
			materialDescription = (MaterialDescription) extras.getSerializable("materialDescription");
			
			// The claimable layout is chosen when a coupon extra exists and either a merchant
			// extra exists or no list item was passed. In that case the merchant extra is replaced
			// by the coupon's own merchant, the claim button is shown and the received count is
			// displayed. Otherwise the coupon and merchant come from the list item, and its coupon
			// code is shown in place of the count.
			if (coupons != null && (merchant != null || listcouponitem == null)) {
					merchant = coupons.getMerchant();
					use.setVisibility(View.GONE);
					coupons_btn.setVisibility(View.VISIBLE);
					coupons_get_size.setText(getString(R.string.user_coupon_receive_quantity)+coupons.getReceivingcount());
			}else {
					coupons = listcouponitem.getCoupon();
					merchant = listcouponitem.getMerchant();
					use.setVisibility(View.VISIBLE);
					coupons_btn.setVisibility(View.GONE);
					coupons_get_size.setText(getString(R.string.student_coupons_no)+listcouponitem.getCouponcode());
			}
		}
			// Runs even when the intent carries no extras; all fields then stay null and only the
			// title is set.
			initDate();
	}

	private void initDate() {
		// 装入优惠券信息
		mTop_title.setText(getString(R.string.student_coupons_information));
		if (coupons != null) {
		// Bg values 0 to 3 each pick a background drawable for the coupon card and a matching text
		// color for the merchant name; any other value leaves the layout's defaults.
		if (coupons.getBg()== 0) {
			change_color
					.setBackgroundResource(R.drawable.ucstudent_coupon_red_bg);
			merchant_name.setTextColor(instance.getResources().getColor(
					R.color.ucstudent_red_font));
		} else if (coupons.getBg() == 1) {
			change_color
					.setBackgroundResource(R.drawable.ucstudent_coupon_blue_bg);
			merchant_name.setTextColor(instance.getResources().getColor(
					R.color.ucstudent_blue_font));
		} else if (coupons.getBg() == 2) {
			change_color
					.setBackgroundResource(R.drawable.ucstudent_coupon_green_bg);
			merchant_name.setTextColor(instance.getResources().getColor(
					R.color.ucstudent_green_font));
		} else if (coupons.getBg() == 3) {
			change_color
					.setBackgroundResource(R.drawable.ucstudent_coupon_orange_bg);
			merchant_name.setTextColor(instance.getResources().getColor(
					R.color.ucstudent_orange_font));
		}
		}
		if (coupons != null) {
			ImageLoader.getInstance()
					.displayImage(coupons.getIconurl(), coupons_icon,
							DisplayHelper.getInstance()
									.getDefaultDisplayOptions());
			coupons_content.setText(coupons.getName());
			coupons_time.setText(coupons.getTime());
		}

		// 装入商家信息
		if (merchant != null) {
			ImageLoader.getInstance().displayImage(merchant.getIconurl(),
					merchant_icon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			merchant_name.setText(merchant.getName());
			merchant_phone.setText(merchant.getPhone());
			merchant_address.setText(merchant.getAddress());
		}

		// The six usage descriptions are joined in order, and null or empty ones are skipped.
		if (materialDescription != null) {
			String[] desc = new String[] { materialDescription.getUseDesc1(),
					materialDescription.getUseDesc2(),
					materialDescription.getUseDesc3(),
					materialDescription.getUseDesc4(),
					materialDescription.getUseDesc5(),
					materialDescription.getUseDesc6() };
			StringBuilder des = new StringBuilder();
			for (int i = 0; i < desc.length; i++) {
				if (!(desc[i] == null || "".equals(desc[i]))) {
					des.append(desc[i]);
					// The line break depends only on the index, not on later entries. With
					// descriptions A, B and four empty ones, the text is A, newline, B, newline; a
					// non-empty sixth entry never gets one.
					if (i + 1 != desc.length) {
						des.append("\n");
					}
				}
			}
			information1.setText(des);
		}
	}
	private void initView() {
		
		getBundleData();
		
	}
	@OnClick(R.id.coupons_btn)
	public void coupons_btnOnClick(View view) {
		// Claiming needs a logged-in user: missing user info or a user id of 0 stops here with a
		// login toast and sends no request.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null
				|| OnlineEducationApplication.mApplication.getUseId() == 0) {
			Toast.makeText(instance, getString(R.string.ucstudent_please_login),
					Toast.LENGTH_SHORT).show();
			return;
		}
		int couponId = coupons.getCouponid();
		int userId = OnlineEducationApplication.mApplication.getUseId();
		// The handler is created on the first claim and reused afterwards, so repeated taps share
		// one handler.
		if (null == myHandle) {
			myHandle = new MyHandler(instance);
		}
		// The task gets the application context, not this activity; its outcome arrives later as a
		// Message on myHandle.
		ReceiveTask task = new ReceiveTask(
		OnlineEducationApplication.mApplication.getApplicationContext(),
		couponId,userId);
		task.execute(myHandle);
	}
	private MyHandler myHandle;

	class MyHandler extends ContextHandler {

		public MyHandler(Context context) {
			super(context);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message code 100043 carries a ResponseReceive, whose description is shown as it is,
			// whatever the result.
			case 100043:
				ResponseReceive response = (ResponseReceive) msg.obj;
					Toast.makeText(instance, response.getDesc(), Toast.LENGTH_SHORT).show();
				break;
			// Network errors, failures and exceptions all show the same request-failed tip; any
			// other code is ignored.
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, getString(R.string.request_faild_tip), Toast.LENGTH_SHORT).show();
				break;
				default:
					break;
			}
		}
	}
	
	
	/**
	 * Both the back arrow and the title text close the screen.
	 */
	@OnClick({ R.id.mtop_center_backBtn, R.id.mTop_title })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mtop_center_backBtn:
		case R.id.mTop_title:
			finish();
			break;
		}
	}
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.ucstudent_acitvity_couponsinformation);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything shown comes from the intent extras read here; no data is fetched when the
		// screen opens.
		initView();
	}
	
}
