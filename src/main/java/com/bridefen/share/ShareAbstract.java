/*
 * Base for share targets: subclasses supply the text and image share operations, token checks, the
 * response handling and the authorization URL, while this class drives the sign-in page in a
 * WebView. setWebView installs a client, stores the page handler and auth listener, and loads
 * getAuthUrl(). The client watches each page start; one that begins with the redirect URL is
 * stopped and handed to handlerResponse. mHandler and MessageRunnable let subclasses show toasts
 * from the thread that created the instance.
 */
package com.bridefen.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public abstract class ShareAbstract {

	private static final String TAG = "ShareAbstract";

    protected static final String SHARE_OK = "ok";

	/**
	 * Credentials and redirect URL are empty by default and are left for subclasses to fill.
	 */
	protected String appid = "";

	protected String key = "";
	
	protected String secret = "";
	
	protected String redirecturl = "";
	
	/**
	 * A no-argument Handler binds to the creating thread's Looper, so instances must be
	 * constructed on a thread that has one.
	 */
	protected final Handler mHandler = new Handler();
	
	protected Context mContext;
	
	protected WebViewHandler mWebViewHandler;
	
	protected ListenerAuth mAuthListener;

	
	public interface WebViewHandler {
        public void onPageStarted();

        public void onPageFinished();

        public void onReceivedError();
    }
	
	public String getRedirecturl() {
		return redirecturl;
	}

	public void setRedirecturl(String redirecturl) {
		this.redirecturl = redirecturl;
	}

	/**
	 * The resource-id constructor resolves the string at once, so mContext must already be set;
	 * run shows a short toast and therefore has to run on a thread that can show one, such as
	 * through mHandler.
	 */
	public class MessageRunnable implements Runnable {
        private String msg;

        public MessageRunnable(int resid) {
            msg = mContext.getString(resid);
        }

        public MessageRunnable(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
	 * 分享文本
	 * 
	 * @param text
	 * @param listener
	 */
	public abstract void onShare(String text, ListenerShare listener);


	/**
	 * 分享文本，和本地图片
	 * 
	 * @param text
	 * @param imgPath
	 * @param listener
	 */
	public abstract void onShare(String text, String imgPath,
			ListenerShare listener);
	
	/**
	 * 申请Token时，获得授权时用户的信息
	 */
	public abstract Bundle getValues();
	
	public abstract boolean checkAccessToken();
	
	public abstract boolean clear();
	
	
	public abstract void handlerResponse(String url);
	
	
	public abstract String getAuthUrl();
	
	public ShareAbstract(Context pContext) {
		mContext = pContext;
	}

	
	class WeiboWebViewClient extends WebViewClient {
		/**
		 * Holds the last redirect URL handled, so a repeated start event for the same URL does not
		 * trigger handlerResponse twice.
		 */
		private String preUrl = "";
		@Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished URL: " + url);
            super.onPageFinished(view, url);
            if (null != mWebViewHandler)
            	mWebViewHandler.onPageFinished();
        }
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted URL: " + url);
            super.onPageStarted(view, url, favicon);
            synchronized (preUrl) {
                // Handled only when the URL is new and begins with the redirect URL; for a URL
                // made of the redirect URL plus a query, loading stops, the URL goes to
                // handlerResponse, and the page-started callback is skipped.
                if (!preUrl.equals(url) && url.startsWith(getRedirecturl())) {
                    view.stopLoading();
                    preUrl = url;
                    handlerResponse(url);
                    return;
                }
            }

            
            if (null != mWebViewHandler)
            	mWebViewHandler.onPageStarted();
        }
		
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "Redirect URL: " + url);
            // URLs containing "touch" are left to the WebView's own handling; all others are
            // loaded explicitly into this view.
            if (url.contains("touch")) {
                return false;
            }
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (null != mWebViewHandler)
            	mWebViewHandler.onReceivedError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslerror) {
            // Any certificate error cancels the request rather than proceeding.
            handler.cancel();
        }
	}


	/**
	 * The handler and listener are stored before the first load so callbacks from the
	 * authorization page already see them.
	 */
	public void setWebView(WebView pWebView, WebViewHandler pWebViewHandler, ListenerAuth listener) {
		pWebView.setWebViewClient(new WeiboWebViewClient());
		pWebView.setVerticalScrollBarEnabled(false);
		pWebView.setHorizontalScrollBarEnabled(false);
		pWebView.getSettings().setJavaScriptEnabled(true);
		pWebView.getSettings().setSavePassword(false);
		pWebView.getSettings().setBuiltInZoomControls(true);
		mWebViewHandler = pWebViewHandler;
		mAuthListener = listener;
		pWebView.loadUrl(getAuthUrl());
	}

}
