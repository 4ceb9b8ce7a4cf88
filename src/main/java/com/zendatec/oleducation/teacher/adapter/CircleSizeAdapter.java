/*
 * Lists the member-size choices read from the circle_members_size integer array resource and marks
 * the currently chosen one with a tick icon. The constructor loads the array once, so the row
 * count is fixed at its length. setCheckedSize changes the chosen value and calls
 * notifyDataSetChanged so that visible rows rebind and the tick moves.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;

public class CircleSizeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private int[] circleSizes;
	/**
	 * Compared by value, not by position: a size that is not in the array ticks no row, and if the
	 * array repeats a value, every copy of it is ticked.
	 */
	private int mCurrentCheckedSize;

	public CircleSizeAdapter(Context context, int currentSize) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		circleSizes = mContext.getResources().getIntArray(
				R.array.circle_members_size);
		this.mCurrentCheckedSize = currentSize;
	}

	@Override
	public int getCount() {
		return circleSizes.length;
	}

	@Override
	public Object getItem(int position) {
		return circleSizes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_publish_circle_popool,
					null);
			// xUtils fills the holder's @ViewInject fields from this view's children by their ids.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvSize.setText(String.valueOf(circleSizes[position]));
		if (circleSizes[position] == mCurrentCheckedSize) {
			viewHolder.ivSelect.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivSelect.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setCheckedSize(int checkedSize) {
		this.mCurrentCheckedSize = checkedSize;
		notifyDataSetChanged();
	}

	class ViewHolder {
		@ViewInject(R.id.tv_circle_size)
		TextView tvSize;
		@ViewInject(R.id.iv_select)
		ImageView ivSelect;
	}

}
