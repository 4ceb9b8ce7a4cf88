// Replacement for PhotoView's OnPhotoTapListener (app.imagezoom, obfuscated name as the app calls it):
// a tap on the photo, at x and y as fractions (0..1) of the shown photo.
package app.imagezoom;

import android.view.View;

public interface i {
    void onPhotoTap(View view, float x, float y);
}
