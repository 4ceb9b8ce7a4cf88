/*
 * Builds a page's background layer from its BgImageDtd. getLayout first tries a replacement image
 * read from CD.ROOTPIC_MY_CAMERA plus the source path for this page, and if one exists adds it as
 * a plain image. Otherwise a GIF source becomes a GifView registered with PageTemp. Any other
 * source becomes an ImageView filled by ReadBitmapMng, whose loading listener fades it in. Views
 * from these last two paths are recorded for removeLayout.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.commonitem.BgImageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.image.ImageLoadingListener;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.ReadContent;
import com.bridefen.android.reader.util.ReadImage;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;

import java.util.ArrayList;

/**
 * 层逻辑
 * 
 * 
 */
public class BgImgLayoutItem extends BaseLayoutItem {
	/**
	 * Source, position and size of the background in design coordinates.
	 */
	private BgImageDtd bgimageDtd = null;
	public static String BgViewTag = "bgView";
	public static String ThumbnailViewTag = "thumbnail";
	public BgImgLayoutItem(BgImageDtd bgimageDtd) {
		this.bgimageDtd = bgimageDtd;
	}

	@Override
	public boolean getLayout(Context context, AbsoluteLayout layout,
			BookConfig config, PageHead head) {
		boolean isSuccess = false;
		// A width or height below 1 means no layer: false is returned and nothing is added.
		if (bgimageDtd.getWidth() < 1 || bgimageDtd.getHeight() < 1) {
			return isSuccess;
		}
		
		String pageID = null;
		if(head != null){
			pageID = head.getPageID();
		}
		android.widget.AbsoluteLayout.LayoutParams lps = getLayoutParas(config,
				bgimageDtd.getX(), bgimageDtd.getY(), bgimageDtd.getWidth(),
				bgimageDtd.getHeight());
	
		// When this returns a bitmap, the image is added but not put in the views list, so
		// removeLayout neither detaches nor releases it.
		Bitmap bm = new ReadContent().readChangeBgImage(CD.ROOTPIC_MY_CAMERA+bgimageDtd.getSrc(), pageID);
		if(bm != null){
			isSuccess = true;
			ImageView image = new ImageView(context);
			image.setScaleType(ScaleType.FIT_XY);
			image.setImageBitmap(bm);
			layout.addView(image, lps);
			return  isSuccess;
		}
		// The match is case-sensitive and checks only the end of the string, so "bg.GIF" goes to
		// the ImageView branch.
		boolean isGif = bgimageDtd.getSrc().endsWith("gif");
		if(isGif){
			isSuccess = true;
			GifView gifView = new ReadImage().readerGif(config, context, bgimageDtd.getSrc(), head, lps);
			layout.addView(gifView, lps);
			if(getViews() == null){
				setViews(new ArrayList<View>());
			}
			getViews().add(gifView);
			PageTemp.getInstance().addGifView(gifView);
		}else{
			isSuccess = true;
			ImageView bgView = new ImageView(context);
			bgView.setTag(BgViewTag);
			// The bitmap arrives through ReadBitmapMng. The listener from setImageLoadingListener
			// animates the view once a non-null bitmap is delivered, while the view itself is
			// added right away with FIT_XY.
			ReadBitmapMng.getInstance().loadBitmap(bgView, context, config, bgimageDtd.getSrc(), head, lps, setImageLoadingListener(context, layout, lps));
			bgView.setScaleType(ScaleType.FIT_XY);
			layout.addView(bgView, lps);
			if(getViews() == null){
				setViews(new ArrayList<View>());
			}
			getViews().add(bgView);
		}
		
		
		

		// True on every path past the size check.
		return isSuccess;

	}
	/**
	 * Only onLoadingComplete acts; layout and lps are not used by this listener.
	 */
	protected ImageLoadingListener setImageLoadingListener(
			final Context context, AbsoluteLayout layout,
			android.widget.AbsoluteLayout.LayoutParams lps) {
		return new  ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, String failReason) {}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(loadedImage != null){
					addAnimation(context, view, null);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		};
	}
}
