/*
 * Shows teacher search results as rows with a 16:9 icon and a name. Results arrive through
 * setTeachersearchlist, which replaces the list and calls notifyDataSetChanged so the list widget
 * redraws right away. Before the first call, getCount reports zero. Rows are built once with
 * findViewById, sized from the screen width, and reused through the holder stored in the view tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class TeacherSearchAdapter extends BaseAdapter {

	private List<TeacherInfo> teachersearchlist;

	public List<TeacherInfo> getTeachersearchlist() {
		return teachersearchlist;
	}

	public void setTeachersearchlist(List<TeacherInfo> teachersearchlist) {
		this.teachersearchlist = teachersearchlist;
		notifyDataSetChanged();
	}

	public TeacherSearchAdapter(Context context) {
		super();
		this.mContext = context;
	}

	private Context mContext;

	public int getCount() {
		return teachersearchlist == null ? 0 : getTeachersearchlist().size();
	}

	@Override
	public Object getItem(int position) {
		return getTeachersearchlist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.teachersearch_item_layout, null);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.teachericon);
			holder.mTeachername = (TextView) convertView.findViewById(R.id.teachername);

			LayoutParams layoutParams = holder.mImageView.getLayoutParams();
			// This margin is 20 * density, wider than the 16 used by the course and recommend
			// adapters. With screen width 720 and density 2, 680 / 2 gives a width of 340, and the
			// height becomes 340 * 0.5625 = 191.25, truncated to 191.
			layoutParams.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
					.getInstance().getDensity()) / 2;
			layoutParams.height = (int) (layoutParams.width * 0.5625f);
			// FIT_XY stretches the icon to exactly fill the computed box.
			holder.mImageView.setScaleType(ScaleType.FIT_XY);
			holder.mImageView.setLayoutParams(layoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image and the name are rebound for each position, so a recycled row shows the
		// current teacher instead of the one it was built for.
		ImageLoader.getInstance().displayImage(teachersearchlist.get(position).getIconurl(),
				holder.mImageView, DisplayHelper.getInstance().getDefaultDisplayOptions());
		holder.mTeachername.setText(teachersearchlist.get(position).getUsername());
		return convertView;
	}

	class ViewHolder {
		ImageView	mImageView;
		TextView	mTeachername;
	}
}
