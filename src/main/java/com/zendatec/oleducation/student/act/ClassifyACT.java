/*
 * Shows the classify screen without a title bar; the back image and the title text both close it,
 * and the search image opens SearchNewACT.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.R;

public class ClassifyACT extends FragmentActivity {
	private ImageView mClassifytop;
	private ImageView mSearch;
	private TextView mClassifyTitle;

	@Override
	protected void onCreate(Bundle arg0) {
		// Window features must be requested before content is added, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.act_classify);
		mClassifytop = (ImageView) findViewById(R.id.classify_top);
		mSearch = (ImageView) findViewById(R.id.classify_search);
		mClassifyTitle = (TextView) findViewById(R.id.tv_classify);
		mClassifytop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title text also works as a back control.
		mClassifyTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();	
			}
		});
		mSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search is started on top of this screen, which stays on the back stack.
				Intent intent = new Intent(ClassifyACT.this, SearchNewACT.class);
				startActivity(intent);
			}
		});

	}
}
