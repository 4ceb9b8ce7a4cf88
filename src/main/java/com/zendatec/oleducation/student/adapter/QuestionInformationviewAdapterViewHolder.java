/*
 * Holds the views of one grid cell, which xUtils ViewUtils.inject fills from the @ViewInject ids
 * when QuestionInformationviewAdapter inflates the cell. The holder is then reused through the
 * view tag.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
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
	
	/**
	 * The adapter sets the height of this container to 16:9 of half the screen width.
	 */
	@ViewInject(R.id.recommend_item_layout)
	RelativeLayout mRelativeLayout;
	@ViewInject(R.id.ivRecommendItem)
	ImageView mivRecommend;
	@ViewInject(R.id.recommend_item_desc_layout)
	LinearLayout mLinearLayout;
	@ViewInject(R.id.tv_popularity)
	TextView mtvPopularity;
	@ViewInject(R.id.tv_name_gv)
	TextView mtvName;

}
