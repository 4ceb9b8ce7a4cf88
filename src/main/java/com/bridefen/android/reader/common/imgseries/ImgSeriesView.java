/*
 * Shows an image series in one view, switching frames either by swipe or by autoplay. The
 * constructor sizes the draw rect from the layout and starts an ImageDecoder thread, and onDraw
 * draws the current bitmap, falling back to frame 0. Touches go to a GestureDetector whose
 * onScroll moves index forward or back with wrap-around. parseOK, called by the decoder when it is
 * done, starts a playback thread that sets the current image and posts redraws through
 * redrawHandler. index, pause, isRun and currentImage are shared between the UI thread and that
 * playback thread.
 */
package com.bridefen.android.reader.common.imgseries;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.commonitem.ImgSeriesDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.mainfile.Reader;

public class ImgSeriesView extends View implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	/**
	 * 标记信息
	 */
	static String Tag = "ImgSeriesView";
	/**
	 * 是否继续自动播放
	 */
	private boolean isRun = true;

	/**
	 * Absolute distances of the current scroll from its start point, compared to find the dominant
	 * axis.
	 */
	private int dx;
	private int dy;
	
	/**
	 * True between finger down and up, so the playback loop idles while the view is being touched.
	 */
	boolean pause = false;
	
	/**
	 * Element count, known before decoding; size-1 is the last index for wrap-around.
	 */
	int size;

	/**
	 * Target rectangle when the layout has a positive width and height; when null, the bitmap is
	 * drawn unscaled.
	 */
	private Rect rect;

	/**
	 * Frame used by swipes and reverse playback; forward playback through next() leaves it
	 * unchanged.
	 */
	int index;
	/**
	 * 解码器
	 */
	ImageDecoder imageDecoder;
	/**
	 * 动态图的dtd解析结果
	 */
	ImgSeriesDtd imgSeriesDtd;

	/**
	 * Image layout
	 */
	private AbsoluteLayout.LayoutParams layoutImg;

	private Context context;

	private Bitmap currentImage;

	private GestureDetector mGestureDetector;
	
	/**
	 * invalidate runs on the thread that constructed the view, so the playback thread can request
	 * redraws by sending a message.
	 */
	protected android.os.Handler redrawHandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			ImgSeriesView.this.invalidate();
		}
	};

	/**
	 * 
	 * @param context
	 * @param layout
	 *            图片布局
	 * @param bookConfig
	 * @param page
	 * @param imgSeriesDtd
	 */

	public ImgSeriesView(Context context, AbsoluteLayout.LayoutParams layout,
			BookConfig bookConfig, PageHead page, ImgSeriesDtd imgSeriesDtd) {
		super(context);
		this.context = context;
		this.layoutImg = layout;
		this.imgSeriesDtd = imgSeriesDtd;
		this.size = imgSeriesDtd.getImgSeriesElementDtdList().size();	
		mGestureDetector = new GestureDetector(this);
		// x and y are not used; rect starts at 0,0 because onDraw has already translated by the
		// padding.
		setShowDimension(layout.x, layout.y, layout.width, layout.height);
		if (imageDecoder == null) {
			imageDecoder = new ImageDecoder(context, layout, bookConfig, page,
					imgSeriesDtd, this);
		}
		
		if(imageDecoder != null){
			// Decoding starts at once, and frames become visible through getFrame as each one is
			// appended.
			imageDecoder.start();
		}
			
	}

	/**
	 * Makes a new scaled copy; onDraw calls it on each draw when rect is set.
	 */
	private Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public Bitmap getCurrentImage() {
		return currentImage;
	}

	public boolean isRun() {
		return isRun;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (imageDecoder != null) {
			if (getCurrentImage() == null) {
				// Until a swipe or playback sets an image, frame 0 is used; before it is decoded
				// this is null and nothing is drawn.
				setCurrentImage(imageDecoder.getFrameImage(0));
			}
			if (getCurrentImage() == null||getCurrentImage().isRecycled()) {
				return;
			}
			// The save count is recorded so that restoreToCount undoes the translate.
			int count = canvas.getSaveCount();
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			if (rect == null) {
				canvas.drawBitmap(getCurrentImage(), 0, 0, null);
			} else {
				// The bitmap is scaled to the layout size and drawn whole into rect, which has
				// that same size.
				canvas.drawBitmap(resizeBitmap(getCurrentImage(),
						layoutImg.width, layoutImg.height), null, rect, null);
			}

			canvas.restoreToCount(count);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean handle = false;
	
		dx = (int)(Math.abs(e2.getX()-e1.getX()));
		dy = (int)(Math.abs(e2.getY()-e1.getY()));
		// next frame

		if((imgSeriesDtd.getSlipAction().equalsIgnoreCase("horizontal") &&(e2.getX()>e1.getX())&&(dx>dy)) 
				||imgSeriesDtd.getSlipAction().equalsIgnoreCase("vertical") &&(e2.getY()>e1.getY()) && (dy>dx)){
			// A forward swipe is rightward for horizontal or downward for vertical, mostly along
			// that axis; at the last index it wraps, e.g. size 4 goes from index 3 to 0.
			if(index==size-1){
				setCurrentImage(imageDecoder.getFrameImage(0));
				index=0;
			}
			else{
				// onScroll fires on each move of one drag, so a long drag can step through several
				// frames.
				setCurrentImage(imageDecoder.getFrameImage(++index));
			}
		}
		// previous frame
		else if((imgSeriesDtd.getSlipAction().equalsIgnoreCase("horizontal")&& (e2.getX()<e1.getX()) &&(dx>dy))
				||imgSeriesDtd.getSlipAction().equalsIgnoreCase("vertical") && (e2.getY()<e1.getY()) && (dy>dx)){
			// A backward swipe is leftward or upward; from index 0 it wraps to size-1, e.g. 3 when
			// size is 4.
			if(index==0){
				setCurrentImage(imageDecoder.getFrameImage(size-1));
				index=size-1;
			}else{
				setCurrentImage(imageDecoder.getFrameImage(--index));
			}
		}

		// A redraw is posted and the scroll is reported as consumed whenever the handler exists.
		if (redrawHandler != null) {
			Message message = redrawHandler.obtainMessage();
			redrawHandler.sendMessage(message);
			handle= true;
		}
		return handle;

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
		// Touches are taken only when autoplay is off or switchMethod is set; otherwise false is
		// returned so the event passes on.
		if (!imgSeriesDtd.isAutoplay()||imgSeriesDtd.isSwitchMethod()) {
			Reader reader=null;
			if(context instanceof Reader){
				reader =(Reader)context;
			}
			
			if(reader!=null){
				// This stops the reader's pager and scroll layout from intercepting, so drags
				// reach this view.
				reader.viewPager.requestDisallowInterceptTouchEvent(true);
				reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
			}
			
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				pause=true;
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				pause = false;
			}
			
			// The detector must see every event, including ACTION_DOWN, to recognise scrolls.
			mGestureDetector.onTouchEvent(event);
			
			return true;
		}
		return false;
	};
	
	public void parseOK() {
        if (imgSeriesDtd.isAutoplay()) {
        	new Thread(){
        		public void run() {
        			if (imageDecoder != null) {
    		            long delay;
    		            // The configured delay is waited once before the first frame.
    		            if (imgSeriesDtd.getDelayTime() > 0) {
    		                SystemClock.sleep(imgSeriesDtd.getDelayTime());
    		            }
    		            ImageFrame frame;
    		            while (isRun()) {
    		            	Log.v(Tag, "run...");
    		            	if (!pause) {
            	                delay = 0;
            	                // Reverse play jumps from index 0 to size-1 and then counts down;
            	                // with size 3 it shows frames 2, 1 and 0 and then stops.
            	                if (imgSeriesDtd.isReverse()) {
            	                    if (index == 0) {
            	                        frame = imageDecoder.getFrame(size-1);
            	                        index=size-1;
            	                    }else {
            	                        frame = imageDecoder.getFrame(--index);
            	                    }
            	                }else {
            	                    frame = imageDecoder.next();
            	                }
            	                // When no frame is found, the previous image stays and delay stays
            	                // 0.
            	                if (frame != null) {
            	                    setCurrentImage(frame.image);
            	                    delay = frame.delay;
            	                }
            	                if(redrawHandler==null){
    	    		                return;
    	    		            }
            	    		    
            	                Message message = redrawHandler.obtainMessage();
	    		                redrawHandler.sendMessage(message);
            	                
            	                SystemClock.sleep(delay);
            	                // Forward play ends on the tail frame unless autoplay is still on
            	                // and repeat is -1, in which case next() wraps and play continues
            	                // until setRun(false).
            	                if(imgSeriesDtd.isReverse()){
            	                	if(index==0){
            	                		return;
            	                	}
            	                }else if(frame.nextFrame==null){
            	                	if(!imgSeriesDtd.isAutoplay()||imgSeriesDtd.getRepeat()!=-1){
            	                		return;
            	                	}
            	                }
            	                
                	    	}else{
                	    		// While paused, the loop polls every 10 ms instead of advancing.
                	    		SystemClock.sleep(10);
                	    	}
    		            }
        			}
        		};
        	}.start();	
        }
	};

	public void setCurrentImage(Bitmap currentImage) {
		this.currentImage = currentImage;
	}

	/**
	 * 设置是否继续自动播放
	 * 
	 * @param isRun
	 */
	public void setRun(boolean isRun) {
		// False makes the playback loop exit at its next check.
		this.isRun = isRun;
	}

	public void setShowDimension(int x, int y, int showWidth, int showHeight) {
		if (showWidth > 0 && showHeight > 0) {
			rect = new Rect();
			rect.left = 0;
			rect.top = 0;
			rect.right = showWidth;
			rect.bottom = showHeight;
		}
	}
}
