/*
 * Splits one composite element group into two new groups. Elements whose text contains the marker
 * 列表 go to a list group. Every other element is copied into a page-flip group, with its text
 * coordinates made relative to the group. parse must run before getLayout. getLayout renders the
 * flip group into its own layout, passes that layout to a PaperListScrollLayoutItem, and then lays
 * the list out into the given layout.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;

import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.layout.BaseLayoutItem;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.layout.ElementGroupScrollLayoutItem;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.commonitem.PaperListItemDtd;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理复合级元素组<br>
 * 主要是对数据进行处理生成两个元素组
 *
 */
public class ComplexEGLayout extends BaseLayoutItem {

	/**
	 * The source group; this class only reads it.
	 */
	private ElementGroupDtd egDtd;
	/**
	 * Receives the shared settings, the source's position and size, and the marker elements
	 * themselves rather than copies.
	 */
	private ElementGroupDtd listEgDtd;
	/**
	 * Receives the shared settings and copies of all other elements; its position and size are
	 * never set here.
	 */
	private ElementGroupDtd viewPagerEgDtd;

	private PageDtd pageDtd;

	public ComplexEGLayout(ElementGroupDtd dtd, PageDtd pageDtd) {
		egDtd = dtd;
		listEgDtd = new ElementGroupDtd();
		viewPagerEgDtd = new ElementGroupDtd();

		this.pageDtd = pageDtd;
	}

	/**
	 * Rebuilds each text as a new copy shifted by the group origin and the book offset. For
	 * example, a text at x=300 in a group at x=100 with a book x of 20 ends at x=180. The other
	 * fields are assigned as the source returns them.
	 */
	private void operateEGElementDtd(EGElementDtd desDtd, EGElementDtd sorDtd,
			BookConfig config) {
		desDtd.setAudioArray(sorDtd.getAudioArray());
		desDtd.setHeight(sorDtd.getHeight());
		desDtd.setImgArray(sorDtd.getImgArray());
		desDtd.setOrder(sorDtd.getOrder());
		desDtd.setSrcImgDeselected(sorDtd.getSrcImgDeselected());
		desDtd.setSrcImgSelected(sorDtd.getSrcImgSelected());
		desDtd.setVcdDtd(sorDtd.getVcdDtd());
		desDtd.setVideoArray(sorDtd.getVideoArray());
		desDtd.setWidth(sorDtd.getWidth());
		desDtd.setX(sorDtd.getX());
		desDtd.setY(sorDtd.getY());

		// 文本坐标换算为相对于元素组的坐标
		List<TextDtd> textDtdArray = new ArrayList<TextDtd>();
		TextDtd dtd;
		for (TextDtd td : sorDtd.getTextArray()) {
			dtd = new TextDtd();
			dtd.copy(td);
			dtd.setX(td.getX() - egDtd.getX() - config.getX());
			dtd.setY(td.getY() - egDtd.getY() - config.getY());

			textDtdArray.add(dtd);
		}

		desDtd.setTextArray(textDtdArray);
	}

	/**
	 * Copies only the group-wide behaviour settings; parse handles position, size and elements
	 * separately.
	 */
	private void operateElementGroupDtd(ElementGroupDtd desDtd,
			ElementGroupDtd sorDtd) {
		desDtd.setClickSelectType(sorDtd.getClickSelectType());
		desDtd.setColumnDtd(sorDtd.getColumnDtd());
		desDtd.setSetType(sorDtd.getSetType());
		desDtd.setSlipAction(sorDtd.getSlipAction());
		desDtd.setVcdDtd(sorDtd.getVcdDtd());
		desDtd.setSwitchMethod(sorDtd.getSwitchMethod());
	}

	/**
	 * The flip group is laid out first because the list item needs its finished layout. The method
	 * returns false in every case.
	 */
	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout,
			BookConfig book, PageHead pagehead) {
		// 处理元素组中表示翻页的元素
		AbsoluteLayout agLayout = new AbsoluteLayout(context);
		ElementGroupScrollLayoutItem egLayoutItem = new ElementGroupScrollLayoutItem(
				viewPagerEgDtd);
		egLayoutItem.setPageDtd(pageDtd);
		egLayoutItem.setPaperEGCompatibleWith(true);
		// agLayout is filled here and is never added to the given layout directly; it reaches the
		// screen only through the list item.
		egLayoutItem.getLayout(context, agLayout, book, pagehead);

		// 进行列表设置
		PaperListScrollLayoutItem listItem = new PaperListScrollLayoutItem(
				listEgDtd);
		listItem.setElementGroupScrollAbsoluteLayout(agLayout);

		// Entries that have no column name of their own take the page's column name before the
		// list is laid out.
		List<PaperListItemDtd> pltdList = listItem.parse();
		for (PaperListItemDtd dtd : pltdList) {
			if (dtd.getColumnName() == null)
				dtd.setColumnName(pageDtd.getColumnName());
		}
		listItem.getLayout(context, layout, book, pagehead);

		return false;
	}

	public void parse(BookConfig book) {
		// 元素组的总属性同时复制到列表和翻页两个元素组
		operateElementGroupDtd(listEgDtd, egDtd);
		operateElementGroupDtd(viewPagerEgDtd, egDtd);
		// 列表的位置和宽高
		listEgDtd.setX(egDtd.getX());
		listEgDtd.setY(egDtd.getY());
		listEgDtd.setWidth(egDtd.getWidth());
		listEgDtd.setHeight(egDtd.getHeight());
		// An element joins the list group if any of its texts contains 列表. The inner loop stops at
		// the first match, so a single matching text is enough.
		for (EGElementDtd dtd : egDtd.getGroupArray()) {

			boolean preBool = false;
			TextDtd textDtd;
			for (int k = 0; k < dtd.getTextArray().size(); k++) {
				textDtd = dtd.getTextArray().get(k);
				if (textDtd.getContent().contains("列表")) {
					preBool = true;
					break;
				}
			}

			// 进行处理,需要格外创建新对象
			if (preBool) {
				// Added as is, so list elements keep their original absolute text coordinates.
				listEgDtd.addGroupArray(dtd);
			} else {
				// A new element is built so the source element's text coordinates stay unchanged.
				EGElementDtd newDtd = new EGElementDtd();
				operateEGElementDtd(newDtd, dtd, book);
				viewPagerEgDtd.addGroupArray(newDtd);
			}

		}
	}

}
