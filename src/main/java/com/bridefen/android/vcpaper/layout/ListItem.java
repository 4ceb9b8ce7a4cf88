/*
 * Builds one entry of a paper list page as a FrameLayout: a background image sized from the
 * group's first image definition, overlaid by an absolute layout whose children are positioned
 * relative to that image. drawListItem walks the group's text definitions alongside the paperList
 * entries at the same index. It picks a view for each entry by type (title, author, time, abstract
 * or picture) and fills it from a news content looked up once for newsIndex. Text views are styled
 * through drawTextView. Each created view is also registered in the shared PaperTemp map, keyed by
 * column name and zero-based news index. When the host is a PaperReader, tapping the background
 * jumps to the matching article page.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.Config;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.image.ImageManager;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.util.TextUtil;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.vcpaper.PaperNewsViews;
import com.bridefen.android.vcpaper.PaperReader;
import com.bridefen.android.vcpaper.PaperTemp;
import com.bridefen.android.vcpaper.commonitem.ColumnPage;
import com.bridefen.android.vcpaper.commonitem.PaperListItemDtd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *反映列表页面
 */
public class ListItem extends FrameLayout {

    /**
     * Used to build every child view and resolve type strings; drawListItem also checks whether it
     * is a PaperReader to enable the click jump.
     */
    private Context            context;
    /**
     * Written only by the background click handler; as a field it keeps its value between clicks,
     * so a click that matches no column reuses the page from an earlier click.
     */
    String                     indexPage;
    private ImageView          bgView;

    public ListItem(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Styles an existing view, which must be a TextView. The font size is given in 96-DPI units
     * and is converted to pixels for the device, then scaled. For example, size 24 at dmmDPI 192
     * and scale factor 1.5 gives 24*192/96*1.5 = 72 px.
     */
    private View drawTextView(View view, TextDtd textDtd, BookConfig config) {

        ((TextView) view).setTextColor(TextUtil.parseColor(textDtd.getFontColor(), textDtd.getFontColorAlpha()));
        // A zero or negative size in the definition falls back to the reader-wide
        // ReaderConfig.fontSize.
        if (textDtd.getFontSize() > 0) {
            ((TextView) view).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ((float) (textDtd.getFontSize() * InitReader.dmmDPI / 96) * config.getScaleFactor()));
        } else {
            ((TextView) view).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    ((float) (ReaderConfig.fontSize * InitReader.dmmDPI / 96) * config
                            .getScaleFactor()));
        }

        // An empty background and the literal "0x000000" both give a fully transparent background
        // rather than black; any other value is parsed with its alpha.
        if (!textDtd.getBgColor().equals("")) {
            if (textDtd.getBgColor().equalsIgnoreCase("0x000000")) {
                view.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                view.setBackgroundColor(TextUtil.parseColor(textDtd.getBgColor(), textDtd.getBgColorAlpha()));
            }
        } else {
            // 默认情况下,背景颜色为透明
            view.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
        // Returns the same view it was given; callers ignore the result.
        return view;
    }

    /**
     * @param dtd
     * @param config
     * @param newsIndex
     *            新闻序号 ,从1开始
     */
    public void drawListItem(final ElementGroupDtd dtd, final BookConfig config, final int newsIndex,
            List<PaperListItemDtd> paperList, PageHead pageHead) {

        // Clears earlier children so that drawing the item again does not stack a second
        // background and text layer.
        removeAllViews();

        // Only the first group and its first image are used, and both lists must be non-empty.
        // This image's x/y becomes the origin for all text offsets below.
        ImgDtd imgDtd = dtd.getGroupArray().get(0).getImgArray().get(0);
        // The first list entry alone decides which article page a background tap opens.
        final PaperListItemDtd firstPaperItem = paperList.get(0);
        bgView = new ImageView(context);
        bgView.setScaleType(ScaleType.FIT_XY);

        // The click jump is wired only when the host is a PaperReader; in other hosts the
        // background is inert.
        if (context instanceof PaperReader) {
            final PaperReader runner = (PaperReader) context;

            bgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Among pages of the first entry's column, a page whose index equals the
                    // entry's start wins and stops the search. Otherwise the last page of that
                    // column is kept.
                    for (ColumnPage page : config.getAlticleXmlList()) {
                        if (page.getColumnName().equalsIgnoreCase(firstPaperItem.getColumnName())) {
                            if (page.getIndex() != null
                                    && page.getIndex().equalsIgnoreCase(firstPaperItem.getStart())) {
                                indexPage = page.getXmlName();
                                break;
                            }
                            indexPage = page.getXmlName();
                        }
                    }
                    // Stays null when no page shares the column and no earlier click set it, in
                    // which case the tap does nothing.
                    if (indexPage != null)
                        runner.jumpNewsContent(indexPage, newsIndex);
                    return;
                }
            });
        }

        int width, height;
        // Design size is scaled and truncated; e.g. 300×200 at scale 1.5 gives 450×300 px.
        width = (int) (imgDtd.getWidth() * config.getScaleFactor());
        height = (int) (imgDtd.getHeight() * config.getScaleFactor());
        LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(width, height);
        ImageManager imgManager = ImageManager.getInstance(context);
        imgManager.setDefaultBmp(R.drawable.vc_reader_paper_default_bitmap);

        // The background is a local file, so the same path fills both the first and second
        // arguments, where the picture branch passes a cache path and a URL.
        imgManager.loadBitmap(config.getPath() + imgDtd.getSrc(), config.getPath() + imgDtd.getSrc(), bgView, null,
                layoutPara.width, layoutPara.height, config, null);

        // Added before the text layout, which is added last, so the text draws above the
        // background.
        addView(bgView, layoutPara);

        AbsoluteLayout layout = new AbsoluteLayout(context);
        int basex = imgDtd.getX();
        int basey = imgDtd.getY();
        // Looked up once, on the first pass, using that entry's column; later entries reuse it
        // even if their column differs.
        NewsContent newsn = null;

        // The loop index also indexes paperList, so paperList needs at least as many entries as
        // there are text definitions.
        for (int i = 0; i < dtd.getGroupArray().get(0).getTextArray().size(); i++) {
            TextDtd textDtd = dtd.getGroupArray().get(0).getTextArray().get(i);
            // Positions are made relative to the background image and then scaled. For example,
            // text at (120, 80) with the image at (100, 50) and scale 2 lands at (40, 60).
            int x = (int) ((textDtd.getX() - basex) * config.getScaleFactor());
            int y = (int) ((textDtd.getY() - basey) * config.getScaleFactor());
            int w = (int) (textDtd.getWidth() * config.getScaleFactor());
            int h = (int) (textDtd.getHeight() * config.getScaleFactor());
            android.widget.AbsoluteLayout.LayoutParams p = new android.widget.AbsoluteLayout.LayoutParams(w, h, x, y);
            PaperListItemDtd paperListItem = paperList.get(i);
            PaperNewsViews views;
            if (newsn == null) {
                // newsIndex counts from 1 and content is indexed from 0; the result may still be
                // null, which each branch below handles as empty text.
                newsn = config.getNewsContent(newsIndex - 1, paperListItem.getColumnName());
            }

            // Get-or-create the views record for column → (newsIndex - 1). An existing record is
            // reused, so the setters below replace views from an earlier draw of the same slot.
            if (!PaperTemp.getPaperMap().containsKey(paperListItem.getColumnName())) {
                Map<Integer, PaperNewsViews> viewsMap = new HashMap<Integer, PaperNewsViews>();
                views = new PaperNewsViews();
                viewsMap.put(newsIndex - 1, views);
                PaperTemp.getPaperMap().put(paperListItem.getColumnName(), viewsMap);
            } else {
                Map<Integer, PaperNewsViews> viewsMap = PaperTemp.getPaperMap().get(
                        paperListItem.getColumnName());
                if (!viewsMap.containsKey(newsIndex - 1)) {
                    views = new PaperNewsViews();
                    viewsMap.put(newsIndex - 1, views);
                } else
                    views = viewsMap.get(newsIndex - 1);
            }

            // Stays null when the type matches none of the known types, so nothing is added for
            // that entry.
            View view = null;

            // An item with no type is skipped; later items are still built and the text layout is
            // still added.
            if (TextUtils.isEmpty(paperListItem.getType())) {
                continue;
            } else {
                // Types are compared case-insensitively against string resources, so the layout
                // data must use those resource texts.
                if (paperListItem.getType().equalsIgnoreCase(context.getString(R.string.content_type__title))) {
                    view = new TextView(context);

                    // Character capacity of the text box from PaperTemp. A result of 0 is retried
                    // with a 12-point font, and the final value is stored under tag_third on the
                    // view.
                    int words = PaperTemp.getContentNum(textDtd.getFontSize(),
                            textDtd.getHeight(),
                            textDtd.getWidth(),
                            config.getScaleFactor());
                    if (words == 0) {
                        words = PaperTemp.getContentNum(
                                12.0F,
                                textDtd.getHeight(),
                                textDtd.getWidth(),
                                config.getScaleFactor());
                    }

                    // Only a positive capacity truncates; with 0 or less the full name is shown.
                    if (newsn == null)
                        ((TextView) view).setText("");
                    else if (words > 0 && newsn.getName().length() > words) {
                        ((TextView) view).setText(PaperTemp.interceptionString(newsn.getName(), words));
                    } else {

                        ((TextView) view).setText(newsn.getName());
                    }
                    ((TextView) view).setTag(R.id.tag_third, words);
                    // Styled after the text is set; the title and abstract branches follow the
                    // same order.
                    drawTextView(view, textDtd, config);

                    views.setTitleTextView((TextView) view);
                } else if (paperListItem.getType().equalsIgnoreCase(context.getString(R.string.content_type__author))) {
                    view = new TextView(context);
                    if (newsn == null)
                        ((TextView) view).setText("");
                    else
                        ((TextView) view).setText(newsn.getAuthor());

                    views.setAuthorTextView((TextView) view);

                    drawTextView(view, textDtd, config);
                } else if (paperListItem.getType().equalsIgnoreCase(context.getString(R.string.content_type__time))) {
                    view = new TextView(context);
                    // A start of "-1" shows today's date instead of the news time, even when no
                    // news content exists.
                    if (!TextUtils.isEmpty(paperListItem.getStart())
                            && paperListItem.getStart().equalsIgnoreCase("-1")) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                        ((TextView) view).setText(format.format(new Date()));
                    } else if (newsn == null) {
                        ((TextView) view).setText("");
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        ((TextView) view).setText(format.format(newsn.getTime()));
                    }
                    views.setTimeTextView((TextView) view);
                    drawTextView(view, textDtd, config);
                } else if (paperListItem.getType().equalsIgnoreCase(
                        context.getString(R.string.content_type_abstract))) {
                    // Same capacity and truncation logic as the title, applied to the description.
                    view = new TextView(context);

                    int words = PaperTemp.getContentNum(textDtd.getFontSize(),
                            textDtd.getHeight(),
                            textDtd.getWidth(),
                            config.getScaleFactor());

                    if (words == 0) {
                        words = PaperTemp.getContentNum(
                                12.0F,
                                textDtd.getHeight(),
                                textDtd.getWidth(),
                                config.getScaleFactor());

                    }

                    if (newsn == null) {
                        ((TextView) view).setText("");
                    } else {
                        if (words > 0 && newsn.getDescription().length() > words) {
                            ((TextView) view).setText(PaperTemp.interceptionString(newsn.getDescription(), words));
                        } else
                            ((TextView) view).setText(newsn.getDescription());
                    }
                    ((TextView) view).setTag(R.id.tag_third, words);
                    views.setAbstractTextView((TextView) view);
                    drawTextView(view, textDtd, config);
                } else if (paperListItem.getType().equalsIgnoreCase(context.getString(R.string.content_type_picture))) {
                    // Starts with the default bitmap, centered without scaling, and shows it until
                    // a loaded picture replaces it.
                    ImageView picView = new ImageView(context);
                    picView.setScaleType(ScaleType.CENTER);
                    picView.setImageResource(R.drawable.vc_reader_paper_default_bitmap);
                    TextDtd td = new TextDtd();
                    td.copy(textDtd);
                    if (newsn == null || newsn.getPictureUrl() == null) {
                        td.setContent("");
                    } else {
                        // The news picture directory is created if absent; the first loadBitmap
                        // argument below is that directory plus the news id.
                        if (!new File(Config.getNewsPicSavePath(context)).exists()) {
                            new File(Config.getNewsPicSavePath(context)).mkdirs();
                        }

                        // Loaded at the text slot's scaled size, with null passed where the
                        // background load passes config.
                        imgManager.loadBitmap(Config.getNewsPicSavePath(context) + "/" + newsn.getId(),
                                newsn.getPictureUrl(),
                                picView,
                                null,
                                p.width,
                                p.height,
                                null,
                                null);
                    }
                    views.setImageView(picView);
                    view = picView;
                }
            }

            if (view != null) {
                layout.addView(view, p);
            }
        }
        // The text layout goes on top of the background with default FrameLayout parameters, and
        // is added even when every entry was skipped.
        addView(layout);
    }

}
