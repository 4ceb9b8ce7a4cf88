/*
 * Layout item that places an ad view on a page at the position and size given by its DynamicADDtd,
 * scaled through the base class's getLayoutParas.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.advertise.wigdet.AdLayout;
import com.bridefen.android.reader.commonitem.DynamicADDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.view.AbsoluteLayout;

public class DynamicADItem extends BaseLayoutItem
{
	private DynamicADDtd dynamicADDtd;

	public DynamicADItem(DynamicADDtd dynamicADDtd)
	{
		this.dynamicADDtd = dynamicADDtd;
	}

	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout, BookConfig book, PageHead head)
	{
		AdLayout adLayout = new AdLayout(context);
		// With no page head the ad gets an empty page id. The DTD key is stored as the view's tag,
		// and the method always reports success.
		String pageID = head == null ? "" : head.getPageID();
		adLayout.setPageId(pageID);
		adLayout.setTag(dynamicADDtd.getKey());
		layout.addView(adLayout, getLayoutParas(book, dynamicADDtd.getX(),
				dynamicADDtd.getY(), dynamicADDtd.getWidth(), dynamicADDtd.getHeight()));
		return true;
	}
}
