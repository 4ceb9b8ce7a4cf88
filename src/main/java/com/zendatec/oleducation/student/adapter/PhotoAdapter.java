/*
 * Supplies grid cells that show local image files from a list of path strings. Each image is
 * loaded through the shared Universal Image Loader instance, using one set of display options
 * built once in the constructor. getView inflates a cell or reuses a recycled one, keeps its
 * ImageView in a holder stored as the view's tag, and turns each path into a file URI before
 * loading it.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.R;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	/**
	 * Paths in display order. The list is held by reference, so changes the caller makes to it
	 * show on the next refresh of the grid.
	 */
	private List<String> photoselects;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public PhotoAdapter(Context context, List<String> photoselects) {
		this.photoselects = photoselects;
		this.inflater = LayoutInflater.from(context);
		// One placeholder drawable covers loading, an empty URI and a failed load. Images are
		// cached in memory and on disk, decoded as RGB_565 and scaled with the EXACTLY scale type.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.back_up_pic)
				.showImageForEmptyUri(R.drawable.back_up_pic)
				.showImageOnFail(R.drawable.back_up_pic).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return photoselects.size();
	}

	@Override
	public Object getItem(int position) {
		return photoselects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gv_submit_photo_item,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_submit_homework_photo_item);
			holder.image.setScaleType(ImageView.ScaleType.CENTER);
			// The holder is stored as the view's tag so that a recycled view can skip the
			// findViewById lookup.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String imageURL;

		// an empty path shows the placeholder image
		if ("".equals(photoselects.get(position))) {
			// A null URI makes the loader fall into its empty-URI case, which shows the
			// placeholder set in the constructor.
			imageURL = null;
			ImageLoader.getInstance().displayImage(imageURL, holder.image,
					options);
		} else {
			imageURL = "file://" + photoselects.get(position);
			ImageLoader.getInstance().displayImage(imageURL, holder.image,
					options);
		}

		return convertView;
	}

	public class ViewHolder {

		public ImageView image;

	}

}
