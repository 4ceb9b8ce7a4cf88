/*
 * Paints the reader layout's background behind pages that don't fill the screen, using a drawable
 * when ReaderConfig.fillWithPic is set and a theme color otherwise.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.view.AbsoluteLayout;

public class DrawEdge
{
	/**
	 * 未占满屏幕的地方用指定（主题色）颜色填充
	 */
	public static void drawEdge(Context context, AbsoluteLayout absLayout)
	{
		if (ReaderConfig.fillWithPic)
		{
			absLayout.setBackgroundResource(R.drawable.vc_reader_page_background);
		}
		else
		{
			// context must be an Activity here, because it is cast before the color is read.
			absLayout.setBackgroundColor(((Activity) context).getResources().getColor(
				R.color.vc_reader_fill_edge));
		}
	}
}
