/*
 * Caches a group row's icon and name views, found once in RaiseClassifyAdapter.getGroupView and
 * reused through the view tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class RaiseClassifyAdapterViewHolderFirst {
	
	final RaiseClassifyAdapter adapter;
	
	RaiseClassifyAdapterViewHolderFirst(RaiseClassifyAdapter adapter){
		this.adapter = adapter;
	}

	ImageView iv_firstclassify_icon;
	TextView tv_firstclassify_name;

}
