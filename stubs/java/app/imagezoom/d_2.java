// Replacement for PhotoView's PhotoViewAttacher in the obfuscated names the app calls (app.imagezoom):
// the setters of ZoomAttacher.
package app.imagezoom;

import android.widget.ImageView;

public class d_2 extends ZoomAttacher {
    public d_2(ImageView imageView) {
        super(imageView);
    }

    /** setScaleType */
    public void a(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /** setMaximumScale */
    public void a(float maxScale) {
        setMaximumScale(maxScale);
    }

    /** setMinimumScale */
    public void b(float minScale) {
        setMinimumScale(minScale);
    }

    /** setZoomable */
    public void a(boolean zoomable) {
        setZoomable(zoomable);
    }

    /** setOnPhotoTapListener */
    public void a(i listener) {
        setOnPhotoTapListener(listener);
    }
}
