/*
 * Fills a list with one row per circle, showing the circle's first image, name and description,
 * and reuses rows through an injected holder kept in the view tag. The image slot is resized on
 * every bind from the screen width and density, so it keeps a 16:9 shape. The list is stored as
 * given with no null check, so getCount needs a non-null list. circleInfo is a field that each
 * getView call overwrites and reads only within that call.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.List;

public class SocialitySearchAdapter extends BaseAdapter {

	private List<CircleInfo>	listCircleInfo;
	private LayoutInflater		inflater;
	private CircleInfo			circleInfo;
	private Context				mContext;

	public SocialitySearchAdapter(Context context, List<CircleInfo> infos) {
		this.mContext = context;
		this.listCircleInfo = infos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listCircleInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return listCircleInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.socialitysearch_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置iv_sociality_icon 的宽高比
		LayoutParams layoutParams = holder.iv_sociality_icon.getLayoutParams();
		// With screen width 360 and density 2, (720 - 40) / 15 * 2 gives 90 whether the arithmetic
		// is done in int or float.
		layoutParams.width = (int) ((DisplayHelper.getInstance().getScreenWidth()
				* DisplayHelper.getInstance().getDensity() - 10
				* DisplayHelper.getInstance().getDensity() * 2) / 15 * 2);
		// 0.5625 is 9/16, so the 90 wide slot gets a height of 50 after truncation.
		layoutParams.height = (int) (layoutParams.width * 0.5625f);
		holder.iv_sociality_icon.setLayoutParams(layoutParams);

		circleInfo = listCircleInfo.get(position);
		// A null entry leaves the recycled row showing whatever circle it held before, because
		// none of its views are reset.
		if (circleInfo != null) {
			ImageLoader.getInstance().displayImage(circleInfo.getImageurl1(),
					holder.iv_sociality_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
			holder.tv_sociality_name.setText(circleInfo.getName());
			holder.tv_sociality_qianming.setText(circleInfo.getDesc());
		}

		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.iv_sociality_icon)
		ImageView	iv_sociality_icon;
		@ViewInject(R.id.tv_sociality_name)
		TextView	tv_sociality_name;
		@ViewInject(R.id.tv_sociality_qianming)
		TextView	tv_sociality_qianming;

	}
}
