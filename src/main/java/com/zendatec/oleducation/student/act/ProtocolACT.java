/*
 * Displays a service agreement web page: addCurrentLayout supplies the layout holding the WebView,
 * and onCreate loads the page after the base class setup.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class ProtocolACT extends BaseACT {

	@ViewInject(R.id.webview)
	WebView webview;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.layout_protocol);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because the injected webview must be non-null before loading.
		initDate();
	}

	public void initDate() {
		webview.loadUrl("http://api.service.example/index/service_agreement.shtml");
	}

}
