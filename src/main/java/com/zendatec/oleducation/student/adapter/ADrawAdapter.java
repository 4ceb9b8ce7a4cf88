/*
 * Supplies full-width poster images to a Gallery that can scroll without end, loading each picture
 * through Universal Image Loader. The constructor builds the display options and one shared 16:9
 * layout size. getView then maps the very large position range back onto the poster list.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class ADrawAdapter extends BaseAdapter {

	private Context mContext;
	private List<PostersInfo> mLists;
	private android.widget.Gallery.LayoutParams layoutParams;
	private DisplayImageOptions options;

	public ADrawAdapter(Context context, List<PostersInfo> lists) {
		mContext = context;
		mLists = lists;
		// The wallpaper drawable shows while loading, for an empty URL and on failure. Images are
		// cached in memory and on disk as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wallpaper)
				.showImageForEmptyUri(R.drawable.wallpaper)
				.showImageOnFail(R.drawable.wallpaper).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// Height is the screen width divided by 16/9; for a 1080-pixel width that is 607 pixels.
		int screenHeigth = (int) (DisplayHelper.getInstance().getScreenWidth() / (1.7777778f));
		layoutParams = new Gallery.LayoutParams(DisplayHelper.getInstance().getScreenWidth(), screenHeigth);
	}

	@Override
	public int getCount() {
		// Reports an effectively endless count so the gallery keeps scrolling; the real posters
		// repeat through the modulo in getView.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			ImageView imageView = new ImageView(mContext);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(layoutParams);
			viewHolder.imageView = imageView;
			imageView.setTag(viewHolder);
			convertView = imageView;
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With no posters the view is returned without an image. Positions wrap: with 4 posters,
		// position 9 shows poster 1.
		if (mLists.size() > 0) {
			// 图片显示
			PostersInfo info = mLists.get(position % mLists.size());
			ImageLoader.getInstance().displayImage(info.getIconurl(),
					viewHolder.imageView, options);
		}
		viewHolder.imageView.setTag(position);
		return convertView;
	}

	public static class ViewHolder {
		ImageView imageView;
	}
 
}
