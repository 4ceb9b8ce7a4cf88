/*
 * Adapts a List<Prize> passed in at construction. The list is stored as given, not copied, so
 * changes the caller makes appear once the adapter is told to refresh. Each row is inflated or
 * reused and then fully rebound.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.Prize;

import java.util.List;

/**
 * 我的福利: icon, title and receive time of each prize.
 */
public class MyFuliAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Prize> prizes;

	public MyFuliAdapter(Context context, List<Prize> prizes) {
		this.inflater = LayoutInflater.from(context);
		// The list must not be null, because getCount reads its size directly.
		this.prizes = prizes;
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when the list supplies one. findViewById runs on every call because no
		// view holder is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_fuli, parent, false);
		}
		Prize prize = prizes.get(position);
		// ImageLoader fills the icon asynchronously, so a reused row can briefly keep its previous
		// icon.
		ImageLoader.getInstance().displayImage(prize.getIconurl(),
				(ImageView) convertView.findViewById(R.id.iv_my_fuli_icon));
		((TextView) convertView.findViewById(R.id.tv_my_fuli_title)).setText(prize.getTitle());
		((TextView) convertView.findViewById(R.id.tv_my_fuli_time)).setText(prize.getTime());
		return convertView;
	}
}
