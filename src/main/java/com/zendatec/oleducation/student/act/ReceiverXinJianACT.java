/*
 * Shows the delivery address passed in through the launch extras, or a prompt panel when there is
 * none, and lets the user claim a prize with that address. initView copies the extras into the
 * rece_* fields and the id fields. onClick opens ReceiverAddressACT with request code 1 for a new
 * address or 2 for an edit. onActivityResult writes the returned address back into the fields and
 * views. Confirming runs CollectPrizeTask, which reports to MHandlerCollectPrize; on success it
 * opens ShakeWindowSuccessACT and closes this screen. In usermanager mode the confirm button is
 * hidden and any key closes the screen.
 */
package com.zendatec.oleducation.student.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseCollectPrize;
import com.zendatec.oleducation.student.business.task.CollectPrizeTask;
import com.zendatec.oleducation.student.entity.Prize;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ReceiverXinJianACT extends Activity implements View.OnClickListener{
	private Button btn_bianji;
	private ImageView btn_back;
	private TextView tv_queding;
	private LinearLayout ll_tishi;
	/**
	 * The address that confirming submits. It is set from the launch extras, replaced by each
	 * matching result, and null when an extra is missing.
	 */
	private String rece_name,rece_phone,rece_address,rece_zipcode;
	private RelativeLayout rl_content;
	private TextView tv_xinjian,
					 tv_receivername,
					 tv_receiverphone,
					 tv_receiveraddress,
					 tv_receiverzipcode,
					 tv_receiveraddresstitle;
	/**
	 * Set to this in initView and used as the context for the handler, the task and the toasts, so
	 * it is null until initView has run.
	 */
	public Context instance;
	/**
	 * addressid, isdefault, type and cid come from the launch extras with defaults -1, 0, -1 and
	 * -1, and are passed unchanged into CollectPrizeTask.
	 */
	private int addressid;
	private int isdefault;
	private int type;
	private int cid;
	private boolean usermanager;
	/**
	 * Created on the first confirm and reused by every later task.
	 */
	private MHandlerCollectPrize mHandlerCollectPrize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_receiverxinjian);
		initView();
	}
	
	private void initView(){
		instance=this;
		// This id is also matched in onClick; change both together.
		btn_back=(ImageView) findViewById(R.id.btn_back);
		tv_queding=(TextView) findViewById(R.id.tv_queding);
		tv_receiveraddresstitle=(TextView) findViewById(R.id.tv_receiveraddresstitle);
		// Bound to R.id.tv_bianji, the id that onClick matches for the edit action.
		btn_bianji=(Button) findViewById(R.id.tv_bianji);
		ll_tishi=(LinearLayout) findViewById(R.id.ll_tishi);
		rl_content=(RelativeLayout) findViewById(R.id.rl_content);
		tv_xinjian=(TextView) findViewById(R.id.tv_xinjian);
		tv_receivername=(TextView) findViewById(R.id.tv_receivername);
		tv_receiverphone=(TextView) findViewById(R.id.tv_receiverphone);
		tv_receiveraddress=(TextView) findViewById(R.id.tv_receiveraddress);
		tv_receiverzipcode=(TextView) findViewById(R.id.tv_receiverzipcode);
		Intent intent=getIntent();
		// Defaults to false, so a launch without this extra shows the prompt panel instead of the
		// address.
		boolean haveaddress=intent.getBooleanExtra("haveaddress",false);
		usermanager=intent.getBooleanExtra("usermanager", false);
		type=intent.getIntExtra("type", -1);
		addressid=intent.getIntExtra("addressid", -1);
		isdefault=intent.getIntExtra("isdefault", 0);
		cid=intent.getIntExtra("cid", -1);
		String name =intent.getStringExtra("name"); 
		String phone=intent.getStringExtra("phone");
		String address = intent.getStringExtra("address");
		String zipcode = intent.getStringExtra("zipcode");
		rece_name=name;
		rece_phone=phone;
		rece_address=address;
		rece_zipcode=zipcode;
		System.out.println("==="+name+"==="+phone+"==="+address+"==="+zipcode);
		// The confirm button is hidden whenever usermanager is true; tv_xinjian and
		// onActivityResult apply the same rule again.
		if(usermanager){
			tv_queding.setVisibility(View.GONE);
		}
		else{
			tv_queding.setVisibility(View.VISIBLE);
		}
		if(haveaddress){
			ll_tishi.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
			tv_receiveraddresstitle.setText("我的收货地址");
			// The edit button is made visible only here and in onActivityResult; the no-address
			// branch leaves it as the layout declares it.
			btn_bianji.setVisibility(View.VISIBLE);
			
			tv_receivername.setText(name);
			tv_receiverphone.setText(phone);
			tv_receiveraddress.setText(address);
			tv_receiverzipcode.setText(zipcode);
		}else{
			ll_tishi.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			tv_receiveraddresstitle.setText("收货地址");
		}
		
		btn_back.setOnClickListener(this);
		btn_bianji.setOnClickListener(this);
		tv_xinjian.setOnClickListener(this);
		tv_queding.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These steps run for every result, cancelled ones included, before the codes are checked;
		// a result that matches neither branch leaves the old texts showing in the content panel.
		ll_tishi.setVisibility(View.GONE);
		rl_content.setVisibility(View.VISIBLE);
		btn_bianji.setVisibility(View.VISIBLE);
		tv_receiveraddresstitle.setText("我的收货地址");
		//进入新建  地址为空时区域显示   提示样式
		if((requestCode==1)&&(resultCode==1)){
			if(usermanager){
				tv_queding.setVisibility(View.GONE);
			}
			else{
				tv_queding.setVisibility(View.VISIBLE);
			}
			rece_name=data.getStringExtra("name");
			rece_phone=data.getStringExtra("phone");
			rece_address=data.getStringExtra("address");
			rece_zipcode=data.getStringExtra("zipcode");
			
			// If any of the four returned extras is missing, the prompt panel comes back. For
			// example, a result that carries only a name hides the content again.
			if(rece_name==null||rece_phone==null||rece_address==null||rece_zipcode==null){
				ll_tishi.setVisibility(View.VISIBLE);
				rl_content.setVisibility(View.GONE);
			}else{
				tv_receivername.setText(rece_name);
				tv_receiverphone.setText(rece_phone);
				tv_receiveraddress.setText(rece_address);
				tv_receiverzipcode.setText(rece_zipcode);
			}
		}
		//编辑修改完成以后回来的地址样式
		else if((requestCode==2)&&(resultCode==2)){
			// There is no null check on the edit branch: each returned extra overwrites the field
			// and the view as it is.
			rece_name=data.getStringExtra("name");
			rece_phone=data.getStringExtra("phone");
			rece_address=data.getStringExtra("address");
			rece_zipcode=data.getStringExtra("zipcode");
			
			tv_receivername.setText(rece_name);
			tv_receiverphone.setText(rece_phone);
			tv_receiveraddress.setText(rece_address);
			tv_receiverzipcode.setText(rece_zipcode);
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent1;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_bianji:
			// Sends the trimmed texts shown on screen with flag true, and the reply arrives under
			// request code 2.
			intent1=new Intent(ReceiverXinJianACT.this,ReceiverAddressACT.class);
			intent1.putExtra("name", tv_receivername.getText().toString().trim());
			intent1.putExtra("phone", tv_receiverphone.getText().toString().trim());
			intent1.putExtra("address", tv_receiveraddress.getText().toString().trim());
			intent1.putExtra("zipcode", tv_receiverzipcode.getText().toString().trim());
			intent1.putExtra("flag", true);
			startActivityForResult(intent1, 2);
			break;
		case R.id.tv_xinjian:

			if(usermanager){
				tv_queding.setVisibility(View.GONE);
			}
			else{
				tv_queding.setVisibility(View.VISIBLE);
			}
			Intent intent=new Intent(ReceiverXinJianACT.this,ReceiverAddressACT.class);
			// Flag false with request code 1 marks a new address, which the first branch of
			// onActivityResult handles.
			intent.putExtra("flag", false);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_queding:
			// Submits the rece_* fields rather than the view texts, so the last values read from
			// the extras or a result are used.
			getCollectPrize(rece_name,rece_phone,rece_address,rece_zipcode);
			break;
		default:
			break;
		}	
	}
	public void getCollectPrize(String rece_name2,String rece_phone2,String rece_address2,String rece_zipcode2) {
		if (mHandlerCollectPrize == null) {
			mHandlerCollectPrize = new MHandlerCollectPrize(instance);
		}
		// The user id comes from the application object; the other ids are the values read at
		// launch.
		CollectPrizeTask task=new CollectPrizeTask(instance, OnlineEducationApplication.mApplication.getUseId(), addressid, isdefault, type, cid,
				rece_name2, rece_phone2, rece_address2,rece_zipcode2);
		// The task gets the handler as its execute argument and reports its outcome to it.
		task.execute(new Handler[] {mHandlerCollectPrize });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so a back press is consumed and the dialog decides whether to close.
		boolean isHandled = true;
		// In usermanager mode every key, not just back, finishes the screen and returns true.
		if(usermanager){
			finish();
		}else{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back asks the user to confirm giving up the prize; only the positive button
				// finishes, and cancel just closes the dialog.
				new AlertDialog.Builder(this)
						.setTitle("温馨提示：").setMessage("确定放弃当前奖品吗？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
									finish();
							}
						}).setNegativeButton("取消", null).show();  
			} 
			else {
				isHandled = super.onKeyDown(keyCode, event);
			}
		}
		return isHandled;
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate and on each return to the foreground. It only forces the prompt
		// panel when a field is null and never shows the content panel itself.
		if((rece_name==null)||(rece_phone==null)||(rece_address==null)||(rece_zipcode==null)){
			ll_tishi.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
		}
	}


	/**
	 * Receives the results that CollectPrizeTask posts.
	 */
	class MHandlerCollectPrize extends ContextHandler {
		public MHandlerCollectPrize(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 100040 is the success code. Only the prize title and icon URL go to the success
			// screen, and this screen is then finished so back does not return to it.
			case 100040:
				ResponseCollectPrize mResponseCollectPrize = (ResponseCollectPrize) msg.obj;
				Prize prize2 = mResponseCollectPrize.getPrize();
				String title2 = prize2.getTitle();
				String iconUrl2 = prize2.getIconurl();
				int type2 = prize2.getType();
				int cid2 = prize2.getCid();
				
				Intent intent = new Intent(ReceiverXinJianACT.this,ShakeWindowSuccessACT.class);
				intent.putExtra("title", title2);
				intent.putExtra("iconurl", iconUrl2);
				startActivity(intent);
				ReceiverXinJianACT.this.finish();
				break;

			case NetworkConstants.FAILURE:
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(instance, "其他错误", 1).show();
				break;

			case NetworkConstants.NETWORKERROR:
				Toast.makeText(instance, "链接错误", 1).show();
				break;

			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, "其他错误", 1).show();
				break;

			default:
				break;
			}
		}
	}

}
