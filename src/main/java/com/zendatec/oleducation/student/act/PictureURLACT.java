/*
 * Shows one image whose address comes in the pictureurl intent extra, loaded through Universal
 * Image Loader with the shared default display options.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.DisplayHelper;

public class PictureURLACT extends BaseACT {

	@ViewInject(R.id.iv_pictureurl)
	 ImageView iv_pictureurl;
	private String pictureUrl;
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_pictureurl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData has to run before initView so that pictureUrl is set; with no extras it stays
		// null and is passed to displayImage as null.
		initData();
		initView();
		
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			pictureUrl = bundle.getString("pictureurl");
		}
	}
	private void initView() {
		System.out.println("编辑图片 短按 显示："+"   "+pictureUrl);
		ImageLoader.getInstance().displayImage(pictureUrl, iv_pictureurl,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
	}
}
