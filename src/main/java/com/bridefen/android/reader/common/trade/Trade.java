/*
 * Shows a web page in a right-aligned activity panel that fills the display height and 90% of its
 * width. The address comes from the "url" intent extra, and links open inside the same WebView.
 * Each received page title updates the header and switches the back and forward button images
 * between their enabled and disabled looks, following the view's history. The exit button finishes
 * the activity with a slide-out animation.
 */
package com.bridefen.android.reader.common.trade;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.InitReader;

public class Trade extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = InitReader.dmh;
		// For a display width of 800 the panel is 720 wide, and the gravity set next places it
		// against the right edge.
		p.width = (int) (InitReader.dmw * 0.9);
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.RIGHT);
		// The launching intent must carry extras with a "url" entry; getExtras returns null when
		// there are none, and the next line would then throw.
		Bundle extras = getIntent().getExtras();
		String url = extras.getString("url");
		final TextView title=(TextView)findViewById(R.id.title);
		final Button exitButton = (Button) findViewById(R.id.exit);
		final Button goButton = (Button) findViewById(R.id.go);
		final Button backButton = (Button) findViewById(R.id.back);
		final WebView webView=(WebView)findViewById(R.id.webView);
		// Both navigation buttons start with their disabled images because a new view has no
		// history; onReceivedTitle updates them for each page.
		backButton.setBackgroundResource(R.drawable.back_trade_cannot);
		goButton.setBackgroundResource(R.drawable.go_trade_cannot);
		webView.getSettings().setBuiltInZoomControls(true);//设置支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setJavaScriptEnabled(true);
		//设置默认缩放百分比
       webView.setInitialScale(100);
		//添加WebViewClient类
		webView.setWebViewClient(new WebViewClient(){
			/**重载这个方法可以在网页加载后可以在本程序中显示点击链接的网页
			 * 而不是跳转到系统浏览器或播放器中
			 *
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
	    webView.setWebChromeClient(new WebChromeClient() {
	    	@Override
	        public void onReceivedTitle(WebView view, String receivedTitle) {
	            title.setText(receivedTitle);
	            // Button images change only here, so they reflect the history as it stood when the
	            // last title arrived.
	            if(view.canGoBack()){
	            	backButton.setBackgroundResource(R.drawable.back_trade);
	            }else{
	            	backButton.setBackgroundResource(R.drawable.back_trade_cannot);
	            }
	            if(view.canGoForward()){
	            	goButton.setBackgroundResource(R.drawable.go_trade);
	            }else{
	            	goButton.setBackgroundResource(R.drawable.go_trade_cannot);
	            }
	        }
	    });
	    
		//执行网页加载方法
		webView.loadUrl(url);

		exitButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					exitButton
							.setBackgroundResource(R.drawable.exit_trade_selected);
				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					exitButton.setBackgroundResource(R.drawable.exit_trade);
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// receives the tap.
				return false;
			}
		});
		
		exitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Trade.this.finish();
				// Called after finish so the closing uses the slide-out animation, with no
				// incoming animation.
				Trade.this.overridePendingTransition(0, R.anim.push_right_out);
			}
		});
		
		goButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.goForward();
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webView.goBack();
			}
		});
		
	}
	
}
