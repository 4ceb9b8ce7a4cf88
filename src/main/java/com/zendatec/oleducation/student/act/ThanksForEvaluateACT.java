/*
 * Thank-you screen shown after an evaluation. It titles the page, and the button, the back arrow
 * or the title all close it with result code 1, which the launching activity can read in
 * onActivityResult.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class ThanksForEvaluateACT extends BaseACT{

	@ViewInject(R.id.btn_successforevaluate)
	Button btn_successforevaluate;
	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_successforevaluate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView(){
		top_backBtn.setVisibility(View.VISIBLE);
		top_title.setText("评价成功");
	}
	
	@OnClick({R.id.btn_successforevaluate,R.id.top_backBtn,R.id.top_title})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_successforevaluate:
		case R.id.top_backBtn:
		case R.id.top_title:
			// All three views fall through to here, so the caller gets the same result code 1 no
			// matter which one was tapped.
			setResult(1);
			finish();
			break;

		default:
			break;
		}
	}
}
