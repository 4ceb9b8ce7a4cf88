/*
 * Process-wide singleton that maps spine indexes to PageDtd objects for the current book. setBook
 * must run before getPage can return real pages. Results, including placeholders, are memoized
 * until the next setBook.
 */
package com.bridefen.android.reader.mainfile;

import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.layout.BookConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线阅读时按页号查页面（是否已下载）：页号是书脊中的序号，书由阅读器打开时登记
 */
public class EnumMng {

	private static EnumMng instance;
	private BookConfig book;
	private final Map<Integer, PageDtd> pages = new HashMap<Integer, PageDtd>();

	public static synchronized EnumMng getInstance() {
		if (instance == null) {
			instance = new EnumMng();
		}
		return instance;
	}

	public void setBook(BookConfig book) {
		this.book = book;
		// Pages cached for the previous book would be wrong for the new one, so switching books
		// empties the map.
		pages.clear();
	}

	/**
	 * 第index页；书中没有这一页时返回一个未下载的空页
	 */
	public PageDtd getPage(int index) {
		PageDtd page = pages.get(index);
		if (page == null) {
			// Only indexes inside the spine's id list are looked up. Negative or too-large
			// indexes, or no book yet, fall through to an empty PageDtd.
			if (book != null && book.getSpinePages() != null && index >= 0
					&& index < book.getSpinePages().getIdRef().size()) {
				page = book.getPageDtd(CommonApplication.readerContext, book.getSpinePages().getIdRef().get(index));
			}
			if (page == null) {
				page = new PageDtd();
			}
			// Placeholders are cached too, so an out-of-range index keeps returning the same empty
			// page until setBook clears the map.
			pages.put(index, page);
		}
		return page;
	}
}
