/*
 * Loads a news picture for the paper's picture pages, with or without first positioning the image
 * in an absolute layout. paperGetLayout sets the shared ImageManager's default bitmap and creates
 * the picture save directory if needed, before any load starts.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;
import android.text.TextUtils;

import com.bridefen.android.Config;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.image.ImageManager;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.layout.ImgLayoutItem;
import com.bridefen.android.reader.view.AbsoluteLayout;

import java.io.File;

public class PaperImgLayoutItem extends ImgLayoutItem {

	public static final String TAG = "PaperImgLayoutItem";

	public PaperImgLayoutItem(ImgDtd imgDtd) {
		super(imgDtd);
	}

	public boolean paperGetLayout(Context context, AbsoluteLayout absLayout, BookConfig bookConfig, PageHead headInfo) {
		
		ImageManager imageManager = ImageManager.getInstance(context);
		imageManager.setDefaultBmp(R.drawable.vc_reader_paper_default_bitmap);
		File file = new File(Config.getNewsPicSavePath(context));
		if (!file.exists()) {
			file.mkdirs();
		}
		// With no layout only the load runs; with one, the inherited layout runs first and the
		// load is sized to layoutImg.
		if (absLayout == null) {
			if (!TextUtils.isEmpty(imgDtd.getSrc())) {
				// The cached file is named after the column id, which the caller sets from the
				// news item.
				imageManager.loadBitmap(Config.getNewsPicSavePath(context) + "/" + imgDtd.getColumnDtd().getId(), imgDtd.getSrc(), imageView, null, null);
			}

		} else {
			getLayout(context, absLayout, bookConfig, headInfo);
			if (!TextUtils.isEmpty(imgDtd.getSrc())) {
				imageManager.loadBitmap(Config.getNewsPicSavePath(context) + "/" + imgDtd.getColumnDtd().getId(), imgDtd.getSrc(), imageView, null,
						layoutImg.width, layoutImg.height, null, null);
			}
		}

		// Always returns true, whether or not a load was started.
		return true;
	}


}
