/*
 * Feeds a two-level expandable directory. mCourseLevelDirList holds the group titles, and
 * mSecondLevelDirList holds, at the same index, the child titles of that group. Group and child
 * rows are inflated from separate layouts, with their text views injected into a holder kept as
 * the view's tag; on reuse only the text is reset. Ids are the positions within their level.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.util.PrefixLogger;

import java.util.ArrayList;
import java.util.List;

/**     
 * <p>左侧目录适配器</p>  
 * @ClassName DetailOnlineDirectoryAdapter  
 */
public class DetailOnlineDirectoryAdapter extends BaseExpandableListAdapter
{
	private PrefixLogger mLogger = PrefixLogger.create(this.getClass().getSimpleName());
	private Context mContext;
	private List<String> mCourseLevelDirList;
	private List<List<String>> mSecondLevelDirList;
	private LayoutInflater inflater;

	public DetailOnlineDirectoryAdapter(Context context, List<String> courseLevelDirList, List<List<String>> secondLevelDirList)
	{
		this.mContext = context;
		this.mCourseLevelDirList = courseLevelDirList;
		this.mSecondLevelDirList = secondLevelDirList;
		// Null inputs become empty lists, so an adapter built with nulls shows no groups.
		if(this.mCourseLevelDirList == null){
			this.mCourseLevelDirList = new ArrayList<String>();
		}
		if(this.mSecondLevelDirList == null){
			this.mSecondLevelDirList = new ArrayList<List<String>>();
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Relies on mSecondLevelDirList having an entry for each group index; a shorter outer list
		// throws IndexOutOfBoundsException here and in getChildrenCount and getChildView.
		return mSecondLevelDirList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// An empty inner list gives a group with no children.
		return mSecondLevelDirList.get(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder mChildViewHolder = null;
		// The list recycles group and child rows separately, so a reused view here is a child row
		// whose tag is a ChildViewHolder.
		if(convertView==null){
			mChildViewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.layout_online_directory_item_second_level, null);
			ViewUtils.inject(mChildViewHolder, convertView);
			convertView.setTag(mChildViewHolder);
		}else{
			mChildViewHolder = (ChildViewHolder) convertView.getTag();
		}
		String secondLevelDir = mSecondLevelDirList.get(groupPosition).get(childPosition);
		mChildViewHolder.mtvSecondLevelDir.setText(secondLevelDir);
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mCourseLevelDirList.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return mCourseLevelDirList.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupViewHolder mGroupViewHolder = null;
		if(convertView==null){
			mGroupViewHolder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.layout_online_directory_item_course_level, null);
			ViewUtils.inject(mGroupViewHolder, convertView);
			convertView.setTag(mGroupViewHolder);
		}else{
			mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The title is shown as given; isExpanded does not change the row.
		String courseLevelDir = mCourseLevelDirList.get(groupPosition);
		mGroupViewHolder.mtvLevelDir.setText(courseLevelDir);
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Every child row can be selected, so child clicks reach the list's child-click listener.
		return true;
	}

	class ChildViewHolder {
		@ViewInject(R.id.tv_second_level_dir)
		TextView mtvSecondLevelDir;
	}

	class GroupViewHolder {
		@ViewInject(R.id.tv_level_dir)
		TextView mtvLevelDir;
	}
}
