// Replacement for PanoramaGL's core (com.android.panoramagl): the panorama picture.
package com.android.panoramagl;

import android.graphics.Bitmap;

public class PLTexture {
    final Bitmap image;

    private PLTexture(Bitmap image) {
        this.image = image;
    }

    public static PLTexture textureWithImage(Bitmap image) {
        if (image == null) {
            throw new IllegalArgumentException("no image");
        }
        return new PLTexture(image);
    }
}
