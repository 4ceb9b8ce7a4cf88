/*
 * Caches a child row's selection-marker icon and name views, found once in
 * RaiseClassifyAdapter.getChildView and reused through the view tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class RaiseClassifyAdapterViewHolderSecond {
	
	final RaiseClassifyAdapter adapter;
	
	RaiseClassifyAdapterViewHolderSecond(RaiseClassifyAdapter adapter){
		this.adapter = adapter;
	}

	ImageView iv_secondclassify_icon;
	TextView tv_secondclassify_name;

}
