/*
 * Shows up to six teachers as grid cells with a photo and a name, and opens DetailTeacherACT for
 * the tapped teacher. getView builds a cell and its ViewHolder once per new view. It gives the
 * cell a third of the screen width and gives the photo that width with a 9:16 height. The name,
 * the image and a click listener are then bound on every call.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListHotGridViewAdapter extends BaseAdapter {

	List<TeacherInfo> userInfos;
	Context mContext;
	private LayoutInflater inflater;

	/**
	 * This caps the number of cells shown: with 10 teachers getCount returns 6, and with 4 it
	 * returns 4. getItem and getUserInfos still reach the whole list.
	 */
	public static final int MAX_ITEM = 6;

	public ClassifyListHotGridViewAdapter(Context mContext,
			List<TeacherInfo> userInfos) {
		this.mContext = mContext;
		this.userInfos = userInfos;
		if (userInfos == null) {
			this.userInfos = new ArrayList<TeacherInfo>();
		}
		inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return userInfos.size() <= MAX_ITEM ? userInfos.size() : MAX_ITEM;
	}

	public Object getItem(int position) {

		return userInfos.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public List<TeacherInfo> getUserInfos() {
		return userInfos;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classify_list_grid_layout,
					null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// Worked sizing with a 1080-pixel screen and density 3: 1080 - 96 = 984 after
			// truncation, and dividing by 3 gives a 328-pixel cell. The photo height is 328 * 9 /
			// 16 = 2952 / 16 = 184 in integer division.
			ViewGroup.LayoutParams layoutParams = holder.mrlHotLayout
					.getLayoutParams();
			layoutParams.width = (int) (DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance().getDensity() * 32) / 3;
			holder.mrlHotLayout.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams layoutParams2 = holder.mivClassifyIcon
					.getLayoutParams();
			layoutParams2.width = layoutParams.width;
			layoutParams2.height = layoutParams.width * 9 / 16;
			holder.mivClassifyIcon.setLayoutParams(layoutParams2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag();
		}
		holder.mtvClassifyName.setText(userInfos.get(position).getUsername());
		ImageLoader.getInstance().displayImage(
				userInfos.get(position).getIconurl(), holder.mivClassifyIcon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// The listener looks up userInfos by position at click time. It opens whatever teacher
		// sits at that index when the cell is tapped, which is the bound teacher as long as the
		// list has not changed since.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, DetailTeacherACT.class);
				bundle.putSerializable("teacherInfo", userInfos.get(position));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.rl_hot_layout)
		RelativeLayout mrlHotLayout;

		@ViewInject(R.id.iv_classify_icon)
		ImageView mivClassifyIcon;

		@ViewInject(R.id.tv_classify_name)
		TextView mtvClassifyName;

	}

}
