/*
 * Places an image-series view on a page. It wraps an ImgSeriesView in its own AbsoluteLayout at
 * the position and size the DTD gives, as computed by getLayoutParas. It then records the view
 * both in this item's view list and in the PageTemp singleton.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.reader.common.imgseries.ImgSeriesView;
import com.bridefen.android.reader.commonitem.ImgSeriesDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.util.ArrayList;

public class ImgSeriesLayoutItem extends BaseLayoutItem{
	private ImgSeriesDtd imgSeriesDtd = null;
	public ImgSeriesLayoutItem(ImgSeriesDtd imgSeriesDtd){
		this.imgSeriesDtd = imgSeriesDtd;
	}
	@Override
	public boolean getLayout(Context context,AbsoluteLayout rootLayout,
							 BookConfig bookConfig, PageHead pageHead) {
		// A width or height under 1 returns false before anything is created or added.
		if(imgSeriesDtd.getWidth()<1||imgSeriesDtd.getHeight()<1)return false;
		android.widget.AbsoluteLayout.LayoutParams layoutPRs = getLayoutParas(bookConfig, imgSeriesDtd.getX(), imgSeriesDtd.getY(), 
				imgSeriesDtd.getWidth(), imgSeriesDtd.getHeight());
		ImgSeriesView view = new ImgSeriesView(context, layoutPRs, bookConfig, pageHead, this.imgSeriesDtd);
		AbsoluteLayout layout = new  AbsoluteLayout(context);
		layout.addView(view);
		// The series view itself handles touches on its wrapper.
		layout.setOnTouchListener(view);
		rootLayout.addView(layout,layoutPRs);
		String actionType = imgSeriesDtd.getActionType();
		if(actionType!=null){
			addAnimation(context, layout ,actionType);
		}
		if(getViews()==null){
			setViews(new ArrayList<>());
		}
		getViews().add(view);
		PageTemp.getInstance().addImgSeriesViews(view);
		return true;
	}

}
