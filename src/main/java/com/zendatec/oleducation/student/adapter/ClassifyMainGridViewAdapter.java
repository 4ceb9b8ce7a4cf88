/*
 * Shows the top-level categories as a two-column grid of icons and names, and opens
 * ClassifyListACT with the tapped CategoriesInfo. The constructor builds one DisplayImageOptions
 * that every cell shares. getView sizes each new cell's container to half the screen width. Every
 * bind loads the icon, sets the name, passes the name view to AppHelper and attaches a fresh click
 * listener. setmClassifyCourses can swap the backing list later.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.ClassifyListACT;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.util.AppHelper;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ClassifyMainGridViewAdapter 分类GridView适配器
 */
public class ClassifyMainGridViewAdapter extends BaseAdapter {

	/**
	 * This list is non-null after construction, because a null argument becomes an empty list;
	 * setmClassifyCourses can later replace it.
	 */
	private List<CategoriesInfo> mCategoryList;
	Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ClassifyMainGridViewAdapter(Context mContext,
			List<CategoriesInfo> mCategoryList) {
		this.mContext = mContext;
		this.mCategoryList = mCategoryList;
		if (mCategoryList == null) {
			this.mCategoryList = new ArrayList<CategoriesInfo>();
		}
		inflater = LayoutInflater.from(mContext);
		// One loading drawable covers the loading, empty-URL and failure cases. Images are cached
		// in memory and on disk, decoded as RGB_565 (two bytes per pixel, no alpha) and scaled to
		// the target view's size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return mCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.classify_main_gridview_layout, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// This runs only for new views. With a 1080-pixel screen and density 3, 1080 - 60 =
			// 1020, and halving gives 510 pixels per cell. The height is left as the layout sets
			// it.
			ViewGroup.LayoutParams para = holder.mrlClassifyMain.getLayoutParams();
			para.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper
					.getInstance().getDensity()) / 2;
			holder.mrlClassifyMain.setLayoutParams(para);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag();
		}
		// Captured as final so that the click listener opens the category this cell was bound to.
		final CategoriesInfo info = mCategoryList.get(position);
		ImageLoader.getInstance().displayImage(info.getIconurl(),
				holder.mivClassifyIcon, options);
		holder.mtvClassifyName.setText(info.getName());
		AppHelper.getInstance(mContext).bindView(holder.mtvClassifyName);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(mContext, ClassifyListACT.class);
				Bundle bundle = new Bundle();
				// CategoriesInfo is passed as a Parcelable under "classify", while the course and
				// teacher adapters pass their entities as Serializable.
				bundle.putParcelable("classify", info);
				i.putExtras(bundle);
				mContext.startActivity(i);

			}
		});
		return convertView;
	}

	/**
	 * Unlike the constructor, this does not replace null with an empty list and does not call
	 * notifyDataSetChanged. The caller must pass a list and refresh the grid itself.
	 */
	public void setmClassifyCourses(List<CategoriesInfo> mCategoryList) {
		this.mCategoryList = mCategoryList;
	}

	public class ViewHolder {

		@ViewInject(R.id.rl_classify_main)
		RelativeLayout mrlClassifyMain;

		@ViewInject(R.id.iv_classify_icon)
		ImageView mivClassifyIcon;

		@ViewInject(R.id.tv_classify_name)
		TextView mtvClassifyName;

	}

}
