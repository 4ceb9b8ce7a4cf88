/*
 * Shows an element group as one EGElementScrollLayoutItem per group entry in an AbsoluteLayout,
 * with an ImageView over the group bounds that catches touches and passes them to a
 * GestureDetector. getLayout must run first: it stores the context, parent layout and config,
 * builds the child items and sets newScrollPos to the first entry's order, and changeElement needs
 * the resulting egElementLayouts list. A fling along the configured slip direction calls
 * changeElement, which submits group data through Reader, removes and re-adds every child layout,
 * and can move an EGViewPager or PaperEGViewPager in step. changeElement uses the pageHead field
 * set through setPageHead, not the argument given to getLayout.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.layout.PaperEGViewPager;

import java.util.ArrayList;
import java.util.List;

public class ElementGroupScrollLayoutItem extends BaseLayoutItem implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	/**
	 * Both positions hold getOrder() values of group entries, not list indices: newScrollPos is
	 * the entry now shown and oldScrollPos the one shown before the last switch attempt.
	 */
	private int oldScrollPos = 0;
	private int newScrollPos = 0;
	private ElementGroupDtd egDtd;
	private Context context = null;
	private AbsoluteLayout parentLayout = null;
	private BookConfig book = null;
	private PageHead pageHead = null;
	
	/**
	 * Raised by one on each switch that gets past the checks in changeElement, but only when the
	 * context is a Reader.
	 */
	private int touchTimes;
	
	private PageDtd pageDtd;
	
	public PageDtd getPageDtd() {
		return pageDtd;
	}

	public void setPageDtd(PageDtd pageDtd) {
		this.pageDtd = pageDtd;
	}

	public PageHead getPageHead() {
		return pageHead;
	}

	public void setPageHead(PageHead pageHead) {
		this.pageHead = pageHead;
	}

	/**
	 * getLayout tests eGCompatibleWith first, so when both flags are true it builds only the
	 * EGViewPager.
	 */
	private boolean eGCompatibleWith = false;
	private boolean paperEGCompatibleWith = false;
	public boolean isPaperEGCompatibleWith() {
		return paperEGCompatibleWith;
	}

	public void setPaperEGCompatibleWith(boolean paperEGCompatibleWith) {
		this.paperEGCompatibleWith = paperEGCompatibleWith;
	}

	public int getTouchTimes() {
		return touchTimes;
	}

	public void setTouchTimes(int touchTimes) {
		this.touchTimes = touchTimes;
	}

	public boolean iseGCompatibleWith() {
		return eGCompatibleWith;
	}

	public void seteGCompatibleWith(boolean eGCompatibleWith) {
		this.eGCompatibleWith = eGCompatibleWith;
	}

	private GestureDetector mGestureDetector;

	/**
	 * Stays null until getLayout sees a non-empty group; the list is never cleared, so a second
	 * getLayout call appends a second set of items.
	 */
	private List<EGElementScrollLayoutItem> egElementLayouts = null;
	
	public AbsoluteLayout getParentLayout() {
		return parentLayout;
	}
	
	public Context getContext() {
		return context;
	}
	
	public ElementGroupDtd getEgDtd() {
		return egDtd;
	}

	public ElementGroupScrollLayoutItem(ElementGroupDtd egDtd) {
		this.egDtd = egDtd;
	}
	
	public void setBook(BookConfig book) {
		this.book = book;
	}

	public BookConfig getBook() {
		return book;
	}
	
	public void setOldScrollPos(int oldScrollPos) {
		this.oldScrollPos = oldScrollPos;
	}

	public int getOldScrollPos() {
		return oldScrollPos;
	}

	public void setNewScrollPos(int newScrollPos) {
		this.newScrollPos = newScrollPos;
	}

	public int getNewScrollPos() {
		return newScrollPos;
	}

	/**
	 * 切换元素
	 * @param direction 切换方向 1:下一个元素 -1:上一个元素
	 * @param isFling true:不同步切换翻页控件 false:同步切换翻页控件
	 * @return 是否切换成功
	 */
	public boolean changeElement(int direction, boolean isFling) {
		// A missing or empty group, or one with a single entry, has nothing to switch to, and the
		// method returns false before touching any layout.
		if (egDtd == null || egDtd.getGroupArray() == null
				|| egDtd.getGroupArray().size() < 1) {
			return false;
		}
		int groupSize = egDtd.getGroupArray().size();
		if (groupSize == 1) {
			return false;
		}
		// Finds the list position whose order equals the shown order and refuses to step past
		// either end, so no wrap-around happens. With groupSize 3, i = 1 and direction 1, the
		// index is (1+1+3)%3 = 2. The modulo uses the group size while the index is into
		// egElementLayouts; the two sizes match after one getLayout call.
		oldScrollPos = newScrollPos;
		for (int i=0; i<egElementLayouts.size(); i++) {
			EGElementScrollLayoutItem eleGro = egElementLayouts.get(i);
			if (eleGro.getEgElementDtd().getOrder() != oldScrollPos) {
				continue;
			}
			if ((direction > 0 && i == egElementLayouts.size()-1) 
					|| (direction < 0 && i == 0)) {
				return false;
			}
			newScrollPos = egElementLayouts.get(
					(i+direction+groupSize)%groupSize).getEgElementDtd().getOrder();
			break;
		}
		// Also reached when no entry's order matched the shown order, because newScrollPos is then
		// left unchanged.
		if (oldScrollPos == newScrollPos) {
			return false;
		}
		// Group data is submitted and the show list cleared before the layouts are rebuilt.
		if (context instanceof Reader) {
			Reader reader = (Reader)context;
			reader.submitElemetGropData();
			reader.clearElementGroupShowList();
			touchTimes++;
		}
		
		// 移除当前已经存在的布局界面
		for (EGElementScrollLayoutItem ele : egElementLayouts) {
			// Audio that is still playing is stopped and dropped from PageTemp.groupAudios before
			// its layout is removed.
			if (ele.audio != null && ele.audio.myPlayer.isPlaying()) {
				ele.audio.stopAudio();
				PageTemp.groupAudios.remove(ele.audio);
			}
			// Every child is removed before any is added again, so each addChildLayout call runs
			// against a parent that no longer holds the old child views.
			ele.removeChildLayout(context, parentLayout, book, pageHead);
		}
		
		// 添加元素的布局界面
		for (EGElementScrollLayoutItem ele : egElementLayouts) {
			ele.addChildLayout(context, parentLayout, book, pageHead);
		}
		// 移除之前的布局
		removeLayout(parentLayout);
		// 切换元素
		if (iseGCompatibleWith() && !isFling) {
			eGViewPager.change(direction, false);
		}
		if(isPaperEGCompatibleWith() && !isFling){
			paperEGViewPager.change(direction, false);
		}
		return true;
	}

	private EGViewPager eGViewPager;
	public PaperEGViewPager paperEGViewPager;
	/**
	 * Returns false only when egDtd is null. The pageHead argument is passed to the children and
	 * pagers but is not stored in the field.
	 */
	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout,
			BookConfig config, PageHead pageHead) {
		if (egDtd == null) {
			return false;
		}
		this.context = context;
		parentLayout = layout;
		this.book = config;

		// 获取元素LayoutItem
		if (egDtd.getGroupArray().size() > 0) {
			if(null == egElementLayouts)
			{
			    egElementLayouts = new ArrayList<EGElementScrollLayoutItem>();
			}
			newScrollPos = egDtd.getGroupArray().get(0).getOrder();
			for (EGElementDtd ele : egDtd.getGroupArray()) {
				EGElementScrollLayoutItem elementLayoutItem = new EGElementScrollLayoutItem(
						ele, this);
				elementLayoutItem.getLayout(context, layout, config,pageHead);
				egElementLayouts.add(elementLayoutItem);	
			}
		}

		// No image is set on this view; it is long-clickable so that it receives the whole touch
		// sequence for the gesture detector.
		ImageView imageview = new ImageView(context);
		imageview.setOnTouchListener(this);
		imageview.setLongClickable(true);
		mGestureDetector = new GestureDetector(this);
		android.widget.AbsoluteLayout.LayoutParams params = getLayoutParas(config,
				egDtd.getX(), egDtd.getY(), egDtd.getWidth(), egDtd.getHeight());
		layout.addView(imageview, params);
		if(iseGCompatibleWith())
		{
			eGViewPager = new EGViewPager();
			// The pager sits at the bounds of the first image of the first entry, so that entry
			// must have at least one image or get(0) throws.
			android.widget.AbsoluteLayout.LayoutParams paras = getLayoutParas(config,
					egDtd.getGroupArray().get(0).getImgArray().get(0).getX(), 
					egDtd.getGroupArray().get(0).getImgArray().get(0).getY(),
					egDtd.getGroupArray().get(0).getImgArray().get(0).getWidth(),
					egDtd.getGroupArray().get(0).getImgArray().get(0).getHeight());
			layout.addView(eGViewPager.getViewPager(this, egDtd, context, config, pageHead, paras),paras);
			// The indicator is a strip 10 px high along the pager's bottom edge: with y 100 and
			// height 300 it spans y 390 to 400.
			android.widget.AbsoluteLayout.LayoutParams params2 = new android.widget.AbsoluteLayout.LayoutParams(paras.width, 10, paras.x,paras.y+paras.height-10);
			layout.addView((View) eGViewPager.pageIndicator, params2);
		}else if(isPaperEGCompatibleWith())
		{
			TextDtd txt = null;
			// Takes the first text of the first entry whose content contains a fixed marker
			// string; its bounds hold the paper pager, and no pager is added when none matches.
			for(TextDtd t:egDtd.getGroupArray().get(0).getTextArray())
			{
				if(t.getContent().contains("\u56fe\u7247"))
				{
					txt = t;
					break;
				}
			}
			if(null != txt)
			{
				paperEGViewPager = new PaperEGViewPager();
				android.widget.AbsoluteLayout.LayoutParams paras = getLayoutParas(config,
						txt.getX(), txt.getY(),
						txt.getWidth(), txt.getHeight());
				layout.addView(paperEGViewPager.getViewPager(this, egDtd, context, config, pageHead, paras),paras);
				android.widget.AbsoluteLayout.LayoutParams params2 = new android.widget.AbsoluteLayout.LayoutParams(paras.width, 10, paras.x,paras.y+paras.height-10);
				layout.addView((View) paperEGViewPager.pageIndicator, params2);
			}
		}
		
		
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A horizontal fling counts when the raw X change exceeds 10 px and the Y change. From x
		// 300 to 200 with a Y change of 20, the change of 100 passes and leads to
		// changeElement(1); moving right or down goes back one entry.
		if ("horizontal".equals(egDtd.getSlipAction())
				&& Math.abs(e2.getRawX() - e1.getRawX()) > 10
				&& Math.abs(e2.getRawX() - e1.getRawX()) > Math.abs(e2
						.getRawY() - e1.getRawY())) {
			if (e2.getRawX() > e1.getRawX()) {
				changeElement(-1, false);
			} else {
				changeElement(1, false);
			}
		} else if ("vertical".equals(egDtd.getSlipAction())
				&& Math.abs(e2.getRawY() - e1.getRawY()) > 10
				&& Math.abs(e2.getRawY() - e1.getRawY()) > Math.abs(e2
						.getRawX() - e1.getRawX())) {
			if (e2.getRawY() > e1.getRawY()) {
				changeElement(-1, false);
			} else {
				changeElement(1, false);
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
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While a finger is on the overlay, the Reader's ViewPager and scroll layout are kept from
		// intercepting the touch and their scroll and fling are turned off. On up or cancel they
		// are turned back on, unless the page media type is the hidden type. If the context is not
		// a Reader, the media-type check throws, the exception is caught, and the detector gets no
		// events.
		Reader reader=null;
		try{
		if(context instanceof Reader){
			reader=(Reader)context;
		}
		if(reader!=null){
		    reader.viewPager.requestDisallowInterceptTouchEvent(true);
			reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
			reader.currentScrollLayout.setScrollFlag(false);
			reader.viewPager.setFling(false);
		}
		if(!reader.pageDtd.getMediaType().equalsIgnoreCase("Application/x-BrideFen-Hidden")){
		    if(event.getAction()==MotionEvent.ACTION_CANCEL||event.getAction()==MotionEvent.ACTION_UP){
		    	reader.currentScrollLayout.setScrollFlag(true);
		    	reader.viewPager.setFling(true);
		    }
		}
		mGestureDetector.onTouchEvent(event);
		}catch (NullPointerException e) {
		}
		// Every touch is consumed, so views beneath the overlay do not receive it.
		return true;
	}
}
