/*
 * Pager adapter over a caller-supplied list of ImageViews whose tags hold image URIs. Each page
 * starts an image load when it is instantiated and shows one shared loading dialog while loading.
 * Once the bitmap arrives, the view is wrapped in a ZoomAttacher for zoom between 1x and 3x, using
 * the registered tap listener. updataView must run before any page appears, since the count is
 * zero until then.
 */
package com.zendatec.oleducation.teacher.view.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;

import app.imagezoom.ZoomAttacher;

import java.util.ArrayList;

public class PictureViewerAdapter extends PagerAdapter{
	private Context mContext;
	private ArrayList<ImageView> mViews;
	LoadingDialog progressDialog;
	public PictureViewerAdapter(Context context) {
		this.mContext = context;
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}
	
	/**
	 * Creates the dialog from the adapter's context only when updataView supplied none, and reuses
	 * that one instance for every page.
	 */
	final void showProgressDialog(){
		if (progressDialog==null) {
			progressDialog = DisplayHelper.getInstance().createLoadingDialog(mContext);
		}
		progressDialog.show();
	}
	public void dismissProgressDiaog(){
		progressDialog.dismiss();
	}

	@Override
	public int getCount() {
		return mViews!=null?mViews.size():0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Views no longer in the list give POSITION_NONE, so the pager drops them after
		// notifyDataSetChanged.
		int index = mViews!=null?mViews.indexOf(object):-1;
		return index >= 0 ? index : POSITION_NONE;
	}
	/**
	 * Holds only the attacher of the most recently loaded page, because each completed load
	 * replaces it.
	 */
	ZoomAttacher mAttacher;
	@Override
	public Object instantiateItem(View container, int position) {
		// The load runs on every instantiation, so a page the pager recreates loads again and
		// shows the dialog again.
		ImageLoader.getInstance().displayImage((String) mViews.get(position).getTag(), mViews.get(position),  new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				showProgressDialog();
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// The failure and cancel paths close the dialog too, so a page that never loads
				// does not leave it showing.
				progressDialog.dismiss();
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(loadedImage);
				// make the loaded picture zoomable between 1x and 3x
				mAttacher = new ZoomAttacher(imageView);
				mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mAttacher.setMaximumScale(3.0f);
				mAttacher.setMinimumScale(1.0f);
				mAttacher.setZoomable(true);
				// Reads the listener field at completion time, so a listener set after this page
				// has loaded never reaches it.
				mAttacher.setOnPhotoTapListener(mOnPhotoTapListener);
				progressDialog.dismiss();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				progressDialog.dismiss();
			}
		});
		((ViewPager) container).addView(mViews.get(position), 0);
		return mViews.get(position);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the ImageViews themselves, so identity is enough to match a view to its key.
		return view == object;
	}
	ZoomAttacher.OnPhotoTapListener mOnPhotoTapListener;
	public void setOnPhotoTapListener(ZoomAttacher.OnPhotoTapListener onPhotoTapListener){
		this.mOnPhotoTapListener =  onPhotoTapListener;
	}
	
	/**
	 * Replaces the view list and the dialog together, then refreshes the pager.
	 */
	public void updataView(ArrayList<ImageView> views,LoadingDialog dialog) {
		this.mViews = views;
		this.progressDialog = dialog;
		notifyDataSetChanged();
	}

}
