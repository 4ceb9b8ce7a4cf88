// Replacement for the swipe-menu list's SwipeMenuItem (cn.swu.*, obfuscated names as the app calls
// them): one button of a row's swipe menu.
package cn.swu.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class d_2 {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private int width;

    public d_2(Context context) {
        this.context = context;
    }

    /** setIcon(drawable resource) */
    public void c(int resId) {
        icon = context.getResources().getDrawable(resId);
    }

    /** setBackground(drawable or colour resource) */
    public void d(int resId) {
        background = context.getResources().getDrawable(resId);
    }

    /** setWidth(pixels) */
    public void e(int width) {
        this.width = width;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }
}
