/*
 * Lists course categories in a popup with a leading 全部 row, and highlights one selected row.
 * positionState holds that row. getView compares each position against it to pick either the
 * selected background with the theme text colour, or the white background with the default text
 * colour. setSelectPosition updates the selection and redraws the list, while setResponseClassify
 * only swaps the data. Row n for n > 0 shows category n - 1.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

public class PopupClassisycourseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CategoriesInfo> responseClassify;
	/**
	 * Starts at 1, so before any selection is made the first category row, not the 全部 row, is
	 * highlighted.
	 */
	private int positionState = 1;
	private Context mContext;

	public PopupClassisycourseAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return responseClassify == null ? 0
				: responseClassify.size() + 1;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public Object getItem(int position) {
		// Shifts by one like getView; row 0 is "all" and has no category.
		return responseClassify == null || position == 0 ? null : responseClassify
				.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_classisy_course, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// highlight from the row it showed before.
		if (positionState == position) {
			holder.popup_ll.setBackgroundResource(R.color.popup_item_selected_bg);
			holder.city_menu_a.setTextColor(mContext.getResources().getColorStateList(R.color.theme_color));
		} else {
			holder.popup_ll.setBackgroundResource(R.color.white); 
			holder.city_menu_a.setTextColor(mContext.getResources().getColorStateList(R.color.location_font_color));
		}
		
		
		if (position == 0) {
			holder.city_menu_a.setText("全部");
			holder.ivIcomArrow.setVisibility(View.GONE);
		} else {
			// With a null list getCount is zero, so positions above 0 only arrive once a list has
			// been set.
			CategoriesInfo categoryInfo = responseClassify.get(position - 1);
			holder.city_menu_a.setText(categoryInfo.getName());
		}

		return convertView;
	}

	public void setResponseClassify(List<CategoriesInfo> responseClassify) {
		this.responseClassify = responseClassify;
	}

	/**
	 * notifyDataSetChanged rebinds every visible row, so the old highlight clears and the new one
	 * appears. A position outside 0 to getCount() - 1 leaves no row highlighted.
	 */
	public void setSelectPosition(int position) {
		this.positionState = position;
		this.notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.city_menu_a)
		TextView city_menu_a;
		@ViewInject(R.id.ivIcomArrow)
		ImageView ivIcomArrow;
		@ViewInject(R.id.popup_ll)
		public RelativeLayout popup_ll;
	}
}
