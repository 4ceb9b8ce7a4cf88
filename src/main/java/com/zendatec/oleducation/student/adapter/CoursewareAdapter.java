/*
 * Shows textbooks (Courseware) in a grid of cover cells and opens DetailBookACT with the tapped
 * item. The list and image options come from the constructor or from setRecommendGridViewAdapter,
 * which repeats the same setup on an existing adapter. In both, a null list becomes empty. Each
 * new cell's container gets a height from a third of the screen width. Every bind then resets
 * visibility, name and cover, so a recycled cell shows only the current item.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 教材适配器
 *
 */
public class CoursewareAdapter extends BaseAdapter {

	/**
	 * Package-visible; setRecommendGridViewAdapter replaces both the context and the list.
	 */
	Context mContext;
	List<Courseware> coursewares;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private String coursewareName;

	public CoursewareAdapter(Context context, List<Courseware> courseware) {
		mContext = context;
		coursewares = courseware;
		if (coursewares == null) {
			coursewares = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(context);
		// Uses one placeholder for loading, empty and failed URLs. RGB_565 uses two bytes per
		// pixel instead of four, and EXACTLY decodes the image down to the target view size.
		// Memory and disk caching avoid reloading covers when cells scroll back.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manager_media_recommend,
					null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			ViewGroup.LayoutParams params = viewHolder.mRelativeLayout
					.getLayoutParams();
			// Cell height is a third of the screen width minus 24 density-scaled pixels, scaled by
			// 25/19 for a portrait cover. 1080 at density 3 gives (1080 - 72) / 3 = 336, then 336
			// * 25 / 19 = 442 after integer division.
			params.height = (int) (DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance()
					.getDensity() * 24) / 3 * 25 / 19;
			viewHolder.mRelativeLayout.setLayoutParams(params);
			convertView.setTag(viewHolder);
		}
		// Read for new and recycled cells alike, since a new cell's holder was just stored as its
		// tag.
		viewHolder = (ViewHolder) convertView.getTag();
		final Courseware courseware = coursewares.get(position);
		// Visibility is set on every bind, hiding the name strip and showing the popularity label
		// and icon, so a recycled cell cannot keep another state.
		viewHolder.mLinearLayout.setVisibility(View.GONE);
		viewHolder.mtvName.setText(courseware.getName());
		viewHolder.mtvName.setText(courseware.getName());//教材名字
		viewHolder.mtvPopularity.setVisibility(View.VISIBLE);
		viewHolder.mivRecommend.setVisibility(View.VISIBLE);
		// Appending "" turns a null URL into the text "null" instead of passing null to the
		// loader.
		ImageLoader.getInstance().displayImage(				//ImageLoader通过下面这句代码实现网络图片加载:
				courseware.getIconurl() + "", viewHolder.mivRecommend,
				options);

		/* 教材列表中点击单项item，将当前item的教材通过Intent和Bundle传递给DetailBookACT界面 */
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();					//Intent用于界面的跳转，在不同的界面之间传递数据的。
				Bundle bundle = new Bundle();				//Bundle数据包，用于传递Activity之间的键值对（key-value）的媒介
				intent.setClass(mContext, DetailBookACT.class);
				// Only the Courseware object travels, under the key "courseware". The position
				// read here is the one captured when this listener was last set, which is why it
				// is reassigned on every bind.
				bundle.putSerializable("courseware",(Serializable) coursewares.get(position));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.rl_recommend_item)
		RelativeLayout mRelativeLayout;
		@ViewInject(R.id.iv_recommend_icon)
		ImageView mivRecommend;
		@ViewInject(R.id.tv_popularity)
		TextView mtvPopularity;
		@ViewInject(R.id.ll_recommend_name)
		LinearLayout mLinearLayout;
		@ViewInject(R.id.tv_recommend_name)
		TextView mtvName;

	}

	/**
	 * 设置GridView Adapter的方法
	 * 
	 * @param context
	 *            上下文
	 * @param coursewares
	 *            教材集合
	 */
	public void setRecommendGridViewAdapter(Context context,
			List<Courseware> coursewares) {
		// Does not call notifyDataSetChanged; a view already showing this adapter picks up the new
		// list only after the caller notifies it or sets the adapter again.
		this.mContext = context;
		this.coursewares = coursewares;
		if (this.coursewares == null) {
			this.coursewares = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}
}
