/*
 * Shows live-course categories as rows, each with an icon and a label made from the category name
 * and its count. getView inflates a row once and lets xUtils fill the ViewHolder and bind its
 * click handler. On every bind it refills the row and stores the category on the row layout as its
 * tag. Tapping a row reads that tag, opens the category list screen and then notifies an optional
 * ViewItemClickListener. updateCourseList swaps in new data and refreshes the list.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.OnLineClassifyListACT;
import com.zendatec.oleducation.student.entity.LiveClassifyInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class OnLineClassifyListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the ViewHolder's click handler can start activities from it.
	 */
	Context mContext;
	private LayoutInflater inflater;
	private List<LiveClassifyInfo> mClassifyInfos;
	/**
	 * Optional; when it is null, nothing is called back after a row tap.
	 */
	ViewItemClickListener viewItemClickListener;
	DisplayImageOptions options;

	public OnLineClassifyListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		mClassifyInfos = new ArrayList<LiveClassifyInfo>();
		int imageSize = (int) (DisplayHelper.getInstance().getDensity() * 8);
		// All rows share these options. The default drawable shows while loading, for empty URLs
		// and on failure; images are cached in memory and on disk, decoded as RGB_565 and scaled
		// to the target size.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.online_default_img)
				.showImageForEmptyUri(R.drawable.online_default_img)
				.showImageOnFail(R.drawable.online_default_img)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return mClassifyInfos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mClassifyInfos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (arg1 == null) {
			arg1 = inflater
					.inflate(R.layout.onlinebadapter_layout, null);
			viewHolder = new ViewHolder(this);
			// Fills the @ViewInject fields from this row and wires the @OnClick method to the row
			// layout.
			ViewUtils.inject(viewHolder, arg1);
			arg1.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) arg1.getTag();
		}
		LiveClassifyInfo info = mClassifyInfos.get(arg0);
		viewHolder.mtvClassifyName.setText(mContext.getString(
				R.string.onclassify_item_name, info.getCategoryname(),
				info.getNum()));
		ImageLoader.getInstance().displayImage(info.getIconurl(),
				viewHolder.mivCourseIcon, options);
		// Set on every bind, not only when the row is inflated, so a recycled row's click handler
		// sees the category it currently shows.
		viewHolder.mrlItemLayout.setTag(info);
		return arg1;
	}

	public void setViewItemClickListener(
			ViewItemClickListener viewItemClickListener) {
		this.viewItemClickListener = viewItemClickListener;
	}

	/**
	 * 更新列表
	 */
	public void updateCourseList(List<LiveClassifyInfo> courses) {
		// Keeps the caller's list itself; null becomes an empty list so getCount and getView never
		// see null.
		mClassifyInfos = courses;
		if (mClassifyInfos == null) {
			mClassifyInfos = new ArrayList<LiveClassifyInfo>();
		}
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		@ViewInject(R.id.onlinecbadapter_rl)
		RelativeLayout mrlItemLayout;
		@ViewInject(R.id.onlinecbadapter_iv)
		RoundedImageView mivCourseIcon;
		@ViewInject(R.id.onlinecbadapter_tv)
		TextView mtvClassifyName;
		final OnLineClassifyListAdapter adapter;

		public ViewHolder(OnLineClassifyListAdapter adapter) {
			this.adapter = adapter;
		}

		/**
		 * 点击进入页面
		 */
		@OnClick(R.id.onlinecbadapter_rl)
		public void itemLayoutClick(View v) {
			LiveClassifyInfo info = (LiveClassifyInfo) v.getTag();
			Intent intent = new Intent(adapter.mContext, OnLineClassifyListACT.class);
			intent.putExtra("classifyInfo", info);
			adapter.mContext.startActivity(intent);
			if (adapter.viewItemClickListener != null) {
				adapter.viewItemClickListener.itemClick();
			}
		}
	}

	public interface ViewItemClickListener {

		public void itemClick();

	}

}
