/*
 * Turns the groups of an element group into horizontally swipeable pages, each holding one news
 * picture, with a circle page indicator and optional timed auto play. getViewPager builds one
 * empty AbsoluteLayout per group and draws only the current page and its neighbours; drawContent
 * fills a page once, the first time it is needed. A page is filled by finding the group's marked
 * text, parsing it into a column, building a PaperImgLayoutItem and registering the picture in
 * PaperTemp's map. The page-change listener keeps currentPageNUM and oldPageNUM in sync and, when
 * canChangeEG is set, moves the enclosing element layout one step after each settled scroll.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.bridefen.android.models.NewsContent;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.layout.ElementGroupScrollLayoutItem;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.EGViewPageAdapter;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.CirclePageIndicator;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.reader.view.PageIndicator;
import com.bridefen.android.vcpaper.PaperNewsViews;
import com.bridefen.android.vcpaper.PaperReader;
import com.bridefen.android.vcpaper.PaperTemp;
import com.bridefen.android.vcpaper.TextParsePaper;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;
import com.bridefen.android.vcpaper.commonitem.ColumnPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperEGViewPager {
	
	public ViewPager eGViewPager;
	
	public PageIndicator pageIndicator;
	/**
	 * 不为null时自动轮播；触摸图片后置为null，停止轮播
	 */
	Handler handler;
	
	Context context;
	
	ElementGroupDtd egDtd;
	
	ElementGroupScrollLayoutItem egLayoutItem;
	
	protected int oldPageNUM; // 上一页码
	
	protected int currentPageNUM; // 当前页码
	
	/**
	 * Number of groups and thus of pages; fixed when getViewPager runs and used as the upper bound
	 * for every page index.
	 */
	public int size;
	
	/**
	 * While true, each settled scroll also steps the enclosing element layout; change(), a touch
	 * on a picture and each auto-play tick set it, and nothing here clears it.
	 */
	public boolean canChangeEG = false;
	
	/**
	 * One container per page, in group order; a container that already has children is treated as
	 * drawn and is never redrawn.
	 */
	private List<AbsoluteLayout> viewList;
	
	private BookConfig book;
	
	private PageHead page;
	
	public View getViewPager(ElementGroupScrollLayoutItem item, ElementGroupDtd dtd, Context context, BookConfig book, PageHead page, android.widget.AbsoluteLayout.LayoutParams layoutP){
		this.egLayoutItem= item;
		this.context= context;
		this.book= book;
		this.page= page;
		this.egDtd= dtd;
		
		eGViewPager= new ViewPager(context);
		viewList= new ArrayList<AbsoluteLayout>();
		this.size= dtd.getGroupArray().size();
		for (int i = 0; i < size; i++) {
			AbsoluteLayout view= new AbsoluteLayout(context);
			viewList.add(view);
		}
		
		// currentPageNUM is still 0 on the first call, so pages 0 and 1 are filled before the
		// adapter is set.
		drawContent(currentPageNUM);
		drawContent(currentPageNUM+1);

		eGViewPager.setAdapter(new EGViewPageAdapter(viewList));
		
		pageIndicator = new CirclePageIndicator(context);
		pageIndicator.setViewPager(eGViewPager);
		// The listener is attached through the indicator, so the indicator receives the pager's
		// callbacks and passes them on here.
		pageIndicator.setOnPageChangeListener(onPageChangeListener);

		// Auto play needs both the flag and a positive interval in milliseconds.
		if(dtd.isAutoPlay() && dtd.getInternal() > 0){
			startAutoFlowTimer();
		}
		
		return eGViewPager;
	}
	
	public OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) { // 停止或滑动完成
				// Neighbours are drawn only after a real page change; drawContent ignores indexes
				// outside 0..size-1 and pages already drawn.
				if (currentPageNUM != oldPageNUM) {
					drawContent(currentPageNUM);
					drawContent(currentPageNUM + 1);
					drawContent(currentPageNUM - 1);
				}
				if(canChangeEG){
					// Posted so the element change runs after the scroll has settled; paging
					// forward gives +1, anything else -1.
					eGViewPager.post(new Runnable() {
						
						@Override
						public void run() {
							egLayoutItem.changeElement(currentPageNUM > oldPageNUM ? 1 : -1, true);							
						}
					});
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Reader reader = null;
			if (context instanceof Reader) {
				reader = (Reader) context;
			}
			if (reader != null) {
				// Keeps the outer reader pager and scroll layout from taking over the gesture
				// while this pager is being swiped.
				reader.viewPager.requestDisallowInterceptTouchEvent(true);
				reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
			}
		}

		@Override
		public void onPageSelected(int position) {
			oldPageNUM = currentPageNUM;
			currentPageNUM = position;
		}
	};
	
	/**
	 * Moves by offset only if the target stays in 0..size-1, for example from page 2 of 3 an
	 * offset of +1 is ignored.
	 */
	public void change(int offset, boolean canChangeEG){
		this.canChangeEG= canChangeEG;
		if(this.currentPageNUM+offset >=0 && this.currentPageNUM+offset < this.size){
			eGViewPager.setCurrentItem(this.currentPageNUM+offset);
		}
	}
	
	public void drawContent(int index) {
		if (index >= 0 && index < size) {
			TextDtd textD= null;

			AbsoluteLayout absoluteLayout= viewList.get(index);
			if(absoluteLayout.getChildCount() > 0){
				return;
			}
			List<TextDtd> list= egDtd.getGroupArray().get(index).getTextArray();
			for (TextDtd textDtd : list) {
				// The first text whose content contains the fixed marker string is taken as the
				// picture slot; a group without one leaves its page empty.
				if(textDtd.getContent().contains("图片")){
					textD= textDtd;
					break;
				}
			}
			if(textD != null){
				TextParsePaper p= new TextParsePaper(textD);
				ColumnDtd columnP= p.parse();
				// A parsed column without a name falls back to the column of the enclosing page.
				if(columnP.getColumnName() == null || columnP.getColumnName().equalsIgnoreCase("")){
					columnP.setColumnName(egLayoutItem.getPageDtd().getColumnName());
				}
				ImageView newsView= getNewsContent(context, book, columnP, page, textD);
				if(newsView != null){
					absoluteLayout.addView(newsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}
	}
	
	private ImageView getNewsContent(Context context, BookConfig book, ColumnDtd columnP, PageHead page, TextDtd textD){
		ImageView imageView= new ImageView(context);
		
		// The first parsed index is a one-based news number, so "3" gives j = 2; an unparsable
		// value keeps j at -1, and so does "0".
		int j= -1;
		if(columnP.getIndex().size() > 0){
			try{				
				j= (new Integer(columnP.getIndex().get(0))).intValue() - 1;
			} 
			catch (NumberFormatException e) { 
			}
			catch(Exception e){
			}
		}
		
		if(j == -1){
			// Returns null in this case, and drawContent then adds no view.
			imageView= null;
		}
		else{
			final int NEWS_NUM= j;
			PaperNewsViews views;
			NewsContent newsContent= book.getNewsContent(NEWS_NUM, columnP.getColumnName());
			// PaperTemp keeps a map per column name from news number to PaperNewsViews, created on
			// first use; each drawn picture is stored there.
			if(!PaperTemp.getPaperMap().containsKey(columnP.getColumnName())){
				Map<Integer, PaperNewsViews> map= new HashMap<Integer, PaperNewsViews>();
				views= new PaperNewsViews();
				map.put(NEWS_NUM, views);
				PaperTemp.getPaperMap().put(columnP.getColumnName(), map);
			}
			else{
				Map<Integer, PaperNewsViews> map= (Map) PaperTemp.getPaperMap().get(columnP.getColumnName());
				if(map.containsKey(NEWS_NUM)){
					views= map.get(NEWS_NUM);
				}
				else{
					views= new PaperNewsViews();
					map.put(NEWS_NUM, views);
				}
			}

			ImgDtd imgD= new ImgDtd();
			// Without a news item or picture URL the id becomes 0 and the source stays empty, so
			// no picture is loaded.
			if (newsContent != null  && newsContent.getPictureUrl() != null){
				columnP.setId(newsContent.getId());
				imgD.setSrc(newsContent.getPictureUrl());
			}
			else{
				columnP.setId(0);
				imgD.setSrc("");

			}
			imgD.setX(textD.getX());
			imgD.setY(textD.getY());
			imgD.setWidth(textD.getWidth());
			imgD.setHeight(textD.getHeight());
			
			imgD.setActionType(textD.getActionType());
			
			imgD.setColumnDtd(columnP);
			
			PaperImgLayoutItem item= new PaperImgLayoutItem(imgD);
			
			item.setImageView(imageView);
			// Passing no layout skips position layout and only starts the picture load into
			// imageView.
			item.paperGetLayout(context, null, book, page);
			views.setImageView(imageView);
			
			setClick(context, imageView, book, NEWS_NUM, columnP);
		}
		return imageView;
	}
	
	private void setClick(final Context context, final ImageView view, final BookConfig config, final int pos, final ColumnDtd columnDtd){
		view.setOnTouchListener(new android.view.View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// Clearing the handler stops auto play: a pending tick finds it null and sends
					// no further message.
					handler = null;
					canChangeEG= true;

					Reader reader = null;
					if (context instanceof Reader) {
						reader = (Reader) context;
					}
					if (reader != null) {
						reader.viewPager.requestDisallowInterceptTouchEvent(true);
						reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
					}
					PaperEGViewPager.this.eGViewPager.getParent().requestDisallowInterceptTouchEvent(true);
				} catch (NullPointerException e) {
				}
				// Returning false lets the click listener still receive the gesture.
				return false;
			}
		});
		
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PaperReader paperReader= (PaperReader) context;
				String xmlName= null;
				for (ColumnPage p : config.getAlticleXmlList()) {
					if (!p.getColumnName().equalsIgnoreCase(columnDtd.getColumnName())) {
						continue;
					}

					// A page of the same column whose index matches the news number wins;
					// otherwise the last same-column page found is used.
					if (p.getIndex() != null	&& p.getIndex().equalsIgnoreCase(columnDtd.getIndex().get(0))) {
						xmlName = p.getXmlName();
						break;
					}
					xmlName = p.getXmlName();
				}
				if (xmlName != null) {
					// Adds 1 back, so the jump uses the one-based news number, for example j = 2
					// jumps to 3.
					paperReader.jumpNewsContent(xmlName, pos + 1);
				}
			}
		});
		
	}
	
	public void startAutoFlowTimer() {

		// Each tick advances one page and schedules the next, repeating until the field is nulled.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (handler != null) {
					canChangeEG = true;
					// Wraps to the first page after the last: with size 3, page 2 goes to 0.
					eGViewPager.setCurrentItem((currentPageNUM + 1) >= size ? 0 : currentPageNUM + 1);
					sendMessageDelayed(handler.obtainMessage(0), egDtd.getInternal());
				}
			}

		};
		Message msg = handler.obtainMessage(0);
		handler.sendMessageDelayed(msg, egDtd.getInternal());
		// Off the window (its page left or the paper closed) the pager is not turned; auto play
		// goes on when it is shown again, unless a touch has stopped it.
		eGViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
				if (handler != null && !handler.hasMessages(0)) {
					handler.sendMessageDelayed(handler.obtainMessage(0), egDtd.getInternal());
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (handler != null) {
					handler.removeMessages(0);
				}
			}
		});

	}

}
