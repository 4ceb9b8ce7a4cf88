/*
 * Shows one news item. Its NewsContent arrives as the Parcelable extra "newsContent" and its title
 * as "titleName". load passes the url and id to NewsContentTask together with the WebView and the
 * progress and reload views. The reload button runs load again, so a failed download can be
 * retried.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.util.NewsContentTask;

/**
 * 显示一条新闻的正文：下载新闻的网页包（NewsContentTask）并在WebView中打开
 */
public class NewsContentActivity extends Activity {
	NewsContent newsContent;
	WebView webView;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vc_reader_news_content);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Null when started without the extra; load then does nothing.
		newsContent = getIntent().getParcelableExtra("newsContent");
		((TextView) findViewById(R.id.newsfavilatelisttitle_title)).setText(getIntent().getStringExtra("titleName"));
		Button back = (Button) findViewById(R.id.newsfavilatelisttitle_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The shared title bar's right button has no use on this screen.
		findViewById(R.id.newsfavilatelisttitle_rightbtn).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.newscontentWebview);
		final View progress = findViewById(R.id.loading_progress);
		final View reload = findViewById(R.id.vc_reader_reload);
		reload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				load(progress, reload);
			}
		});
		load(progress, reload);
	}

	void load(View progress, View reload) {
		if (newsContent != null) {
			// Each call, including every reload tap, starts a new NewsContentTask.
			new NewsContentTask(this, webView, progress, reload, newsContent.getUrl(), newsContent.getId()).execute();
		}
	}
}
