/*
 * Inflates the courseware description panel and shows one item's content name and remark text.
 * getView must be called before clearData or updateCoursewareDescView, since both use the text
 * views injected there.
 */
package com.zendatec.oleducation.teacher.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;

public class DetailDescWareView extends View {
	private LayoutInflater inflater;
	private Context mContext;
	@ViewInject(R.id.tv_content_introduce)
	TextView mtvContentIntroduce;
	@ViewInject(R.id.tv_course_name)
	TextView mtvCourseName;


	
	public DetailDescWareView(Context context) {
		super(context);
		init(context);
	}

	public DetailDescWareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailDescWareView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		
	}
	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Clears only the introduction text; the name view keeps its text.
	 */
	public void clearData() {
		mtvContentIntroduce.setText("");
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.detail_desc_ware_view, null);
		ViewUtils.inject(this,view);
		return view;
	}

	public void updateCoursewareDescView(DmmContentInfo contentInfo,String courseName) {
		// A null item leaves both views unchanged. Otherwise the name view shows the item's
		// content name and the introduction shows its remark.
		if(contentInfo==null){
			return;
		}
		mtvCourseName.setText(contentInfo.getContentname());
		mtvContentIntroduce.setText(contentInfo.getRemark());
	}

}
