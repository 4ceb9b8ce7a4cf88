/*
 * Adapts a range of list rows to a list view. The start and end indexes come from the first parsed
 * list entry, and each row is a ListItem drawn for index start plus position. When an
 * element-group layout is passed in, it becomes an extra row at position 0, and every later row
 * index shifts back by one.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.commonitem.PaperListItemDtd;

import java.util.List;

public class ListAdapter extends BaseAdapter {
	private Context mContext;
	private int start;
	private int end;
	private ElementGroupDtd egDtd;
	private List<PaperListItemDtd> list;
	private PageHead page;
	private BookConfig book;
	private AbsoluteLayout elementGroupScrollAbsoluteLayout;
	private int isComplex;

	public ListAdapter(Context context, BookConfig book, ElementGroupDtd dtd,
			List<PaperListItemDtd> list, PageHead page,
			AbsoluteLayout elementGroupScrollAbsoluteLayout) {
		super();
		mContext = context;
		this.egDtd = dtd;
		this.list = list;
		this.page = page;
		// Only the first entry's range is used. The list must be non-empty and both bounds must be
		// integer strings, or construction throws.
		this.start = new Integer(list.get(0).getStart());
		this.setEnd(new Integer(list.get(0).getEnd()));
		this.book = book;

		this.elementGroupScrollAbsoluteLayout = elementGroupScrollAbsoluteLayout;
		// isComplex is 1 or 0; it is added to the row count and subtracted from each row index.
		if (elementGroupScrollAbsoluteLayout != null) {
			isComplex = 1;
		} else {
			isComplex = 0;
		}
	}

	@Override
	public int getCount() {
		// 有复合版的时候，增加一数目
		int count = getEnd() - start + 1 + isComplex;
		// Rows are end - start + 1 plus the extra row. For example, start 3 and end 7 with a
		// composite layout gives 6 rows. A reversed range clamps the count to 0.
		return count < 0 ? 0 : count;
	}

	public int getEnd() {
		return end;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 存在复合版
		View item;
		// Position 0 returns the composite layout itself and skips recycling.
		if (isComplex == 1 && position == 0) {
			return elementGroupScrollAbsoluteLayout;
		} else {
			// The item index is start + position - isComplex. For example, with start 3 and a
			// composite layout, position 1 maps to index 3.
			ListItem listItem;
			if (convertView == null) {
				listItem = new ListItem(mContext);
				item = listItem;
				// The row stores itself as its tag so a recycled view can be cast back to
				// ListItem.
				item.setTag(item);
			} else {
				listItem = (ListItem) convertView.getTag();
				item = listItem;
			}

			// A recycled view whose tag is null gets a fresh ListItem.
			if (listItem == null) {
				listItem = new ListItem(mContext);
				item = listItem;
			}

			// 加载
			listItem.drawListItem(egDtd, book, start + position - isComplex,
					list, page);
			return item;
		}
	}

	public void setEnd(int end) {
		this.end = end;
	}

}
