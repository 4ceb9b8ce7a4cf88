/*
 * Builds and places the view for one text item of a reader page, chosen by the item's type and by
 * whether the book's location type is 1 or not. Plain text goes into a selectable TextView inside
 * a ScrollView, "html" and "html5" items load a WebView from a local file that may first be
 * decrypted, copied or unzipped, and "url" items load through NewsContentTask with reload and
 * progress views stacked over the WebView. getLayout must run first, because it sets the reader,
 * context, textView, mWebView and reload fields that drawText, drawWebView and reloadNewsListener
 * read. Each view that is created is recorded in the base class's views list.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.method.ArrowKeyMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.util.NewsContentTask;
import com.bridefen.android.reader.util.ReadContent;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.util.TextUtil;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 描述：该类封装了对静态文本资源的操作
 *
 */
public class TextLayoutItem extends BaseLayoutItem {
	public static final String TAG = "TextLayoutItem";
	/**
	 * Describes the item: its type, content (a path, a URL or literal text), position, size and
	 * colors.
	 */
	TextDtd textDtd;
	/**
	 * Set only when the context is a Reader; the text touch listener uses it to flag text touches.
	 */
	Reader reader;
	WebView mWebView;//网络显示
	/**
	 * Set only by the "url" branches of getLayout, which reloadNewsListener relies on.
	 */
	RelativeLayout reloadView;
	RelativeLayout progressBarView;
	Context context;
	public static String style;

	public TextLayoutItem(TextDtd text) {
		this.textDtd=text;
	}
	
	/**
	 * Replaced by a new TextView on each getLayout call, even for item types that never show it.
	 */
	private TextView textView;

	/**
	 * Wraps the TextView in a ScrollView, applies color, size and background, adds the ScrollView
	 * to the layout at the item's rectangle, and records both views.
	 */
	private void drawText(Context context, AbsoluteLayout layout, BookConfig config, TextView textView){
		ScrollView scroll=new ScrollView(context);
		scroll.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		scroll.setScrollContainer(true);
		scroll.setFocusable(true);
		scroll.setLongClickable(true);

		textView.setTextColor(TextUtil.parseColor(textDtd.getFontColor(), textDtd.getFontColorAlpha()));
		if(textDtd.getFontSize()>0){
			// The item's size is scaled by dmmDPI/96 and the book scale factor, e.g. size 16 at
			// dmmDPI 240 and scale 1 gives 16*240/96 = 40 px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDtd.getFontSize()*InitReader.dmmDPI/96*config.getScaleFactor());
		}else{
			// A size of zero or less falls back to the global ReaderConfig.fontSize with the same
			// scaling.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReaderConfig.fontSize*InitReader.dmmDPI/96*config.getScaleFactor());
		}
		// An empty color, or "0x000000" in any letter case, gives a fully transparent background,
		// so that string never yields black; any other value is parsed together with its alpha.
		if(!textDtd.getBgColor().equals("")){
			if(textDtd.getBgColor().equalsIgnoreCase("0x000000")){
				scroll.setBackgroundColor(Color.argb(0, 0, 0, 0));  	
			}else{
				scroll.setBackgroundColor(TextUtil.parseColor(textDtd.getBgColor(), textDtd.getBgColorAlpha()));
			}
		}else{
			scroll.setBackgroundColor(Color.argb(0, 0, 0, 0));  
		}

		textView.setPadding(2, 0, 0, 0);
		textView.setLineSpacing((float)3.4, (float)1.0);
		textView.setVerticalScrollBarEnabled(true);
		textView.setFocusable(true);
		textView.setLongClickable(true);
		Log.v(TAG,"textView listener!");
		// Forwarding the event to the view's own onTouchEvent keeps selection and scrolling
		// working, while returning true consumes the event; the reader's current scroll layout is
		// told first that the touch began on text.
		textView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v(TAG,"event : down");
				if (reader!=null){
					reader.currentScrollLayout.setTextTouch(true);
				}
				v.onTouchEvent(event);
				return true;
			}});
		scroll.addView(textView);
		// The animation goes on the ScrollView, so the text and its background move together.
		addAnimation(context,scroll, textDtd.getActionType());
		layout.addView(scroll, getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight()));
		if (getViews()==null) 
			setViews(new ArrayList<View>());
		getViews().add(textView);
		getViews().add(scroll);
	}

	/**
	 * Unzips the archive at src into a "<content>temp" directory and points the WebView at the
	 * HTML file TextUtil.getHtmlUrl picks from it; e.g. content "a/b.zip" unzips to "a/b.ziptemp"
	 * under the book path (location type 1) or under CD.ROOTTEMP.
	 */
	private void drawWebView(Context context, WebView webView, String src, BookConfig config){
		addAnimation(context,webView, textDtd.getActionType()); 
		// Extraction is skipped when the directory already exists, so an archive is unzipped at
		// most once per location.
		if (config.getLocationType()==1) {
			if (!(new File(config.getPath()+textDtd.getContent()+"temp").exists())) {
				ZipUtil zu=new ZipUtil();
				try {
					zu.unZip(new File(src), new File(config.getPath()+textDtd.getContent()+"temp"));
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
					new File(config.getPath()+textDtd.getContent()+"temp").delete();
				}
			}

		} else{
			if (!(new File(CD.ROOTTEMP+textDtd.getContent()+"temp").exists())) {
				ZipUtil zu=new ZipUtil();
				try {
					zu.unZip(new File(src), new File(CD.ROOTTEMP+textDtd.getContent()+"temp"));
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
					new File(CD.ROOTTEMP+textDtd.getContent()+"temp").delete();
				}
			}
		}
		TextUtil.setUpWebView(webView);
		webView.getSettings().setBuiltInZoomControls(true);
		// The directory is picked by the same location-type test as above, so the WebView loads
		// from where the archive was extracted.
		webView.loadUrl("file://"+TextUtil.getHtmlUrl(config.getLocationType()==1?config.getPath()+textDtd.getContent()+"temp":CD.ROOTTEMP+textDtd.getContent()+"temp"));			
}

	/**
	 * Returns true when a view was added, and false for a placeholder with no size, an empty "url"
	 * content, or an unsupported type under location type 1.
	 */
	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout, BookConfig config, PageHead pageHead) {
		
		// A width or height below 1 means the item only holds a place, so nothing is drawn.
		if (textDtd.getWidth()<1 || textDtd.getHeight()<1) //防止没有宽高设置的占位情况
			return false;
		if (context instanceof Reader){
			reader = (Reader)context;
		}
		this.context = context;
		textView=new TextView(context);
		

		// From API 11 setTextIsSelectable is used; older versions get focus, an arrow-key movement
		// method and a spannable buffer instead.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			textView.setTextIsSelectable(true);
		}else{
			textView.setFocusableInTouchMode(true);
			textView.setFocusable(true);
			textView.setClickable(true);
			textView.setLongClickable(true);
			textView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
			textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
		}
		
		if(config.getLocationType()==1){
			if (textDtd.getType().equals("src")) {
				Log.d(TAG, "src部分显示.........");
				// With encryption 1 the whole file is decrypted into a string with the book's key
				// before it is shown.
				if (config.getEncryption()==1){
					String str = DecryptionFile.decryptionSmall(context, config.getLocationType(), config.getKey(), config.getPath()+textDtd.getContent());
					textView.setText(str);
					drawText(context, layout,config, textView);
				}else {
					String str = null;
					str = new ReadContent().readText(config.getPath()+textDtd.getContent());
					textView.setText(str);
					drawText(context, layout,config, textView);
				}
				return true;
			} else if (textDtd.getType().equals("char")) {
				// The second setText replaces the first, so the shown text is the content with
				// every "\r" removed, which also turns "\r\n" into "\n".
				textView.setText(textDtd.getContent().replaceAll("\r\n", "\n"));
				//只有 \r
				textView.setText(textDtd.getContent().replaceAll("\r", ""));
				drawText(context, layout,config, textView);
				return true;
			} else if (textDtd.getType().equals("html")) {
				String path = config.getPath()+textDtd.getContent();
				mWebView = new WebView(context);
				TextUtil.setUpWebView(mWebView);
				// The decrypted copy is written beside the source as path+"_tmp.html" and reused
				// once it exists.
				if (config.getEncryption()==1){
					File file = new File(path+"_tmp.html");
					if (!file.exists()) {
						DecryptionFile.decryptionFile(context,config.getLocationType(),config.getKey(),path,path+"_tmp.html");
					}
					mWebView.loadUrl("file://"
							+ file.getAbsolutePath());
				}else {
					File file = new File(path);
					mWebView.loadUrl("file://"
							+ file.getAbsolutePath());
				}

				LayoutParams lay = getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight());
				layout.addView(mWebView, lay);
				if (getViews() == null) {
					setViews(new ArrayList<View>());
				}
				getViews().add(mWebView);

				return true;
			} else if (textDtd.getType().equals("html5")) {
				
				String htmlPath = null;
				mWebView = new WebView(context);
				// With encryption, the archive is decrypted to the same relative path under
				// CD.ROOTTEMP, creating parent directories, and only when that copy is missing.
				if (config.getEncryption()==1){
					File file = new File(CD.ROOTTEMP+textDtd.getContent());
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						DecryptionFile.decryption(context,config.getLocationType(),config.getKey(),
								config.getPath()+textDtd.getContent(), CD.ROOTTEMP+textDtd.getContent());
					}
					// The decrypted copy under CD.ROOTTEMP is passed, so drawWebView unzips the
					// plain archive.
					htmlPath = CD.ROOTTEMP+textDtd.getContent();
				}else {
					htmlPath = config.getPath()+textDtd.getContent();
				}

				drawWebView(context, mWebView, htmlPath, config);
				LayoutParams lay = getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight());
				layout.addView(mWebView, lay);
				if (getViews() == null) {
					setViews(new ArrayList<View>());
				}
				getViews().add(mWebView);
				return true;
			}else if(textDtd.getType().equals("url")){
				if (!"".equals(textDtd.getContent())) {
					mWebView = new WebView(context);
					LayoutParams lay = getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight());
					layout.addView(mWebView, lay);

					reloadView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.vc_reader_reloadviewlayout, null);
					layout.addView(reloadView, lay);

					progressBarView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.vc_reader_progresslayout, null);
					layout.addView(progressBarView, lay);
					// Must follow the inflation of both views, since the listener reads the
					// reloadView and progressBarView fields.
					reloadNewsListener();
					new NewsContentTask(context, mWebView, progressBarView,reloadView,textDtd.getContent(),textDtd.getColumnDtd().getId()).execute();
					if (getViews() == null) {
						setViews(new ArrayList<View>());
					}
					getViews().add(mWebView);
					getViews().add(reloadView);
					getViews().add(progressBarView);

					return true;
				}
				// Empty content adds no views and reports the item as not drawn.
				return false;
			}else {
				// 不支持的类型
				return false;
			}	
		}else {
			// src starts as the raw content; for "src" items it is replaced by the file's text,
			// decrypted or read through ReadInternalFiles with the context.
			String src = textDtd.getContent();
			if (textDtd.getType().equals("src")) {
				if (config.getEncryption()==1){
					src = DecryptionFile.decryptionSmall(context, config.getLocationType(), config.getKey(), config.getPath()+textDtd.getContent());
				}else {
					src = new ReadInternalFiles().readTextFile(config
							.getPath()+textDtd.getContent(), context);
				}
			}
			if(textDtd.getType().equals("url")){
				if (!"".equals(textDtd.getContent())) {
					mWebView = new WebView(context);
					LayoutParams lay = getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight());
					layout.addView(mWebView, lay);

					reloadView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.vc_reader_reloadviewlayout, null);
					layout.addView(reloadView, lay);

					progressBarView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.vc_reader_progresslayout, null);
					layout.addView(progressBarView, lay);
					reloadNewsListener();
					new NewsContentTask(context, mWebView, progressBarView,reloadView,textDtd.getContent(),textDtd.getColumnDtd().getId()).execute();
					if (getViews() == null) {
						setViews(new ArrayList<View>());
					}
					getViews().add(mWebView);
					getViews().add(reloadView);
					getViews().add(progressBarView);

					return true;
				}
				return false;
			}else{
			// Every "\r" is stripped, so text shown by the final else has only "\n" line ends.
			src = src.replaceAll("\r", "");
			if (textDtd.getType().equals("html")) {
				mWebView = new WebView(context);
				TextUtil.setUpWebView(mWebView);
				if (config.getEncryption()==1){
					String path = config.getPath()+textDtd.getContent();
					// Each encrypted html item in this branch has its own cache file,
					// CD.ROOTTEMP+content+"_tmp.html". Once it exists it is not decrypted again.
					File file = new File(CD.ROOTTEMP+textDtd.getContent()+"_tmp.html");
					if (!file.exists()){
						file.getParentFile().mkdirs();
						DecryptionFile.decryptionFile(context,config.getLocationType(),config.getKey(),path,file.getAbsolutePath());
					}
					mWebView.loadUrl("file://"
							+ file.getAbsolutePath());
				}else {
					// Unencrypted html is loaded from the app's assets folder instead of the book
					// path.
					mWebView.loadUrl("file:///android_asset/"+textDtd.getContent());
				}
				LayoutParams lay = getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight());
				layout.addView(mWebView, lay);
				if (getViews() == null) {
					setViews(new ArrayList<View>());
				}
				getViews().add(mWebView);
			} else if (textDtd.getType().equals("html5")) {
				String htmlPath = null;
				mWebView = new WebView(context);
				if (config.getEncryption()==1){
					// The decrypted archive goes to CD.ROOTTEMP+content and is produced only when
					// missing.
					if (!new File(CD.ROOTTEMP+textDtd.getContent()).exists()){
						DecryptionFile.decryption(context,config.getLocationType(),config.getKey(),config.getPath()+textDtd.getContent(),CD.ROOTTEMP+textDtd.getContent());
					}
					htmlPath = CD.ROOTTEMP+textDtd.getContent();
				}else {
					// When no copy exists under CD.ROOTTEMP, copyBigDataBase is called; an
					// IOException is only printed, and drawWebView still gets the CD.ROOTTEMP
					// path.
					if (!new File(CD.ROOTTEMP+textDtd.getContent()).exists()){
						try {
							new ReadInternalFiles().copyBigDataBase(context, textDtd.getContent(), config);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					htmlPath = CD.ROOTTEMP+textDtd.getContent();
				}
				drawWebView(context, mWebView, htmlPath, config);
				LayoutParams lay = getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight());
				layout.addView(mWebView, lay);
				if (getViews() == null) {
					setViews(new ArrayList<View>());
				}
				getViews().add(mWebView);
			} else {
				textView.setText(src);
				drawText(context, layout,config, textView);
			}
			// Every type other than "url" in this branch reports success.
			return true;
		}	
		}
	}
	
	/**
	 * Returns the TextView from the latest getLayout call or setTextView, or null before either.
	 */
	public TextView getTextView (){
		return this.textView;
	}
	
	public void setTextView(TextView textView){
		this.textView=textView;
	}
	
	/**
	 * Hides the reload view and, on its click, starts a new NewsContentTask with the same views,
	 * content and column id; needs the fields set by a "url" branch of getLayout.
	 */
	public void reloadNewsListener() {
		// 重载按钮隐藏
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new NewsContentTask(context, mWebView, progressBarView,
						reloadView, textDtd.getContent(),
						textDtd.getColumnDtd().getId()).execute();
			}
		});
	}
}
