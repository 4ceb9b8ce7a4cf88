/*
 * Caches the views of one teacher row, found once in RaiseTeacherFavouriteAdapter.getView and
 * reused through the view tag. They are the avatar, name, score, answer count, detail trigger and
 * selection marker.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.teacher.view.RoundedImageView;

 class RaiseTeacherFavouriteAdapterViewHolder {
	final RaiseTeacherFavouriteAdapter adapter;
	
	RaiseTeacherFavouriteAdapterViewHolder(RaiseTeacherFavouriteAdapter adapter){
		this.adapter = adapter;
	}
	public RoundedImageView raise_teacher_item_icon;
	public ImageView iv_teacherchoose;
	public TextView tv_raiseteacher_count;
	public TextView tv_raiseteacher_name;
	public TextView tv_raiseteacher_score;
	public TextView tv_raiseteacher_detail;
}
