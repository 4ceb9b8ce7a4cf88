package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

public class QuestionInformationviewAdapterViewHolder{
	
	final QuestionInformationviewAdapter adapter;
	public QuestionInformationviewAdapterViewHolder(QuestionInformationviewAdapter adapter){
		this.adapter = adapter;
	}
	
	@ViewInject(2131494038)
	RelativeLayout mRelativeLayout;
	@ViewInject(2131494039)
	ImageView mivRecommend;
	@ViewInject(2131494040)
	LinearLayout mLinearLayout;
	@ViewInject(2131494041)
	TextView mtvPopularity;
	@ViewInject(2131494042)
	TextView mtvName;

}
