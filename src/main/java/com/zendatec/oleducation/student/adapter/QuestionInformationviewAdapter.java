/*
 * Binds a list of Courseware items to grid cells and opens a detail screen when a cell is tapped.
 * getView inflates a cell only when no recycled view is given, fills a
 * QuestionInformationviewAdapterViewHolder through xUtils injection, sets the cover container to a
 * 16:9 height once, and keeps the holder in the view tag. Each bind shows the name, hides the
 * description and popularity views, and loads the icon through Universal Image Loader. The
 * constructor and setRecommendGridViewAdapter set the same state: context, list, inflater and
 * image options.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionInformationviewAdapter extends BaseAdapter{

	Context mContext;
	List<Courseware> coursewares;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	public QuestionInformationviewAdapter(Context context,
			List<Courseware> recommendles) {
		this.mContext = context;
		this.coursewares = recommendles;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (coursewares == null) {
			coursewares = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(context);

		// One drawable serves as the loading, empty-URL and failure image. Results are cached in
		// memory and on disk, RGB_565 uses two bytes per pixel, and EXACTLY scales the bitmap to
		// the target view size.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_cover) // resource
																													// or
																													// drawable
		.showImageForEmptyUri(R.drawable.default_icon_cover) // resource
																	// or
																	// drawable
		.showImageOnFail(R.drawable.default_icon_cover) // resource
																// or drawable
		.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	/**
	 * Resets the context, list, inflater and options just as the constructor does. It does not
	 * call notifyDataSetChanged, so the caller must refresh the grid before a new list shows.
	 */
	public void setRecommendGridViewAdapter(Context context,
			List<Courseware> recommendles) {
		this.mContext = context;
		this.coursewares = recommendles;
		if (coursewares == null) {
			coursewares = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_cover) // resource
																													// or
																													// drawable
		.showImageForEmptyUri(R.drawable.default_icon_cover) // resource
																	// or
																	// drawable
		.showImageOnFail(R.drawable.default_icon_cover) // resource
																// or drawable
		.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return coursewares.size();
	}

	@Override
	public Object getItem(int position) {
		return coursewares.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position, so ids follow the order of the list.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_recommend_courseware_gridview_item, null);
			QuestionInformationviewAdapterViewHolder holder = new QuestionInformationviewAdapterViewHolder(this);
			ViewUtils.inject(holder, convertView);
			// The height is set only when a cell is inflated; recycled cells keep it. The cast
			// applies to the width difference, and the rest is integer math. Example: width 1080,
			// density 3 gives 1080-72=1008, /2=504, *9=4536, /16=283 px.
			ViewGroup.LayoutParams lps = holder.mRelativeLayout.getLayoutParams();
			// 16:9 cover height for half the screen width minus margins
			int h = (int) (DisplayHelper.getInstance().getScreenWidth()-(24*DisplayHelper.getInstance().getDensity())) / 2 * 9 / 16;
			lps.height = h;
			holder.mRelativeLayout.setLayoutParams(lps);
			convertView.setTag(holder);
		}
		final QuestionInformationviewAdapterViewHolder holder = (QuestionInformationviewAdapterViewHolder) convertView.getTag();
		final Courseware courseware = coursewares.get(position);
		// Both views are hidden on every bind, so a recycled cell never shows them.
		holder.mLinearLayout.setVisibility(View.GONE);
		holder.mtvName.setText(courseware.getName());
		holder.mtvPopularity.setVisibility(View.GONE);
		// Adding an empty string gives the loader a non-null String; a null icon URL becomes the
		// text "null".
		ImageLoader.getInstance().displayImage(courseware.getIconurl() + "", holder.mivRecommend, options);
		
		// The listener is replaced on each bind, so a recycled cell opens the item at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, DetailBookACT.class);
				// The item is read from the list at click time. The cast throws ClassCastException
				// unless Courseware implements Serializable.
				bundle.putSerializable("courseware", (Serializable)coursewares.get(position));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
