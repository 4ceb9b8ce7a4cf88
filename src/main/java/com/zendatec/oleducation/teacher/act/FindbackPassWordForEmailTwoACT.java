/*
 * Confirmation screen shown after the recovery email was sent. It joins the application's quit
 * circle in initView, and its button asks the application to finish the activities registered
 * through addQuitCircleActivity, which the email screen also joined; the back button finishes only
 * this screen.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class FindbackPassWordForEmailTwoACT extends BaseACT{
	@ViewInject(R.id.top_title)
	private TextView mtvTitle;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_findback_password_by_phone_two);
	}
	@OnClick({R.id.top_back,R.id.btn_to_set_new_password})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_to_set_new_password:
			OnlineEducationApplication.mApplication.finishedQuitCircleActivities();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView() {
		mtvTitle.setText(R.string.findback_password_of_email);
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
	}
}
