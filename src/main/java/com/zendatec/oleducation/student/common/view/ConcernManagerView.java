/*
 * Inflates R.layout.activity_mystar_item into this LinearLayout and binds its list view and
 * no-data view to the annotated fields through xUtils ViewUtils. Both constructors share initView,
 * so inflated and XML-declared instances are set up the same way.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;

public class ConcernManagerView extends LinearLayout {
	@ViewInject(R.id.listview_search)
	ListView mListView;

	@ViewInject(R.id.ll_not_data_search)
	View mViewError;

	public ConcernManagerView(Context context) {
		super(context);
		initView(context);
	}

	public ConcernManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_mystar_item, this);
		// Fills the @ViewInject fields by resource id from the inflated view; it has to follow the
		// inflate call or those fields stay null.
		ViewUtils.inject(this, view);
		initDtat();
	}

	private void initDtat() {

	}

	private void setEmptyLayout() {

	}
}
