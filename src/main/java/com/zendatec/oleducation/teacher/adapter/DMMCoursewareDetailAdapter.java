/*
 * Shows DmmContentInfo entries as tiles built from item_content, each with a cover image, an
 * optional name and an audit status icon. Data arrives through setData after construction.
 * getCount turns a missing list into an empty one, and getView inflates and sizes a tile only when
 * no recycled view is given.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;

import java.util.ArrayList;
import java.util.List;

public class DMMCoursewareDetailAdapter extends BaseAdapter {
	private static final String TAG = "DMMJournalDetailAdapter";
	private Context mContext;
	private List<DmmContentInfo> mContentlist;

	public DMMCoursewareDetailAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Only swaps the list reference; the rows change once the hosting view queries the adapter
	 * again.
	 */
	public void setData(List<DmmContentInfo> data) {
		this.mContentlist = data;
	}

	@Override
	public int getCount() {
		// Replacing null with an empty list makes the adapter report zero rows before setData is
		// called, instead of throwing.
		if (mContentlist == null) {
			mContentlist = new ArrayList<DmmContentInfo>();
		}
		return mContentlist.size();
	}

	@Override
	public Object getItem(int id) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_content, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			// The screen width less 72 density-scaled units, split in four: 1080 pixels at density
			// 3 gives (1080 - 216) / 4 = 216, and the image height is 216 * 25 / 19 = 284 after
			// integer division.
			int itemWidth = (int) ((DisplayHelper.getInstance().getScreenWidth() - 72 * DisplayHelper.getInstance()
					.getDensity()) / 4);
			FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth * 25 / 19);
			
			viewHolder.iv_content.setLayoutParams(mLayoutParams);
			LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(itemWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The name is limited to the image width, and its height follows its text.
			viewHolder.tv_content_name.setLayoutParams(mLayoutParams1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DmmContentInfo infoEntity = mContentlist.get(id);
		int auditstate = infoEntity.getAuditstate();
		// Made visible first because a recycled tile may carry the GONE state from the default
		// case; 0, 1 and 2 each pick a drawable, and any other state hides the icon.
		viewHolder.iv_courseware_state.setVisibility(View.VISIBLE);
		switch (auditstate) {
		case 0:
			viewHolder.iv_courseware_state.setImageResource(R.drawable.me_nocheck2x);
			break;
		case 1:
			viewHolder.iv_courseware_state.setImageResource(R.drawable.me_pass2x);
			break;
		case 2:
			viewHolder.iv_courseware_state.setImageResource(R.drawable.me_nopass2x);
			break;
		default:
			viewHolder.iv_courseware_state.setVisibility(View.GONE);
			break;
		}
		
		ImageLoader.getInstance().displayImage(infoEntity.getIconurl(),viewHolder.iv_content, DisplayHelper.getInstance().getErrorDisplayOptions());
		String contentname = infoEntity.getContentname();
		// A null or empty name hides the label, while a non-empty one makes it visible again on a
		// recycled tile.
		if (TextUtils.isEmpty(contentname)) {
			viewHolder.tv_content_name.setVisibility(View.GONE);
		} else {
			viewHolder.tv_content_name.setVisibility(View.VISIBLE);
			viewHolder.tv_content_name.setText(contentname);
		}
		
		return convertView;

	}

	static class ViewHolder {
		/**
		 * The content image is found through the iv_courseware id.
		 */
		@ViewInject(R.id.iv_courseware)
		ImageView iv_content;
		// 内容名称
		@ViewInject(R.id.tv_content_name)
		TextView tv_content_name;
		@ViewInject(R.id.iv_courseware_state)
		ImageView iv_courseware_state;
	}
}
