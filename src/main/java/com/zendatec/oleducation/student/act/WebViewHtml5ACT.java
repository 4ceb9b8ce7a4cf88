/*
 * Shows a poster's HTML page. onCreate reads a PostersInfo from the "bundle_key_h5" extra, uses
 * its name as the title and loads its htmlurl. Without that extra, the page stays blank and the
 * title unset.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.PostersInfo;

/**
 * 海报的H5页面：打开海报(类型3)的htmlurl
 */
public class WebViewHtml5ACT extends BaseACT {

	@ViewInject(R.id.tv_title)
	TextView mTvTitle;

	@ViewInject(R.id.webview)
	WebView webview;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_webview_html5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PostersInfo info = (PostersInfo) getIntent().getSerializableExtra("bundle_key_h5");
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing the
		// link to another app.
		webview.setWebViewClient(new WebViewClient());
		if (info != null) {
			mTvTitle.setText(info.getName());
			webview.loadUrl(info.getHtmlurl());
		}
	}

	@OnClick(R.id.iv_back)
	public void onClick(View v) {
		finish();
	}
}
