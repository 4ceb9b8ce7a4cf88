/*
 * Form screen where the user enters or edits a receiver's name, address, phone and zipcode and
 * saves them to the server. initView reads the launching intent and prefills the four fields.
 * onClick validates the fields in order and stops at the first failure with a toast. If all pass,
 * it records a result intent for the caller, disables the save button and hands the values to
 * CommitResultTask. The task reports back through HandlerCommitAddress, which either closes the
 * screen, delivering the recorded result, or cancels that result and re-enables the button so the
 * user can try again.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseCommitResult;
import com.zendatec.oleducation.student.business.task.CommitResultTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.PhoneNumberValidator;
import com.zendatec.oleducation.student.util.TextValidator;

/**
 * 收货地址界面
 */
public class ReceiverAddressACT extends Activity implements TextWatcher, View.OnClickListener{


	/***收货人地址信息*/
	private EditText et_receiveraddress;
	/***收货人电话*/
	private EditText et_receiverphone;
	/***收货人邮编*/
	private EditText et_receiverzipcode;
	/***收货人姓名*/
	private EditText et_receivername;
		/***标题*/
	private TextView tv_receiveraddresstitle;
	/***返回按钮*/
	private ImageView btn_back;
	/***保存按钮*/
	private Button btn_baocun;
	/***LinearLayout*/
	private LinearLayout ll_content;
	/**
	 * Address id from the launching intent, -1 when the extra is absent; it is sent unchanged with
	 * every commit.
	 */
	private int addressid;
	/**记录lisview的position*/
	private int position;
	/***提交收货地址的handler*/
	private HandlerCommitAddress mHandlerCommitAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_address);
		initView();
	}
	
	/***
	 * 初始化控件
	 */
	private void initView(){
		btn_baocun = (Button) findViewById(R.id.btn_commit);
		tv_receiveraddresstitle = (TextView)findViewById(R.id.tv_title);
		btn_back = (ImageView) findViewById(R.id.btn_login_back);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		et_receivername = (EditText) findViewById(R.id.et_receivername);
		et_receiveraddress = (EditText) findViewById(R.id.et_receiveraddress);
		et_receiverphone = (EditText) findViewById(R.id.et_receiverphone);
		et_receiverzipcode = (EditText) findViewById(R.id.et_receiverzipcode);
		
		
		
		et_receivername.addTextChangedListener(this);
		//获取启动该ACT的意图
		Intent intent = getIntent();
		// Extras are read once here, when the screen is built; later changes to the intent are not
		// picked up for these values.
		addressid = intent.getIntExtra("addressid", -1);
		String name = intent.getStringExtra("name");
		String phone = intent.getStringExtra("phone");
		String address = intent.getStringExtra("address");
		String zipcode = intent.getStringExtra("zipcode");
		position = intent.getIntExtra("position", -1);
		//填充原收货人信息
		if(null != name && null != phone && null != address && null != zipcode) {
			// Reached only when name, phone, address and zipcode are all present; a caller that
			// omits any one of them gets an empty form even if it supplied the others.
			et_receiveraddress.setText(address);
			et_receiverphone.setText(phone);
			et_receivername.setText(name);
			et_receiverzipcode.setText(zipcode);
		}
		// Both buttons share onClick, which tells them apart by view id.
		btn_back.setOnClickListener(this);
		btn_baocun.setOnClickListener(this);
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	    
	}
	/***
	 * 判断联系电话是否正确
	 * @return
	 */
	private boolean checkPhoneNum(String ed){
		
		// An empty or null string gets its own message before the validator runs, so
		// PhoneNumberValidator is only given non-empty input.
		if(TextUtils.isEmpty(ed)) {
			AppUtil.showToastText(this, this.getString(R.string.register_phonetext_null));
			return false;
		}else {
			PhoneNumberValidator pv=new PhoneNumberValidator(ed);
			// Each false return has already shown its toast, so the caller only needs to return.
			if(!pv.isValid()){
				AppUtil.showToastText(this, this.getString(R.string.write_correct_phoneno));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 提交收货地址到服务器
	 * @param name 收货人姓名
	 * @param phone 收货人手机号
	 * @param address 收货人地址
	 * @param zipcode 收货人邮编
	 */
	private void commitAddressToService(int addressid,String name,String phone,String address,String zipcode) {
		// The handler is created on the first save and reused for later ones, so a retry after a
		// failure reports to the same instance; each save builds a new task.
		if (mHandlerCommitAddress == null) {
			mHandlerCommitAddress = new HandlerCommitAddress(this);
		}
		// The task runs with the application context, not this Activity.
		CommitResultTask mtask = new CommitResultTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),
				OnlineEducationApplication.mApplication.getUseId(),
				addressid,
				name,
				phone,
				address,
				zipcode);
		// 启动异步任务
		
		mtask.execute(mHandlerCommitAddress);	
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_login_back:
			this.finish();
			break;
		case R.id.btn_commit:
			String name = et_receivername.getText().toString();
			
			// The filtered name is what gets checked for emptiness and sent, while
			// TextValidator.isInvalidText reads the unfiltered field text; so text that passes
			// isInvalidText but is emptied by filterText is still caught by the empty check that
			// follows.
			if(!TextUtils.isEmpty(name)){
				name = TextValidator.filterText(this,et_receivername.getText().toString());
			}
			if(TextValidator.isInvalidText(et_receivername.getText().toString())){
				AppUtil.showToastText(this,"\u8bf7\u8f93\u5165\u6536\u8d27\u4eba\u59d3\u540d\u4e14\u4e0d\u80fd\u4e3a\u8868\u60c5!");
				return;
			}
			if(TextUtils.isEmpty(name)){
				AppUtil.showToastText(this,"\u8bf7\u8f93\u5165\u6536\u8d27\u4eba\u59d3\u540d\u4e14\u4e0d\u80fd\u4e3a\u8868\u60c5!");
				return;
			}
			
			String adr = et_receiveraddress.getText().toString();
			// The address goes through the same filter-then-check order as the name.
			if(!TextUtils.isEmpty(adr)){
				adr = TextValidator.filterText(this,et_receiveraddress.getText().toString());
			}
			if(TextValidator.isInvalidText(et_receiveraddress.getText().toString())){
				AppUtil.showToastText(this,"\u8bf7\u8f93\u5165\u6536\u8d27\u5730\u5740\u4e14\u4e0d\u80fd\u4e3a\u8868\u60c5!");
				return;
			}
			if(TextUtils.isEmpty(adr)){
				AppUtil.showToastText(this,"\u8bf7\u8f93\u5165\u6536\u8d27\u5730\u5740\u4e14\u4e0d\u80fd\u4e3a\u8868\u60c5!");
				return;
			}
			// Length is measured on the filtered address in UTF-16 chars: 4 is rejected, 5 and 30
			// pass, 31 is rejected.
			if(adr.length()<5 || adr.length()>30){
				AppUtil.showToastText(this,"\u6536\u8d27\u5730\u5740\u5b57\u6570\u8bf7\u57285~30\u4e2a\u5b57\u4e4b\u95f4\uff01");
				return;
			}
			// Phone and zipcode are trimmed but not filtered; checkPhoneNum shows its own toast on
			// failure.
			String phone = et_receiverphone.getText().toString().trim();
			if(!checkPhoneNum(phone)){
				return;
			}
			String zipcode = et_receiverzipcode.getText().toString().trim();
			// Only the length is checked: a trimmed value of exactly 6 characters passes, while 5
			// or 7 is rejected.
			if(zipcode.length()!=6){
				AppUtil.showToastText(this, "\u8bf7\u8f93\u51656\u4f4d\u6b63\u786e\u90ae\u7f16\uff01");
				return;
			}
			
			//判断是从编辑进入还是FLAG（flag是从地址界面进入为true,从编辑进入为false）
			boolean isFlag = getIntent().getBooleanExtra("flag", true);
			//封装成intent
			Intent intent = new Intent();
			// The result carries the filtered name and address and the trimmed phone and zipcode,
			// the same values sent to the server.
			intent.putExtra("name", name);
			intent.putExtra("address", adr);
			intent.putExtra("phone",phone);
			intent.putExtra("zipcode",zipcode);
			//回传成功结果
			if(isFlag){
				// A missing flag counts as true and gives result code 2; flag false gives 1, which
				// is what the list screen's add request expects.
				setResult(2,intent);
			}else{
				setResult(1,intent);
			}
			// The caller receives this result only when the screen closes, which HandlerCommitAddress
			// does once the server has taken the address; until its answer the button is off.
			btn_baocun.setEnabled(false);
			// From here control returns to the UI thread; the outcome arrives later in
			// HandlerCommitAddress.handleMessage.
			commitAddressToService(addressid, name, phone, adr, zipcode);
			break;
		default:
			break;
		}
	}
	
	/***
	 * 提交收货地址的handler
	 */
	@SuppressLint("HandlerLeak")
	class HandlerCommitAddress extends ContextHandler {

		/***
		 * 提交收货地址的handler
		 * @param context 上下文
		 */
		public HandlerCommitAddress(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			// The superclass handling runs first for every message, before this screen's own
			// checks.
			super.handleMessage(msg);
			// When the code is 100051, msg.obj is read as a ResponseCommitResult; only a result
			// that reports a successful commit closes the screen with the result set in onClick.
			if(msg.what == 100051 && ((ResponseCommitResult) msg.obj).isCommitOk()){
				finish();
				return;
			}
			// Any other answer leaves the screen open to save again, and the caller gets no result.
			setResult(RESULT_CANCELED);
			btn_baocun.setEnabled(true);
			switch (msg.what) {
			// Only these message codes get a toast.
			case 100051:{
				// The server answered but did not take the address.
				Toast.makeText(ReceiverAddressACT.this, "\u5176\u4ed6\u9519\u8bef", Toast.LENGTH_SHORT).show();
				break;
			}
			case 100002:
				Toast.makeText(ReceiverAddressACT.this, "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(ReceiverAddressACT.this, "\u5f53\u524d\u672a\u8054\u7f51\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(ReceiverAddressACT.this, "\u5176\u4ed6\u9519\u8bef", Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(ReceiverAddressACT.this, "\u5176\u4ed6\u9519\u8bef", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
}
