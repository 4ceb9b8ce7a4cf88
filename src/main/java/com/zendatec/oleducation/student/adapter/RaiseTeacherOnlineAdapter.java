/*
 * Feeds a list view of teachers from a shared list of RaiseTeacherDetail rows, showing each
 * teacher's avatar, name, score and answer count. One row can be marked as chosen through
 * setSelectItem. Tapping a row's detail view opens AnswerQuestionsTeacherDetailACT for that
 * teacher. The list reference and the chosen position are plain fields, so after
 * setTeachonlinelist or setSelectItem the caller must call notifyDataSetChanged for rows to
 * redraw.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.AnswerQuestionsTeacherDetailACT;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

/**
 * @Descrpiton 找老师列表适配器
 */
public class RaiseTeacherOnlineAdapter extends BaseAdapter {

	private Context mContext;
	private List<RaiseTeacherDetail> teachonlinelist;
	private RaiseTeacherDetail mraiseTeacherFavourite;
	/**
	 * Position of the row whose choose mark is shown; -1 marks no row, since no position can equal
	 * it.
	 */
	private int selectItem = -1;

	public RaiseTeacherOnlineAdapter(Context mContext2, List<RaiseTeacherDetail> teachonlinelist) {
		this.mContext = mContext2;
		this.teachonlinelist = teachonlinelist;
	}

	public int getCount() {
		// A null list and an empty list both give 0 rows, so getView is never asked to read from a
		// null list.
		return (null != teachonlinelist && !teachonlinelist.isEmpty()) ? teachonlinelist
				.size() : 0;
	}

	public Object getItem(int arg0) {
		return teachonlinelist.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public List<RaiseTeacherDetail> getTeachonlinelist() {
		return teachonlinelist;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {

		final RaiseTeacherOnlineAdapterViewHolder holder;
		if (convertView == null) {
			holder = new RaiseTeacherOnlineAdapterViewHolder();
			convertView = View.inflate(mContext, R.layout.raise_teacher_item,
					null);
			holder.raise_teacher_item_icon = (RoundedImageView) convertView
					.findViewById(R.id.raise_teacher_item_icon);
			holder.tv_raiseteacher_count = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_count);
			holder.tv_raiseteacher_name = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_name);
			holder.tv_raiseteacher_score = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_score);
			holder.tv_raiseteacher_detail = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_detail);
			holder.iv_teacherchoose = (ImageView) convertView
					.findViewById(R.id.iv_teacherchoose);
			convertView.setTag(holder);
		} else {
			holder = (RaiseTeacherOnlineAdapterViewHolder) convertView.getTag();
		}

		RaiseTeacherDetail teachdetaillist = teachonlinelist.get(position);
		ImageLoader.getInstance().displayImage(
				teachdetaillist.getIconurl(),
				holder.raise_teacher_item_icon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		holder.tv_raiseteacher_name.setText(teachdetaillist.getName());
		// The cast drops any fraction, so a score of 4.8 would read as 评分 4.
		holder.tv_raiseteacher_score.setText("评分 "
				+ (int) teachdetaillist.getScore());
		holder.tv_raiseteacher_count.setText("回答数 "
				+ teachdetaillist.getCount());
		// A fresh listener is set on every bind, so a recycled row opens the teacher at its
		// current position and not the one it was first built for.
		holder.tv_raiseteacher_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initGoto(position);
			}
		});

		// Both branches set visibility because a recycled view may still carry the mark from
		// another position.
		if (selectItem != position) {
			holder.iv_teacherchoose.setVisibility(View.GONE);
		} else {
			holder.iv_teacherchoose.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void initGoto(int i) {
		Intent intent = new Intent(mContext, AnswerQuestionsTeacherDetailACT.class);
		Bundle bundle = new Bundle();
		// The teacher goes whole as a Serializable extra, with the value 1 under
		// isdetailorquestionlist beside it for the detail screen to read.
		bundle.putSerializable("teacherinfo", teachonlinelist.get(i));
		bundle.putInt("isdetailorquestionlist", 1);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * Only stores the position; rows change on their next getView, so notifyDataSetChanged must
	 * follow to show the new mark.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * Swaps the list reference without redrawing, and getCount, getView and initGoto all read the
	 * new list from then on.
	 */
	public void setTeachonlinelist(List<RaiseTeacherDetail> teachonlinelist) {
		this.teachonlinelist = teachonlinelist;
	}
}
