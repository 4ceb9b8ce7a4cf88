package com.zendatec.oleducation.student.view;

import com.zendatec.oleducation.R;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

class SubCategoryViewHolder {
	/**
	 * The id must match the name view in subcategory_item_view, or the field stays null.
	 */
	@ViewInject(R.id.name_textView_1)
	TextView nameTextView;
}
