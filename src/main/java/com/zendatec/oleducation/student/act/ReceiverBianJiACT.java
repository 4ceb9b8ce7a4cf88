/*
 * Read-only view of one receiver's name, phone and address, taken from the launching intent, with
 * one button whose current label decides its action. With one label the button opens
 * ReceiverAddressACT for editing under request code 3. With the other label it returns the shown
 * values and the list position to its caller with result code 2, then closes. onActivityResult
 * swaps in edited values and switches the label, so the next tap confirms rather than edits.
 */
package com.zendatec.oleducation.student.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.R;

public class ReceiverBianJiACT extends Activity implements View.OnClickListener{

	/***标题*/
	private TextView tv_receiveraddresstitle;
	/***返回按钮*/
	private ImageView btn_back;
	
	/***收货人姓名*/
	private TextView tv_receivername;
	/***收货人地址信息*/	
	private TextView tv_receiveraddress;
	/***收货人电话*/
	private TextView tv_receiverphone;
	/***编辑或添加地址按钮*/
	private Button btn_bianji;
	/***记录lisview的position*/
	private int position;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_bianji);
		initView();
	}
	
	/***
	 * 初始化控件
	 */
	private void initView(){
		btn_back = (ImageView) findViewById(R.id.btn_login_back);
		tv_receiveraddresstitle = (TextView)findViewById(R.id.tv_title);
		btn_bianji = (Button) findViewById(R.id.btn_bianji);
		tv_receivername = (TextView) findViewById(R.id.tv_receivername);
		tv_receiverphone = (TextView) findViewById(R.id.tv_receiverphone);
		tv_receiveraddress = (TextView) findViewById(R.id.tv_receiveraddress);
		
		//获取启动该ACT的意图
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String phone = intent.getStringExtra("phone");
		String address = intent.getStringExtra("address");
		// Position defaults to -1 and is only passed on in intents here, never used as an index.
		position = intent.getIntExtra("position", -1);
		tv_receivername.setText(name);
		tv_receiverphone.setText(phone);
		tv_receiveraddress.setText(address);
		btn_bianji.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_login_back:
			this.finish();
			break;
		case R.id.btn_bianji:
			// The button text is compared after trimming, so the action follows whichever label
			// the layout or onActivityResult last set; any other label does nothing.
			String buttonLabel = btn_bianji.getText().toString().trim();
			if("\u7f16\u8f91".equals(buttonLabel)){
				intent = new Intent(this, ReceiverAddressACT.class);
				// Values come from the TextViews rather than the launching intent, so an edit
				// already applied on this screen is carried forward.
				intent.putExtra("name", tv_receivername.getText().toString().trim());
				intent.putExtra("phone", tv_receiverphone.getText().toString().trim());
				intent.putExtra("address", tv_receiveraddress.getText().toString().trim());
				intent.putExtra("position", position);
				//添加是否从编辑页面点击去的标识
				intent.putExtra("flag", false);
				startActivityForResult(intent, 3);
			}else if("\u786e\u5b9a".equals(buttonLabel)){
				intent = new Intent();
				intent.putExtra("name", tv_receivername.getText().toString().trim());
				intent.putExtra("phone", tv_receiverphone.getText().toString().trim());
				intent.putExtra("address", tv_receiveraddress.getText().toString().trim());
				intent.putExtra("position", position);
				// Result code 2, answering request code 2, is the pair ReceiverListACT uses to
				// overwrite its item at this position.
				setResult(2,intent);
				finish();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 从地址编辑界面返回后更新显示的收货人信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断上次请求与这次回传
		if(requestCode==3&&resultCode==3){
			// Only request code 3 together with result code 3 updates the views; any other pair,
			// including a cancelled edit, leaves them unchanged.
			String name = data.getStringExtra("name");
			String phone =	data.getStringExtra("phone");
			String address = data.getStringExtra("address");
			//替换从地址编辑界面返回过来的数据
			tv_receivername.setText(name);
			tv_receiverphone.setText(phone);
			tv_receiveraddress.setText(address);
			data.getIntExtra("position", -1);
			// Switching the label makes the next tap return the edited values instead of opening
			// the editor again.
			btn_bianji.setText("\u786e\u5b9a");
			
		}
	}
}
