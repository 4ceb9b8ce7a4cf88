/*
 * Sets the apipay_act_main layout and, during creation, wraps the ll_pay view in a full-width,
 * content-height popup window that is configured but never shown here.
 */
package com.zendatec.oleducation.student.act;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class ApipayACT extends BaseACT {

	@ViewInject(R.id.ll_pay)
	LinearLayout ll_pay;

	@OnClick({ R.id.top_backBtn, R.id.top_title })
	private void btn_apipayOnClick(View v) {
	}

	private PopupWindow pop;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.apipay_act_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		pop = new PopupWindow(ll_pay, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set along with outside-touchable, so that touches outside the
		// popup can dismiss it.
		pop.setBackgroundDrawable(new ColorDrawable());
		pop.setOutsideTouchable(true);
		// Focusable lets the popup take key input, such as the back key.
		pop.setFocusable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
	}

}
