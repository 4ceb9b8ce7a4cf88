/*
 * Shows every teacher in the list as a name-only grid cell and opens DetailTeacherACT with the
 * tapped TeacherInfo. Unlike ClassifyListHotGridViewAdapter, getCount has no cap. Only the name
 * view is sized, to a third of the screen width less the margins.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListTeacherGridViewAdapter extends BaseAdapter {
	List<TeacherInfo> userInfos;
	Context mContext;
	private LayoutInflater inflater;

	public ClassifyListTeacherGridViewAdapter(Context mContext,
			List<TeacherInfo> userInfos) {
		this.mContext = mContext;
		this.userInfos = userInfos;
		if (userInfos == null) {
			this.userInfos = new ArrayList<TeacherInfo>();
		}
		inflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		
		return userInfos.size();
	}

	public Object getItem(int position) {

		return userInfos.get(position);
	}

	public long getItemId(int position) {

		// All rows report id 0.
		return 0;
	}

	public List<TeacherInfo> getUserInfos() {
		return userInfos;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classify_list_grid_layout2,
					null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// This runs only for newly inflated views. With a 1080-pixel screen and density 3,
			// 1080 - 150 = 930, and dividing by 3 gives a 310-pixel name view.
			ViewGroup.LayoutParams layoutParams = holder.mtvClassifyName
					.getLayoutParams();
			layoutParams.width = (int) (DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance().getDensity() * 50) / 3;
			holder.mtvClassifyName.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag();
		}
		// The listener reads the teacher by position when tapped. Both it and the name below are
		// set on each call, so a recycled cell is fully rebound.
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

		holder.mtvClassifyName.setText(userInfos.get(position).getUsername());
		return convertView;
	}

	public class ViewHolder {

		@ViewInject(R.id.tv_classify_name)
		TextView mtvClassifyName;

	}

}
