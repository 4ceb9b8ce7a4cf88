/*
 * A RelativeLayout that wraps any non-null background drawable in a HighlightDrawable whose
 * pressedFilter is a LightingColorFilter, then passes it to the platform setter; a null background
 * is passed through unchanged.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 触摸RelativeLayout时其背景改变
 */
public class HighlightRelativeLayout extends RelativeLayout {
	 
    public HighlightRelativeLayout(Context context) {
        super(context);
    }
 
    public HighlightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public HighlightRelativeLayout(Context context, AttributeSet attrs, 
            int defStyle) {
        super(context, attrs, defStyle);
    }
 
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (background == null) {
            super.setBackgroundDrawable(background);
        } else {
        	HighlightDrawable highlightDrawable = new HighlightDrawable(background);
        	// The filter multiplies each channel by rgb(198,191,171) and adds the int colour 1,
        	// which affects blue only: a white pixel becomes (198,191,172).
        	highlightDrawable.pressedFilter = new LightingColorFilter(Color.rgb(198,191,171), 1);
            super.setBackgroundDrawable(highlightDrawable);
        }
    }
}
