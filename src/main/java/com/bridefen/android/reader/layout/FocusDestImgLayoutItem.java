/*
 * Shows a focus destination as an image stretched over the destination area. A GIF destination
 * becomes a GifView registered with PageTemp, and any other destination becomes an ImageView
 * loaded through ReadBitmapMng. Tapping the view hides the focus, removes the view and reports how
 * long it was shown through the base class.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.ReadImage;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;

import java.util.ArrayList;

public class FocusDestImgLayoutItem extends FocusDestBaseLayoutItem {
    /**
     * Kept in a field so the click listener can remove it and, for a GIF, stop its animation.
     */
    View view;

    public FocusDestImgLayoutItem(FocusDtd focusDtd, FocusLayoutItem focusLayoutItem) {
        super(focusDtd, focusLayoutItem);
        
    }
    
    @Override
    public boolean getLayout(Context context, final AbsoluteLayout layout,
            BookConfig book, PageHead pageHead) {
		// The start time is taken before the view is built, so loading time counts toward the
		// reported duration.
		showStartTime = System.currentTimeMillis();
    	this.context = context;
        final android.widget.AbsoluteLayout.LayoutParams params = getLayoutParas(book,focusDtd.getDestinationAreaX(), focusDtd.getDestinationAreaY(), focusDtd.getDestinationAreaWidth(), focusDtd.getDestinationAreaHeight());
        // GIF动画处理
        if (focusDtd.getDestination().endsWith("gif")) {
            view = new ReadImage().readerGif(book,context,focusDtd.getDestination(),
                    pageHead, params);
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
            		// The end time is recorded first and submitData runs last, because submitData
            		// needs a positive showEndTime. The GIF is stopped before its view is removed.
            		showEndTime = System.currentTimeMillis();
                    setFocusdisplayStatus(false);
                    ((GifView)view).setRun(false);
                    layout.removeView(view);
                    submitData();
                }
            });
            layout.addView(view, params);
            // The inherited views list is created on first use and collects each view added here.
            if (getViews() == null)
                setViews(new ArrayList<View>());
            getViews().add(view);
            PageTemp.getInstance().addGifView(view);
        } else {
            view = new ImageView(context);
            // 加载图片
            ReadBitmapMng.getInstance().loadBitmap((ImageView)view, context,
                    book, focusDtd.getDestination(), pageHead, params, null);
            ((ImageView)view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
		            showEndTime = System.currentTimeMillis();
                    setFocusdisplayStatus(false);
                    layout.removeView(view);
                    submitData();
                }
            });
            layout.addView(view, params);
            if (getViews() == null)
                setViews(new ArrayList<View>());
            getViews().add(view);
        }
        // 设置动态效果
        if (view != null) {
        	String actionType = focusDtd.getActionType();
            addAnimation(context, view, actionType);
        }
        return true;
    }
}
