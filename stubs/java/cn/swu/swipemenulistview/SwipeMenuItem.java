// Replacement for the swipe-menu list's SwipeMenuItem: one button of a row's swipe menu.
package cn.swu.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** A drawable resource. */
    public void setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
    }

    /** A drawable or colour resource. */
    public void setBackground(int resId) {
        background = context.getResources().getDrawable(resId);
    }

    /** In pixels. */
    public void setWidth(int width) {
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
