/*
 * Fills a popup list with coupon categories taken from a ResponseClassify, adding an extra leading
 * row at position 0 labelled 全部. Nothing shows until setResponseClassify is called, and the setter
 * does not refresh the list itself. Every later row maps to category position - 1. For example,
 * three categories give four rows, and row 3 shows the third category.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;
import com.zendatec.oleducation.student.entity.CouponCategory;

public class PopupClassisyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ResponseClassify responseClassify;

	public PopupClassisyAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Once a response is set, its category list must not be null. The count adds one for the
		// leading row.
		return responseClassify == null ? 0
				: responseClassify.getCouponcategorylist().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Shifted by one like getView; row 0 is the "all" entry and has no category.
		return responseClassify == null || position == 0 ? null : responseClassify
				.getCouponcategorylist().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_menu_popup, null);
			holder = new ViewHolder();
			// ViewUtils fills the holder's ViewInject-annotated field from the inflated row, so
			// city_menu_a is ready before the text is set.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.city_menu_a.setText("全部");
		} else if (position > 0) {
			CouponCategory couponCategory = responseClassify
					.getCouponcategorylist().get(position - 1);
			holder.city_menu_a.setText(couponCategory.getName());
		}
		return convertView;
	}

	/**
	 * Only swaps the data. The list is redrawn the next time notifyDataSetChanged is called or the
	 * view rebinds.
	 */
	public void setResponseClassify(ResponseClassify responseClassify) {
		this.responseClassify = responseClassify;
	}

	public class ViewHolder {
		@ViewInject(R.id.city_menu_a)
		TextView city_menu_a;
	}

}
