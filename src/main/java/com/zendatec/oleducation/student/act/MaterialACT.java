/*
 * Shows the details of one material passed in the launching Intent: its name, receive time, an
 * icon loaded by URL, and up to six usage descriptions. Null or empty descriptions are dropped,
 * the rest fill the rows from the top, and the rows left over are hidden.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class MaterialACT extends BaseACT {

	@ViewInject(R.id.tv_materialname)
	TextView tv_materialname;

	@ViewInject(R.id.tv_materialreceivetime)
	TextView tv_materialreceivetime;

	@ViewInject(R.id.iv_materialicon)
	ImageView iv_materialicon;

	/**
	 * The six description texts and their row containers are paired by index; initView fills both
	 * arrays.
	 */
	private TextView[] tv_usedesc = new TextView[6];

	private LinearLayout[] ll_usedesc = new LinearLayout[6];
	@ViewInject(R.id.btn_back)
	ImageView btn_back;

	private void initView() {
		tv_usedesc[0] = (TextView) findViewById(R.id.tv_usedesc1);
		tv_usedesc[1] = (TextView) findViewById(R.id.tv_usedesc2);
		tv_usedesc[2] = (TextView) findViewById(R.id.tv_usedesc3);
		tv_usedesc[3] = (TextView) findViewById(R.id.tv_usedesc4);
		tv_usedesc[4] = (TextView) findViewById(R.id.tv_usedesc5);
		tv_usedesc[5] = (TextView) findViewById(R.id.tv_usedesc6);

		ll_usedesc[0] = (LinearLayout) findViewById(R.id.ll_userdesc1);
		ll_usedesc[1] = (LinearLayout) findViewById(R.id.ll_userdesc2);
		ll_usedesc[2] = (LinearLayout) findViewById(R.id.ll_userdesc3);
		ll_usedesc[3] = (LinearLayout) findViewById(R.id.ll_userdesc4);
		ll_usedesc[4] = (LinearLayout) findViewById(R.id.ll_userdesc5);
		ll_usedesc[5] = (LinearLayout) findViewById(R.id.ll_userdesc6);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_material);
	}

	/**
	 * Both the back and finish buttons just close the screen.
	 */
	@OnClick({ R.id.btn_back, R.id.btn_finish })
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

		Intent intent = getIntent();
		String iconurl = intent.getStringExtra("iconurl");
		String materialname = intent.getStringExtra("title");
		String materialreceivetime = intent.getStringExtra("receivetime");

		// Reads the extras useDesc1 to useDesc6; any missing extra reads as null.
		String[] desc = new String[6];
		desc[0] = intent.getStringExtra("useDesc1");
		desc[1] = intent.getStringExtra("useDesc2");
		desc[2] = intent.getStringExtra("useDesc3");
		desc[3] = intent.getStringExtra("useDesc4");
		desc[4] = intent.getStringExtra("useDesc5");
		desc[5] = intent.getStringExtra("useDesc6");

		tv_materialname.setText(materialname);
		tv_materialreceivetime.setText(materialreceivetime);
		ImageLoader.getInstance().displayImage(iconurl, iv_materialicon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		List<String> desc_filter = new ArrayList<String>();

		// Keeps only non-empty descriptions in their original order, so gaps close up. If only
		// useDesc2 and useDesc5 are set, they land in rows 0 and 1, and rows 2 to 5 are hidden. At
		// most six strings come in, so the indexes stay within both arrays.
		for (String str : desc) {
			if (str != null && str.length() != 0)
				desc_filter.add(str);
		}
		desc = desc_filter.toArray(new String[0]);
		for (int i = 0; i < desc.length; i++) {
			tv_usedesc[i].setText(desc[i]);
		}

		if (desc.length < 6) {
			for (int i = desc.length; i < 6; i++) {
				ll_usedesc[i].setVisibility(View.GONE);
			}
		}

	} // onCreate
}
