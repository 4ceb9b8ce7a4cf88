/*
 * Lists image folders, each with a thumbnail, a picture count and a name, and marks the folder the
 * callback reports as current. The list passed in is held by reference. A caller that changes it
 * must call notifyDataSetChanged for the rows to update.
 */
package com.zendatec.oleducation.teacher.view.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;

public class SelectFolderAdapter extends BaseAdapter {
	private OnFolderAdapterCallBack mOnFolderAdapterCallBack;
	private Context mContext;
	private ArrayList<SelectImageFloder> mDirPaths;
	
	public interface OnFolderAdapterCallBack {
		SelectImageFloder getCurrentImgFolder();
	}

	public SelectFolderAdapter(Context context, ArrayList<SelectImageFloder> dirPaths) {
		this.mContext = context;
		this.mDirPaths = dirPaths;
	}

	@Override
	public int getCount() {
		return mDirPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mDirPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a folder only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FolderViewHolder holder;
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_dir, null);
			holder = new FolderViewHolder();
			holder.id_dir_item_image = (ImageView) view
					.findViewById(R.id.id_dir_item_image);
			holder.id_dir_item_name = (TextView) view
					.findViewById(R.id.id_dir_item_name);
			holder.id_dir_item_count = (TextView) view
					.findViewById(R.id.id_dir_item_count);
			holder.choose = (ImageView) view
					.findViewById(R.id.dir_choose);
			view.setTag(holder);
		} else {
			holder = (FolderViewHolder) view.getTag();
		}
		SelectImageFloder floder = mDirPaths.get(position);
		// A folder with no explicit path and no images returns null here, so no thumbnail load
		// starts for it.
		if(floder.getFirstImagePath()!=null){
			ImageLoader.getInstance().displayImage(
					"file://" + floder.getFirstImagePath(),
					holder.id_dir_item_image, DisplayHelper.getInstance().getDefaultDisplayOptions());
		}
		// The count is followed by a unit suffix, for example "12张" for twelve pictures.
		holder.id_dir_item_count.setText(floder.images.size() + "张");
		holder.id_dir_item_name.setText(floder.getName());
		// The marker is shown or hidden only when a callback is set. It compares by identity, so
		// the callback must return the same folder instance held in this list.
		if (mOnFolderAdapterCallBack!=null) {
			holder.choose.setVisibility(mOnFolderAdapterCallBack.getCurrentImgFolder()==floder?View.VISIBLE:View.GONE);
		}
		
		return view;
	}
	public void setOnFolderAdapterCallBack(OnFolderAdapterCallBack onFolderAdapterCallBack){
		this.mOnFolderAdapterCallBack = onFolderAdapterCallBack;
	}

	class FolderViewHolder {
		ImageView id_dir_item_image;
		TextView id_dir_item_name;
		TextView id_dir_item_count;
		ImageView choose;
	}
}
