/*
 * Holds one decoded bitmap, its display delay and the link to the next frame.
 */
package com.bridefen.android.reader.common.imgseries;

import android.graphics.Bitmap;

public class ImageFrame {
    public Bitmap image;
    public long delay;
    public ImageFrame nextFrame = null;

    public ImageFrame(Bitmap im, long del) {
        image = im;
        delay = del;
    }
}
