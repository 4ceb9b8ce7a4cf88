/*
 * Holds the name text, prompt icon and item layout of one category row; xUtils ViewUtils.inject
 * fills them from the R.id ids.
 */
package com.zendatec.oleducation.student.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;

class CategoryViewHolder {
	@ViewInject(R.id.name)
	TextView nameTextView;
	@ViewInject(R.id.iv_icon_prompt)
	ImageView mivIconPrompt;
	@ViewInject(R.id.layout_item)
	RelativeLayout mlayoutItem;
}
