/*
 * Holds one grid cell's views. xUtils ViewUtils.inject fills them from the @ViewInject ids when
 * RecommendGridViewAdapter inflates the cell, and the holder is then stored as the cell's tag. It
 * also keeps a reference to the adapter that built it.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;

public class RecommendGridViewAdapterViewHolder {
	@ViewInject(R.id.rl_video)
	RelativeLayout mRelativeLayout;// 图片区域布局
	@ViewInject(R.id.iv_recommend)
	ImageView mivRecommend;// 课程图
	@ViewInject(R.id.ll_popularity)
	LinearLayout mLinearLayout;// 热度信息布局
	@ViewInject(R.id.tv_popularity)
	TextView mtvPopularity;// 热度
	@ViewInject(R.id.tv_name)
	TextView mtvName;// 名字

	final RecommendGridViewAdapter adapter;

	public RecommendGridViewAdapterViewHolder(RecommendGridViewAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
