/*
 * Drags an AbsoluteLayout's content along one axis chosen by flingType, up to a maximum distance,
 * and turns presses released within 200 ms into clicks. Each move computes the offset from the
 * last scroll point and scrolls the layout. While it is scrolling, it tells the reader's pager and
 * scroll layout to leave the gesture alone.
 */
package com.bridefen.android.reader.layout;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.view.AbsoluteLayout;

public class ImageViewMoveListener implements View.OnTouchListener{
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int mode = NONE;
	PointF start = new PointF();
	float oldDist = 1f;
	private AbsoluteLayout layout;
	/**
	 * A value of 1 allows vertical drags and 2 allows horizontal ones; with any other value no
	 * move scrolls.
	 */
	private int flingType;
	private int flingMaxHeight;
	private int flingMaxWidth;
	/**
	 * Running totals of scrolled distance; dragging back subtracts from them, and nothing here
	 * resets them.
	 */
	private int moveHeight;
	private int moveWidth;
	private int dx;
	private int dy;
	public static String Tag = "MulitPointTouchListener";
	public ImageViewMoveListener(AbsoluteLayout layout){
		this.layout = layout;
		
	}
	private long currentTime = System.currentTimeMillis();
	public int getFlingMaxHeight() {
		return flingMaxHeight;
	}
	public int getFlingMaxWidth() {
		return flingMaxWidth;
	}
	static final float SACLE_SPACE = 0.3f;
	static final float SCALE_MAX = 3.0f;
	static final float SACLE_MIN = 1.0f;


	public boolean onTouch(View v, MotionEvent event){
		System.out.println("outouch...");
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			Log.v(Tag,"acton_down");
			currentTime = System.currentTimeMillis();
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.v(Tag,"action_mvoe");
			if(mode == DRAG){
				// Offsets are start minus current, so a finger moving up from y 500 to 470 gives
				// dy 30, and scrollBy moves the content up with it.
				dy = (int)(start.y - event.getY());
				dx = (int)(start.x - event.getX());
				if (flingType == 1 && Math.abs((int)(start.y - event.getY())) > Math.abs((int)(start.x - event.getX()))) {
					dx = 0;
					// The limit is tested before scrolling, so the last step can pass it. With a
					// maximum of 100 and 90 already moved, a dy of 30 brings the total to 120, and
					// later moves return false.
					if(flingMaxHeight > moveHeight){
						layout.scrollBy(0, dy);
						moveHeight += dy;
					}else{
						return false;
					}
					// Start is reset only after a scroll, so a drag against the allowed axis keeps
					// measuring from the old point.
					start.x = event.getX();
					start.y = event.getY();
				}else if(flingType == 2 && Math.abs((int)(start.y - event.getY())) < Math.abs((int)(start.x - event.getX()))){
					dy = 0;
					if(flingMaxWidth > moveWidth){
						layout.scrollBy(dx, 0);
						moveWidth += dx;
					}else{
						return false;
					}
					start.x = event.getX();
					start.y = event.getY();
				}else{
					dx = 0;
					dy = 0;
				}
				if(dx != 0 || dy != 0){
					((Reader)v.getContext()).viewPager.requestDisallowInterceptTouchEvent(true);
					((Reader)v.getContext()).currentScrollLayout.requestDisallowInterceptTouchEvent(true);
				}else{
					((Reader)v.getContext()).viewPager.requestDisallowInterceptTouchEvent(false);
					((Reader)v.getContext()).currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.v(Tag,"action_up");
		// There are no breaks, so up, cancel and pointer up all run the same ending code.
		case MotionEvent.ACTION_CANCEL:
			Log.v(Tag,"cancle");
		case MotionEvent.ACTION_POINTER_UP:
			Log.v(Tag,"action_pointer_up");
			if(mode == DRAG){
				// Deltas are added on each move; the last one is cleared so it is not reused.
				dx = 0;
				dy = 0;
			}
			// Measured from the last down; a release under 200 ms counts as a click.
			if((System.currentTimeMillis() - currentTime) < 200 ){
				v.performClick();
				return true;
			}
			((Reader)v.getContext()).viewPager.requestDisallowInterceptTouchEvent(true);
			((Reader)v.getContext()).currentScrollLayout.requestDisallowInterceptTouchEvent(true);
			break;
		}
			return true;
	}
	public void setFlingMaxHeight(int maxHeight) {
		this.flingMaxHeight = maxHeight;
	}
	public void setFlingMaxWidth(int maxWidth) {
		this.flingMaxWidth = maxWidth;
	}
	public void setFlingType(int flingType){
		this.flingType = flingType;
	}
}
