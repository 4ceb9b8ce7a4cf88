/*
 * Cycles the attached zoom controller through mid, max and min scale on each double tap, zooming
 * around the tapped point. Single taps become either fractional coordinates on the shown photo or
 * raw view coordinates, passed to listeners held by the attacher. The attacher reference is the
 * only state, and while it is null every callback does nothing and returns false.
 */
package app.imagezoom;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DoubleTapGestureListener implements GestureDetector.OnDoubleTapListener {

	private ZoomAttacher attacher;

    public DoubleTapGestureListener(ZoomAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(ZoomAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (attacher == null)
            return false;
        
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            
            // Below mid goes to mid, from mid up to just under max goes to max, and at or above
            // max wraps back to min; say min 1, mid 1.75, max 3: scale 1.2 becomes 1.75, 1.75
            // becomes 3, and 3 becomes 1.
            if (scale < attacher.getMidScale()) {
                attacher.setScale(attacher.getMidScale(), x, y, true);
                
            } else if (scale >= attacher.getMidScale() && scale < attacher.getMaxScale()) {
                attacher.setScale(attacher.getMaxScale(), x, y, true);
                
            } else {
            	attacher.setScale(attacher.getMinScale(), x, y, true);
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }
		// True is returned even when the scale change threw, so the detector still treats the
		// double tap as consumed.
		return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	 if (attacher != null) {
    		ImageView imageView = attacher.getImageView();
    		if (null != attacher.getOnPhotoTapListener()) {
    			RectF displayRect = attacher.getDisplayRect();
    	        if (null != displayRect) {
    	            final float x = e.getX(), y = e.getY();
    	            // Check to see if the user tapped on the photo
    	            if (displayRect.contains(x, y)) {
    	                // Converts the tap to a 0..1 fraction of the displayed image; with the
    	                // rect's left at 100 and width 400, a tap at x 300 gives 0.5.
    	                float xResult = (x - displayRect.left)
    	                        / displayRect.width();
    	                float yResult = (y - displayRect.top)
    	                        / displayRect.height();
    	                attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
    	                return true;
    	            }
    	        }
    		}
    		// Reached when there is no photo listener, no display rect, or the tap missed the
    		// photo; the view listener gets raw coordinates, yet false is still returned.
    		if (attacher.getOnViewTapListener() != null) {
				attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
			}
    	 }
    	 return false;
    }

}
