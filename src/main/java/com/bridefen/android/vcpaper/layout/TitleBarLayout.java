/*
 * Builds the reader's title bar from a per-book menu XML. getTitleBarLayout first calls
 * getTitlePageDtd, which parses the file once per book path and caches the result with that path.
 * It then sizes the title_layout view, draws its background through the Reader, and lays out the
 * first text item holding the page-title marker. That item's TextView is stored statically so
 * updateTitleName can change the shown title later. The class is a lazily created shared instance,
 * and the bar is built only when the context is a Reader.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.parsefile.ParseReference;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TitleBarLayout {

    /**
     * The file name is appended straight onto the book path, so that path must already end with a
     * separator.
     */
    private String titlefileName = "bridefen_vcpaper_menu.xml";

    /* 标题栏的xml用一个单独的对象进行解析 */
    private PageDtd titlePageDtd;

    /* 已解析的标题栏所属的书籍路径 */
    private String titlePagePath;

    private static TitleBarLayout instantce = null;

    /**
     * Static, so it outlives any layout pass; set by getTitleBarLayout to the title item's view or
     * from outside through the setter.
     */
    private static TextView pageNameTextView;

    public static TitleBarLayout getInstance() {
        if (instantce == null) {
            instantce = new TitleBarLayout();
        }
        return instantce;
    }

    public static TextView getPageNameTextView() {
        return pageNameTextView;
    }

    public static void setPageNameTextView(TextView pageNameTextView) {
        TitleBarLayout.pageNameTextView = pageNameTextView;
    }

    /**
     * Does nothing until a title TextView has been captured or set.
     */
    public static void updateTitleName(String pageName){
        if(pageNameTextView != null)
            pageNameTextView.setText(pageName);
    }

    /**
     * Returns false when the menu XML could not be loaded, title_layout is not found, or the
     * context is not a Reader; true once the bar is built.
     */
    public boolean getTitleBarLayout(Context pContext, BookConfig pConfig) {
        // 解析相关的配置文件菜单
        getTitlePageDtd(pConfig, pContext);

        if (titlePageDtd == null) {
            return false;
        } else {
            titlePageDtd.setMediaType("Application/x-BrideFen-Hidden");

            // 单独设置标题id
            titlePageDtd.setId(BitmapMng.titleId);

            // Looks the bar up inside the view pager layout held by InitReader, so that layout
            // must already be inflated before this call.
            AbsoluteLayout titleLayout = (AbsoluteLayout)InitReader.getInstance().getViewPagerLayout().findViewById(R.id.title_layout);
            if(titleLayout == null)
                return false;

            if(pContext instanceof Reader) {

                // The menu bar height from the XML is in book units; scaling keeps it in step with
                // the page content, e.g. 60 at factor 1.5 gives 90 px. The bar reaches down to the
                // page's top plus that height, since its items are laid out with the page's offset.
                titleLayout.getLayoutParams().height = (int)(pConfig.getY() + titlePageDtd.getMenubarDtd().getHeight() * pConfig.getScaleFactor());

                Reader mReader = (Reader) pContext;
                // 填充相关区域
                mReader.drawBg(titlePageDtd, titleLayout);

                /*
                 * 在title 布局中设置页面标题.
                 */
                for (TextDtd textDtd : titlePageDtd.getTextArray()) {
                    // Only the first item whose content contains the page-title marker is laid
                    // out, and the loop stops there; if none match, pageNameTextView keeps its
                    // earlier value.
                    if(TextUtils.isEmpty(textDtd.getContent()))
                        continue;

                    if(!textDtd.getContent().contains("<页面标题>"))
                        continue;

                    TextLayoutItem textLayoutItem = new TextLayoutItem(textDtd);

                    // A PageHead carrying only the title page's id serves as the page context for
                    // laying out the title text.
                    PageHead ph = new PageHead();
                    ph.setPageID(titlePageDtd.getId());

                    textLayoutItem.getLayout(pContext, titleLayout,pConfig,ph);

                    pageNameTextView = textLayoutItem.getTextView();

                    break;
                }

                // 控件的布局
                mReader.getPageLayout(titlePageDtd, mReader.currentScrollLayout, titleLayout);

                // 捕获title layout上的点击事件
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        return;
                    }
                });

                return true;
            } else
                return false;
        }
    }

    /**
     * Parses the menu XML at most once per book path; status 1 marks a finished parse, and later
     * calls for the same path return at once. If the file is missing, titlePageDtd is set to null,
     * so the next call tries again.
     */
    public void getTitlePageDtd(BookConfig pBookConfig, Context pContext) {
        // A fresh empty PageDtd is created when nothing is cached or the book path changed;
        // otherwise the cached one is reused.
        if(titlePageDtd == null || !TextUtils.equals(titlePagePath, pBookConfig.getPath()))
            titlePageDtd = new PageDtd();
        // The path is recorded even when loading later fails, but each failure nulls titlePageDtd,
        // so the next call still starts over.
        titlePagePath = pBookConfig.getPath();

        if(titlePageDtd.getStatus() == 1)
            return;

        String bookPath = pBookConfig.getPath();
        ParseReference pr = new ParseReference();
        // Three sources: location type 1 reads a local file, decrypting it first when encryption
        // is 1; any other location with encryption 1 still checks and decrypts the file on disk;
        // everything else is read as an internal file stream.
        if (pBookConfig.getLocationType() == 1) {
            // 本地
            File xmls = new File(bookPath + titlefileName);
            if (!xmls.exists()) {
                titlePageDtd = null;
                return ;
            }

            if (pBookConfig.getEncryption() == 1) {
                //是否加密
                String xmlFile = DecryptionFile.decryptionSmall(pContext, pBookConfig.getLocationType(), pBookConfig.getKey(), bookPath + titlefileName);
                titlePageDtd = pr.parseXmlFeed(xmlFile, titlePageDtd);
            } else {
                titlePageDtd = pr.parseXmlFeed(xmls, titlePageDtd);
            }
        } else if (pBookConfig.getEncryption() == 1) {
            //是否加密
            File xmls = new File(bookPath + titlefileName);
            if (!xmls.exists()) {
                titlePageDtd = null;
                return ;
            }
            String xmlFile = DecryptionFile.decryptionSmall(pContext, pBookConfig.getLocationType(), pBookConfig.getKey(), bookPath + titlefileName);
            titlePageDtd = pr.parseXmlFeed(xmlFile, titlePageDtd);
        } else {
            ReadInternalFiles rif = new ReadInternalFiles();
            // The stream is parsed first; a null stream then discards that result and returns
            // before the status is set, so the next call retries.
            InputStream is = rif.readInternalFile(bookPath + titlefileName, pContext);
            titlePageDtd = pr.parseXmlFeed(is, titlePageDtd);
            try {
                if (is == null) {
                    titlePageDtd = null;
                    return ;
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        titlePageDtd.setStatus(1);
    }
}
