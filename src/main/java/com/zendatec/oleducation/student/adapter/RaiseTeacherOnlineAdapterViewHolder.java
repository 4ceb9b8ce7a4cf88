/*
 * Holds the six child views of one teacher row, so RaiseTeacherOnlineAdapter looks them up once on
 * inflate and reuses them through the row's tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.teacher.view.RoundedImageView;

/**
 * 类描述：找老师列表ViewHolder
 */
class RaiseTeacherOnlineAdapterViewHolder {
	public RoundedImageView raise_teacher_item_icon;
	public TextView tv_raiseteacher_name;
	public TextView tv_raiseteacher_score;
	public TextView tv_raiseteacher_count;
	public TextView tv_raiseteacher_detail;
	public ImageView iv_teacherchoose;
}
