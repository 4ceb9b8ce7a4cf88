/*
 * Shows a service-agreement page in a WebView. addCurrentLayout supplies the screen layout, and
 * onCreate then loads a fixed URL into the injected webview through initDate.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class TeacherProtocolACT extends BaseACT{

	@ViewInject(R.id.webview)
	WebView webview;
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.teacher_protocol_layout);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initDate runs after super.onCreate because it needs webview to be set by then; called
		// earlier it would be null.
		initDate();
	}
	
	public void initDate() {
		webview.loadUrl("http://agreement.example/index/service_agreement.shtml");
	}

}
