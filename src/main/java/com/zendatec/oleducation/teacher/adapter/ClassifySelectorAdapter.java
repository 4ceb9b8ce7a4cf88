/*
 * Shows the chosen categories as rows that pair a first-level name with the name of its first
 * sub-category, each row with a delete icon. Tapping the icon removes that entry from the list
 * given to the constructor, which is the caller's own list, and then calls delete() on the
 * CategoryOperation given through setCategoryOperation. That operation therefore has to be set
 * before any row can be tapped.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.teacher.view.ClassifySelectorView;

import java.util.List;

public class ClassifySelectorAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	List<CategoriesInfo> mCategorylist;
	 ClassifySelectorView.CategoryOperation  mCategoryOperation;
	public ClassifySelectorAdapter(Context context,
			List<CategoriesInfo> categorylist) {
		this.mContext = context;
		this.mCategorylist = categorylist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCategorylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategorylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null==convertView){
			convertView=mInflater.inflate(R.layout.item_classify_selector, null);
			holder=new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		CategoriesInfo categoriesOneInfo=mCategorylist.get(position);
		holder.tvFirstLevel.setText(categoriesOneInfo.getName());
		// Each entry needs a non-empty sub-category list; an empty one makes get(0) throw
		// IndexOutOfBoundsException while the row is being built.
		CategoriesInfo info=categoriesOneInfo.getCategorylist().get(0);
		holder.tvTwoLevel.setText(info.getName());
		// The row index is stored on the icon at each bind and read back from the clicked view, so
		// a tap removes the entry that the row showed at its last bind.
		holder.ivDelete.setTag(position);
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();
				mCategorylist.remove(position);
				mCategoryOperation.delete();
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		@ViewInject(R.id.tv_first_level)
		TextView tvFirstLevel;
		@ViewInject(R.id.tv_two_level)
		TextView tvTwoLevel;
		@ViewInject(R.id.iv_delete)
		ImageView ivDelete;
	}
	
	public void setCategoryOperation(ClassifySelectorView.CategoryOperation operation){
		this.mCategoryOperation = operation;
	}


}
