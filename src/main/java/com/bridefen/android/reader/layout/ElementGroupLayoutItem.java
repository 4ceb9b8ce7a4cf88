/*
 * Holds a group of elements in which one is selected at a time, by order. getLayout stores the
 * drawing context and creates one element item per group entry. changeElement switches the
 * selection. It stops the group's audio and, on a repeat of the current choice, asks every item to
 * remove its content and marks nothing as selected. Otherwise it submits and clears the Reader's
 * show records, counts the change, asks every item to remove and then every item to add. Each
 * element item reads newSelectId and oldSelectId back through the getters.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

public class ElementGroupLayoutItem  extends BaseLayoutItem{
	/*记录上一次被touch的EGElementLayoutItem 的position*/
	private int oldSelectId=-1;
	/*记录被touch的EGElementLayoutItem 的position*/
	private int newSelectId = 0;
	/**
	 * The context, parent, book and page head are kept from getLayout so that changeElement can
	 * pass them to the element items later.
	 */
	private Context context = null;
	private AbsoluteLayout parentLayout = null;
	private BookConfig book = null;
	private PageHead pageHead = null;
	private ElementGroupDtd egDtd = null;
	private PageDtd pageDtd = null;
	/**
	 * Counts selection changes made with a Reader context; a repeated tap that hides the choice is
	 * not counted.
	 */
	private int touchTimes;

	private List<EGElementLayoutItem> egElementLayouts = null;
		
	public ElementGroupLayoutItem(ElementGroupDtd egDtd) {
		super();
		this.egDtd = egDtd;
		// Requires a non-empty group array, because the first entry's order becomes the initial
		// selection.
		newSelectId = egDtd.getGroupArray().get(0).getOrder();

	}

	@Override
	public boolean getLayout(Context context, AbsoluteLayout parent, BookConfig book, PageHead pageHead) {
		
		if(egDtd == null)
			return false;
		this.context = context;
		this.parentLayout = parent;
		this.book = book;
		this.pageHead = pageHead;
		
		// An empty group draws nothing but still counts as laid out.
		if(egDtd.getGroupArray() == null || egDtd.getGroupArray().size() <= 0) {
			return true;
		}
		if(egElementLayouts == null){
		  egElementLayouts = new ArrayList<EGElementLayoutItem>();
		}
		
		// Old and new are equal right after layout, so calling changeElement with the initial
		// order hides it; e.g. orders 1, 2, 3: changeElement(1) hides and sets old to -1, and a
		// second changeElement(1) shows it again.
		oldSelectId = this.newSelectId;
		for(EGElementDtd egElement : egDtd.getGroupArray()) {
			EGElementLayoutItem eEl = new EGElementLayoutItem(egElement,this);
			eEl.getLayout(context, parent, book, pageHead);
			egElementLayouts.add(eEl);
		}
		return true;
	}
	/**
	 * 修改被选中的元素
	 * remove之前选中的，add新选中的
	 * @param newSelectId
	 * @return 添加成功,添加失败
	 */
	public boolean changeElement(int newSelectId) {
		
		Reader reader = null;
		
		if(egDtd == null)
			return false;
		
		this.newSelectId = newSelectId;
		
		// Before getLayout the new id is still stored, but nothing is redrawn and false is
		// returned.
		if(egElementLayouts == null) {
			return false;
		}
		
		if(context instanceof Reader){
			 reader = (Reader)context;
		}
		
		//停止音频播放
		PageTemp.getInstance().stopGroupAudios();
		
		// Choosing the current selection again works as a toggle: all items remove their content,
		// and old becomes -1 so the next choice of that order shows it again.
		if(oldSelectId == this.newSelectId){
			for (EGElementLayoutItem egEngletItem : egElementLayouts) {
				egEngletItem.removeChildLayout(context, parentLayout,book,pageHead);
			}
			oldSelectId=-1;
			return true;
		}
		
		if(reader!=null){
			// Recorded show data is submitted before the list is cleared, so the records of the
			// outgoing choice are handed over first.
			reader.submitElemetGropData();
			reader.clearElementGroupShowList();
			touchTimes++;
		}
		
		// All removals finish before any addition, so at no time are two elements shown together.
		for (EGElementLayoutItem egEngletItem : egElementLayouts) {
			egEngletItem.removeChildLayout(context, parentLayout,book,pageHead);
		}
		for (EGElementLayoutItem egEngletItem : egElementLayouts) {
			egEngletItem.addChildLayout(context, parentLayout,book,pageHead);
		}
		oldSelectId = this.newSelectId;
		return true;
	}
	
	public BookConfig getBook() {
		return book;
	}
	
	public Context getContext() {
		return context;
	}
	
	public ElementGroupDtd getEgDtd() {
		return egDtd;
	}
	
	public int getNewSelectId() {
		return newSelectId;
	}
	
	public int getOldSelectId() {
		return oldSelectId;
	}
	
	public PageDtd getPageDtd() {
		return pageDtd;
	}

	public PageHead getPageHead() {
		return pageHead;
	}

	public AbsoluteLayout getParentLayout() {
		return parentLayout;
	}

	public int getTouchTimes() {
		return touchTimes;
	}

	public boolean isSingleClickType(){
		// Any value other than "multiple", including null, counts as single-click.
		return "multiple".equals(egDtd.getClickSelectType()) ? false : true;
	}
	
	public void setBook(BookConfig book) {
		this.book = book;
	}

	public void setNewSelectId(int newSelectId) {
		this.newSelectId = newSelectId;
	}
	
	public void setOldSelectId(int oldSelectId) {
		this.oldSelectId = oldSelectId;
	}

	public void setPageDtd(PageDtd pageDtd) {
		this.pageDtd = pageDtd;
	}

	public void setPageHead(PageHead pageHead) {
		this.pageHead = pageHead;
	}

	public void setTouchTimes(int touchTimes) {
		this.touchTimes = touchTimes;
	}

}
