// Replacement for the SlidingMenu library (com.slidingmenu.lib): a menu lying behind the activity's
// content, shown by sliding the content aside (toggle, or a horizontal swipe), hidden again by
// showContent, a swipe back or a tap on the content.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_MS = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private View menu;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(View.INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** How much of the content stays in view while the menu is shown. */
    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** SLIDING_CONTENT moves the activity's content into the sliding part. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            above.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        menu = view;
        behind.addView(view);
    }

    public View getMenu() {
        return menu;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        menuShowing = false;
        slideTo(0);
    }

    private void showMenu() {
        menuShowing = true;
        behind.setVisibility(View.VISIBLE);
        slideTo(menuOffset());
    }

    /** The content's x while the menu is shown. */
    private int menuOffset() {
        int width = getWidth() - behindOffset;
        return mode == RIGHT ? -width : width;
    }

    private void slideTo(final float x) {
        above.animate().translationX(x).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!menuShowing) {
                    behind.setVisibility(View.INVISIBLE);
                }
            }
        }).start();
        behind.animate().alpha(x == 0 ? 1 - fadeDegree : 1).setDuration(ANIMATION_MS).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - behindOffset), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int menuWidth = Math.max(0, right - left - behindOffset);
        if (menu != null && mode == LEFT) {
            menu.layout(0, 0, menuWidth, bottom - top);
        } else if (menu != null) {
            menu.layout(right - left - menuWidth, 0, right - left, bottom - top);
        }
        if (menuShowing) {
            above.setTranslationX(menuOffset());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            // While the menu is shown, a touch on the content belongs to the menu.
            return menuShowing && onContent(ev.getX());
        case MotionEvent.ACTION_MOVE:
            if (touchModeAbove == TOUCHMODE_NONE) {
                return false;
            }
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            boolean opening = mode == LEFT ? dx > 0 : dx < 0;
            boolean allowed = menuShowing ? !opening
                    : opening && (touchModeAbove == TOUCHMODE_FULLSCREEN || inMargin(downX))
                            && !canScroll(above, mode == LEFT ? -1 : 1, (int) downX, (int) downY);
            if (allowed && Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                dragging = true;
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && touchModeAbove != TOUCHMODE_NONE && Math.abs(ev.getX() - downX) > touchSlop) {
                dragging = true;
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                float dx = ev.getX() - downX;
                boolean opening = mode == LEFT ? dx > 0 : dx < 0;
                if (opening && !menuShowing) {
                    showMenu();
                } else if (!opening && menuShowing) {
                    showContent();
                }
            } else if (menuShowing && onContent(ev.getX())) {
                showContent();
            }
            dragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            return true;
        default:
            return true;
        }
    }

    private boolean onContent(float x) {
        float contentLeft = above.getTranslationX();
        return x >= contentLeft && x < contentLeft + above.getWidth();
    }

    private boolean inMargin(float x) {
        int margin = getWidth() / 10;
        return mode == LEFT ? x < margin : x > getWidth() - margin;
    }

    /** Whether a view under (x, y) can itself scroll horizontally in that direction (a pager, say). */
    private static boolean canScroll(View v, int direction, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int cx = x + v.getScrollX() - child.getLeft();
                int cy = y + v.getScrollY() - child.getTop();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cx < child.getWidth()
                        && cy >= 0 && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return v.canScrollHorizontally(direction);
    }
}
