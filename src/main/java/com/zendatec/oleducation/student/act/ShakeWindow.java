/*
 * Shows the outcome of one shake as a dialog-style screen and lets the user claim a won prize.
 * onCreate reads the intent extras and picks one of three layouts: a win, a loss with shakes left,
 * or a loss with none left. For a claim, type 1 fetches the receiver addresses and hands them on
 * to the address screen. Any other type posts the collect request at once, and on success opens
 * ShakeWindowSuccessACT with the prize title and icon. The two handlers are created on first use
 * and reused, and they share cid, type, addressid and isdefault through this activity's fields.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseCollectPrize;
import com.zendatec.oleducation.student.business.entity.ResponseReceiverAdd;
import com.zendatec.oleducation.student.business.task.CollectPrizeTask;
import com.zendatec.oleducation.student.business.task.ReceiverAddTask;
import com.zendatec.oleducation.student.entity.Prize;
import com.zendatec.oleducation.student.entity.ReceiverAddress;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 摇一摇出现的对话框
 * 
 */
public class ShakeWindow extends BaseACT{

	@ViewInject(R.id.iv_shake_close)
	ImageView iv_shake_close;

	@ViewInject(R.id.btn_shake_getprize)
	Button btn_shake_getprize;// 领取奖品btn

	@ViewInject(R.id.tv_shake_zuihou)
	TextView tv_shake_zuihou;

	@ViewInject(R.id.ll_zhongjiangtishi)
	LinearLayout ll_zhongjiangtishi;

	@ViewInject(R.id.tv_zhongjiangmingcheng)
	TextView tv_zhongjiangmingcheng;

	@ViewInject(R.id.btn_shake_again)
	Button btn_shake_again;
	@ViewInject(R.id.iv_shake_meiyou)
	ImageView iv_shake_meiyou;

	@ViewInject(R.id.tv_shakemeizhongjiang)
	TextView tv_shakemeizhongjiang;
	private String title;
	
	/**
	 * Created on the first physical-prize claim and reused by later claims from this window.
	 */
	private MHandleReceiverAddress mHandleReceiverAddress;
	String name;
	String phone;
	String address;
	String zipcode;
	ResponseReceiverAdd responseReceiverAdd;
	private ReceiverAddress receiverAddress;
	/**
	 * Filled in by the address handler. On the virtual-prize path it is still 0 (the int default)
	 * when sent with the collect request.
	 */
	int addressid;
	int isdefault;
	/**
	 * Prize kind from the intent. Only the value 1 takes the address path; the default -1 counts
	 * as a virtual prize.
	 */
	int type;
	private AlertDialog dialog;
	private MHandlerCollectPrize mHandlerCollectPrize;
	int cid;
	private String iconurl;

	@OnClick({R.id.iv_shake_close,R.id.btn_shake_again,R.id.tv_shake_zuihou,R.id.btn_shake_getprize})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_shake_close:
			finish();
			break;
		case R.id.btn_shake_again:// 再摇一次
			finish();
			break;
		case R.id.tv_shake_zuihou:// 放弃领取
			String s = tv_shake_zuihou.getText().toString();
			// The give-up dialog opens only when the label is exactly this text. When no shakes
			// remain, onCreate replaces the label with a farewell text, so tapping it then does
			// nothing.
			if ("放  弃  领  取".equals(s)) {
				final Dialog dialog  = new Dialog(ShakeWindow.this, R.style.dialogstyle);
				LayoutInflater inflater = LayoutInflater.from(ShakeWindow.this);
				View v = inflater.inflate(R.layout.diaglog_send, null);
				TextView quxiao = (TextView) v.findViewById(R.id.dialog_sent_qux);
				TextView queding = (TextView) v
						.findViewById(R.id.dialog_send_queding);

				dialog.setContentView(v);
				dialog.show();
				queding.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println();
						dialog.dismiss();
						// Confirming closes both the dialog and this window without sending any
						// request.
						finish();
					}

				});

				quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
			break;
		case R.id.btn_shake_getprize:// 领取奖品
			// Both branches only start the async task; the handlers finish this window when they
			// move on to the next screen, so after a failure the prize can be claimed again.
			if (type==1) {//领取实物
				getReceiverAddressFromService();
			}else{//领取虚拟物品
				getCollectPrize(null, null, null, null);
			}
			break;
		}
	}
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.shake_window);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra defaults to true, so a caller that omits it gets the win layout.
		boolean shaked = intent.getBooleanExtra("shaked", true);
		title = intent.getStringExtra("title");
		// A missing cid becomes -1 and is still forwarded to the collect and address requests.
		type = intent.getIntExtra("type", -1);
		cid = intent.getIntExtra("cid", -1);
		iconurl = intent.getStringExtra("iconurl");
		// A missing count becomes -1, which is not 0, so it shows the shake-again layout.
		int remaincount = intent.getIntExtra("remaincount", -1);

		// 中奖了，可以领取奖品
		if (shaked) {
			ImageLoader.getInstance().displayImage(iconurl, iv_shake_meiyou,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			ll_zhongjiangtishi.setVisibility(View.VISIBLE);
			((View) iv_shake_close.getParent()).setVisibility(View.INVISIBLE);
			tv_zhongjiangmingcheng.setText(title);
			btn_shake_getprize.setVisibility(View.VISIBLE);// 领取奖品的按钮出现
			btn_shake_again.setVisibility(View.INVISIBLE);// 再摇一次按钮隐藏
			tv_shake_zuihou.setVisibility(View.VISIBLE);// 放弃领取按钮出现
			tv_shakemeizhongjiang.setVisibility(View.INVISIBLE);// 没有中奖文字隐藏

		} else {
			// 判断剩余次数是否为零
			if (remaincount == 0) {// 摇完所有的次数
				ll_zhongjiangtishi.setVisibility(View.GONE);
				iv_shake_meiyou.setImageResource(R.drawable.shake_bg);
				tv_shakemeizhongjiang.setVisibility(View.VISIBLE);
				tv_shakemeizhongjiang.setText("很遗憾没有中奖");
				btn_shake_again.setVisibility(View.GONE);
				tv_shake_zuihou.setVisibility(View.VISIBLE);
				tv_shake_zuihou.setText("明天再来吧！祝下次好运");
				tv_shake_zuihou.setTextSize(18);
			} else {
				ll_zhongjiangtishi.setVisibility(View.GONE);
				iv_shake_meiyou.setImageResource(R.drawable.shake_bg);
				tv_shakemeizhongjiang.setVisibility(View.VISIBLE);
				tv_shakemeizhongjiang.setText("很遗憾没有中奖");
				btn_shake_again.setText("再摇一次");
				btn_shake_again.setVisibility(View.VISIBLE);
			}
		}

		// 将背景板设置为模态对话框，点击边缘不消失。
		this.setFinishOnTouchOutside(false);
	}
	
	/**
	 * Receives the result of CollectPrizeTask on the handler built from this activity.
	 */
	class MHandlerCollectPrize extends ContextHandler {

		public MHandlerCollectPrize(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On any error branch the window stays open, so the user can press the claim button
			// again.
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(instance, "链接错误", Toast.LENGTH_LONG).show();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(instance, "其他错误", Toast.LENGTH_LONG).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, "其他错误", Toast.LENGTH_LONG).show();
				break;
			case 100040:
				// In this case msg.obj is expected to hold a ResponseCollectPrize. The prize it
				// returns supplies the title and icon for the success screen.
				ResponseCollectPrize mResponseCollectPrize = (ResponseCollectPrize) msg.obj;
				Prize prize = mResponseCollectPrize.getPrize();
				String title = prize.getTitle();
				String iconurl = prize.getIconurl();
				prize.getType();
				prize.getCid();
				Intent intent = new Intent(ShakeWindow.this,ShakeWindowSuccessACT.class);
				intent.putExtra("title", title);
				intent.putExtra("iconurl", iconurl);
				startActivity(intent);
				// Finishing here means Back from the success screen does not return to this
				// window.
				finish();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * All four string arguments go straight into the request; the virtual-prize claim passes null
	 * for each. The address id, default flag, type and cid come from this activity's fields, not
	 * from parameters.
	 */
	public void getCollectPrize(String useridString,String namestring,
			String address, String zipcode) {
		if (mHandlerCollectPrize == null) {
			mHandlerCollectPrize = new MHandlerCollectPrize(instance);
		}
		new CollectPrizeTask(OnlineEducationApplication.mApplication
				.getApplicationContext(),
				OnlineEducationApplication.mApplication.getUseId(),
				addressid, isdefault, type, cid, useridString, namestring, address, zipcode)
				.execute(mHandlerCollectPrize);
	}
	/**
	 * 异步加载收货地址信息
	 */
	public void getReceiverAddressFromService() {
		if (mHandleReceiverAddress == null) {
			mHandleReceiverAddress = new MHandleReceiverAddress(this);
		}
		// The request runs for the logged-in user id from the application object, and its result
		// reaches MHandleReceiverAddress.
		new ReceiverAddTask(OnlineEducationApplication.mApplication
				.getApplicationContext(),
				OnlineEducationApplication.mApplication.getUseId())
				.execute(mHandleReceiverAddress);
	}
	class MHandleReceiverAddress extends ContextHandler {

		public MHandleReceiverAddress(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(instance, "连接错误", Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(instance, "其他错误", Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, "其他错误", Toast.LENGTH_SHORT).show();
				break;
			// In this case msg.obj is expected to hold a ResponseReceiverAdd with the user's
			// address list.
			case 100039:
				responseReceiverAdd = (ResponseReceiverAdd) msg.obj;
				List<ReceiverAddress> address_list = responseReceiverAdd.getAddressList();
				
				// The list is kept on the application object, which makes it reachable outside
				// this activity.
				OnlineEducationApplication.mApplication.rece_list=address_list;
				responseReceiverAdd.getTotal();
				// With no saved address, addressid is set to -1 and the address screen opens with
				// haveaddress false, so it starts empty.
				if (address_list.size()==0) {//当地址为空时
					addressid=-1;
					Intent intent = new Intent(ShakeWindow.this, ReceiverXinJianACT.class);
					intent.putExtra("haveaddress", false);
					intent.putExtra("cid", cid);
					intent.putExtra("type", type);
					intent.putExtra("addressid", addressid);
					intent.putExtra("isdefault", 0);
					startActivity(intent);
					finish();
				}else {
					// Only the first entry is used, whatever its isdefault value. Its fields are
					// copied into this activity and passed on as extras.
					ReceiverAddress receiverAddress = address_list.get(0);
					name = receiverAddress.getName();
					phone = receiverAddress.getPhone();
					address = receiverAddress.getAddress();
					zipcode = receiverAddress.getZipcode();
					addressid = receiverAddress.getAddressid();
					isdefault = receiverAddress.getIsdefault();
					Intent intent2 = new Intent(ShakeWindow.this, ReceiverXinJianACT.class);
					intent2.putExtra("name", name);
					intent2.putExtra("cid", cid);
					intent2.putExtra("type", type);
					intent2.putExtra("phone", phone);
					intent2.putExtra("address", address);
					intent2.putExtra("zipcode", zipcode);
					intent2.putExtra("addressid", addressid);
					intent2.putExtra("isdefault", isdefault);
					intent2.putExtra("haveaddress", true);
					// The address screen is opened with usermanager false.
					intent2.putExtra("usermanager", false);
					startActivity(intent2);
					finish();
				}
			
				break;
			default:
				break;
			}
		}
	}
}
