/*
 * Lists question pictures as images, one per row, each loaded by the shared image loader from the
 * picture's path using the display options held by DisplayHelper. A null or empty list yields zero
 * rows. getItem and getView index the list directly, so they must only be called for positions
 * below getCount. Tapping an image shows a toast with its row index.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.business.entity.QuestionPicture;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class PictureViewAdapter extends BaseAdapter {

	Context mContext;

	/**
	 * Held by reference and never replaced after construction. Null is allowed here and simply
	 * counts as zero rows.
	 */
	private List<QuestionPicture> pictures;

	public PictureViewAdapter(Context mContext, List<QuestionPicture> pictures) {
		super();
		this.mContext = mContext;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		if (pictures != null && !pictures.isEmpty()) {
			return pictures.size();
		}
		System.out.println("   0     " + (pictures == null ? 0 : pictures.size()));
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView = View.inflate(mContext, R.layout.list_item_raisequestion, null);
			holder.iv_raisequestion_icon = (ImageView) convertView
					.findViewById(R.id.iv_raisequestion_icon);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView
					.getTag();
		}
		String path = pictures.get(index).getPicture();
		// The path is stored as the image view's tag, so a recycled view always carries the path
		// of the row it currently shows.
		holder.iv_raisequestion_icon.setTag(path);
		ImageLoader.getInstance().displayImage(path,
				holder.iv_raisequestion_icon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// A new listener is set on every bind, so the captured index matches the current row
		// rather than the row the recycled view first showed.
		holder.iv_raisequestion_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtil.showToastText(mContext, index + "");
			}
		});

		return convertView;
	}

	class PictureViewHolder {

		public ImageView iv_raisequestion_icon;

	}
}
