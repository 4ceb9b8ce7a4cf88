/*
 * Bridges an intent to the one-click share panel, then removes itself.
 */
package com.bridefen.android.reader.share;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 系统默认分享：把截图（extra "IMAGE"）和文字（"CONTENT"）交给一键分享面板，面板关闭后返回阅读器
 */
public class DefaultShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		OnekeyShare oks = new OnekeyShare();
		// Without extras, the panel opens with no preset text or image.
		if (bundle != null) {
			oks.setText(bundle.getString("CONTENT"));
			oks.setImagePath(bundle.getString("IMAGE"));
		}
		oks.show(this);
		// Finishes right after show(), so this activity leaves no screen of its own on the back
		// stack.
		finish();
	}
}
