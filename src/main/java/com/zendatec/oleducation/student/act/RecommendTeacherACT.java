/*
 * A teacher-recommendation screen that sets its own layout and binds its views and clicks with
 * xUtils. The title text and back icon close it, search opens SearchNewACT, and the category icon
 * opens ClassifyACT.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.DisplayHelper;

public class RecommendTeacherACT extends BaseACT {
	/**分类*/
	@ViewInject(R.id.iv_classify_teacher)
	ImageView mClassify;
	
	@ViewInject(R.id.iv_seach_seach)
	ImageView mSearch;
	
	@ViewInject(R.id.iv_teacher_back)
	ImageView mTeacherback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recommend_teacher);
		// Runs after setContentView so that the @ViewInject ids and the @OnClick method bind to
		// views that already exist.
		ViewUtils.inject(this);
	}
	/**
	 * 点击事件
	 * @param v
	 */
	@OnClick({
		R.id.iv_teacher_back,R.id.iv_classify_teacher,R.id.tv_recommend_teacher,R.id.iv_seach_seach
	})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_classify_teacher:
			// ClassifyACT is opened only when isDoubleClick returns false, so a tap that counts as
			// a double click does nothing.
			if (!DisplayHelper.isDoubleClick()) {
				startActivity(new Intent(this, ClassifyACT.class));
			}
		
			break;
		case R.id.tv_recommend_teacher:
		case R.id.iv_teacher_back:
			finish();
			break;
		case R.id.iv_seach_seach:
			startActivity(new Intent(this, SearchNewACT.class)); 
			break;
		default:
			break;
		}
	}
	
}
