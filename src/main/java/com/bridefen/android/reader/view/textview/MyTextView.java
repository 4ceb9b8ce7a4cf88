/*
 * Draws laid-out styled text span by span and character by character, and lets the user select
 * part of it with two draggable handles. onDraw walks paragraphs, lines, spans and characters; on
 * the first draw it also records each character's position in ParagraphArea, TextLineArea and
 * WordArea objects. getSelectArea later searches these to snap a touch point to a character. A
 * long press places both handles around one character, after which onTouchEvent lets either handle
 * be dragged. Each redraw highlights the characters isSelectedWord reports and collects them into
 * the text getText returns; setParagraphList must be called before the view is drawn.
 */
package com.bridefen.android.reader.view.textview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends View
{
	public int height,width;
	private Paint.FontMetrics fontMetrics;
	private Context context;
	private boolean isDrawed;//文字区域是否已在首次onDraw中记录
	private float preHeight;
	/*
	 * text相关
	 */
	private List<Paragraph> paragraphList;//文本内容对象
	private List<ParagraphArea> paragraphAreas = new ArrayList<ParagraphArea>();//text布局，用于选择文本时定位
	private String selectText = "";//选择文本
	
	Reader reader = null;
	float startX,startY;
	/**
	 * Which handle the current drag moves: TOUCH_FIRST or TOUCH_SECOND, or TOUCH_NONE when no
	 * handle was hit, in which case getSelectArea moves both.
	 */
	int TOUCH_FIRST = 1,TOUCH_SECOND = 2,TOUCH_NONE=0;
	int touchType;
	private MyTextPaint paint;
	private SelectHandle selectHandleFirst;
	private SelectHandle selectHandleSecond;
	/**
	 * True while a selection is showing; it switches onTouchEvent into handle-dragging mode and
	 * makes onDraw highlight text and draw the handles.
	 */
	boolean handleIsShow;
	
	
	public MyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public MyTextView(Context context)
	{
		super(context);
		this.context=context;
		paint = new MyTextPaint(this);
		// The listener gets no coordinates, so the long press uses the point recorded by the last
		// touch in onTouchEvent; handles appear only if that point lands on a character.
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0){
				if(!handleIsShow)
					handleIsShow=getSelectArea(startX, startY);
				return true;
			}
			
		});
        selectHandleRBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vc_reader_text_select_handle_middle);
        selectHandleLBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vc_reader_text_select_handle_middle);
        // Both handle images are scaled to 50x50, the size of the rect onDraw builds around each
        // handle.
        selectHandleRBitmap=Bitmap.createScaledBitmap(selectHandleLBitmap, 50, 50, true);
        selectHandleLBitmap=Bitmap.createScaledBitmap(selectHandleLBitmap, 50, 50, true);
        selectHandleFirst = new SelectHandle(this);
        selectHandleFirst.bitmap=selectHandleLBitmap;
        selectHandleSecond = new SelectHandle(this);
        selectHandleSecond.bitmap=selectHandleRBitmap;
        
	}
	
	/**
	 * Lines are scanned in order and the first whose baseline lies at or below y is taken, then
	 * the first character in it whose right edge reaches x. With baselines 20 and 45 and y=30, the
	 * second line is chosen. Returns false if no line qualifies or the point is right of that
	 * line's last character; any exception, such as layout lists still null before the first draw,
	 * also gives false.
	 */
	final boolean getSelectArea(float x,float y){
		try {
			for(int i=0;i<paragraphAreas.size();i++){
				ParagraphArea currentPA = paragraphAreas.get(i);
				List<TextLineArea> textLineAreas = currentPA.getListLineAreas();
				for(int j=0;j<textLineAreas.size();j++)
				{
					TextLineArea tla = textLineAreas.get(j);
					float tla_startY = tla.getStartY();
					float tla_endY = tla_startY;
					if(tla_endY>=y){
						List<WordArea> wordAreas = tla.getListWordAreas();
						for(int k=0;k<wordAreas.size();k++){
							WordArea wa = wordAreas.get(k);
							float wa_startX = wa.getStartX();
							float wa_endX=wa_startX + wa.getWidth();
							if(wa_endX>=x){
								// A dragged first handle snaps to the character's left edge and a
								// dragged second handle to its right edge; with no handle dragged,
								// as after a long press, both are set, selecting that one
								// character.
								if(touchType==TOUCH_FIRST)
								{
									selectHandleFirst.startX=wa_startX;
									selectHandleFirst.startY=tla_startY;
									
								}else if(touchType==TOUCH_SECOND)
								{
									selectHandleSecond.startX=wa_endX;
									selectHandleSecond.startY=tla_startY;
									
								}else{
									selectHandleFirst.startX=wa_startX;
									selectHandleFirst.startY=tla_startY;
									selectHandleSecond.startX=wa_endX;
									selectHandleSecond.startY=tla_startY;
								}
								invalidate();
								return true;
							}
						}
						return false;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Tests a character drawn at x on baseline y against the handles, whose startY values are
	 * baselines from the same spans, so exact equality identifies a line. Either handle may be
	 * above the other after dragging, so both orders are handled, start inclusive and end
	 * exclusive: with handles at (10,40) and (60,40), a character at x=10 is selected and one at
	 * x=60 is not.
	 */
	private boolean isSelectedWord(float x,float y)
	{
		if(selectHandleFirst.startY==selectHandleSecond.startY&&y==selectHandleFirst.startY){
			//同一行开始或结束
			if(selectHandleFirst.startX<=selectHandleSecond.startX){
				if(x>=selectHandleFirst.startX&&x<selectHandleSecond.startX)
					return true;
			}else{
				if(x<selectHandleFirst.startX&&x>=selectHandleSecond.startX)
					return true;
			}
		}else if(selectHandleFirst.startY<selectHandleSecond.startY)
		{
			if(y>selectHandleFirst.startY&&y<selectHandleSecond.startY){
				//不在同一行 并且 不在开始与结束所在的行 选中
				return true;
			}else if(y==selectHandleFirst.startY&&x>=selectHandleFirst.startX){
				//开始所在的行 x>开始列
				return true;
			}else if(y==selectHandleSecond.startY&&x<selectHandleSecond.startX){
				//结束所在的行 x<结束列
				return true;
			}
		}else{
			if(y<selectHandleFirst.startY&&y>selectHandleSecond.startY){
				//不在同一行 并且 不在开始与结束所在的行 选中
				return true;
			}else if(y==selectHandleFirst.startY&&x<selectHandleFirst.startX){
				//开始所在的行 x<开始列
				return true;
			}else if(y==selectHandleSecond.startY&&x>=selectHandleSecond.startX){
				//结束所在的行 x>=结束列
				return true;
			}
		}
		return false;
		
	}
	/**
	 * Hides the handles and moves them to 0,0, so the next draw stops highlighting.
	 */
	public void clearSelect(){
		handleIsShow=false;
		selectHandleFirst.clearSelect();
		selectHandleSecond.clearSelect();
		touchType=TOUCH_NONE;
		invalidate();
	}

	/**
	 * Returns the selection collected during the latest onDraw, or what setText last stored.
	 */
	public String getText()
	{
		return selectText;
	}
	
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		float xPaint;
		float yPaint = 0; 
		float wordSpacing = 0;
		String lineStr = "";
		List<LineText> lineTextList = null;
		List<MyPaintSpan> spannelist;
		// The selection text is rebuilt from scratch on every draw.
		selectText="";
		for(int i=0;i<paragraphList.size();i++)
		{
			Paragraph paragraph = paragraphList.get(i);
			
			ParagraphArea paragraphArea = null;
			// Layout areas are recorded only on the first draw; later draws reuse them even if the
			// spans or scaleFactor change.
			if(!isDrawed)
				paragraphArea = new ParagraphArea();
			for(int j=0;j<paragraph.lineTextList.size();j++)
			{
				TextLineArea textLineArea = new TextLineArea();
				
				lineTextList=paragraph.lineTextList;
				lineStr=lineTextList.get(j).linetextString;
				
				spannelist = lineTextList.get(j).spannelist;
				fontMetrics = paint.getFontMetrics();
				float lineBaseLine = 0;//行首span的基线（未缩放）
				
				for(int k=0;k<spannelist.size();k++)
				{
					MyPaintSpan span = spannelist.get(k);

					updatePaint(span);
					// Baseline and spacing are computed once per span and cached on it. The
					// baseline is the first span's y minus the font's negative top metric, so it
					// sits below y, and later spans of the line reuse it. The spacing spreads
					// leftover width evenly: width 100 with four characters measuring 90 gives 2.5
					// per character.
					if(!span.isInit){
						fontMetrics = paint.getFontMetrics();
						if(k==0)
							lineBaseLine=span.y-fontMetrics.top;
						span.baseLine=lineBaseLine*scaleFactor;
						
						float tempWidth=0;
						for(int m=span.start;m<span.end;m++){
							String str=lineStr.substring(m, m+1);
							tempWidth=tempWidth+paint.measureText(str);
						}
						span.wordSpacing=(span.width*scaleFactor-tempWidth)/(span.end-span.start);
						span.isInit=true;
					}
					// The first span of each line fixes the line area: startY is its baseline and
					// startX its unscaled x. Height is baseline plus font bottom for the very
					// first line, otherwise the gap from the previous line's last baseline.
					if(!isDrawed){
						if(k==0){
							if (i==0&&j==0)
							{
								textLineArea.setHeight((span.baseLine)+fontMetrics.bottom);
							}else{
								//yPaint此时为上一个span的基线
								textLineArea.setHeight(span.baseLine-yPaint);
							}
							textLineArea.setStartY(span.baseLine);
							textLineArea.setStartX(span.x);
							
						}
					}
					// Positions are scaled here; the baseline was already scaled when cached.
					xPaint = span.x * scaleFactor;
					yPaint = span.baseLine;
					wordSpacing=span.wordSpacing;
					
					if(span.bgClor!=0){
						paint.setColor(span.bgClor);
						canvas.drawRect(xPaint, yPaint + fontMetrics.top,
								xPaint + span.width * scaleFactor, yPaint + fontMetrics.bottom, paint);
					}
					paint.setColor(span.fontColor);
					

					if (span.isUnderline) {//下划线
						canvas.drawLine(xPaint, yPaint+2,
								xPaint+span.width * scaleFactor, yPaint+2, paint);
					}
					if (span.isStrikethrough) {//中划线
						canvas.drawLine(xPaint, yPaint+fontMetrics.ascent+(fontMetrics.descent-fontMetrics.ascent)/2,
								xPaint+span.width * scaleFactor, yPaint+fontMetrics.ascent+(fontMetrics.descent-fontMetrics.ascent)/2, paint);
					}
					if (span.isOverline) {//上划线
						canvas.drawLine(xPaint, yPaint+fontMetrics.ascent,
								xPaint+span.width * scaleFactor, yPaint+fontMetrics.ascent, paint);
					}
					
					String str ;
					float currentCharWidth =0 ;
					// Each character is drawn on its own so the spacing can follow it; its
					// recorded width includes that spacing, so word areas cover the line without
					// gaps.
					for(int m=span.start;m<span.end;m++)
					{
						str=lineStr.substring(m, m+1);
						currentCharWidth = paint.measureText(str);
						paint.setColor(span.fontColor);
						canvas.drawText(lineStr, m, m+1, xPaint, yPaint, paint);
						if(!isDrawed){
							WordArea wordArea = new WordArea();
							wordArea.setIndex(m);
							wordArea.setStartX(xPaint);
							wordArea.setWidth(currentCharWidth+wordSpacing);
							textLineArea.addListWordAreas(wordArea);
						}
						
						if(handleIsShow){
							if(isSelectedWord(xPaint, yPaint)){
								// j==0 with m==0 is the paragraph's first character, so each
								// selected paragraph start adds a newline.
								if(j==0&&m==0)
								{
									selectText=selectText+"\n";
								}
								selectText = selectText+str;
								paint.setColor(Color.argb(100, 0, 255, 255));
								canvas.drawRect(xPaint, yPaint+fontMetrics.ascent,
										xPaint+currentCharWidth+wordSpacing, yPaint+fontMetrics.descent, paint);
							}
						}
						
						xPaint+=(currentCharWidth+wordSpacing);
					}
				}
				if(!isDrawed){
					paragraphArea.addListLineAreas(textLineArea);
				}
				

			}
			if(!isDrawed)
				paragraphAreas.add(paragraphArea);
			
		}
		if(handleIsShow){
			// Each handle is a 50x50 box centred on the handle's x and hanging below its baseline;
			// onTouchEvent hit-tests the same rect.
			selectHandleFirst.rect.set((int)selectHandleFirst.startX-25, (int)selectHandleFirst.startY, (int)selectHandleFirst.startX+25, (int)selectHandleFirst.startY+50);
			selectHandleSecond.rect.set((int)selectHandleSecond.startX-25, (int)selectHandleSecond.startY, (int)selectHandleSecond.startX+25, (int)selectHandleSecond.startY+50);
			
			canvas.drawBitmap(selectHandleFirst.bitmap, null, selectHandleFirst.rect, paint);
			canvas.drawBitmap(selectHandleSecond.bitmap, null, selectHandleSecond.rect, paint);
		}
		isDrawed=true;
	}

	private Bitmap selectHandleLBitmap;
	private Bitmap selectHandleRBitmap;
	
	/**
	 * A selection end: startX is a character edge, startY the line's baseline, and rect the area
	 * both drawn and touched.
	 */
	class SelectHandle{
		final MyTextView view;
		public SelectHandle(MyTextView view) {
			this.view = view;
			rect = new Rect();
		}
		Rect rect;
		float startX;
		float startY;
		Bitmap bitmap;
		public void clearSelect() {
			startX=0;
			startY=0;
		}
	}
	
	/**
	 * The measured height is the larger of height and preHeight, not taken from the spec.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int computedWidth = getDefaultSize(width, widthMeasureSpec);
		getDefaultSize(height, heightMeasureSpec);
		setMeasuredDimension(computedWidth, height > preHeight ? height : (int) preHeight); 
	}

	public boolean onTouchEvent(MotionEvent event) {
		if(reader==null&&context instanceof Reader)
		{
			reader=(Reader)context;
		}
		// Without a selection the touch point is only recorded for the long-click listener and the
		// event gets default handling.
		if(!handleIsShow)
		{
			startX=event.getX();
			startY=event.getY();
			super.onTouchEvent(event);
			return false;
		}
		else{
			System.out.println("...");
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("down");
				// Touching a handle starts dragging it and consumes the event at once; any other
				// press clears touchType and falls through to the cancel case.
				if(selectHandleFirst.rect!=null&&selectHandleFirst.rect.contains((int) event.getX(), (int) event.getY()))
				{
					touchType=TOUCH_FIRST;
					return true;
				}
				if(selectHandleSecond.rect!=null&&selectHandleSecond.rect.contains((int) event.getX(), (int) event.getY()))
				{
					touchType=TOUCH_SECOND;
					return true;
				}
				System.out.println("none");
				touchType=TOUCH_NONE;
			case MotionEvent.ACTION_CANCEL:
				System.out.println("cancel");
				break;
			case MotionEvent.ACTION_UP:
				System.out.println("up");
				MenuePopWindow.getInstance(context).show(this);
				break;
			case MotionEvent.ACTION_MOVE: {
				System.out.println("move");
				// A dragged handle is re-snapped to the character under the finger, and the menu
				// is hidden.
				if(touchType!=TOUCH_NONE){
					getSelectArea(event.getX(), event.getY());
					MenuePopWindow.getInstance(context).hide();
				}
				break;
			}
			}
			super.onTouchEvent(event);
			// Both branches stop the reader's ViewPager and scroll layout from taking the gesture;
			// only a handle drag also blocks the parent and consumes the event.
			if(touchType==TOUCH_NONE)
			{
				if(reader!=null){
					reader.viewPager.requestDisallowInterceptTouchEvent(true);
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
			else{
				if(reader!=null){
					reader.viewPager.requestDisallowInterceptTouchEvent(true);
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
				
		}
	}
	public void setParagraphList(List<Paragraph> paragraphList)
	{
		this.paragraphList = paragraphList;
	}
	
	public void setText(String selectText){
		this.selectText=selectText;
	}

	/**
	 * Applied to span x, width and font size; cached span baselines and spacing keep the factor in
	 * force when first computed.
	 */
	public float scaleFactor=1.0f;
	/**
	 * Zero fontColor or fontSize keeps the current value. The typeface is looked up only when the
	 * span's name differs, ignoring case, from the last one applied: shared cache, then TextUtil
	 * by that name, then by the name in fontTypefaceNameList, caching any hit. The name is
	 * recorded even when nothing was found, so consecutive spans skip the lookup. The context must
	 * be an Activity.
	 */
	public void updatePaint(MyPaintSpan ps)
	{
		if(ps.fontColor!=0)
			paint.setColor(ps.fontColor);
		if(ps.fontSize!=0){
			paint.setTextSize((int) (ps.fontSize*scaleFactor));
		}
		paint.setFakeBoldText(ps.isBold);
		paint.setTextSkewX(ps.isItalic?-0.3f:0);
		if(!this.paint.textTypeFaceName.equalsIgnoreCase(ps.typeface)) {
			Typeface tf = MyTextViewUtill.fontTypefaceList.get(ps.typeface);
			if(tf==null) {
				tf=TextUtil.getFontTypeFace((Activity)context,ps.typeface);
				//如果没找到，则按记录的字体名再查找
				if(tf==null){
					String typefaceName=MyTextViewUtill.fontTypefaceNameList.get(ps.typeface);
					tf=TextUtil.getFontTypeFace((Activity)context,typefaceName);
				}
				if(tf!=null){
					MyTextViewUtill.fontTypefaceList.put(ps.typeface, tf);
				}
			}
			paint.setTypeface(tf);
			this.paint.textTypeFaceName=ps.typeface;
		}
		
	}
	
	/**
	 * Remembers the name of the typeface last applied so updatePaint can skip repeated lookups; it
	 * starts empty.
	 */
	class MyTextPaint extends TextPaint{
		String textTypeFaceName = "";
		final MyTextView view;
		MyTextPaint(MyTextView view)
		{
			super();
			this.view=view;
		}
	}
}
