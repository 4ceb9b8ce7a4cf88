/*
 * Shows recommended teachers as rows with an icon and a name, built with findViewById and cached
 * in a tagged holder. The list starts as null and is supplied later through setTeacherinfolist,
 * and getCount treats null as an empty list. The setter does not notify the adapter, so a caller
 * that swaps the list also has to call notifyDataSetChanged for the change to appear.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class TeacherRecommendAdapter  extends BaseAdapter{
		
		private Context mContext;
		private List<TeacherInfo> teacherinfolist;

		public List<TeacherInfo> getTeacherinfolist() {
			return teacherinfolist;
		}

		public void setTeacherinfolist(List<TeacherInfo> teacherinfolist) {
			this.teacherinfolist = teacherinfolist;
		}

		public TeacherRecommendAdapter(Context context) {
			super();
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return (teacherinfolist==null? 0: getTeacherinfolist().size());
		}

		@Override
		public Object getItem(int position) {
			return getTeacherinfolist().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.teacher_item_userinfo, null);
				holder.iconurl = (ImageView) convertView.findViewById(R.id.iconurl);
				holder.tv_teachername = (TextView) convertView.findViewById(R.id.teachername);
				// 设定ImageView高度
				LayoutParams layoutParams = holder.iconurl.getLayoutParams();
				// After the cast, each step is integer arithmetic from left to right. With screen
				// width 720 and density 2: 688 / 2 = 344, 344 * 9 = 3096, and 3096 / 16 = 193.
				// Only the height is set, and the width stays as the layout defines it.
				layoutParams.height = (int) (DisplayHelper.getInstance().getScreenWidth()-16*DisplayHelper.getInstance().getDensity())/2*9/16;
				holder.iconurl.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// The icon and the name are rebound on every call, so a recycled row takes on the
			// teacher at the current position.
			ImageLoader.getInstance().displayImage(teacherinfolist.get(position).getIconurl(), holder.iconurl, DisplayHelper.getInstance().getDefaultDisplayOptions());
			holder.tv_teachername.setText(teacherinfolist.get(position).getUsername());
			return convertView;
		}

		class ViewHolder{
			ImageView iconurl;
			TextView tv_teachername;
		}
	}
