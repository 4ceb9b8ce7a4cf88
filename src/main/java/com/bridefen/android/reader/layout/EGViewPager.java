/*
 * Builds a horizontal pager with one page per entry of an element group and draws each page's
 * first image only when that page or a neighbour becomes current. getViewPager must run first,
 * because it sets the pager, the page list, the size and the drawing inputs that the other methods
 * read. Page changes go through the indicator's listener, which tracks the current and previous
 * page. When scrolling settles on a different page, that listener draws the neighbours and, if
 * allowed, tells the group layout item to move its element by the page difference. A touch allows
 * such changes and stops auto play, while a handler timer can advance the pages in a loop.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.EGViewPageAdapter;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.ReadImage;
import com.bridefen.android.reader.view.CirclePageIndicator;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.reader.view.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EGViewPager {

	public ViewPager eGViewPager;
	public PageIndicator pageIndicator;
	/**
	 * Number of pages, equal to the number of entries in the group.
	 */
	public int size;
	
	private Context context;
	private BookConfig book;
	private PageHead page;
	private AbsoluteLayout.LayoutParams layoutImg;

	protected int currentPageNUM;
	protected int oldPageNUM;
	
	/**
	 * Set by change() from its tag and forced true by touches and auto-play ticks; it decides
	 * whether a settled page change is passed on to the group item.
	 */
	public boolean canChangeEG;
	
	ElementGroupDtd egDtd;
	ElementGroupScrollLayoutItem egLayoutItem;
	Handler handler;
	
	private List<com.bridefen.android.reader.view.AbsoluteLayout> viewList;
	
	public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int page) {
			// The previous page is saved before it is overwritten, so delta can be computed when
			// scrolling ends.
			oldPageNUM = currentPageNUM;
			currentPageNUM = page;
		}
		
		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			// 0 is the idle state; delta is taken before oldPageNUM is reset, e.g. old 1 and
			// current 3 give delta 2.
			if(state == 0){
			  final int delta = currentPageNUM - oldPageNUM;
			  if(currentPageNUM != oldPageNUM){
				// The current page and both neighbours are drawn so a swipe either way finds an
				// image ready; out-of-range indexes are ignored in drawContent.
				drawContent(currentPageNUM);
				drawContent(currentPageNUM+1);
				drawContent(currentPageNUM-1);
			  }
			  oldPageNUM = currentPageNUM;
				
				if(canChangeEG && delta != 0)
					eGViewPager.post(new Runnable(){
						public void run(){
							egLayoutItem.changeElement(delta,true);
						}
					});
			}
		}
	
	};
	
	ReadImage readImage = new ReadImage();
	
	/**
	 * Moves by i pages and does nothing at the ends, e.g. size 3, current 2 and i 1 give 3, which
	 * is not below 3.
	 */
	public void change(int i,boolean tag){
		
		canChangeEG = tag;
		
		if(currentPageNUM+i>=0&&currentPageNUM+i<size)
			eGViewPager.setCurrentItem(currentPageNUM+i);	
		}
	
	public void drawContent(int index){
		
		if(index >= size || index < 0)
			return;
		
		com.bridefen.android.reader.view.AbsoluteLayout al = viewList.get(index);
		
		int count = al.getChildCount();
		
		// A page that already has a child was drawn earlier, so each page's image is loaded only
		// once.
		if(count > 0)
			return;

		ImageView imageView = new com.bridefen.android.reader.view.ImageView(context);
		
		// Uses the first image of the entry at this index, so every entry needs at least one
		// image.
		ReadBitmapMng
		.getInstance()
		.loadBitmap(imageView, context, book, 
				egDtd.getGroupArray().get(index).getImgArray().get(0).getSrc(), page, layoutImg,null);
		
		al.addView(imageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	public View getViewPager(ElementGroupScrollLayoutItem egLayoutItem,ElementGroupDtd egDtd,Context context, BookConfig book, PageHead page,
			AbsoluteLayout.LayoutParams layoutImg){
		
		this.context = context;
		this.egDtd = egDtd;
		this.book = book;
		this.egLayoutItem = egLayoutItem;
		this.page = page;
		this.layoutImg = layoutImg;
		
		eGViewPager = new ViewPager(context);
		
		viewList = new ArrayList<com.bridefen.android.reader.view.AbsoluteLayout>();
		
		size = egDtd.getGroupArray().size();
		
		for(int i = 0; i < size ; i++){	
			com.bridefen.android.reader.view.AbsoluteLayout ableLayout = new com.bridefen.android.reader.view.AbsoluteLayout(context);
			
			viewList.add(ableLayout);
		}
		
		eGViewPager.setAdapter(new EGViewPageAdapter(viewList));
		
		// currentPageNUM is 0 unless set earlier, so this draws the first two pages.
		drawContent(currentPageNUM);
		drawContent(currentPageNUM+1);
		
		eGViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					// Clearing the handler stops auto play: its pending tick sees null and does
					// not reschedule, and reattachment no longer restarts it.
					handler = null;
					canChangeEG  = true;
					Reader reader = null ;
					if(context instanceof Reader){
						reader = (Reader)context;
					}
					if(reader!=null){
						// Keeps the reader's outer pager and scroll layout from taking over the
						// gesture meant for this pager.
						reader.viewPager.requestDisallowInterceptTouchEvent(true);
						reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
					}
				}catch(NullPointerException npe){
					
				}
				// The event is fed to the pager by hand and then marked consumed.
				eGViewPager.onTouchEvent(event);
				return true;
			}
		});

		pageIndicator = new CirclePageIndicator(context);
	
		// The indicator is hidden but still used, because the page listener is registered through
		// it.
		pageIndicator.setVisibilityGone();
		
		pageIndicator.setViewPager(eGViewPager);
	
		pageIndicator.setOnPageChangeListener(onPageChangeListener);
		
		if(this.egDtd.isAutoPlay()){
			
			// Auto play starts only when it is enabled and the interval is positive.
			if(this.egDtd.getInternal() > 0)
			startAutoFlowTimer();
		}
		
		return eGViewPager;
	}
	
	public void startAutoFlowTimer() {
		// 自动轮播启用开关
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				    if(handler!=null){
				      canChangeEG  = true;
				      
				      // Wraps from the last page to the first, e.g. size 3 and current 2 give 0.
				      int max = currentPageNUM + 1 >= size ? 0
								: currentPageNUM + 1;
						
				      eGViewPager
						.setCurrentItem(max);	
						// Each tick schedules the next one, so the rotation runs until the handler
						// is cleared or its messages are removed.
						sendMessageDelayed(handler.obtainMessage(0),
						egDtd.getInternal());
				    }
				  
			}
		};
		Message msg = handler.obtainMessage(0);
		handler.sendMessageDelayed(msg, egDtd.getInternal());
		// Off the window (its page left or the reader closed) the pager is not turned; auto play
		// goes on when it is shown again, unless a touch has stopped it.
		eGViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				// A tick is queued only if none is pending, so reattaching does not start a second
				// timer.
				if(handler!=null&&!handler.hasMessages(0))
					handler.sendMessageDelayed(handler.obtainMessage(0), egDtd.getInternal());
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if(handler!=null)
					handler.removeMessages(0);
			}
		});
	}
	
}
