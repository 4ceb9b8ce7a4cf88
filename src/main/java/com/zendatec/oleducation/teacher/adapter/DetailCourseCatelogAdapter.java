/*
 * Shows a two-level expandable list of chapters and their media items, and each row shows a title
 * and an icon for its audit state. Each chapter's items are found by using the chapter object from
 * the chapter list as the key into the map. A group is drawn expanded unless its position is in
 * the collapsed list, which the collapse and expand callbacks keep up to date. One selected group
 * and child pair, set by setmCurrentChooseIndex, decides which child's radio button is checked.
 * The pair is read only when rows are drawn.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.ChapterList;
import com.zendatec.oleducation.student.entity.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课时列表
 */
public class DetailCourseCatelogAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Keys are the ChapterList objects held in mparentVideos. getChildrenCount treats a chapter
	 * with no entry as having zero children.
	 */
	private HashMap<ChapterList, List<MediaInfo>> mchildVideos;
	private List<ChapterList> mparentVideos;// 章节列表
	/**
	 * Holds the group positions the user has collapsed. getGroupView checks this list so that it
	 * does not expand those groups again.
	 */
	private List<Integer> groupCollapsedList = new ArrayList<Integer>();//保存被收起的Group
	//当前选中的视频
	private int mCurrentParentIndex;
	/**
	 * Both indices start at 0, so until setmCurrentChooseIndex is called, the first child of the
	 * first group is drawn checked.
	 */
	private int mCurrentChildIndex;
	public DetailCourseCatelogAdapter(Context mContext,
			List<ChapterList> parentVideos,
			HashMap<ChapterList, List<MediaInfo>> childVideos) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.mchildVideos = childVideos;
		this.mparentVideos = parentVideos;	
		
	}

	@Override
	public Object getChild(int parent, int child) {
		// Finds the chapter by group position, then that chapter's media list in the map, then the
		// item by child position.
		return mchildVideos.get(mparentVideos.get(parent)).get(child);
	}

	@Override
	public long getChildId(int parent, int childPosition) {
		// A child's id is its position within its group, so ids repeat across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int parent, int child, boolean isLastChild,
			View convertView, ViewGroup parentGroup) {
		final ViewHolder holder;
		// Reuses a recycled row when there is one. ViewUtils.inject fills the holder's @ViewInject
		// fields from the inflated layout only once, and the holder is kept in the view's tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_dialog_video_list_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		
		// Both indices must match. For a selection of (1, 2), only child 2 of group 1 is checked,
		// not child 2 of group 0. The explicit false clears the checked state a recycled row may
		// still carry.
		if (mCurrentChildIndex == child && mCurrentParentIndex == parent) {
			holder.mbtnChooseVideo.setChecked(true);
		}else {
			holder.mbtnChooseVideo.setChecked(false);
		}
		MediaInfo videoListInfo = mchildVideos.get(mparentVideos.get(parent)).get(child);
		holder.mtvVideoTitle.setText(videoListInfo.getName());
		//设置审核
		int auditstate = videoListInfo.getMediaauditstate();	
		// Visibility is reset first because the default branch may have hidden the icon on a
		// recycled row.
		holder.iv_status.setVisibility(View.VISIBLE);
		// States 0, 1 and 2 each map to an icon. Any other value hides the icon.
		switch (auditstate) {
		case 0://待审核
			holder.iv_status.setImageResource(R.drawable.icon_pension_status_shenhe);
			break;
		case 1://通过
			holder.iv_status.setImageResource(R.drawable.icon_pension_status_yes);
			break;
		case 2://未通过
			holder.iv_status.setImageResource(R.drawable.icon_pension_status_no);
			break;
		default:
			holder.iv_status.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int parent) {
		List<MediaInfo> list = mchildVideos.get(mparentVideos.get(parent));
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getGroup(int parent) {
		return mparentVideos.get(parent);
	}

	@Override
	public int getGroupCount() {
		return mparentVideos.size();
	}

	@Override
	public long getGroupId(int parent) {
		return parent;
	}



	@Override
	public View getGroupView(final int parent, boolean isExpanded, View view, ViewGroup group) {		
		// 默认展开所有未被用户收起的Group
		if(group instanceof ExpandableListView){  
            ExpandableListView expandableListView = (ExpandableListView)group;  
            // Expands a group only if it is not already expanded and the user has not collapsed
            // it. A collapsed group therefore stays collapsed when it is redrawn.
            if(!expandableListView.isGroupExpanded(parent) && !groupCollapsedList.contains(parent)){  
                expandableListView.expandGroup(parent);  
            }  
        }  
		// Group rows keep no holder, so both views are looked up again on every bind.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_dialog_video_group, null);
		} 
		TextView titleView = (TextView) view.findViewById(R.id.tv_catelog_title);		
		ImageView statusView = (ImageView) view.findViewById(R.id.iv_chapter_status);
		ChapterList videoListInfo = mparentVideos.get(parent);
		titleView.setText(videoListInfo.getChaptername());
		//设置审核
		int auditstate = videoListInfo.getChapterauditstate();		
		// Reset for the same reason as in getChildView, since the default branch hides the icon.
		statusView.setVisibility(View.VISIBLE);
		switch (auditstate) {
		case 0://待审核
			statusView.setImageResource(R.drawable.icon_pension_status_shenhe);
			break;
		case 1://通过
			statusView.setImageResource(R.drawable.icon_pension_status_yes);
			break;
		case 2://未通过
			statusView.setImageResource(R.drawable.icon_pension_status_no);
			break;
		default:
			statusView.setVisibility(View.GONE);
			break;
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int parent, int child) {
		return true;
	}	
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		// Records the position so that the next getGroupView does not expand the group again.
		groupCollapsedList.add(groupPosition);
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		if(groupCollapsedList.contains(groupPosition)){  
            // The cast picks remove(Object), so the value is removed rather than the element at
            // that index.
            groupCollapsedList.remove((Integer)groupPosition);  
        }  
	}

	//设置当前选中的视频
	public void setmCurrentChooseIndex(int groupIndex, int childIndex) {
		// Only stores the indices. Rows show the new selection the next time they are bound.
		this.mCurrentParentIndex = groupIndex;
		this.mCurrentChildIndex = childIndex;
	}

	class ViewHolder {
		@ViewInject(R.id.rb_choose_video)
		RadioButton mbtnChooseVideo;
		@ViewInject(R.id.iv_top)
		View mivTop;
		@ViewInject(R.id.iv_bottom)
		View mivBottom;
		@ViewInject(R.id.tv_video_title)
		TextView mtvVideoTitle;
		@ViewInject(R.id.iv_status)
		ImageView iv_status;
	}
}
