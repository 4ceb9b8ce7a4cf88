/*
 * Layout item that places an image view at its text definition's scaled position; tapping it opens
 * ShareActivity. The intent carries the share type, the news description and a locally found
 * picture path. The news content may be set beforehand or is fetched from the config on the first
 * tap using newsIndex and the column name, then kept. The picture path comes from getPicUrl, which
 * searches the news temp directory recursively for a file whose path ends with the name taken from
 * the picture URL.
 */
package com.bridefen.android.vcpaper.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.Config;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.layout.BaseLayoutItem;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.share.ShareActivity;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;

import java.io.File;

public class NewsShareLayoutItem extends BaseLayoutItem {

    /**
     * Needed only for the lazy content lookup on tap; if content is also unset, it must be
     * non-null by then.
     */
    ColumnDtd                   columDtd;
    NewsContent                 content;
    /**
     * Passed to getNewsContent unchanged, so it must already be in the index base that lookup
     * expects.
     */
    int                         newsIndex;
    /**
     * Sent to ShareActivity under the "ID" key.
     */
    int                         shareType;
    private TextDtd             textDtd;
    /**
     * Holds the last match found by getPicUrl and is never reset, so a later search that finds
     * nothing returns the earlier match (initially "").
     */
    String picPath="";
    
    public NewsShareLayoutItem(
            TextDtd t) {
        setTextDtd(t);
    }

    public ColumnDtd getColumDtd() {
        return columDtd;
    }

    public NewsContent getContent() {
        return content;
    }

    public int getNewsIndex() {
        return newsIndex;
    }

    public int getShareType() {
        return shareType;
    }

    public TextDtd getTextDtd() {
        return textDtd;
    }

    public void setColumDtd(ColumnDtd columDtd) {
        this.columDtd = columDtd;
    }

    public void setContent(NewsContent content) {
        this.content = content;
    }

    public void setNewsIndex(int newsIndex) {
        this.newsIndex = newsIndex;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTextDtd(TextDtd textDtd) {
        this.textDtd = textDtd;
    }

    @Override
    public boolean getLayout(final Context context,
            final AbsoluteLayout layout, final BookConfig config, PageHead pageHead) {
        ImageView view = new ImageView(context);
        layout.addView(view, getLayoutParas(config, textDtd.getX(), textDtd.getY(), textDtd.getWidth(), textDtd.getHeight()));

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The fetched content is stored in the field, so later taps skip the lookup.
                if (content == null)
                    content = config.getNewsContent(newsIndex, columDtd.getColumnName());

                if (content == null) {
                    Toast.makeText(context,
                            context.getString(R.string.news_content_no_existent),
                            Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(context, ShareActivity.class);
                    Bundle bun = new Bundle();
                    bun.putInt("ID", shareType);
                    bun.putString("CONTENT", content.getDescription());
                    // Directory searched for the picture: the news temp path plus "/." and the
                    // news id.
                    String picPart = Config.getNewsTempPath(context) + "/" + "." + content.getId();

                    String pic_temp = Uri.decode(content.getPictureUrl());
                    // Keeps the text after the last '='; e.g. "a?file=b.jpg" gives "b.jpg". With
                    // no '=', lastIndexOf returns -1 and the whole decoded URL is kept.
                    String fromPath = pic_temp == null ? "" : pic_temp.substring(pic_temp.lastIndexOf("=") + 1);
                    String pic = TextUtils.isEmpty(fromPath) ? "" : getPicUrl(picPart, fromPath);
                    
                    
                    bun.putString("IMAGE", pic);
                    
                    intent.putExtras(bun);
                    context.startActivity(intent);
                    // The transition differs by device kind; the cast requires that the context is
                    // an Activity.
                    if (ReaderConfig.phoneOrPad) {
                        ((Activity) context).overridePendingTransition(R.anim.push_left_in, 0);
                    } else {
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, 0);
                    }
                }

            }
        });
        // Always returns false, whatever the tap later does.
        return false;
    }
    
    /**
     * Depth-first search under realPath. Files are checked in listFiles order, and a
     * subdirectory's result counts only if it ends with endPath. listFiles returns null for a
     * missing path or a non-directory, and the method then returns the current picPath unchanged.
     */
    public String getPicUrl(String realPath,String endPath) {
        
       
        File file = new File(realPath);
        String fromPath = realPath;
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (files[i].getAbsolutePath().endsWith(endPath)) {
                        fromPath = files[i].getAbsolutePath();
                        picPath = fromPath;
                        break;
                    } 

                } else {
                    fromPath = getPicUrl(files[i].getAbsolutePath(),endPath);
                    if (fromPath.endsWith(endPath)) {
                        picPath = fromPath;
                        break;
                    }
                    
                }

            }
        }
        return picPath;
    }

}
