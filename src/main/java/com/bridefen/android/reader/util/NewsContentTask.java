/*
 * Downloads a news item as a zip into a per-id cache folder in the background and, on the UI
 * thread, shows it in a WebView. doInBackground skips the download when TextUtil.getHtmlUrl
 * already finds a page there, and reports 0 for success, 1 for I/O errors, 2 for parse or unzip
 * errors, or the exception's status code. onPreExecute hides the reload view and shows progress;
 * onPostExecute hides progress, then either loads the page with its style rules swapped for the
 * bundled style.css or shows the reload view and a result message.
 */
package com.bridefen.android.reader.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.util.FileUtil;
import com.bridefen.android.util.ZipUtil;
import com.bridefen.android.vcpaper.PaperVideoPlayerActivity;
import com.bridefen.android.vcpaper.ResultMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class NewsContentTask extends AsyncTask<String, Integer, Integer> {
	Context context;
	private String url;
	private int id;
	private View progressView;
	private View reloadView;
	static String TAG = "NewsContentTask";
	WebView mWebView;
	/**
	 * When true, onPostExecute takes the failure branch even for a result of 0.
	 */
	private boolean bCancel = false;

	public NewsContentTask(Context context, WebView webview,
			View progressView, View reloadView, String url, int id) {
		this.reloadView = reloadView;
		this.context = context;
		this.url = url;
		this.id = id;
		this.mWebView = webview;
		this.progressView = progressView;
	}

	@Override
	protected Integer doInBackground(String... arg0) {
		NetEngine ne = NetEngine.getInstance(context);
		try {
			// The cache folder is a dot followed by the id, e.g. id 42 gives "<news temp
			// path>/.42".
			String filename = Config.getNewsTempPath(context) + "/." + id;
			String htmlPath = TextUtil.getHtmlUrl(filename);
			// Download and unpack the news only when no cached page exists
			if (htmlPath == null || htmlPath.length() <= 0) {
				if (!new File(Config.getNewsTempPath(context)).exists()) {
					new File(Config.getNewsTempPath(context)).mkdirs();
				}
				// The download always goes to the same "temp" path, which is deleted first so the
				// unzip step cannot pick up an earlier file.
				String temp = Config.getNewsTempPath(context) + "/" + "temp";
				if (new File(temp).exists()) {
					new File(temp).delete();
				}
				ne.getFile(context, url, temp);

				ZipUtil zu = new ZipUtil();
				try {
					if (new File(temp).exists()) {
						// The old page folder is removed only when a downloaded file exists.
						FileUtil.delete(new File(filename));
					}
					new File(temp).mkdirs();
					// Any exception while unzipping is reported as code 2, like a parse error.
					zu.unZip(new File(temp), new File(filename));
				} catch (Exception e) {
					return 2;
				}
			}
		} catch (BrideFenIOException e) {
			return 1;
		} catch (BrideFenParseException e) {
			return 2;
		} catch (BrideFenException e) {
			// Other BrideFenException failures pass their own status code on to onPostExecute.
			return e.getStatusCode();
		}

		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
		if (!bCancel && result == 0) {

			if (mWebView == null || mWebView.getSettings() == null) {
				return;
			}
			TextUtil.setUpWebView(mWebView);
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.v(TAG, url);

					// Returning true below means the WebView never follows a link on its own: tel
					// links are stopped, .mp4/.3gp/.flv links open PaperVideoPlayerActivity with
					// the URL in "fileName", http links load in this WebView, mailto links go to
					// ACTION_VIEW, and other schemes do nothing.
					if (url != null && url.startsWith("tel:")) {
						view.stopLoading();
					} else if (url.toLowerCase().endsWith(".mp4")
							|| url.toLowerCase().endsWith(".3gp")
							|| url.toLowerCase().endsWith(".flv")) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(context,
								PaperVideoPlayerActivity.class);
						intent.putExtra("fileName", uri + "");
						context.startActivity(intent);
						view.stopLoading();
					} else if (url != null
							&& url.toLowerCase().startsWith("http")) {
						mWebView.loadUrl(url);
					} else if (url != null && url.startsWith("mailto:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						context.startActivity(intent);
						view.stopLoading();
					}
					return true;
				}

			});
			// Each successful display sets the page folder's last-modified time to now.
			new File(Config.getNewsTempPath(context) + "/." + id)
					.setLastModified(new Date().getTime());
			String sHtmlPage;
			sHtmlPage = TextUtil.getHtmlUrl(Config.getNewsTempPath(context)
					+ "/." + id);
			ReadInternalFiles rf = new ReadInternalFiles();
			// If style.css cannot be opened, the page is loaded straight from its file without
			// style replacement.
			InputStream is = rf.readInternalFile("style.css", context);


			if (is != null) {
				String content = null;

				try {
					FileInputStream fr = new FileInputStream(sHtmlPage);
					byte[] buf = new byte[1024];
					int readLen = 0;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					while ((readLen = fr.read(buf)) != -1) {
						baos.write(buf, 0, readLen);
					}
					// ByteArrayOutputStream.toString decodes with the platform default charset.
					content = baos.toString();
					baos.close();
					fr.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (content != null) {
					// The stylesheet is read only once into the static TextLayoutItem.style; later
					// runs reuse it and leave the stream opened here unread.
					if (TextLayoutItem.style == null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();

						byte[] buf = new byte[1024];
						int readLen = 0;
						try {
							while ((readLen = is.read(buf)) != -1) {
								baos.write(buf, 0, readLen);
							}
							baos.close();
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						TextLayoutItem.style = baos.toString();
					}
					// Replace the page's own style rules with the bundled stylesheet
					StringBuffer sb = new StringBuffer(content);
					// Everything from the first "body" to "</STYLE>" is replaced; a page lacking
					// either marker in that order keeps its own style rules.
					int bodyIndex = content.indexOf("body");
					// For "<style>body{…}</style>", the range runs from the "b" of body up to, but
					// not including, "</style>", so the closing tag survives and the bundled rules
					// sit inside the style element.
					int endBodyIndex = content.indexOf("</STYLE>");
					if (endBodyIndex < 0) {
						endBodyIndex = content.indexOf("</style>");
					}
					if (bodyIndex >= 0 && endBodyIndex >= bodyIndex) {
						sb.replace(bodyIndex, endBodyIndex, TextLayoutItem.style);
					}



					// The base URL is the page's folder with a trailing slash, so relative image
					// and link paths resolve inside the cache folder.
					String baseurl = "file://" + new File(sHtmlPage).getParent();
					if (!baseurl.endsWith("/")) {
						baseurl += "/";
					}
					mWebView
							.loadDataWithBaseURL(baseurl, sb.toString(),
									ReaderConfig.HTML_PAGE_MIME_TYEP,
									ReaderConfig.HTML_PAGE_ENCODING, null);

				}
			} else {
				mWebView.loadUrl("file://" + sHtmlPage);
			}
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		} else {
			if (reloadView != null) {
				reloadView.setVisibility(View.VISIBLE);
			}

			// The code from doInBackground, or 0 when bCancel is set, is passed on for the user
			// message.
			ResultMessage.resultMessag(context, result);

		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so a retry hides the reload view while the
		// download runs.
		if (reloadView != null) {
			reloadView.setVisibility(View.INVISIBLE);
		}
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}

	}
}
