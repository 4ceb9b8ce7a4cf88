/*
 * Runs a full-screen book reader in which each spine page is a ScrollLayout inside a MyViewPager.
 * Screen 0 of that layout holds the main page, and each later screen holds one of its sub pages as
 * an AbsoluteLayout. onCreate works out where the book lives and whether it is encrypted, then
 * loads it through InitReader. It then either draws at once through readeDetail or, in online
 * mode, waits for OnLineControlUtil callbacks that draw pages as they become available.
 * Neighbouring pages get only a background or thumbnail (drawBg), while the current page gets full
 * content through drawPage, getPageLayout and updatePage. Hidden-type pages are stacked as
 * HidePage overlays in listHidePages, with rootPageId marking the page beneath, and each page
 * change first runs pageChange to stop media and submit ad and element-group timing for the page
 * being left.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;
import com.bridefen.android.ad.AdEngineService;
import com.bridefen.android.ad.IAdService;
import com.bridefen.android.ad.IAdServiceStub;
import com.bridefen.android.advertise.AdServiceMng;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.User;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.common.BitmapObj;
import com.bridefen.android.reader.common.music.BackMusic;
import com.bridefen.android.reader.commonitem.ADSubmitData;
import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.DynamicADDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.ElementGroupShowDtd;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.ImgSeriesDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.RichTextData;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.TouchAudioDtd;
import com.bridefen.android.reader.commonitem.VcadDtd;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.layout.BaseFocusPopupWindow;
import com.bridefen.android.reader.layout.BaseLayoutItem;
import com.bridefen.android.reader.layout.BgImgLayoutItem;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.layout.CmdLayoutItem;
import com.bridefen.android.reader.layout.ControllerWindow;
import com.bridefen.android.reader.layout.DrawCopyRightPage;
import com.bridefen.android.reader.layout.DrawEdge;
import com.bridefen.android.reader.layout.DynamicADItem;
import com.bridefen.android.reader.layout.EGCompatibleWith;
import com.bridefen.android.reader.layout.ElementGroupLayoutItem;
import com.bridefen.android.reader.layout.ElementGroupScrollLayoutItem;
import com.bridefen.android.reader.layout.FocusLayoutItem;
import com.bridefen.android.reader.layout.HidePage;
import com.bridefen.android.reader.layout.ImgLayoutItem;
import com.bridefen.android.reader.layout.ImgSeriesLayoutItem;
import com.bridefen.android.reader.layout.MenuShenHang;
import com.bridefen.android.reader.layout.RichTextLayoutItem;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.layout.TouchAudioLayoutItem;
import com.bridefen.android.reader.layout.VideoLayoutItem;
import com.bridefen.android.reader.log.MyLog;
import com.bridefen.android.reader.util.ChangeBgImageUtil;
import com.bridefen.android.reader.util.CmdContent;
import com.bridefen.android.reader.util.FileIO;
import com.bridefen.android.reader.util.OnLineControlUtil;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.SubmitADData;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.reader.view.MyViewPager;
import com.bridefen.android.reader.view.ScrollLayout;
import com.bridefen.android.reader.view.textview.MenuePopWindow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Reader extends Activity implements GestureDetector.OnGestureListener,View.OnTouchListener,AdServiceMng {
	
	/**
	 * Folder the book is read from: a file-system path when ReaderConfig.readFromSdcard is 1,
	 * otherwise an asset path, as the encryption check in onCreate shows; deletTempFile also hands
	 * it to FileIO.recoverFile.
	 */
	public String bookPath;
	public String key = null;
	/**
	 * Static, so the value from the latest launch's extras is shared; "singlebook" and
	 * "singlenews" select special cases in onCreate.
	 */
	public static String rootPath = null;
	public static String packageId = null;
	public ChannelList channels;
	public static String channel_code = null;
	protected ArrayList<View> mListViews;
	public static User user=null;
	public static String uid;
	/**
	 * Static so other classes can reach the layout being shown; it is reassigned on every page or
	 * screen switch.
	 */
	public static AbsoluteLayout currentPage;// 当前页面布局对象
	public ScrollLayout currentScrollLayout;
	public PageDtd pageDtd;// 当前页pageDtd对象
	public PageDtd oldPageDtd;// 上一页pageDtd对象
	public BookConfig book;
	public String playerCurrentPath = "";
	static String Tag = "Reader";
	public MyViewPager viewPager;
	/**
	 * Milliseconds between onCreate and goBack, returned to the caller as the "time" extra.
	 */
	public int timeLong;// 阅读时长
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Date startTime;
	private Date endTime;
	/**
	 * Class name of the activity to start when leaving; it is read from the extras only while null
	 * and reset to null only in the goBack branch that uses it.
	 */
	public static String from = null;
	/**
	 * Stack of hidden-page overlays, newest last; it is emptied whenever a normal page is laid
	 * out, and its size sets the level passed to backMusicOperation.
	 */
	public List<HidePage> listHidePages;
	/**
	 * Index of the spine page being shown; also returned as defaultBookMark on exit.
	 */
	protected int next = 0;
	protected int xmlSize = 0;
	public ControllerWindow controllerWindow;
	public OnLineControlUtil onLineControlUtil;
	public String contentId;
	// 广告缓冲数据
	protected long pageStartShowTime;
	/**
	 * Together with pageStartShowTime bounds how long the current page was shown; both go to
	 * SubmitADData when the page is left or the activity pauses.
	 */
	protected long pageEndShowTime;
	/**
	 * Ad keys gathered by updatePage for the page on screen, cleared in pageChange after they are
	 * submitted.
	 */
	protected List<String> pageADList;
	/**
	 * Start time of an ad popup; onResume submits now minus this value as its duration while
	 * vcadDtd is set.
	 */
	public long popupShowTime;
	public VcadDtd vcadDtd;
	public ADSubmitData audioAdSubmitData;
	public ADSubmitData videoAdsubmitData;
	/**
	 * Null until updatePage meets an ad-bearing element group; each such group replaces the list's
	 * earlier content.
	 */
	protected List<ElementGroupScrollLayoutItem> egScrollLayouts = null;
	protected List<ElementGroupLayoutItem> egLayouts = null;
	public List<ElementGroupShowDtd> elementGroupShowList;
	/**
	 * Set by serviceConnection once AdEngineService binds, and null when ads are turned off; the
	 * uses here check for null before calling it.
	 */
	public static IAdService adService = null;
	/**
	 * Replaced by the comma-separated "shareTypes" extra, e.g. "1,3" gives {"1","3"}.
	 */
	public static String[] types = { "1", "2" };

	protected ServiceConnection serviceConnection;
	// 右拉菜单相关
	public SlidingMenu slidingMenu;
	// 手势拖动
	public GestureDetector mGestureDetector;
	
	protected static int oldPageNUM;
	/**
	 * Mirrors next after a swipe (onPageSelected) and is reset to 0 on exit; drawOtherPage and
	 * refreshCurrentPage work from it.
	 */
	protected static int currentPageNUM;
	/**
	 * Id of the normal page beneath the hidden-page stack, set when the first overlay is pushed
	 * and cleared when getPageLayout or jumpPage empties the stack.
	 */
	protected String rootPageId;	
	/**
	 * True after jumpPage(String) moved to a sub page of a different spine page; onPageSelected
	 * then logs the page.
	 */
	protected boolean childPageShow=false;
	/**
	 * Restores the book folder through FileIO.recoverFile when a path is known, then empties the
	 * temp directory; runs at start, on exit and on every page change.
	 */
	public void deletTempFile() {
		Log.v(Tag, "shan chu wen jia temp");
		FileIO fileIo = new FileIO();
		if(!TextUtils.isEmpty(bookPath)){
			fileIo.recoverFile(bookPath);
		}
		File file = new File(CD.ROOTTEMP);
		fileIo.deleteFileContent(file);
	}
	
	/**
	 * Points pageDtd, currentScrollLayout and currentPage at spine page next, using screen 0 as
	 * the page, so mListViews must already be loaded.
	 */
	public void currentPageValue() {
		
		pageDtd = book.getPageDtd(this, book.getSpinePages().getIdRef().get(next));
		currentScrollLayout = (ScrollLayout) mListViews.get(next);
		currentPage = (AbsoluteLayout) currentScrollLayout.getChildAt(0);
	}

	/**
	 * Builds full content for screen i of the current spine page. Screen 0 is the main page, so
	 * i<=0 climbs back to the parent and redraws through drawPage. Screen i>0 shows sub page i-1,
	 * e.g. screen 2 shows getSubPages().get(1); when the current page is itself a sub page, its
	 * sibling is found through the parent.
	 */
	public void drawChildPage(int i){
		if(i<=0){
			if(pageDtd.getParentPage()!=null){
				pageDtd=pageDtd.getParentPage();				
			}
			drawPage(next);
			return;
		}
		if(pageDtd != null && (pageDtd.getParentPage() != null||(pageDtd.getSubPages()!=null&&pageDtd.getSubPages().size()>=1))){
				if(pageDtd.getParentPage()==null){
					if(pageDtd.getSubPages().get(i-1)!=null){
						pageDtd=pageDtd.getSubPages().get(i-1);
						
					}
				}else{
				pageDtd=pageDtd.getParentPage().getSubPages().get(i-1);
				}
				currentPage=(AbsoluteLayout)currentScrollLayout.getChildAt(i);
				MyLog.getInstance().record(next, pageDtd);
				getPageLayout(pageDtd, currentScrollLayout, currentPage);
				currentPage.setFocusable(true);
				currentPage.setLongClickable(true);
				mGestureDetector.setIsLongpressEnabled(true);
		}else{
			return;
		}
	}
	
	/**
	 * Makes spine page i the current page, builds its content and returns its main layout, or
	 * returns null when i is outside 0..xmlSize-1.
	 */
	public AbsoluteLayout drawPage(int i) {
		if (i < 0 || i > xmlSize - 1) {
			return null;
		}
		// Any hidden-page overlays belong to the page being left.
		listHidePages.clear();
		ScrollLayout sl = ((ScrollLayout) mListViews.get(i));
		AbsoluteLayout a = (AbsoluteLayout) sl.getChildAt(0);
		// More than one child means the content is already in place, so only pageDtd and the
		// sub-page screens are refreshed instead of building it twice.
		if (a.getChildCount() > 1) {
			pageDtd=book.getPageDtd(this, book.getSpinePages().getIdRef().get(i));
			if(pageDtd!=null){
				addChildPageView(pageDtd);
			}
			return a;
		}
		// The page drawn here becomes the reader's current page.
		pageDtd = null;
		if (i == xmlSize) {
			
		} else {
			pageDtd = book.getPageDtd(this, book.getSpinePages().getIdRef().get(i));
			// A missing page record leaves the layout as it is, and nothing is logged.
			if(pageDtd==null){
				return a;
			}
			addChildPageView(pageDtd);
			getPageLayout(pageDtd, sl, a);
		}
		// Logged under next, which every caller here sets to the page being drawn before the call.
		MyLog.getInstance().record(next, pageDtd);
		a.setFocusable(true);
		a.setLongClickable(true);
		mGestureDetector.setIsLongpressEnabled(true);
		return a;
	}
	/***
	 * 在页面上显示缩略图。
	 * @param a
	 * @param path
	 */
	public void drawThumbnail(AbsoluteLayout a,String path){
		ImageView image=new ImageView(Reader.this);
		// The thumbnail covers the whole book area from (0,0), stretched by FIT_XY; its tag lets
		// drawBg recognise it and draw over it once the page is downloaded.
		android.widget.AbsoluteLayout.LayoutParams  layoutParas=BaseLayoutItem.getLayoutParas(book, 0, 0	,book.getWidth(), book.getHeight());
		ReadBitmapMng.getInstance().loadBitmap(image, Reader.this, book, path, null, layoutParas, null);
		image.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		image.setTag(BgImgLayoutItem.ThumbnailViewTag);
		a.addView(image,layoutParas);
	}
	public void drawBg(int i) {
		if(i > xmlSize || i < 0){
			return;
		}
		if(i == xmlSize){
			try {
				AbsoluteLayout a = (AbsoluteLayout) ((ScrollLayout) mListViews
						.get(i)).getChildAt(0);
				 new DrawCopyRightPage().getCopyRightPageLayout(this,
						a, book, packageId);									
			} catch (Exception e) {
			} 
		}else{
			PageDtd pageDtd = book.getPageDtd(this, book.getSpinePages().getIdRef().get(i));
			AbsoluteLayout a = (AbsoluteLayout) ((ScrollLayout) mListViews
					.get(i)).getChildAt(0);
			// Draws unless the first child is already the background view, or is the thumbnail of
			// a page not yet downloaded; a downloaded page's thumbnail gets the real background
			// drawn over it.
			if(a.getChildCount()<1||
					(a.getChildAt(0).getTag()==null||
					!((String) a.getChildAt(0).getTag()).equalsIgnoreCase(BgImgLayoutItem.BgViewTag))&&
					(a.getChildAt(0).getTag()==null||
					!((String) a.getChildAt(0).getTag()).equalsIgnoreCase(BgImgLayoutItem.ThumbnailViewTag)||
					pageDtd.isDownload())){
				DrawEdge.drawEdge(Reader.this, a);
			}else{
				return;
			}
			
			a.setTag(R.id.tag_first, pageDtd.getId());
			// Online pages not yet downloaded show their thumbnail; other pages get their
			// background image or, for hidden pages, a transparent backdrop.
			if(onLineControlUtil!=null&&!pageDtd.isDownload()&&!TextUtils.isEmpty(pageDtd.getThumbnail())){
				drawThumbnail(a,pageDtd.getThumbnail());
			}else{
				PageHead pageHead = new PageHead();
				pageHead.setPageID(pageDtd.getId());
				if(pageDtd.getBgImgdtd()!=null){
					if (new BgImgLayoutItem(pageDtd.getBgImgdtd()).getLayout(
							Reader.this, a, book, pageHead)) {
						// Marks the newest loaded bitmap as a background (bg 1), which
						// onPageSelected reads to decide whether to free a page's bitmaps or its
						// views.
						if (!BitmapMng.getInstance().getBitmapObjs().isEmpty()) {
							BitmapObj bitmapObj = BitmapMng
									.getInstance().getBitmapObjs().lastElement();
							bitmapObj.setBg(1);
						}
					}					
				}else if("Application/x-BrideFen-Hidden".equalsIgnoreCase(pageDtd.getMediaType())){
					a.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
	}	
	
	/**
	 * Out-of-range neighbours, e.g. -1 at the first page, are ignored by drawBg.
	 */
	public void drawOtherPage(){		
			drawBg(currentPageNUM + 1);
			drawBg(currentPageNUM - 1);
	}
	
	/**
	 * Background for screen i of the current spine page: screen 0 goes through drawBg(next), and
	 * screen i>0 maps to sub page i-1 of the page or of its parent. Screens past the sub-page
	 * count are skipped, e.g. with 2 sub pages, i=3 draws nothing.
	 */
	public void drawChildPageBg(int i){
		AbsoluteLayout a=(AbsoluteLayout)currentScrollLayout.getChildAt(i);
		String id=null;
		if(i<=0){
			drawBg(next);
			return;
		}
		if(pageDtd.getParentPage()==null&&i<=pageDtd.getSubPages().size()){
			if(pageDtd.getSubPages().get(i-1)!=null){
				id=pageDtd.getSubPages().get(i-1).getId();
			}
		}else if(pageDtd.getParentPage()!=null){
			if(i<=pageDtd.getParentPage().getSubPages().size()){
				id=pageDtd.getParentPage().getSubPages().get(i-1).getId();
			}
			
		}
		if(id!=null){
			PageDtd pageDtd=book.getPageDtd(this, id);
			drawBg(pageDtd, a);		
		}
			
	}
	/**
	 * Applies the same background rule as drawBg(int) to a given page and layout, for sub-page
	 * screens and online redraws; unlike drawBg(int), it marks the newest bitmap as background
	 * whatever getLayout returned.
	 */
	public void drawBg(PageDtd pageDtd,AbsoluteLayout a ){
		if(a.getChildCount()<1||
				(a.getChildAt(0).getTag()==null||
				!((String) a.getChildAt(0).getTag()).equalsIgnoreCase(BgImgLayoutItem.BgViewTag))&&
				(a.getChildAt(0).getTag()==null||
				!((String) a.getChildAt(0).getTag()).equalsIgnoreCase(BgImgLayoutItem.ThumbnailViewTag)||
				pageDtd.isDownload()))
		{
			DrawEdge.drawEdge(Reader.this, a);
		}else{
			return;
		}
		if(onLineControlUtil!=null&&!pageDtd.isDownload()&&!TextUtils.isEmpty(pageDtd.getThumbnail())){
			drawThumbnail(a,pageDtd.getThumbnail());
		}else{
			PageHead pageHead = new PageHead();
			pageHead.setPageID(pageDtd.getId());
			if(pageDtd.getBgImgdtd()!=null){
				new BgImgLayoutItem(pageDtd.getBgImgdtd()).getLayout(
						Reader.this, a, book, pageHead);
				if (!BitmapMng.getInstance().getBitmapObjs().isEmpty()) {
					BitmapObj bitmapObj = BitmapMng
							.getInstance().getBitmapObjs().lastElement();
					bitmapObj.setBg(1);
				}
			}else if("Application/x-BrideFen-Hidden".equalsIgnoreCase(pageDtd.getMediaType())){
				a.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	
	/**
	 * Adds one empty screen per sub page to currentScrollLayout, and only while that layout holds
	 * just its main screen, so repeated calls add nothing; callers point currentScrollLayout at
	 * the page's spine entry first.
	 */
	public void  addChildPageView(PageDtd pageDtd){
		if(pageDtd.getSubPages()!=null&&currentScrollLayout.getChildCount()==1){
			for(int i=0;i<pageDtd.getSubPages().size();i++){
				AbsoluteLayout a=new AbsoluteLayout(Reader.this);
				currentScrollLayout.addView(a);
			}
		}
	}
	/**
	 * The order of setup matters. The extras decide ReaderConfig.readFromSdcard and rootPath
	 * before InitReader sets paths. init() must create serviceConnection before bindService uses
	 * it, and bookPath and the encryption flag must be known before InitReader.init loads the
	 * book.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// Start of the reading time later returned by goBack.
		startTime = new  Date(System.currentTimeMillis());
		Log.v(Tag, "onCreate...");
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置该activity无标题、全屏

		ReaderConfig.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		boolean online=false;
		if (bundle != null) {
			if(from==null){
				from = bundle.getString("FROM");
			}
			
			key = bundle.getString("key");
			rootPath=bundle.getString("rootPath");
			packageId = bundle.getString("NAME");
			channel_code=bundle.getString("channel_code");
			//判断是否是在线
			online=bundle.getBoolean("online");
			// Later checks override earlier ones: a NAME extra selects reading from storage (1),
			// but "singlenews" or a non-empty channel_code switch back to 0; with no extras the
			// value is 0.
			if (packageId != null) {
				ReaderConfig.readFromSdcard = 1;
			}
			if(rootPath!=null&&rootPath.equalsIgnoreCase("singlenews") ){
				ReaderConfig.readFromSdcard = 0;
			}
			if(!TextUtils.isEmpty(channel_code)){
			    ReaderConfig.readFromSdcard = 0;
			}
			String str=bundle.getString("shareTypes");
			if(str!=null){
				types=str.split(",");
			}
			contentId=bundle.getString("CONTENTID");
			SubmitADData.getInstance().setContentId(contentId);
			next = bundle.getInt("next");
			uid = bundle.getString("uid");
			user = (User) bundle.getSerializable("user");
			// Test runs apply the caller's option string to ReaderConfig.
			if(bundle.getBoolean("isReadTest")){
				ReaderConfig.update(bundle.getString("readerOption"));
			}
		}else{
			ReaderConfig.readFromSdcard=0;
		}
		InitReader initReader=InitReader.getInstance();
		initReader.initPath(this);
		init();
		//开启广告服务
		if (ReaderConfig.ADContorl) {
			Log.v(Tag, "guang gao qi dong ...");
			bindService(new Intent(this, AdEngineService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
		} else {
			adService = null;
		}
		// 清除临时文件
		deletTempFile();
		// The log folder is rootPath plus logPath, or else /mybooks/<last package segment>/logPath
		// on external storage; e.g. package "a.b.reader" gives segment "reader".
		if (ReaderConfig.MyLogContorl) {
			String LOG_SDCARD_DIR="";
			if(null!=rootPath&&!"".equals(rootPath)){
				LOG_SDCARD_DIR=rootPath+ReaderConfig.logPath;
			}else{
				String pkn = getPackageName();
				if (pkn.indexOf(".") > 0)
					pkn = pkn.substring(pkn.lastIndexOf(".") + 1);
				LOG_SDCARD_DIR=Environment.getExternalStorageDirectory()+"/mybooks/"+pkn+File.separator + ReaderConfig.logPath;			
			}
			MyLog.getInstance().setLOG_PATH_SDCARD_DIR(LOG_SDCARD_DIR);
			MyLog.getInstance().init();
			MyLog.getInstance().record(getString(R.string.Version_Num_Client));
		}
		// 分别初始化
		if (ReaderConfig.menuVisible&& channel_code==null) {
			// The menu layout is used only when menus are on and no channel code was passed;
			// channel launches always get the no-menu layout.
			LayoutInflater mInflater = getLayoutInflater();
			View viewPagerLayout = mInflater.inflate(
					R.layout.main_viewpage_layout, null);
			initReader.setViewPagerLayout(viewPagerLayout);

		} else {
			LayoutInflater mInflater = getLayoutInflater();
			View viewPagerLayout = mInflater.inflate(
					R.layout.main_viewpage_layout_no_menu, null);
			initReader.setViewPagerLayout(viewPagerLayout);
		}
		int adf = ReaderConfig.readFromSdcard;
		
		//保存路径
		if(rootPath!=null&&rootPath!=""&&rootPath.equalsIgnoreCase("singlebook")){
			// A "singlebook" root reads from ReaderConfig.bookPath on storage or from "default/"
			// in assets, a root plus package id reads from that package's shelf folder, and
			// anything else takes InitReader's path.
			if (adf == 1) {
				bookPath = ReaderConfig.bookPath;
			} else {
				bookPath = "default/";
			}
			initReader.initFile();
		}else if(rootPath!=null&&packageId!=null){
			CD.refresh(rootPath);
			initReader.initFile();
			bookPath=CD.ROOTSHELF+packageId+"/";
		}else{
			bookPath = initReader.getPath(this);
			initReader.initFile();
		}
		CD.ROOTPIC_MY_CAMERA+=packageId+"/";
		boolean encryption=false;
		// The presence of encryption.xml marks an encrypted book. On storage it is checked as a
		// file; in assets a missing file makes open throw IOException, which leaves the flag
		// false.
		if (adf==1) {
			File file=new File(bookPath+"encryption.xml");
			if (file.exists()) {
				encryption=true;
			}
		}else{
			AssetManager am=this.getAssets();
			InputStream in=null;
			try {
				in=am.open(bookPath+ "encryption.xml");
				if (in!=null) {
					encryption=true;					
				}
			}catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if (in!=null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// An existing book object is reused.
		if (book==null) {
			book=new BookConfig();
		}

		book.setPackageId(packageId);
		book.setKey(key);
		book.setEncryption(encryption?1:0);
		book.setLocationType(adf);
		book.setChannels(channels);
		// Nothing is shown when InitReader cannot load the book.
		boolean result=initReader.init(this, bookPath, book);
		if (result) {
			// Online mode starts reading once the download service is bound (gotoRead); the pages
			// are then drawn as OnLineControlUtil reports them downloaded.
			if (online) {
				// EnumMng gets the book so the callbacks below can look pages up by numeric id.
				EnumMng.getInstance().setBook(book);
				onLineControlUtil=new OnLineControlUtil(this, new PageLayoutCall() {

					// The service is bound and this book registered: start reading.
					public void gotoRead() {
						readeDetail();
					}

					public void exitReader() {
						exitBrideFen();
						if(onLineControlUtil!=null){
							onLineControlUtil.exit();
						}
					}
					// Called by OnLineControlUtil with a page type; values other than the two
					// handled are ignored.
					public void updatePage(int pageType) {
						switch (pageType) {
						case Constants.WITH_LOCAL_PAGE:
							// Only a page not yet marked downloaded is redrawn, so a repeated
							// report does nothing.
							if(onLineControlUtil!=null&&!EnumMng.getInstance().getPage(Integer.valueOf(onLineControlUtil.getPageId())).isDownload()){
								currentPage = (AbsoluteLayout) currentScrollLayout
										.getChildAt(currentScrollLayout.getCurScreen());
								drawBg(pageDtd	, currentPage);
								if("Application/x-BrideFen-Hidden".equalsIgnoreCase(pageDtd.getMediaType())){
									// Hidden pages are logged under -1 rather than a spine index.
									MyLog.getInstance().record(-1, pageDtd);
								}else{
									MyLog.getInstance().record(next, pageDtd);
								}
								// Set before getPageLayout, which would otherwise request the page
								// from OnLineControlUtil again instead of building its content.
								pageDtd.setDownload(true);
								// Without a kept background image, the views of the current spine
								// page are cleared before the rebuild.
								if(!BitmapMng.getInstance().hasBgImage()){
									removePageViews(currentPageNUM);			
								}
								getPageLayout(pageDtd		,	currentScrollLayout	,	currentPage	);
							}
							break;
						case Constants.FROM_SWITCHITEM:
							// Switches to the page OnLineControlUtil names, following the same
							// rules as jumpPage(String).
							pageDtd=book.getPageDtd(Reader.this, onLineControlUtil.getPageId());
							if("Application/x-BrideFen-Hidden".equalsIgnoreCase(pageDtd.getMediaType())){
								if(pageDtd.getBgImgdtd()!=null){
									BitmapMng.getInstance().clearOtherBitmap(pageDtd.getBgImgdtd().getSrc());
									BitmapMng.getInstance().setBgName(pageDtd.getBgImgdtd().getSrc());
								}
								// If this hidden page is already in the stack, it and every
								// overlay above it are dismissed before it is pushed again. For
								// example, with three entries and a single match at index 1,
								// remove(1) runs twice, leaving one entry. An empty stack instead
								// records the page being left as rootPageId.
								if(listHidePages.size()>0){
									int listSize=listHidePages.size();
									for(int i=0;i<listSize;i++){
										HidePage hide = listHidePages.get(i);
										if(hide.getPageId().equalsIgnoreCase(onLineControlUtil.getPageId())){
											for(int q=listHidePages.lastIndexOf(hide)+1,size=listHidePages.size();q<=size;size--){
												listHidePages.remove(i).dissMiss();
											}
											break;
										}
									}
								}else{
									rootPageId=oldPageDtd.getId();
								}
								HidePage hide = new HidePage(Reader.this,
										currentPage, book, pageDtd);
								listHidePages.add(hide);
								// Paging and screen scrolling stay off while an overlay is shown.
								viewPager.setFling(false);
								currentScrollLayout.setScrollFlag(false);
								MyLog.getInstance().record(-1, pageDtd);
								PageTemp.getInstance().backMusicOperation(next,
										currentScrollLayout.getCurScreen(), listHidePages
												.size() + 1);
							}else{
								// A new page with its own background audio stops the music that is
								// playing.
								if(pageDtd.getAudiodtd()!=null&&pageDtd.getAudiodtd().getIsBackground()==1){
									PageTemp.getInstance().stopBackMusic();
								}
								// Every screen of the spine page is emptied and the one in view
								// becomes currentPage; both neighbours are then cleared before the
								// content is built.
								currentScrollLayout=(ScrollLayout)mListViews.get(next);
								int numSize=currentScrollLayout.getChildCount();
								for(int i=0;i<numSize;i++){
									AbsoluteLayout layout=(AbsoluteLayout)currentScrollLayout.getChildAt(i);
									layout.removeAllViews();
									if(currentScrollLayout.getCurScreen()==i){
										currentPage=layout;
									}
								}
								removePageViews(next + 1);
								removePageViews(next - 1);
								BitmapMng.getInstance().setBgName("");
								getPageLayout(pageDtd, currentScrollLayout, currentPage);
								PageTemp.getInstance().backMusicOperation(next,
										currentScrollLayout.getCurScreen(), listHidePages
												.size());
							}
							break;
						default:
							break;
						}
					}
				});
			}else {
				readeDetail();
				}
			
		}
	
	}	
	
	public int getNext() {
		return next;
	}

	/** The id of spine page i, or "" outside the book. */
	private String spinePageId(int i) {
		// For example, index -1 yields "", which onPageSelected then passes to clearBitmap at the
		// start of the book.
		List<String> ids = book.getSpinePages().getIdRef();
		return i >= 0 && i < ids.size() ? ids.get(i) : "";
	}

	/**
	 * Stops all media, then unbinds the ad service under the same ADContorl test that bound it,
	 * since unbinding a connection that was never bound throws IllegalArgumentException.
	 */
	@Override
	public void onDestroy() {
		Log.v(Tag, "onDestry...???");
		PageTemp.getInstance().stopBackMusic();
		PageTemp.getInstance().stopAudios(null);
		PageTemp.getInstance().destroyGifViews();
		PageTemp.getInstance().stopGroupAudios();
		if (ReaderConfig.ADContorl) {
			Log.v(Tag, "广告服务解除绑定");
			unbindService(serviceConnection);
		}
		PageTemp.getInstance().destroyGifViews();
		PageTemp.getInstance().destroyImgSeriesViews();
		InitReader.getInstance().clearInitCache();
		super.onDestroy();

	}

	/**
	 * 加载阅读主页面
	 */
	public void readeDetail() {
		InitReader instance = InitReader.getInstance();
		viewPager = instance.getViewPager();
		viewPager.setOnPageChangeListener(new onPageChangeListener());
		xmlSize = instance.getXmlSize();
		// Clamps a saved position past the end, e.g. next 12 with xmlSize 10 becomes 9.
		if(next>=xmlSize){
			next=xmlSize-1;
		}
		// Provisional value; initDrawPage replaces it with the page at next.
		pageDtd=book.getPageDtd(Reader.this, instance.getOpfDtd().getSpine().getIdRef().get(0));
		// mListViews must be set before initDrawPage, which reads it.
		mListViews = instance.getmListViews();
		initDrawPage();
		// Pages are drawn before the layout becomes the content view.
		setContentView(instance.getViewPagerLayout());
		// 菜单栏显示
		if (ReaderConfig.firstAppearMenu) {
			// Posted so the popup is shown after the new content view is attached to the window.
			instance.getViewPagerLayout().post(new Runnable() {
				@Override
				public void run() {
					if (controllerWindow != null) {
						controllerWindow.showAtLocation(
								Reader.this.getWindow().getDecorView(),
								Gravity.BOTTOM, 0, 0);
					}
					Reader.currentPage.setFocusable(true);
					Reader.currentPage.setLongClickable(true);
					mGestureDetector
							.setIsLongpressEnabled(true);
				}
			});
		}
		if(pageDtd.getBgImgdtd()!=null){
			BitmapMng.getInstance().setBgName(pageDtd.getBgImgdtd().getSrc());
		}
		mGestureDetector.setIsLongpressEnabled(true);
		// 双击菜单栏显示
		if (ReaderConfig.menuVisible && channel_code==null) {
			// A double tap toggles the controller window. controllerWindow is created only in this
			// branch, so without menus it stays null and the null checks skip it.
			mGestureDetector
					.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							return false;

						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							if (controllerWindow != null) {
								if (controllerWindow.isShowing()) {
									controllerWindow.cancel();
								} else {
									controllerWindow
											.showAtLocation(Reader.this
													.getWindow()
													.getDecorView(),
													Gravity.BOTTOM, 0, 0);
								}
							}
							Reader.currentPage.setFocusable(true);
							Reader.currentPage.setLongClickable(true);
							mGestureDetector
									.setIsLongpressEnabled(true);
							return false;
						}

						@Override
						public boolean onDoubleTapEvent(MotionEvent e) {
							return false;
						}
					});
			controllerWindow = new ControllerWindow(Reader.this, book);
		}
	}

	/**
	 * 返回上一界面或退出软件
	 */
	public void goBack() {
		System.out.println("from :" + from);
		// Without a from class, the result intent carries the position as defaultBookMark, the
		// user and the time in milliseconds; it is set only when the launching intent had extras.
		if (from == null || from.equals("")) {
			endTime = new Date(System.currentTimeMillis());
			timeLong = (int) (endTime.getTime() - startTime.getTime());
			final Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				bundle.putInt("defaultBookMark", next);
				bundle.putSerializable("user", user);
				bundle.putInt("time", timeLong);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			Reader.this.finish();
		} else {
			Intent intent = null;
			Bundle bundle = null;
			try {
				// from holds a fully qualified activity class name; an unknown name is printed and
				// nothing is started, but the reader still finishes.
				intent = new Intent(this, Class.forName(from));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(intent != null){
				bundle = intent.getExtras();
				if(bundle!=null){
					bundle.putSerializable("user", Reader.user);
					intent.putExtras(bundle);
				}
				startActivity(intent);
			}
			from = null;
			Reader.this.finish();
		}
		// No enter animation; this activity fades out.
		Reader.this.overridePendingTransition(0,
				android.R.anim.fade_out);
	}

	/**
	 * Creates the per-session objects; onCreate calls it before bindService, which needs
	 * serviceConnection.
	 */
	public void init() {
		Log.v(Tag, "start.......");
		pageDtd = new PageDtd();
		// This activity is the gesture listener, and onTouch feeds it events from the page
		// layouts.
		mGestureDetector = new GestureDetector(this);
		pageADList = new ArrayList<String>();
		elementGroupShowList = new ArrayList<ElementGroupShowDtd>();

		audioAdSubmitData = new ADSubmitData();
		videoAdsubmitData = new ADSubmitData();

		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.v(Tag, "已经绑定服务.....");
				// Converts the binder to IAdService; a disconnect only logs, so adService keeps
				// the last proxy.
				adService = IAdServiceStub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.v(Tag, "广告服务断开连接");
			}
		};
		//获取跳转页面队列
		listHidePages = new ArrayList<HidePage>();
	}

	/**
	 * 根据pageDtd 动态生成布局
	 */
	public AbsoluteLayout getPageLayout(PageDtd pageDtd,ScrollLayout scrollLayout,AbsoluteLayout a) {
		if (pageDtd != null) {
			// A normal page ends any hidden-page chain. The music level is the stack size, plus
			// one for a hidden page.
			if (!pageDtd.getMediaType().equalsIgnoreCase("Application/x-BrideFen-Hidden")) {
					listHidePages.clear();
					rootPageId=null;
					PageTemp.getInstance().backMusicOperation(next,
						scrollLayout.getCurScreen(), listHidePages.size());
			}else{
				PageTemp.getInstance().backMusicOperation(next,
						scrollLayout.getCurScreen(), listHidePages.size()+1);
			}
			// An online page not yet downloaded is only requested here, with -1 in place of the
			// spine index for hidden pages. Its content is built later, when OnLineControlUtil
			// reports it through updatePage(WITH_LOCAL_PAGE).
			if (onLineControlUtil != null && !pageDtd.isDownload()) {
				
			if (pageDtd.getMediaType().equalsIgnoreCase("Application/x-BrideFen-Hidden")) {
				onLineControlUtil.updateTurn(-1, scrollLayout.getCurScreen(), pageDtd.getHref());
				onLineControlUtil.refreshPage();
			}else {
				
					onLineControlUtil.updateTurn(next,scrollLayout.getCurScreen(), pageDtd.getHref());
				
				onLineControlUtil.requestPage();
			}
			} else {
				// With no kept background image, the first child view is replaced by the page's
				// background image.
				if(!BitmapMng.getInstance().hasBgImage()&&a.getChildCount()>0){
					a.removeViewAt(0);
					PageHead pageHead = new PageHead();
					pageHead.setPageID(pageDtd.getId());
					if(pageDtd.getBgImgdtd()!=null){
						if (new BgImgLayoutItem(pageDtd.getBgImgdtd())
								.getLayout(this, a, book, pageHead)) {
							if (!BitmapMng.getInstance().getBitmapObjs()
									.isEmpty()) {
								BitmapObj bitmapObj = BitmapMng
										.getInstance().getBitmapObjs().lastElement();
								bitmapObj.setBg(1);
							}
						}					
					}				
				}
				// Content pages allow paging, screen scrolling and gestures.
				viewPager.setFling(true);
				scrollLayout.setScrollFlag(true);
				a.setOnTouchListener(this);
				// Background music is tied to the spine page and screen it starts on.
				if (pageDtd.getAudiodtd() != null) {
					BackMusic bgMusic = new BackMusic();
					bgMusic.setStartPage(next);
					bgMusic.setStartChildPage(scrollLayout.getCurScreen());
					if (pageDtd.getMediaType().equalsIgnoreCase("Application/x-BrideFen-Hidden")) {
						bgMusic.playMusic(this, book, pageDtd.getAudiodtd(),
								a,listHidePages.size()+1);
					}else{
						bgMusic.playMusic(this, book, pageDtd.getAudiodtd(),
								a,listHidePages.size());
					}
				}
				// Builds the page elements and restarts the ad timer.
				updatePage(pageDtd, a);
			}
		}
		return a;
	}

	/**
	 * Restarts the page timer and stamps it into every element-group entry, so a new showing
	 * interval begins after each return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.v(Tag, "onResume");
		pageStartShowTime = System.currentTimeMillis();
		if (!elementGroupShowList.isEmpty()) {
			// 设置元素群停留页面的时间
			for (ElementGroupShowDtd eGDtd : elementGroupShowList) {
				Map<String, String> map = eGDtd.getList();
				for (Map.Entry<String, String> enry : map.entrySet()) {
					enry.setValue(pageStartShowTime + "");
					Log.v(Tag, pageStartShowTime+"");
				}
			}
		}
		// 广告返回页面时计算弹出时长
		if (adService != null && popupShowTime > 0 && vcadDtd != null) {
			
			// Submits the popup ad's shown time as the span from popupShowTime to now; vcadDtd is
			// then cleared so the same popup is sent only once.
			try {
				adService.submitAdData(NetUtils.USER_ID, 1+"", vcadDtd.getKey(), popupShowTime, System.currentTimeMillis()-popupShowTime, contentId, pageDtd.getId());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			vcadDtd = null;
		}
		
		// Resumes the media paused in onPause.
		PageTemp.getInstance().resumBackMusics();
		PageTemp.getInstance().resumAudios(null);
		PageTemp.getInstance().resumGroupAudios();
		if (PageTemp.focusAudio != null) {
			PageTemp.focusAudio.startAudio();
		}
		PageTemp.getInstance().resumVideoView(null);
	}

	/**
	 * Ends the page interval, pauses all media and submits page, element-group ad and
	 * element-group show data for the current page.
	 */
	@Override
	protected void onPause() {
		Log.v(Tag, "onPause");
		pageEndShowTime = System.currentTimeMillis();
		PageTemp.getInstance().pauseBackMusic();
		PageTemp.getInstance().pauseGroupAudios();
		PageTemp.focusAudio.pauseAudio();
		PageTemp.getInstance().pauseAudios(null);
		PageTemp.getInstance().pauseVideo(null);
		// 页面停留时间提交
		SubmitADData.getInstance().submitPageData(
				pageADList, pageStartShowTime, pageEndShowTime,
				pageDtd.getId(), this);
		SubmitADData.getInstance()
				.submitElementGroupADData(egScrollLayouts, egLayouts,
						pageStartShowTime, pageEndShowTime, pageDtd.getId(),
						this);
		submitElemetGropData();
		super.onPause();
	}

	/**
	 * 返回键的屏蔽
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returns = false;
		// Back closes an open controller drawer first and exits only when none is open; the key is
		// consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (controllerWindow != null
					&& controllerWindow.mDrawer != null
					&& controllerWindow.mDrawer.isOpened()) {
				controllerWindow.mDrawer.animateClose();
			} else {
				exitBrideFen();
			}
			returns = true;
		} else {
			returns = super.onKeyUp(keyCode, event);
		}
		return returns;
	}

	/**
	 * 退出阅读器
	 */
	public void exitBrideFen() {
		// Order of steps: stop online loading and the bitmap executor, submit the last page's ad
		// data while pageDtd still points at it, clear temp files and audio, then leave through
		// goBack.
		if (onLineControlUtil != null) {
			onLineControlUtil.exit();
		}
		ReadBitmapMng.getInstance().bitmapExsc.shutdown();
		pageEndShowTime = System.currentTimeMillis();

		// 页面停留时间提交
		SubmitADData.getInstance().submitPageData(
				pageADList, pageStartShowTime, pageEndShowTime,
				pageDtd.getId(), this);
		submitElemetGropData();
		clearElementGroupShowList();
		deletTempFile();
		// 退出阅读器时清除各种音频的资源
		PageTemp.getInstance().stopBackMusic();
		PageTemp.getInstance().stopGroupAudios();
		// Resets the static position so a later instance does not inherit it.
		currentPageNUM = 0;
		BitmapMng.getInstance().clear();
		goBack();

	}

	// *****************gesturedectore****************//

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true consumes the down event, so the detector keeps receiving the gesture and
		// can report a fling.
		return true;

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Gesture paging runs only when ReaderConfig.pageZoomIn is on and the device is on API 11
		// or later.
		if(!ReaderConfig.pageZoomIn||Build.VERSION.SDK_INT<11){
			return false;
		}
		// The larger axis decides. For example, a swipe from (300,200) to (100,230) has dx -200,
		// so it goes to page next+1. A rightward swipe goes back and a downward one moves up a
		// screen, and the ends of the book or the screen list stop the move.
		if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
			if (e2.getX() - e1.getX() > 0 && next > 0) {
				jumpPage(next - 1);
			} else if (e2.getX() - e1.getX() < 0 && next + 1 < xmlSize) {
				jumpPage(next + 1);
			}
		} else {
			if (e2.getY() - e1.getY() > 0 && currentScrollLayout.getCurScreen()>0) {
				currentScrollLayout.snapToScreen(currentScrollLayout
						.getCurScreen() - 1);
				currentScrollLayout.addOtherView();
			} else if(e2.getY() - e1.getY() < 0){
				if (currentScrollLayout.getCurScreen() + 1 < currentScrollLayout
						.getChildCount()) {
					currentScrollLayout.snapToScreen(currentScrollLayout
							.getCurScreen() + 1);
					currentScrollLayout.addOtherView();
				}
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector != null && event != null) {
			try {
				return mGestureDetector.onTouchEvent(event);
			} catch (NullPointerException e) {}

		}
		return false;
	}

	/**
	 * Empties every screen of spine page i, then releases bitmaps for the page at next, or all
	 * bitmaps when that page has no id; indices outside 0..xmlSize-1 are ignored.
	 */
	protected void removePageViews(int i) {
		if((InitReader.copyRight_Page && i + 1 > xmlSize)
				|| (!InitReader.copyRight_Page && i + 1 > xmlSize)){
			return;
		}
		if(i < 0 || i == xmlSize){
			return;
		}		ScrollLayout sl=(ScrollLayout)mListViews.get(i);
		for(int a=0;a<sl.getChildCount();a++){
			AbsoluteLayout al=(AbsoluteLayout) sl.getChildAt(a);
			al.removeAllViews();
		}
		if (next < xmlSize) {
			PageDtd p = book.getPageDtd(Reader.this,
					book.getSpinePages().getIdRef().get(next));
			if(p==null||p.getId()==null||p.getId().equalsIgnoreCase("")){
				BitmapMng.getInstance().clear();
			}else{
				BitmapMng.getInstance().clearBitmap(p.getId());
			}
		}	
		return;			
	}
	/**
	 * 刷新当前页面
	 */
	public void refreshCurrentPage(){		
		// Clears the page, both neighbours and all bitmaps, then draws the background before the
		// content so it lies beneath.
		removePageViews(currentPageNUM -1);		
		removePageViews(currentPageNUM);
		removePageViews(currentPageNUM+1);
		BitmapMng.getInstance().clear();
		drawBg(pageDtd,currentPage);
		getPageLayout(pageDtd, currentScrollLayout, currentPage);		
	}
	
	/**
	 * Keeps only the resources of screen c of the current page, where c>0 means sub page c-1.
	 * BitmapMng keeps that screen's background source and drops other bitmaps, neighbour spine
	 * pages and adjacent screens are emptied, and the background is redrawn when none is kept.
	 */
	public void removeOtherPageViews(int currenChildtPageNum){
			playerCurrentPath = "";
			deletTempFile();
			String id=book.getSpinePages().getIdRef().get(next);
			String src="";
			PageDtd pageDtd=book.getPageDtd(this, id);
			if(pageDtd.getSubPages()!=null){
				// A sub-page screen without its own background image leaves the bitmap cache as it
				// is.
				if(currenChildtPageNum>0&&pageDtd.getSubPages().get(currenChildtPageNum-1).getBgImgdtd()!=null){
					src=pageDtd.getSubPages().get(currenChildtPageNum-1).getBgImgdtd().getSrc();
					BitmapMng.getInstance().setBgName(src);
					BitmapMng.getInstance().clearOtherBitmap(src);
				}
			}
			if(currenChildtPageNum==0){
				if(pageDtd.getBgImgdtd()!=null){
					src=pageDtd.getBgImgdtd().getSrc();
				}

				// On the main screen, an empty source is used when the page has no background
				// image.
				BitmapMng.getInstance().setBgName(src);
				BitmapMng.getInstance().clearOtherBitmap(src);
			}
			removePageViews(next -1);
			removePageViews(next+1);
			if(currenChildtPageNum+1<currentScrollLayout.getChildCount()){
				AbsoluteLayout a=(AbsoluteLayout)currentScrollLayout.getChildAt(currenChildtPageNum+1);
				a.removeAllViews();
			} 		
			if(currenChildtPageNum-1>-1){
				AbsoluteLayout a=(AbsoluteLayout)currentScrollLayout.getChildAt(currenChildtPageNum-1);
				a.removeAllViews();
			}	
			if(!BitmapMng.getInstance().hasBgImage()){
				drawChildPageBg(currenChildtPageNum);
			}
	}

	/**
	 * 响应页面外跳转
	 * 
	 * @param pageRef
	 */
	public void jumpPage(String pageRef) {
		// Does nothing when pageRef names the page shown; an unknown ref still runs pageChange but
		// draws nothing.
		if(book.getPageDtd(Reader.this, pageRef)==null||!pageDtd.getId().equalsIgnoreCase(book.getPageDtd(Reader.this,
				pageRef).getId())){
			// Jumping to rootPageId leaves the hidden-page chain: all overlays are dismissed and
			// the root page becomes current again, with no redraw.
			if(!TextUtils.isEmpty(rootPageId)&&rootPageId.equalsIgnoreCase(pageRef)){
				viewPager.setFling(true);
				currentScrollLayout.setScrollFlag(true);
				pageDtd=book.getPageDtd(Reader.this, rootPageId);
				for(HidePage hide :listHidePages){
					hide.dissMiss();
				}
				listHidePages.clear();
				rootPageId=null;
				if (BaseFocusPopupWindow.popupWindow != null&&BaseFocusPopupWindow.popupWindow.isShowing()) {
					BaseFocusPopupWindow.popupWindow.dismiss();
				}
				return;
			}
			// Only spine pages move next; sub and hidden pages keep the current index here.
			for(int i=0;i<book.getSpinePages().getIdRef().size();i++){
				if(book.getSpinePages().getIdRef().get(i).equalsIgnoreCase(pageRef)){
					next=i;
					break;
				}
			}
			
			// Runs while pageDtd is still the old page, so that page's ad data is submitted and it
			// becomes oldPageDtd.
			pageChange();	
			
			if (book.getPageDtd(Reader.this,
					pageRef) != null) {
				int childPagePosition=0;
				pageDtd = book.getPageDtd(Reader.this, pageRef);
				if(book.getPageDtd(Reader.this, pageRef).getBgImgdtd()!=null){
					BitmapMng.getInstance().setBgName(book.getPageDtd(Reader.this, pageRef).getBgImgdtd().getSrc());
				}else{
					BitmapMng.getInstance().setBgName("");
				}			
					
				if("Application/x-BrideFen-Hidden".equalsIgnoreCase(pageDtd.getMediaType())){
				
					// Same stack rule as the online switch: a repeat of a page in the stack cuts
					// the stack back to below it, and an empty stack makes the old page the root.
					if(listHidePages.size() > 0){
						int listSize=listHidePages.size();
						for(int i=0;i<listSize;i++){
							HidePage hide = listHidePages.get(i);
							if(hide.getPageId().equalsIgnoreCase(pageRef)){
								for(int q=listHidePages.lastIndexOf(hide)+1,size=listHidePages.size();q<=size;size--){
									listHidePages.remove(i).dissMiss();
								}
								break;
							}
						}
					}else{
						rootPageId=oldPageDtd.getId();
					}
					HidePage hide = new HidePage(Reader.this,
							currentPage, book, pageDtd);
					listHidePages.add(hide);
					viewPager.setFling(false);
					currentScrollLayout.setScrollFlag(false);
				}else{
					// A normal page empties every screen of the target spine page, and the visible
					// screen becomes currentPage.
					currentScrollLayout=(ScrollLayout)mListViews.get(next);
					int numSize=currentScrollLayout.getChildCount();
					for(int i=0;i<numSize;i++){
						AbsoluteLayout layout=(AbsoluteLayout)currentScrollLayout.getChildAt(i);					
						layout.removeAllViews();					
						if(currentScrollLayout.getCurScreen()==i){
							currentPage=layout;
						}
					}
					removePageViews(next-1);
					removePageViews(next+1);
					// A sub page is shown on its parent's ScrollLayout at screen childPageIndex.
					// next moves to the parent's spine index, and childPageShow records whether
					// that changed the spine page.
					if(pageDtd.getChildPageIndex()>0){
						childPagePosition=pageDtd.getChildPageIndex();
						childPageShow=true;
						for(int i=0;i<book.getSpinePages().getIdRef().size();i++){
							if(book.getSpinePages().getIdRef().get(i).equalsIgnoreCase(pageDtd.getParentPage().getId())){
								int temp=next;
								next=i;
								if(temp==next){
									childPageShow=false;
								}
								break;
							}
						}	
						currentScrollLayout=(ScrollLayout)mListViews.get(next);
						if(pageDtd.getParentPage()!=null){
							addChildPageView(pageDtd.getParentPage());
						}
						// Clears the parent's own views and releases other bitmaps before building
						// the sub page and the backgrounds of the screens beside it.
						currentPage=(AbsoluteLayout)currentScrollLayout.getChildAt(childPagePosition);
						removePageViews(next);
						removeOtherPageViews(childPagePosition);								
						drawChildPage(childPagePosition);
						drawChildPageBg(childPagePosition-1);
						drawChildPageBg(childPagePosition+1);
					}else{
						drawBg(next);
						addChildPageView(pageDtd);						
					}
					// Backgrounds for the neighbouring spine pages, plus the first sub-page screen
					// when the page has sub pages.
					drawBg(next+1);
					drawBg(next-1);
					if(pageDtd.getSubPages()!=null){
						drawChildPageBg(1);
					}
					// Moves the pager and the vertical layout to the target; a main page uses
					// screen 0.
					viewPager.setCurrentItem(next);
					if(childPagePosition!=-1){				
						currentScrollLayout.setToScreen(childPagePosition);	
					}
				}
			}	
		}	
	}

	/**
	 * 页面切换停止各种资源，刷新广告和元素群数据
	 */
	public void pageChange() {

		oldPageDtd = null;
		// Kept as the page to return to when a hidden page is pushed next.
		oldPageDtd = pageDtd;
		// 停止动态图片
		PageTemp.getInstance().destroyGifViews();
		PageTemp.getInstance().destroyImgSeriesViews();
		// 停止文字音频
		PageTemp.getInstance().stopAudios(null);
		PageTemp.getInstance().clearAudios();
		// 停止元素组音频
		PageTemp.getInstance().stopGroupAudios();
		// Ad data is submitted under pageDtd's id, so callers run this before pointing pageDtd at
		// the new page.
		pageEndShowTime = System.currentTimeMillis();
		// 广告提交
		SubmitADData.getInstance().submitPageData(
				pageADList, pageStartShowTime, pageEndShowTime,
				pageDtd.getId(), this);
		// Keys are cleared once submitted so they are not counted again for the next page.
		pageADList.clear();
		// Show data is submitted before the list is cleared, and the clear happens only while an
		// ad service is bound.
		submitElemetGropData();
		clearElementGroupShowList();
		SubmitADData.getInstance()
				.submitElementGroupADData(egScrollLayouts, egLayouts,
						pageStartShowTime, pageEndShowTime, pageDtd.getId(),
						this);
		// Ad-bearing element groups belong to the page being left.
		if(egLayouts!=null){
			egLayouts.clear();
		}
		if(egScrollLayouts!=null){
			egScrollLayouts.clear();
		}
		playerCurrentPath = "";
		deletTempFile();
		PageTemp.getInstance().stopVideo(null);
		PageTemp.getInstance().destroyVideoViews();
		PageTemp.getInstance().resetFocusAudio();
		currentScrollLayout.reduction();
		if (BaseFocusPopupWindow.popupWindow != null&&BaseFocusPopupWindow.popupWindow.isShowing()) {
			BaseFocusPopupWindow.popupWindow.dismiss();
		}
		 MenuePopWindow.getInstance(Reader.this).hide();
	}
	/**
	 * Backgrounds for the screens above and below screen i and for both neighbouring spine pages.
	 */
	public void addOtherPageBg(int i){
		drawChildPageBg(i+1);
		drawChildPageBg(i-1);
		drawBg(next + 1);
		drawBg(next - 1);
	}
	/**
	 * 页面跳转响应
	 * 
	 * @param pageNum
	 */
	public void jumpPage(int pageNum) {
		if(this.next!=pageNum){
			pageChange();
			this.next = pageNum;
			viewPager.setCurrentItem(this.next);
			drawBg(pageNum);
			if(pageNum<xmlSize-1){
				drawBg(pageNum+1);
			}
			if(pageNum>0){
				drawBg(pageNum-1);
			}
		}		
	}
	/**
	 * 从隐藏页返回上一页
	 */
	public void returnFromHiddenPage() {
		// Pops the newest overlay entry and makes the page beneath it current: the root page, with
		// paging and scrolling back on, once the stack is empty. The stack must hold an entry on
		// entry, since remove(size-1) throws on an empty list.
		pageChange();
		listHidePages.remove(listHidePages.size()-1);
		if(listHidePages.size()==0){
			viewPager.setFling(true);
			currentScrollLayout.setScrollFlag(true);
			pageDtd=book.getPageDtd(Reader.this, rootPageId);
		}else{
			pageDtd=book.getPageDtd(Reader.this, listHidePages.get(listHidePages.size()-1).getPageId());
		}
		PageTemp.getInstance().backMusicOperation(next,
				currentScrollLayout.getCurScreen(), listHidePages.size());
	}
	/**
	 * Only logs the new orientation; the layout is not rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		Log.d("isRun", "onConfigurationChanged");

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			Log.d("isRun", "当前屏幕切换成横屏显示");

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏

			Log.d("isRun", "当前屏幕切换成竖屏显示");

		}

	}

	@Override
	public IAdService getAdService() {
		return adService;
	}

	/**
	 * Returns null when the asset cannot be opened as a descriptor, e.g. when it is missing or
	 * stored compressed.
	 */
	public AssetFileDescriptor getInternalFile(String filePath) {
		AssetManager asset = getAssets();
		AssetFileDescriptor assetFiledescriptor = null;
		try {
			assetFiledescriptor = asset.openFd(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return assetFiledescriptor;
	}

	// 更换背景图片的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of the background-change requests: code 2 applies the camera picture and code 3
		// the gallery pick in data, both to the current page, with a toast on failure; cancelled
		// results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				if (!ChangeBgImageUtil.changeBgByCamera(pageDtd.getId())) {
					Toast.makeText(this, getString(R.string.change_fail), Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if (!ChangeBgImageUtil.changeBgByGallery(this, data, pageDtd.getId())) {
					Toast.makeText(this, getString(R.string.change_fail), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	// 广告数据提交
	public void submitVAData(ADSubmitData vAData) {
		// Video or audio ad data is submitted under the current page's id.
		SubmitADData.getInstance().submitVAData(vAData, pageDtd.getId(), this);
	}

	public void submitElemetGropData() {
		SubmitADData.getInstance().submitElemetGropData(elementGroupShowList,
				pageDtd.getId(), this);
	}

	/**
	 * Leaves the entries in place when no ad service is bound.
	 */
	public void clearElementGroupShowList() {
		if (adService != null && elementGroupShowList.size() > 0) {
			elementGroupShowList.clear();
		}
	}

	/**
	 * Handles page changes made by swiping the pager.
	 */
	class onPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			// State 0 is ViewPager.SCROLL_STATE_IDLE: once a swipe settles, the current page's
			// ScrollLayout loads its other screens.
			if (state == 0) {
				// 页面滚动结束后加载其他页
				ScrollLayout oScrollLayout = ((ScrollLayout) mListViews
						.get(Reader.this.next));
				if (oScrollLayout != null) {
					oScrollLayout.addOtherView();
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Runs while next still holds the page being left, so that page's data is submitted
			// under it.
			pageChange();
			// Frees the page two steps behind the direction of travel: from next 4 to position 5,
			// page 3 is cleared while 4, 5 and 6 stay. If the newest bitmap is a background, only
			// that page's bitmaps are released; otherwise its views are emptied when no background
			// image is kept.
			if (BitmapMng.getInstance().getBitmapObjs() != null) {
				BitmapObj bitmapObj = null;
				int size = BitmapMng.getInstance().getBitmapObjs().size();
				if (size > 0) {
					bitmapObj = BitmapMng.getInstance().getBitmapObjs()
							.get(BitmapMng.getInstance().getBitmapObjs().size() - 1);
				}
				if (bitmapObj == null) {
					if (position > Reader.this.next) {
						if (!BitmapMng.getInstance().hasBgImage()) {
							removePageViews(Reader.this.next - 1);
						}
					} else if (position < Reader.this.next) {
						if (!BitmapMng.getInstance().hasBgImage()) {
							removePageViews(Reader.this.next + 1);
						}
					}
				} else {
					if (position > Reader.this.next) {
						if (bitmapObj.getBg() == 1) {
							BitmapMng.getInstance().clearBitmap(spinePageId(Reader.this.next - 1));
						} else if (!BitmapMng.getInstance().hasBgImage()) {
							removePageViews(Reader.this.next - 1);
						}
					} else if (position < Reader.this.next) {
						if (bitmapObj.getBg() == 1) {
							BitmapMng.getInstance().clearBitmap(spinePageId(Reader.this.next + 1));
						} else if (!BitmapMng.getInstance().hasBgImage()) {
							removePageViews(Reader.this.next + 1);
						}
					}
				}
			}
			
			
			// The new position becomes current and is drawn in full.
			Reader.this.next = position;
			Reader.currentPageNUM = position;
			currentScrollLayout = ((ScrollLayout) mListViews.get(next));
			currentPage = drawPage(next);

			if (ReaderConfig.MyLogContorl) {
				if(childPageShow){
					MyLog.getInstance().record(next, pageDtd);
				}
			}
			drawChildPageBg(currentScrollLayout.getCurScreen());
			// Under a hidden page, the previous and current backgrounds are drawn; otherwise both
			// neighbours are drawn.
			if("Application/x-BrideFen-Hidden".equalsIgnoreCase(pageDtd.getMediaType())){
				drawBg(currentPageNUM	-	1);
				drawBg(currentPageNUM);
			}else{
				drawOtherPage();						
			}
		}
	}

	/**
	 * First drawing at start: current references, the page's background and then its content,
	 * neighbour backgrounds, and the first sub-page screen. A start at page 0 needs no
	 * setCurrentItem, since the pager starts there.
	 */
	public void initDrawPage() {
		currentPageValue();
		drawBg(next);
		drawPage(next);
		if(next==0){
			drawBg(next + 1);
		}else{
			drawBg(next + 1);
			drawBg(next - 1);
			viewPager.setCurrentItem(next);
		}
		if(next!=xmlSize){
			if(pageDtd.getSubPages()!=null){
				drawChildPageBg(1);
			}
		}
		
	}

	/**
	 * Adds the elements of pDtd to layout a in a fixed order: images, text, video, element groups,
	 * focus areas, commands, touch audio, image series, dynamic ads, rich text, then the bottom
	 * menu. Later kinds therefore draw above earlier ones. The method also resets the page timer
	 * and gathers ad keys into pageADList.
	 */
	protected void updatePage(PageDtd pDtd, AbsoluteLayout a) {
		// Skips a page that is no longer current, e.g. a late online report for a page already
		// left.
		if (this.pageDtd == null||a==null||pDtd.getId()==null||!pDtd.getId().equalsIgnoreCase(this.pageDtd.getId())) {
			return;
		}

		pageStartShowTime = System.currentTimeMillis();
		PageHead pageHead = new PageHead();
		pageHead.setPageID(pDtd.getId());
		if (pDtd.getBgImgdtd() != null) {
			// 背景图片的广告Key
			if (pDtd.getBgImgdtd().getVcdDtd() != null) {
				pageADList.add(pDtd.getBgImgdtd().getVcdDtd().getKey());
			}
		}

		if (pDtd.getImgArray() != null && pDtd.getImgArray().size() > 0) {
			for (ImgDtd imgDtd : pDtd.getImgArray()) {
				if (imgDtd.getVcdDtd() != null) {
					pageADList.add(imgDtd.getVcdDtd().getKey());
				}

				ImgLayoutItem imgLayoutItem = new ImgLayoutItem(imgDtd);
				// Images on a hidden-page layout receive that layout's callback.
				if (a.getHidePageCallBack() == null) {
					imgLayoutItem.getLayout(Reader.this,
							a, book, pageHead);
				} else {
					imgLayoutItem.getLayout(Reader.this,
							a, book, pageHead, a.getHidePageCallBack());
				}

			}
		}
		if (pDtd.getTextArray() != null && pDtd.getTextArray().size() > 0) {
			for (TextDtd textDtd : pDtd.getTextArray()) {
				if (textDtd.getVcdDtd() != null) {
					pageADList.add(textDtd.getVcdDtd().getKey());
				}
				new TextLayoutItem(textDtd).getLayout(Reader.this,
						a, book, pageHead);

			}
		}
		if (pDtd != null && pDtd.getVideoArray().size() > 0) {
			for (VideoDtd videoDtd : pDtd.getVideoArray()) {
				new VideoLayoutItem(videoDtd).getLayout(Reader.this, a,
						book, pageHead);

			}
		}

		// Groups with no group array are skipped. EGCompatibleWith groups and "slip" groups use
		// the scrolling layout, and the rest use the plain one. For each kind the ad list keeps
		// only the last ad-bearing group, since each such group clears the list first.
		if (pDtd.getElementGroupArray() != null
				&& pDtd.getElementGroupArray().size() > 0) {
			for (ElementGroupDtd eglow : pDtd.getElementGroupArray()) {
				if(null==eglow.getGroupArray()){
					continue;
				}
				if (EGCompatibleWith.isCompatibleWith(eglow)) {
					ElementGroupScrollLayoutItem lay = new ElementGroupScrollLayoutItem(
							eglow);
					lay.seteGCompatibleWith(true);
					lay.getLayout(Reader.this, a, book, pageHead);
					if (null != eglow.getVcdDtd()) {

						if (egScrollLayouts != null) {
							egScrollLayouts.clear();
							egScrollLayouts.add(lay);
						} else {
							egScrollLayouts = new ArrayList<ElementGroupScrollLayoutItem>();
							egScrollLayouts.add(lay);
						}
					}
				} else {
					if ("slip".equals(eglow.getSwitchMethod())) {
						ElementGroupScrollLayoutItem lay = new ElementGroupScrollLayoutItem(
								eglow);
						lay.getLayout(Reader.this, a, book, pageHead);
						if (null != eglow.getVcdDtd()) {

							if (egScrollLayouts != null) {
								egScrollLayouts.clear();
								egScrollLayouts.add(lay);
							} else {
								egScrollLayouts = new ArrayList<ElementGroupScrollLayoutItem>();
								egScrollLayouts.add(lay);
							}
						}
					} else {
						ElementGroupLayoutItem lay = new ElementGroupLayoutItem(
								eglow);
						lay.getLayout(Reader.this, a, book, pageHead);
						if (null != eglow.getVcdDtd()) {

							if (egLayouts != null) {
								egLayouts.clear();
								egLayouts.add(lay);
							} else {
								egLayouts = new ArrayList<ElementGroupLayoutItem>();
								egLayouts.add(lay);
							}

						}
					}

				}

			}
		
		}
		if (pDtd.getFocusArray() != null
				&& pDtd.getFocusArray().size() > 0) {
			for (FocusDtd focusDtd : pDtd.getFocusArray()) {

				new FocusLayoutItem(focusDtd).getLayout(Reader.this,
						a, book, pageHead);
			}
		}

		if (pDtd.getCmdDtds() != null && pDtd.getCmdDtds().size() > 0) {
			CmdContent content = new CmdContent();
			int effectiveCmdType = 0;
			for (CmdDtd cmdDtd : pDtd.getCmdDtds()) {
				// effectiveCmd returns 0 for commands that are not shown, and otherwise the type
				// passed to CmdLayoutItem.
				if ((effectiveCmdType = content.effectiveCmd(cmdDtd)) != 0) {
					new CmdLayoutItem(cmdDtd, effectiveCmdType).getLayout(
							Reader.this, a, book, pageHead);
				}

			}
		}
		if (pDtd.getTouchAudios() != null&&pDtd.getTouchAudios().size()>0) {
			for (TouchAudioDtd touchAudioDtd : pDtd.getTouchAudios()) {
				new TouchAudioLayoutItem(touchAudioDtd).getLayout(Reader.this, a, book, pageHead);
				
			}
			
		}
		if (pDtd.getImgSeriesDtdList()!= null&&pDtd.getImgSeriesDtdList().size()>0) {
			for (ImgSeriesDtd imgSeriesDtd :	pDtd.getImgSeriesDtdList()) {
				new ImgSeriesLayoutItem(imgSeriesDtd).getLayout(Reader.this, a, book, pageHead);
			}						
		}
		if (pDtd.getDynamicADDtdArray()!= null&&pDtd.getDynamicADDtdArray().size()>0) {
			for (DynamicADDtd dynamicADDtd :	pDtd.getDynamicADDtdArray()) {
				new DynamicADItem(dynamicADDtd).getLayout(Reader.this, a, book, pageHead);
			}						
		}
		if(pDtd.getRichTextArray()!=null&&pDtd.getRichTextArray().size()>0){
			for(RichTextData richTextData:pDtd.getRichTextArray()){
				new RichTextLayoutItem(richTextData).getLayout(Reader.this, a, book, pageHead);
			}
		}
		// The bottom menu is added last, above the page content.
		if (ReaderConfig.bottomMenu) {
			new MenuShenHang().addMenu(Reader.this, a, book);
		}
		
	}
}
