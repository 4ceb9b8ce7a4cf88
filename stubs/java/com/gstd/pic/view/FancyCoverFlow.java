// Replacement for a cover-flow widget library (com.gstd.pic.view, a FancyCoverFlow): a Gallery whose
// items, the further they stand from the centre, turn away (up to the maximum rotation), shrink towards
// the scale-down gravity, fade and lose colour, as set by the unselected alpha, scale and saturation.
// With auto roll on, the selection moves on by one item every few seconds. Reflections are not drawn.
package com.gstd.pic.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class FancyCoverFlow extends Gallery {
    public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private static final long AUTO_ROLL_MS = 3000;

    private final Camera camera = new Camera();
    private final Paint saturationPaint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();

    private int maxRotation = 75;
    private float scaleDownGravity = 1.0f;
    private float unselectedAlpha = 0.3f;
    private float unselectedSaturation = 0.0f;
    private float unselectedScale = 0.75f;
    private int actionDistance = ACTION_DISTANCE_AUTO;
    private boolean autoRoll;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            SpinnerAdapter adapter = getAdapter();
            if (autoRoll && adapter != null && adapter.getCount() > 1) {
                setSelection((getSelectedItemPosition() + 1) % adapter.getCount(), true);
            }
            if (autoRoll) {
                postDelayed(this, AUTO_ROLL_MS);
            }
        }
    };

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    /** Reflections are not drawn, whatever is set. */
    public void setReflectionEnabled(boolean reflectionEnabled) {
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /** Where shrunken items keep their place: 0 top, 0.5 middle, 1 bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** The distance from the centre at which the effects are whole; ACTION_DISTANCE_AUTO: half the width plus half an item. */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    public void setIsAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
        removeCallbacks(roll);
        if (autoRoll) {
            postDelayed(roll, AUTO_ROLL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    /** -1 (far left) .. 0 (centre) .. 1 (far right). */
    private float effectsAmount(View child) {
        int width = getWidth();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance == ACTION_DISTANCE_AUTO
                ? (int) ((width + child.getWidth()) / 2.0f) : actionDistance;
        if (distance <= 0) {
            return 0;
        }
        return Math.min(1.0f, Math.max(-1.0f, (childCenter - width / 2) / (float) distance));
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The selected item is drawn last, on top of its neighbours.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float effects = effectsAmount(child);
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        if (unselectedAlpha != 1) {
            t.setAlpha((unselectedAlpha - 1) * Math.abs(effects) + 1);
        }
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(-effects * maxRotation);
            camera.getMatrix(matrix);
            camera.restore();
            float centerX = child.getWidth() / 2.0f;
            float centerY = child.getHeight() / 2.0f;
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
        if (unselectedScale != 1) {
            float zoom = (unselectedScale - 1) * Math.abs(effects) + 1;
            float translateX = child.getWidth() / 2.0f;
            float translateY = child.getHeight() * scaleDownGravity;
            matrix.preTranslate(-translateX, -translateY);
            matrix.postScale(zoom, zoom);
            matrix.postTranslate(translateX, translateY);
        }
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float saturation = 1 - (1 - unselectedSaturation) * Math.abs(effectsAmount(child));
        if (saturation >= 1) {
            return super.drawChild(canvas, child, drawingTime);
        }
        colorMatrix.setSaturation(saturation);
        saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        int count = canvas.saveLayer(null, saturationPaint);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(count);
        return more;
    }
}
