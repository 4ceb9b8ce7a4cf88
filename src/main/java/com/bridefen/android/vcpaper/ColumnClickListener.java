/*
 * Handles a tap on a column cell in the paper layout. It picks the page file for that cell's
 * column from the book's article list, then asks the reader to open that page at the cell's news
 * position.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.vcpaper.commonitem.ColumnPage;

final class ColumnClickListener implements View.OnClickListener {
    final TextParsePaper paper;
    private final BookConfig book;
    private final PaperReader reader;
    private final int index;

    ColumnClickListener(final TextParsePaper p, final BookConfig b,
            final PaperReader r, final int index1) {
        paper = p;
        book = b;
        reader = r;
        index = index1;
    }

    @Override
    public void onClick(View v) {
        // Among entries whose column name matches (case-insensitively), an entry whose index
        // equals the cell's first index wins at once. Otherwise the last matching entry is kept.
        // indexPage is not reset here, so a value from an earlier tap stays when no entry matches.
        for (ColumnPage columnPage : book.getAlticleXmlList()) {
            if (!columnPage.getColumnName().equalsIgnoreCase(paper.columDtd.getColumnName())) {
                continue;
            }
            if (columnPage.getIndex() != null
                    && columnPage
                    .getIndex()
                    .equalsIgnoreCase(
                            paper.textDtd.getColumnDtd().getIndex()
                            .get(0))) {
                paper.indexPage = columnPage.getXmlName();
                break;// 如果找到相同序号的的话，提前结束摸个栏目中的其它目录页
            }
            paper.indexPage = columnPage.getXmlName();

        }
        if (paper.indexPage != null) {
            // index is zero-based, being the layout's one-based number minus one, so adding 1
            // turns it back; index 2 opens news number 3.
            reader.jumpNewsContent(paper.indexPage, index + 1);
        }
    }
}
