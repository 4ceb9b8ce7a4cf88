package com.zendatec.oleducation.student.view;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

class SubCategoryViewHolder {
	/**
	 * The numeric id must match the name view in subcategory_item_view, or the field stays null.
	 */
	@ViewInject(2131493959)
	TextView nameTextView;
}
