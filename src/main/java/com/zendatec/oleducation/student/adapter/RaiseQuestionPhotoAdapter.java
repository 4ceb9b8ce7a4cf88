package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class RaiseQuestionPhotoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> photoselects;
	private DisplayImageOptions options;
	
	/**
	 * Leaves photoselects null and the mode false (publish), so the grid is empty until update is
	 * called.
	 */
	public RaiseQuestionPhotoAdapter(Context context){
		inflater = LayoutInflater.from(context);
		
		// One add_pictures_farme drawable serves for loading, empty and failed images.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.add_pictures_farme)
		.showImageForEmptyUri(R.drawable.add_pictures_farme)
		.showImageOnFail(R.drawable.add_pictures_farme) 
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	/**
	 * 是否处于编辑状态(true为编辑状态，false为发布状态)
	 */
	private boolean isEditPushOrNot = false;
	
	public RaiseQuestionPhotoAdapter(Context context,List<String> photoselects,boolean isEditPushOrNot){
		this.photoselects = photoselects;
		inflater = LayoutInflater.from(context);
		this.isEditPushOrNot = isEditPushOrNot;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.add_pictures_farme)
		.showImageForEmptyUri(R.drawable.add_pictures_farme)
		.showImageOnFail(R.drawable.add_pictures_farme) 
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	
	public RaiseQuestionPhotoAdapter(Context context,boolean isEditPushOrNot){
		inflater = LayoutInflater.from(context);
		this.isEditPushOrNot = isEditPushOrNot;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.add_pictures_farme)
		.showImageForEmptyUri(R.drawable.add_pictures_farme)
		.showImageOnFail(R.drawable.add_pictures_farme) 
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero items, so getView is never asked to read it.
		return photoselects != null ? photoselects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return photoselects != null ? photoselects.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RaiseQuestionPhotoAdapterViewHolder holder;
		if(convertView == null)
		{
			// Passing the parent with false applies the grid's layout params without attaching the
			// view yet.
			convertView = inflater.inflate(R.layout.item_raisequestion_grida, parent, false);
			holder = new RaiseQuestionPhotoAdapterViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}else{
			holder = (RaiseQuestionPhotoAdapterViewHolder) convertView.getTag();
		}
		
		// The width is recomputed on each bind, with 20 raw pixels taken off before dividing.
		// Example: width 1080 gives (1080-20)/3=353 px squares.
		int itemWidth = (DisplayHelper.getInstance().getScreenWidth() - 20)/3 ;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        holder.image.setLayoutParams(params);
        
        // In edit mode the entry is passed as it is, empty or not.
        if(isEditPushOrNot){
        	
        	if("".equals(photoselects.get(position))){
        		ImageLoader.getInstance().displayImage(photoselects.get(position), holder.image, options);
        	}else{
        		ImageLoader.getInstance().displayImage(photoselects.get(position), holder.image, options);
        		System.out.println("file://"+photoselects.get(position)+"========================");
        	}
        	
        }else{
        	
        	if("".equals(photoselects.get(position))){
        		// A null URI makes the loader show the showImageForEmptyUri frame.
        		ImageLoader.getInstance().displayImage(null, holder.image,options);
        	}else{
        		ImageLoader.getInstance().displayImage("file://"+photoselects.get(position), holder.image,options);
        		System.out.println("file://"+photoselects.get(position)+"========================");
        	}
        	
        }
        
		return convertView;
	}

	/**
	 * Replaces the list and rebinds every visible cell.
	 */
	public void update(List<String> photoselects) {
		this.photoselects = photoselects;
		notifyDataSetChanged();
	}

	public List<String> getPhotoselects() {
		return photoselects;
	}

	/**
	 * Does not refresh; the change shows only after notifyDataSetChanged or the next bind.
	 */
	public void setPhotoselects(List<String> photoselects) {
		this.photoselects = photoselects;
	}

	public boolean isEditPushOrNot() {
		return isEditPushOrNot;
	}

	/**
	 * Takes effect on the next bind, since getView reads the flag each time.
	 */
	public void setEditPushOrNot(boolean isEditPushOrNot) {
		this.isEditPushOrNot = isEditPushOrNot;
	}
}
