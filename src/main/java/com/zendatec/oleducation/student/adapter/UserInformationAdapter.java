/*
 * Feeds a list view with one row per item from three source lists, shown in this order: courses,
 * online courses, then coursewares. On its first call, getCount joins the non-empty lists into one
 * combined list and then reuses it, and getItem reads from that list. getView works out which kind
 * an item is by comparing its position with the running sizes of the source lists. It then fills
 * the shared row layout with the icon and name and attaches the click action for that kind.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.act.CourseDetailACT;
import com.zendatec.oleducation.teacher.act.OnlineDetailACT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInformationAdapter extends BaseAdapter{ 

	Context mContext;
	private List<CourseInfo> courselist;
	private List<Courseware> dmmcourselist;
	private List<OnlineCourseInfo> onlinecourselist;
	/**
	 * Built by getCount and null until getCount first runs.
	 */
	private List<Object> alllist;
	private int type;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so each click listener captures a final local copy and
	 * opens its own row's item.
	 */
	CourseInfo courseInfo;
	OnlineCourseInfo onlineCourseInfo;
	private int courseSize;
	private boolean courseinfoflag = true;
	private boolean coursewareflag = true;
	private boolean onlinecourseflag = true;
	private int online;
	private Courseware courseware;

	public UserInformationAdapter(Context context,List<CourseInfo> courseinfolist
			,List<OnlineCourseInfo> onlinecourselist
			,List<Courseware> coursewarelist,int type) {
		this.mContext = context;
		this.courselist = courseinfolist;
		this.onlinecourselist = onlinecourselist;
		this.dmmcourselist = coursewarelist;
		this.type = type;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Once the combined list exists, its size is returned as is, so items added to the source
	 * lists later are not counted. A null or empty source list is skipped and its flag set false;
	 * if all three are empty the count is 0.
	 */
	public int getCount() {
		int count = 0;
		if(alllist != null){
			count = alllist.size();
		}else{
			alllist = new ArrayList<Object>();
			if(courselist==null || courselist.size()==0){
				courseinfoflag = false;
			}else{
				alllist.addAll(courselist);
				courseinfoflag = true;
			}
			if(onlinecourselist==null || onlinecourselist.size()==0){
				onlinecourseflag = false;
			}else{
				alllist.addAll(onlinecourselist);
				onlinecourseflag = true;
			}
			if(dmmcourselist==null || dmmcourselist.size()==0){
				coursewareflag = false;
			}else{
				alllist.addAll(dmmcourselist);
				coursewareflag = true;
			}
			if(alllist.size() != 0){
				System.out.println("---------------:"+alllist.size());
				count = alllist.size();
			}
		}
		return count;
	}

	public Object getItem(int position) {
		return alllist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_photodmmlist, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is half the screen width less 25 dp wide, and 0.5625 of that high. For
		// example, width 1080 and density 3 give (1080 - 75) / 2 = 502 wide and 282 high.
		int sss = DisplayHelper.getInstance().getScreenWidth();
		float density = DisplayHelper.getInstance().getDensity();
		int centerWidth = (int)((sss-density*25)/2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.miv_objicon.getLayoutParams();
		params.width = centerWidth;
		params.height = (int)(centerWidth*0.5625f);
		holder.miv_objicon.setLayoutParams(params);
		// Positions below the course count are courses, read straight from the course list, which
		// also heads the combined list.
		if(courselist != null && courselist.size() > position){
			courseInfo = courselist.get(position);
			final CourseInfo clickedCourse = courseInfo;
			ImageLoader.getInstance().displayImage(courseInfo.getIconurl(),holder.miv_objicon, DisplayHelper.getInstance().getDefaultDisplayOptions());
			holder.mtv_objname.setText(courseInfo.getName());
			// Each branch sets a listener, replacing the one a recycled row view kept from its
			// previous item.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Map<String , String> map = new HashMap<String, String>();
					map.put("courseid", String.valueOf(clickedCourse.getCourseid()));
					map.put("coursename", String.valueOf(clickedCourse.getName()));
					AppUtil.startActivityWithExtras(mContext, CourseDetailACT.class, map);
				}
			});
		}else{
			if(courselist==null){
				courseSize = 0;
			}else{
				courseSize = courselist.size();
			}
			// Positions below the course count plus the online count are online courses, taken
			// from the combined list. With 2 courses, 3 online courses and 1 courseware, position
			// 4 is online and position 5 is the courseware.
			if(onlinecourselist != null && onlinecourselist.size()+courseSize > position){
				onlineCourseInfo = (OnlineCourseInfo)alllist.get(position);
				final OnlineCourseInfo clickedOnlineCourse = onlineCourseInfo;
				ImageLoader.getInstance().displayImage(onlineCourseInfo.getIconurl(), holder.miv_objicon, DisplayHelper.getInstance().getDefaultDisplayOptions());
				holder.mtv_objname.setText(onlineCourseInfo.getName());
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Map<String , OnlineCourseInfo> map = new HashMap<String, OnlineCourseInfo>();
						// The whole online course object is passed as the extra, while course rows
						// pass only the id and name as strings.
						map.put("liveTelecastInfo", clickedOnlineCourse);
						AppUtil.startActivityWithExtras(mContext, OnlineDetailACT.class, map);
					}
				});
			}else{
				if(onlinecourselist==null){
					online = 0;
				}else{
					online = onlinecourselist.size();
				}
			// Remaining positions are coursewares, and the cast holds because the combined list
			// puts them after both other kinds.
			if(dmmcourselist != null && dmmcourselist.size()+courseSize+online  > position){
				courseware = (Courseware)alllist.get(position);
				ImageLoader.getInstance().displayImage(courseware.getIconurl(),holder.miv_objicon, DisplayHelper.getInstance().getDefaultDisplayOptions());
				holder.mtv_objname.setText(courseware.getName());
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// 课件条目暂不跳转
					}
				});
			}
			}
		}
		return convertView;
	}

	/**
	 * Row views are found by ViewUtils.inject from the annotated ids and stored as the row's tag,
	 * so recycled rows skip the lookup.
	 */
	public class ViewHolder {

		@ViewInject(R.id.iv_objicon)
		ImageView miv_objicon;
		@ViewInject(R.id.tv_objname)
		TextView mtv_objname;

	}

}
