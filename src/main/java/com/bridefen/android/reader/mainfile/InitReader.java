/*
 * Prepares a book for reading through one shared instance. init reads content.opf and turns each
 * manifest item and its child items into pages, thumbnail groups, catalog entries and column or
 * article lists, then hands all of them to a BookConfig. It also builds one page view per spine
 * entry inside the view pager. displayMode then sets the screen orientation from the book's layout
 * and works out the usable screen size, the scale factor and the offsets that place the page. The
 * view pager layout must be set before init, because init looks up the pager inside it. getPath
 * picks an asset folder that suits the screen, and initPath and initFile give CD a storage root
 * and create the folders CD names.
 */
package com.bridefen.android.reader.mainfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.Catalog;
import com.bridefen.android.reader.commonitem.ManifestItemDtd;
import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.ThumbnailDtd;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.parsefile.ColumnPageParser;
import com.bridefen.android.reader.parsefile.ParseReference;
import com.bridefen.android.reader.util.MainViewPageAdapter;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.MyViewPager;
import com.bridefen.android.reader.view.ScrollLayout;
import com.bridefen.android.vcpaper.PaperReader;
import com.bridefen.android.vcpaper.commonitem.ColumnPage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InitReader {

    private static InitReader   instantce = null;
    private List<Catalog>       catalogList;
    /**
     * Column entries of hidden (article) pages; each successful init builds a new list.
     */
    public List<ColumnPage>     alticleXmlList;
    private ArrayList<View>     mListViews;
    private View                viewPagerLayout;
    private Button              button;
    private MyViewPager         viewPager;
    private OpfDtd              opfDtd;
    /**
     * Offsets of the scaled page from the top-left of the usable screen, set by displayMode. They
     * are negative in mode 3, where the page is larger than the screen.
     */
    private int                 X;
    private int                 Y;
    /**
     * Screen density and usable width and height in pixels, all set by displayMode.
     */
    public static int           dpi, dmw, dmh;
    /**
     * Starts at 96 and is replaced by the layout's dpi whenever that value is above zero.
     */
    public static int           dmmDPI    = 96;
    /**
     * Number of spine entries left after hidden pages are removed; init builds one page view per
     * entry.
     */
    private int                 xmlSize;
    /**
     * One thumbnail group per manifest item that has at least one non-hidden page among itself and
     * its children.
     */
    public ArrayList<ArrayList<ThumbnailDtd>> thumbnailList;
    /**
     * Column entries of first pages; each successful init builds a new list.
     */
    public List<ColumnPage>     columnXmlList;
    public static boolean       copyRight_Page;

    /**
     * 单例，InitReader类初始化入口
     * 
     * @return InitReader incetance of the class
     */

    public static InitReader getInstance() {
        // Creates the single instance lazily, on the first call.
        if (instantce == null) {
            instantce = new InitReader();
        }
        return instantce;
    }

    /**
     * 初始化前的一些旧数据清理
     */
    public void clearInitCache() {
        // init reuses catalogList and thumbnailList and only appends to them. Clearing them before
        // another book loads stops its entries piling onto the previous book's. The lists are
        // emptied in place, not replaced.
        if (catalogList != null) {
            catalogList.clear();
        }

        if (thumbnailList != null) {
            thumbnailList.clear();
        }

        if (mListViews != null) {
            mListViews.clear();
        }
        if (alticleXmlList != null) {
            alticleXmlList.clear();
        }

        if (columnXmlList != null) {
            columnXmlList.clear();
        }
    }

    /**
     * 根据横竖屏模式、dmmDPI调整适合屏幕展示大小
     * 
     * @param readerBook
     * @param context
     */
    public void displayMode(BookConfig readerBook, Context context) {
        // Both stay 0 when there is no layout and the first spine page has no background image. In
        // that case the orientation also keeps its earlier value.
        int contentW = 0, contentH = 0;
        if (getOpfDtd().getLayoutDtd() != null) {// 版式处理（1、读到-读到“版式”这一写法；2、未读到-读到书籍模板）
            contentW = getOpfDtd().getLayoutDtd().getLayoutWidth();// 版式宽度
            contentH = getOpfDtd().getLayoutDtd().getLayoutHeight();// 版式高度、
            if (getOpfDtd().getLayoutDtd().getDpi() > 0) {//dpi处理
                dmmDPI = getOpfDtd().getLayoutDtd().getDpi();
            }
            // Any orientation other than horizontal, including a missing one, is treated as
            // portrait.
            if ("horizontal".equalsIgnoreCase(getOpfDtd().getLayoutDtd().getOrientation())) {//横竖屏
                ReaderConfig.displayStyle = 0;
            } else {
                ReaderConfig.displayStyle = 1;
            }
        } else {
            // Without a layout, the size comes from the background image of the first spine page.
            // Landscape is chosen only when that image is wider than it is tall.
            PageDtd pdtd = readerBook.getPageDtd(context, readerBook.getSpinePages().getIdRef().get(0));
            if (pdtd != null && pdtd.getBgImgdtd()!=null) {
                contentW = pdtd.getBgImgdtd().getWidth();
                contentH = pdtd.getBgImgdtd().getHeight();
                if (contentW > contentH) {
                    ReaderConfig.displayStyle = 0;
                } else {
                    ReaderConfig.displayStyle = 1;
                }
            }
        }
        // Only styles 0 (landscape) and 1 (portrait) request an orientation, and the context must
        // be an Activity.
        switch (ReaderConfig.displayStyle) {
        case 0:
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
            break;
        case 1:
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
            break;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        //根据屏幕大小调整长和宽
        if (ReaderConfig.displayStyle == 1) {
            // The usable height is the display height minus the top of the content view. In
            // portrait, dmw is the smaller of width and usable height and dmh the larger;
            // landscape swaps them. Example: a 720x1280 display with the content view at 50 gives
            // dmw 720 and dmh 1230 in portrait, or dmw 1230 and dmh 720 in landscape.
            dmw = (dm.widthPixels < dm.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop() ?
                    dm.widthPixels : dm.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop());// 宽度
            dmh = (dm.widthPixels > dm.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop() ?
                    dm.widthPixels : dm.heightPixels
                    - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop());// 高度
        } else {
            dmw = (dm.widthPixels > dm.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop() ? dm.widthPixels
                    : dm.heightPixels
                    - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop());// 宽度
            dmh = (dm.widthPixels < dm.heightPixels - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop() ? dm.widthPixels
                    : dm.heightPixels
                    - ((Activity) context).getWindow().findViewById(android.R.id.content).getTop());// 高度
        }

        // On API levels 11 and 12 only, a further 48 pixels come off the usable height.
        if (Build.VERSION.SDK_INT <= 12 && Build.VERSION.SDK_INT > 10) {
            dmh = dmh - 48;
        }
        dpi = dm.densityDpi;// 分辨率密度，定标的依据
        // Example: a 768x1024 page on a 720x1230 area gives scalew 0.9375 and scaleh about 1.20,
        // so the fitting scale is 0.9375.
        float scalew = (float) dmw / (float) contentW;
        float scaleh = (float) dmh / (float) contentH;
        float scale = scalew > scaleh ? scaleh : scalew;// 取较小的缩放比
        
        //根据不同的展现格式，调整展现大小
        if (ReaderConfig.displayMode.equals("0")) {
            // Mode 0, like any unlisted mode, centres the fitted page. Continuing the example, the
            // page becomes 720x960, so X is 0 and Y is (1230-960)/2 = 135.
            this.setX(dmw > contentW * scale ? (int) ((dmw - contentW * scale) / 2.0f) : 0);
            this.setY(dmh > contentH * scale ? (int) ((dmh - contentH * scale) / 2.0f) : 0);
        } else if (ReaderConfig.displayMode.equals("1")) {
            // Mode 1 never enlarges. A scale above 1 is capped at 1 and the page is centred at its
            // own size, e.g. a 600x800 page on 720x1230 gets X 60 and Y 215. Below 1 it behaves
            // like mode 0.
            if (scale > 1.f) {
                scale = 1.f;
                setX((dmw - contentW) / 2);
                setY((dmh - contentH) / 2);
            } else {
                this.setX(dmw > contentW * scale ? (int) ((dmw - contentW * scale) / 2.0f) : 0);
                this.setY(dmh > contentH * scale ? (int) ((dmh - contentH * scale) / 2.0f) : 0);
            }
        } else if (ReaderConfig.displayMode.equals("3")) {
            // Mode 3 fills the screen using the larger ratio and centres the overflow with
            // negative offsets. A 800x1000 page on 720x1230 scales by 1.23 to 984 wide, so X is
            // -(984-720)/2 = -132 and Y is 0.
            scale = scalew > scaleh ? scalew : scaleh;
            this.setX(dmw < contentW * scale ? -(int) ((contentW * scale - dmw) / 2.0f) : 0);
            this.setY(dmh < contentH * scale ? -(int) ((contentH * scale - dmh) / 2.0f) : 0);
        } else {
            this.setX(dmw > contentW * scale ? (int) ((dmw - contentW * scale) / 2.0f) : 0);
            this.setY(dmh > contentH * scale ? (int) ((dmh - contentH * scale) / 2.0f) : 0);
        }
        
        //是否书页翻动
        if (ReaderConfig.partFlip && (Build.VERSION.SDK_INT > 10) && !ReaderConfig.displayMode.equals("3")) {// 书页翻动
            this.viewPager.setX(this.getX());
            this.viewPager.setY(this.getY());
            this.viewPager.getLayoutParams().height = (int) (contentH * scale);
            this.viewPager.getLayoutParams().width = (int) (contentW * scale);
            readerBook.setX(0);
            readerBook.setY(0);
            this.viewPagerLayout.setOnTouchListener((Reader) context);
        } else {
            // Otherwise the book carries the offsets. In mode 3 the pager is also reset to cover
            // the whole usable screen.
            if (ReaderConfig.displayMode.equals("3")) {
                this.viewPager.setX(0);
                this.viewPager.setY(0);
                this.viewPager.getLayoutParams().height = dmh;
                this.viewPager.getLayoutParams().width = dmw;
            }
            readerBook.setX(this.getX());
            readerBook.setY(this.getY());
        }
        // The book receives the unscaled content size together with the chosen scale and the
        // usable screen size.
        readerBook.setWidth(contentW);
        readerBook.setHeight(contentH);
        readerBook.setScaleFactor(scale);
        readerBook.setScreenHeight(dmh);
        readerBook.setScreenWidth(dmw);
        Log.v("InitReader","Display mode area... " + "screenW: " + dmw + "... screenH: " + dmh
                + "... displayX: " + getX() + "... displayY: " + getY() + "... contentW: "
                + contentW + "... contentH: " + contentH + "... scale:" + scale);
    }

    public Button getButton() {
        return button;
    }

    public OpfDtd getOpfDtd() {
        return opfDtd;
    }

    /**
     * 根据屏幕分辨率以及手机或pad，选择assets中对应的增强资源目录
     * 
     * @param context
     * @return
     */
    public String getPath(Context context) {
    
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returned when no folder matches or the asset list cannot be read.
        String path = "default/";
        
        try {
            // Only top-level asset names are listed, so the resolution folders must sit at the
            // root of assets.
            String strarr[] = context.getResources().getAssets().list("");
            int diheight = 0, diwidth = 0;
            if (dm.heightPixels >= dm.widthPixels) {
                diheight = dm.heightPixels;
                diwidth = dm.widthPixels;
            } else {
                diwidth = dm.heightPixels;
                diheight = dm.widthPixels;
            }
            // Folder names are compared, ignoring case, with the screen size written long side
            // first: a 720x1280 display looks for 1280x720 in either orientation.
            String check = diheight + "x" + diwidth;// 获取当前屏幕的分辨率
            // The ratio uses the long side over the short side, so it is the same in either
            // orientation, e.g. 1280/720 = 1.78.
            double checkR = (double) diheight / (double) diwidth;
            String n = "";
            for (String a : strarr) {//判断分辨率大小，按照不同的大小，
                if (a.equalsIgnoreCase(check)) {
                    path = a + "/";
                    return path;
                }
            }
            // With no exact match, a nearby size is picked from the ratio and the device kind. A
            // 1920x1080 phone (1.78) gets 1280x720, a 1280x800 phone (exactly 1.6) falls to
            // 800x480, and a 1024x768 pad (1.33) gets 1024x768.
            if (ReaderConfig.phoneOrPad) {// 手机
                
                if (checkR > 1.7) {
                    n = "1280x720";
                } else if (checkR < 1.6) {
                    n = "1280x800";//分别根据屏幕大小，是否手机，调整加载的增强资源图片
                } else {
                    n = "800x480";
                }
            } else {// pad
                if (checkR > 1.65) {
                    n = "1024x600";
                } else if (checkR < 1.45) {
                    n = "1024x768";
                } else {
                    n = "1280x800";
                }
            }
            // The fallback folder is used only if it exists in assets; otherwise default/ is kept.
            for (String a : strarr) {//在默认文件夹中加载不同的资源图片
                if (a.equalsIgnoreCase(n)) {
                    return path = a + "/";
                }
            }
        } catch (IOException e) {
            // 无法列出资源时使用默认目录
        }
        return path;
    }

    public MyViewPager getViewPager() {
        return viewPager;
    }

    public View getViewPagerLayout() {
        return viewPagerLayout;
    }

    public int getX() {
        return X;
    }

    public int getXmlSize() {
        return xmlSize;
    }

    public int getY() {
        return Y;
    }

    public ArrayList<View> getmListViews() {
        return mListViews;
    }

    /**
     * 初始化目录和资源文件
     * 
     * @param context
     * @param path
     * @return boolean
     */
    public boolean init(Context context, String path, BookConfig readerBook) {

        // Created once and kept across calls; init only appends entries to these two lists.
        if (catalogList == null) {
            catalogList = new ArrayList<Catalog>();
        }

        if (thumbnailList == null) {
            thumbnailList = new ArrayList<ArrayList<ThumbnailDtd>>();
        }
        PageTemp.initViews(context);// 初始化页面
       
        //解析opf文件
        ParseReference parser = new ParseReference();
        // Location type 0 reads the package through ReadInternalFiles and closes the stream
        // afterwards, and type 1 parses a file on disk. path is used as a plain prefix, so it must
        // end with a separator. For any other type, opfDtd is left as it was.
        if (readerBook.getLocationType() == 0) {
            InputStream opfFile = null;
            try {
            	opfFile = new ReadInternalFiles().readInternalFile(path+"content.opf", context);
                setOpfDtd(parser.parseOpfFeed(opfFile));
            } finally {
            	if(opfFile != null){
            		try {
						opfFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            }
        } else if (readerBook.getLocationType() == 1) {
            setOpfDtd(parser.parseOpfFeed(new File(path + "content.opf")));
        }
        
        //opf中元数据及信息，读取之后，统一放到readerBook（书籍模板）中
        if (getOpfDtd() != null) {
            readerBook.setPath(path);
            readerBook.setOpfDtd(getOpfDtd());
            // Flat page list handed to the book. Hidden child pages are added to it before their
            // parent, because the parent is appended only after its children are handled.
            List<PageDtd> list = new ArrayList<PageDtd>();
            // The article and column lists are replaced on each call, unlike catalogList and
            // thumbnailList.
            alticleXmlList = new ArrayList<ColumnPage>();

            ColumnPageParser cp = new ColumnPageParser();
            columnXmlList = new ArrayList<ColumnPage>();
            for (int j = 0; j < getOpfDtd().getManifest().getManifestItems().size(); j++) {
                PageDtd dt = new PageDtd();
                ColumnPage cp1 = null;
                ArrayList<ThumbnailDtd> tempList = new ArrayList<ThumbnailDtd>();//每个页面对应的缩略图列表
                ThumbnailDtd thumbnailDtd = new ThumbnailDtd();
                dt.setStatus(0);
                dt.setId(getOpfDtd().getManifest().getManifestItems().get(j).getId());//opf文件里面，id src type title
                dt.setHref(getOpfDtd().getManifest().getManifestItems().get(j).getHref());
                dt.setMediaType(getOpfDtd().getManifest().getManifestItems().get(j).getMediaType());
                dt.setTitle(getOpfDtd().getManifest().getManifestItems().get(j).getTitle());
                dt.setFirstPage(getOpfDtd().getManifest().getManifestItems().get(j).isFirstPage());
                dt.setThumbnail(getOpfDtd().getManifest().getManifestItems().get(j).getThumbnail());
                dt.setType(getOpfDtd().getManifest().getManifestItems().get(j).getType());
                // Only items with a title that the parser turns into a result join the column
                // lists. That result is renamed to the page id and goes to the article list when
                // the item is hidden, and to the column list when it is a first page. It can be in
                // both.
                if (!TextUtils.isEmpty(dt.getTitle())) {//报纸处理，设置专栏名；
                    cp1 = cp.parse(dt.getTitle());
                    if (cp1 != null) {
                        cp1.setXmlName(dt.getId());//栏/文章、页面名称
                        dt.setColumnName(cp1.getColumnName());
                        if ("Application/x-BrideFen-Hidden".equals(dt.getMediaType())) {
                            alticleXmlList.add(cp1);// 添加文章
                        }
                        if (dt.isFirstPage()) {
                            columnXmlList.add(cp1);// 添加专栏
                        }
                    }
                }
                
                //不同的页面（文章、版面、专栏、报纸）做不同的处理
                if ("Application/x-BrideFen-Hidden".equals(dt.getMediaType())) {
                    getOpfDtd().getSpine().getIdRef().remove(dt.getId());
                } else {// 版面和专栏
                    thumbnailDtd.setId(getOpfDtd().getManifest().getManifestItems().get(j).getId());
                    thumbnailDtd.setImageName(getOpfDtd().getManifest().getManifestItems().get(j).getThumbnail());
                    tempList.add(thumbnailDtd);
                    if (dt.isFirstPage()) {
                        Catalog cg = new Catalog();
                        cg.setId(dt.getId());
                        cg.setTitle(dt.getTitle());
                        catalogList.add(cg);
                    }
                }
                // Child items get the same handling and are marked as sub pages of dt. Hidden
                // children go straight into the flat page list. The others add to dt's thumbnail
                // group, to the catalog when they are first pages, and to dt's sub pages.
                if (getOpfDtd().getManifest().getManifestItems().get(j).getChildItems() != null
                        && getOpfDtd().getManifest().getManifestItems().get(j).getChildItems()
                                .size() > 0) {
                    for (int k = 0; k < getOpfDtd().getManifest().getManifestItems().get(j)
                            .getChildItems().size(); k++) {
                        PageDtd sPageDtd = new PageDtd();
                        ThumbnailDtd sThumbnail = new ThumbnailDtd();
                        sPageDtd.setStatus(0);
                        sPageDtd.setId(getOpfDtd().getManifest().getManifestItems().get(j)
                                .getChildItems().get(k).getId());
                        sPageDtd.setHref(getOpfDtd().getManifest().getManifestItems().get(j)
                                .getChildItems().get(k).getHref());
                        sPageDtd.setMediaType(getOpfDtd().getManifest().getManifestItems().get(j)
                                .getChildItems().get(k).getMediaType());
                        sPageDtd.setTitle(getOpfDtd().getManifest().getManifestItems().get(j)
                                .getChildItems().get(k).getTitle());
                        sPageDtd.setFirstPage(getOpfDtd().getManifest().getManifestItems()
                                .get(j).getChildItems().get(k).isFirstPage());
                        sPageDtd.setThumbnail(getOpfDtd().getManifest().getManifestItems().get(j)
                                .getChildItems().get(k).getThumbnail());
                        sPageDtd.setbSubPage(true);
                        sPageDtd.setParentPage(dt);
                        if ("Application/x-BrideFen-Hidden".equals(sPageDtd.getMediaType())) {
                            getOpfDtd().getSpine().getIdRef().remove(sPageDtd.getId());
                            list.add(sPageDtd);
                        } else {// 版面和专栏
                            sThumbnail.setId(getOpfDtd().getManifest().getManifestItems()
                                    .get(j).getChildItems().get(k).getId());
                            sThumbnail.setImageName(getOpfDtd().getManifest().getManifestItems()
                                    .get(j).getChildItems().get(k).getThumbnail());
                            tempList.add(sThumbnail);
                            if (sPageDtd.isFirstPage()) {
                                Catalog cg = new Catalog();
                                cg.setId(sPageDtd.getId());
                                cg.setTitle(sPageDtd.getTitle());
                                catalogList.add(cg);
                            }
                            dt.addSubPage(sPageDtd);// 添加子文章
                        }
                    }
                }
                list.add(dt);
                // A group is kept only if it got at least one thumbnail, so a hidden item whose
                // children are all hidden adds no group.
                if (tempList.size() > 0) {
                    thumbnailList.add(tempList);
                }
            }

            readerBook.setSpinePages(getOpfDtd().getSpine());
            readerBook.setPages(list);
            readerBook.setListCatalogs(catalogList);
            readerBook.setThumbnailList(thumbnailList);
            readerBook.setColumnXmlList(columnXmlList);
            readerBook.setAlticleXmlList(alticleXmlList);
            // Counted after the removals above, so this is the number of visible pages.
            setXmlSize(getOpfDtd().getSpine().getIdRef().size());
            this.setmListViews(new ArrayList<View>());
            
			if (ReaderConfig.copyRightPage && !(context instanceof PaperReader)) {
				for (int i = 0; i < getXmlSize() + 1; i++) {
					copyRight_Page = true;// 有版权页
					ScrollLayout scrollLayout = new ScrollLayout(context);
					AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);
					scrollLayout.addView(absoluteLayout);
					this.getmListViews().add(scrollLayout);
				}
			} else {
				for (int i = 0; i < getXmlSize(); i++) {
					copyRight_Page = false;
					ScrollLayout scrollLayout = new ScrollLayout(context);
					AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);
					scrollLayout.addView(absoluteLayout);
					this.getmListViews().add(scrollLayout);
				}
			}

            MainViewPageAdapter mAdapter = new MainViewPageAdapter(this.getmListViews());

            // viewPagerLayout must already have been given through setViewPagerLayout, because the
            // pager is looked up inside it.
            this.setViewPager((MyViewPager) viewPagerLayout.findViewById(R.id.viewpager));
            this.getViewPager().setAdapter(mAdapter);// 页面配置器

            // Runs last because it places and sizes the pager configured just above and reads the
            // layout from the parsed package.
            this.displayMode(readerBook, context);

        } else {
            // A package that could not be parsed closes the activity, which needs an Activity
            // context, and init reports false.
            Toast.makeText(context, context.getString(R.string.file_not_exist), Toast.LENGTH_SHORT)
                    .show();
            ((Activity) context).finish();
            return false;
        }
        return true;
    }

    public void initFile() {
        // When the head folder is missing, every folder is created outright; otherwise each one is
        // created only if absent. mkdirs also creates any missing parent folders.
        File headFile = new File(CD.ROOT_HEAD);
        if (!headFile.exists()) {
            headFile.mkdirs();
            File rootFile = new File(CD.ROOT);
            rootFile.mkdirs();
            File rootFilePic = new File(CD.ROOTPIC);
            rootFilePic.mkdirs();
            File rootShelf = new File(CD.ROOTSHELF);
            rootShelf.mkdirs();
            File rootFileTemp = new File(CD.ROOTTEMP);
            rootFileTemp.mkdirs();
            File screenShotsFile = new File(CD.ROOTPIC_SCREEN_SHOTS);
            screenShotsFile.mkdirs();
        } else {
            File rootFile = new File(CD.ROOT);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File rootFilePic = new File(CD.ROOTPIC);
            if (!rootFilePic.exists()) {
                rootFilePic.mkdirs();
            }
            File rootShelf = new File(CD.ROOTSHELF);
            if (!rootShelf.exists()) {
                rootShelf.mkdirs();
            }
            File temp = new File(CD.ROOTTEMP);
            if (!temp.exists()) {
                temp.mkdirs();
            }
            File screenShotsFile = new File(CD.ROOTPIC_SCREEN_SHOTS);
            if (!screenShotsFile.exists()) {
                screenShotsFile.mkdirs();
            }
        }

    }

    /**
     * 初始化文件路径
     * 
     * @param context
     */
    @SuppressLint("SdCardPath")
    public void initPath(Context context) {
        // External storage is used only when it is mounted; otherwise the root goes under the
        // app's own data folder. Both roots end in news/temp.
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String packageName = context.getPackageName();
        String clientName = packageName;
        // The client name is the last segment of the package, e.g. com.example.app gives app. A
        // name with no dot, or starting with one, is used whole.
        if (packageName.indexOf(".") > 0) {
            clientName = packageName.substring(packageName.lastIndexOf(".") + 1);
        }
        CD.refresh(flag ? Environment.getExternalStorageDirectory() + "/bridefen/" + clientName + "/news/temp" : "/data/data/" + context.getPackageName() + "/news/temp");
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setOpfDtd(OpfDtd opfDtd) {
        this.opfDtd = opfDtd;
    }

    public void setViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setViewPagerLayout(View viewPagerLayout) {
        this.viewPagerLayout = viewPagerLayout;
    }

    public void setX(int x) {
        X = x;
    }

    public void setXmlSize(int xmlSize) {
        this.xmlSize = xmlSize;
    }

    public void setY(int y) {
        Y = y;
    }

    public void setmListViews(ArrayList<View> mListViews) {
        this.mListViews = mListViews;
    }

}
