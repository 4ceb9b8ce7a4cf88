/*
 * Runs a web-view login for the share service whose id arrives in the "key" extra, and closes
 * itself when that service reports the outcome. The share object drives the web view and calls
 * back into this activity through both listener interfaces. A spinner shows when a page starts
 * loading and hides when it finishes, and the web view stays hidden until then. Only a completed
 * login sets RESULT_OK, which the caller reads in its onActivityResult; cancel, deny, exception
 * and load-error callbacks finish without it.
 */
package com.bridefen.android.reader.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.share.ListenerAuth;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;

public class AuthActivity extends Activity implements ListenerAuth,ShareAbstract.WebViewHandler {
	private ShareAbstract share;
	public static final String TAG = "AuthActivity";
	WebView mWebView;
	ProgressDialog mSpinner;

	/**
	 * Tears down the spinner and web view before finishing; any exception during teardown is
	 * ignored so finish() is still reached.
	 */
	final void onBack() {
		try {
			mSpinner.dismiss();
			if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.destroy();
			}
		} catch (Exception e) {
			;
		}
		finish();
	}

	private void setUpWebView() {
		mWebView = (WebView) findViewById(R.id.simple_webview);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Registers this activity as both the auth listener and the web view handler, so the share
		// object's page and auth events land in the callbacks below.
		share.setWebView(mWebView, this, this);

		// Kept hidden until onPageFinished makes it visible, so only the spinner shows while the
		// first page loads.
		mWebView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void finish() {
		super.finish();
		if(ReaderConfig.phoneOrPad){
		overridePendingTransition(0, R.anim.push_right_out);
		}else{
			overridePendingTransition(0, R.anim.fade_out);
		}
	}

	@Override
	public void onAuthCancel() {
		finish();
	}

	@Override
	public void onAuthComplete(Bundle values) {
		// This is the only place a result is set; the other exits leave the activity's default
		// result.
		setResult(RESULT_OK);
		finish();
	}
	@Override
	public void onAuthDeny() {
		finish();
	}

	@Override
	public void onAuthException(Exception e) {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ReaderConfig is obtained before phoneOrPad is read, and setTheme must come before
		// super.onCreate for the theme to apply.
		ReaderConfig.getInstance(this);
		if (ReaderConfig.phoneOrPad) {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if(ReaderConfig.phoneOrPad){
		setContentView(R.layout.phone_weibo_webview);
		}else{
		setContentView(R.layout.weibo_webview);}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras() must not be null here; a missing "key" reads as 0 and that id is passed to
		// the factory.
		int shareId = extras.getInt("key");
		share = ShareFactory.getInstance().getShare(this, shareId);

		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// All web view cookies are removed before any page loads, so the login page starts without
		// an earlier cookie session.
		cookieManager.removeAllCookie();

		mSpinner = new ProgressDialog(AuthActivity.this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mSpinner.setMessage("Loading...");

		mSpinner.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				onBack();
				// Any key while the spinner is up closes the screen; returning false leaves the
				// event unconsumed.
				return false;
			}
		});

		setUpWebView();
		
		Button btnBack = (Button)this.findViewById(R.id.newsfavilatelisttitle_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				 // The back button first steps back through web history and only finishes when no
				 // earlier page remains.
				 if(mWebView.canGoBack()) {
	                 mWebView.goBack();  
	             } else {  
	            	 finish();  
	             } 
			}
		});
	}


	@Override
	public void onPageFinished() {
		// The dialog and view changes are posted to the UI thread, whatever thread the share
		// object calls from.
		runOnUiThread(new Runnable() {

			public void run() {
				if (mSpinner.isShowing()) {
					mSpinner.dismiss();
				}
				mWebView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onPageStarted() {
		runOnUiThread(new Runnable() {

			public void run() {
				mSpinner.show();
			}
		});
	}

	@Override
	public void onReceivedError() {
		// A load error closes the screen with no RESULT_OK, so the caller keeps its unbound state.
		finish();
	}
}
