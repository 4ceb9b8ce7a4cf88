/*
 * Lists courseware search results, each row showing an icon loaded by ImageLoader, the courseware
 * name and the teacher's user name. setDmmsearchlist swaps in a new result list and triggers a
 * redraw. getView inflates a row once, sizes its image from the screen width, and caches the child
 * views in a ViewHolder stored as the view's tag for reuse.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

/**     
 * <p></p>  
 * <p>Function 课件搜索结果列表的适配器</p>      
 * @ClassName DMMSearchAdapter  
 */
public class DMMSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<Courseware> dmmsearchlist;
	public DMMSearchAdapter(Context context) {
		this.mContext = context;
		
	}
	@Override
	public int getCount() {
		return dmmsearchlist == null?0:getDmmsearchlist().size();
	}

	public List<Courseware> getDmmsearchlist() {
		return dmmsearchlist;
	}

	@Override
	public Object getItem(int position) {
		return getDmmsearchlist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.dmm_search_item, null);
			holder.mImageView = (ImageView) view
					.findViewById(R.id.dmm_search_item_iv);
			
			holder.mDMMName = (TextView) view
					.findViewById(R.id.dmm_search_item_dmmname);
			holder.mDMMTeacherName = (TextView) view
					.findViewById(R.id.dmm_search_item_teachername);
			ViewGroup.LayoutParams lp = holder.mImageView
					.getLayoutParams();
			// Sizing runs only when a row is first inflated, so recycled rows keep it. Example: a
			// 1080 px screen at density 3 gives (1080 - 60) / 25 = 40.8, truncated to 40, so
			// lp.width = 9 * 40 * 2 / 3 = 240. The height keeps the fraction: 40.8 * 9 * 1.3157895
			// ≈ 483.2, truncated to 483, then 483 * 2 / 3 = 322.
			int imageWidth = (int) ((DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance()
					.getDensity() * 20) / 25);
			lp.width = 9 * imageWidth *2 /3;
			lp.height = (int) ((DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance()
					.getDensity() * 20) / 25f * 9 * 1.3157895f)*2/3;
			holder.mImageView.setScaleType(ScaleType.FIT_XY);
			holder.mImageView.setLayoutParams(lp);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each bind reloads the icon into the reused ImageView with the error display options,
		// replacing whatever the recycled row showed.
		ImageLoader.getInstance().displayImage(dmmsearchlist.get(position).getIconurl(), holder.mImageView, DisplayHelper
				.getInstance().getErrorDisplayOptions());
		holder.mDMMName.setText(dmmsearchlist.get(position).getName());
		holder.mDMMTeacherName.setText(dmmsearchlist.get(position).getUsername());
		return view;
	}
	public void setDmmsearchlist(List<Courseware> dmmsearchlist) {
		this.dmmsearchlist = dmmsearchlist;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView mImageView;
		TextView mDMMName;
		TextView mDMMTeacherName;
	}
	
}
