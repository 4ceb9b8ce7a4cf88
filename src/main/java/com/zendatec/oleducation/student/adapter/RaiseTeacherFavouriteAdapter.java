/*
 * Lists teachers with an avatar, name, whole-number score and answer count. Each row's detail view
 * opens AnswerQuestionsTeacherDetailACT with that teacher under the "teacherinfo" extra.
 * selectItem marks at most one row by showing its choose icon. Neither setSelectItem nor
 * setTeachfavouritelist refreshes the list, so callers follow them with notifyDataSetChanged.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.AnswerQuestionsTeacherDetailACT;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

public class RaiseTeacherFavouriteAdapter extends BaseAdapter {
	private Context mContext;
	private List<RaiseTeacherDetail> teachfavouritelist;
	private RaiseTeacherDetail mraiseTeacherFavourite;
	/**
	 * -1 means no row is selected, since positions start at 0.
	 */
	private int selectItem = -1;  
	private RaiseTeacherOnlineAdapter mRaiseTeacherOnlineAdapter;

	public RaiseTeacherFavouriteAdapter(Context context,
			List<RaiseTeacherDetail> teacherlist) {
		this.mContext = context;
		this.teachfavouritelist = teacherlist;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		if(teachfavouritelist != null && !teachfavouritelist.isEmpty()){
			return teachfavouritelist.size();
		} else {
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return teachfavouritelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<RaiseTeacherDetail> getTeachfavouritelist() {
		return teachfavouritelist;
	}

	public void setTeachfavouritelist(
			List<RaiseTeacherDetail> teachfavouritelist) {
		this.teachfavouritelist = teachfavouritelist;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RaiseTeacherFavouriteAdapterViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RaiseTeacherFavouriteAdapterViewHolder(this);
			convertView = View.inflate(mContext,
					R.layout.raise_teacher_listitem, null);
			viewHolder.raise_teacher_item_icon = (RoundedImageView) convertView
					.findViewById(R.id.raise_teacher_item_icon);
			viewHolder.tv_raiseteacher_count = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_count);
			viewHolder.tv_raiseteacher_name = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_name);
			viewHolder.tv_raiseteacher_score = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_score);
			viewHolder.tv_raiseteacher_detail = (TextView) convertView
					.findViewById(R.id.tv_raiseteacher_detail);
			viewHolder.iv_teacherchoose = (ImageView) convertView
					.findViewById(R.id.iv_teacherchoose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RaiseTeacherFavouriteAdapterViewHolder) convertView.getTag();
		}
		RaiseTeacherDetail chraiseteacher = teachfavouritelist.get(position);
		ImageLoader.getInstance().displayImage(chraiseteacher.getIconurl(),
				viewHolder.raise_teacher_item_icon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		viewHolder.tv_raiseteacher_name.setText(chraiseteacher.getName());
		// The (int) cast truncates the score, so 4.8 is shown as "评分 4".
		viewHolder.tv_raiseteacher_score.setText("评分 "
				+ (int) (chraiseteacher.getScore()));
		viewHolder.tv_raiseteacher_count.setText("回答数 "
				+ chraiseteacher.getCount());
		// The listener is reset on each bind, so a recycled row opens the teacher at its current
		// position.
		viewHolder.tv_raiseteacher_detail
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initGoto(position);
					}
				});
		// The marker is set in both branches, so a recycled row never keeps a stale check.
		if (selectItem == position)
			viewHolder.iv_teacherchoose.setVisibility(View.VISIBLE);
		else {
			viewHolder.iv_teacherchoose.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The position must be valid in the current list. putSerializable compiles here only because
	 * RaiseTeacherDetail is Serializable.
	 */
	public void initGoto(int position) {
		Intent mIntent = new Intent(mContext,
				AnswerQuestionsTeacherDetailACT.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("teacherinfo",
				teachfavouritelist.get(position));
		mIntent.putExtras(mBundle);
		mContext.startActivity(mIntent);
	}

	/**
	 * Only stores the index; the marker moves after the next rebind.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
