/*
 * Backs a two-level expandable list of categories. Each group is a FirstClassifyList with an icon
 * and a name, and its children come from that group's getSubclassifylist. Tapping a child stores
 * it in currentCh, sends it to the handler as a what=1 Message, and rebinds the rows, so only a
 * child with the same category id shows the blue marker. It then stores the group name joined to
 * the child name, which callers read through getAllClassifyName.
 */
package com.zendatec.oleducation.student.adapter;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.entity.FirstClassifyList;
import com.zendatec.oleducation.student.entity.SecondClassifyList;

import java.util.List;

public class RaiseClassifyAdapter extends BaseExpandableListAdapter{
	
	List<FirstClassifyList> classifylist;
	private List<SecondClassifyList> subclassifylist;
	private String allClassifyName;
	private Context mContext;
	/**
	 * Must be non-null before any child is tapped; it receives every what=1 selection message.
	 */
	Handler mHandler;
	
	private DisplayImageOptions options;
	/**
	 * Shared by all child binds and reassigned on each one, so it only holds the holder of the
	 * last child bound.
	 */
	private  RaiseClassifyAdapterViewHolderSecond viewHolders =null;
	
	public RaiseClassifyAdapter(Context mContext, List<FirstClassifyList> info,Handler handler) {
		this.mContext = mContext;
		this.mHandler = handler;
		
		this.classifylist = info;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.course_icon_item) 
		.showImageForEmptyUri(R.drawable.course_icon_item) 
		.showImageOnFail(R.drawable.course_icon_item) 
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}
	
	public String getAllClassifyName() {
		return allClassifyName;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return classifylist.get(groupPosition).getSubclassifylist().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Stays null until the first tap; until then every child shows the grey marker.
	 */
	SecondClassifyList currentCh;
	public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView,final ViewGroup parent) {
		
		if(convertView == null)
		{
			viewHolders = new RaiseClassifyAdapterViewHolderSecond(this);
			convertView = View.inflate(mContext, R.layout.raise_second_classify_item, null);
			viewHolders.iv_secondclassify_icon = (ImageView) convertView.findViewById(R.id.iv_secondclassify_icon);
			viewHolders.tv_secondclassify_name = (TextView) convertView.findViewById(R.id.tv_secondclassify_name);
			
			convertView.setTag(viewHolders);
		}else{
			viewHolders = (RaiseClassifyAdapterViewHolderSecond) convertView.getTag();
		}
		
		
		SecondClassifyList chsecondclassifyitem = classifylist.get(groupPosition).getSubclassifylist().get(childPosition);
		viewHolders.tv_secondclassify_name.setText(chsecondclassifyitem.getCategoryname());
		
		
		SecondClassifyList chsecondclassifyitemtwo = classifylist.get(groupPosition).getSubclassifylist().get(childPosition);
		if(currentCh==null){
			viewHolders.iv_secondclassify_icon.setBackgroundResource(R.drawable.choice_grey_icon);
		}else{
			// Only the category id is compared, so a child with the same id under another group
			// also shows blue.
			if(chsecondclassifyitemtwo.getCategoryid() == currentCh.getCategoryid()){
				viewHolders.iv_secondclassify_icon.setBackgroundResource(R.drawable.choice_blue_icon);
			}else{
				viewHolders.iv_secondclassify_icon.setBackgroundResource(R.drawable.choice_grey_icon);
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("-----------------" + groupPosition +":"+childPosition);
				currentCh = classifylist.get(groupPosition).getSubclassifylist().get(childPosition);
				
				// sendMessage queues the message. If the handler's looper is the main thread, the
				// handler runs only after this onClick returns, and by then the name below has
				// been set.
				Message message = new Message() ;
				message.what = 1;
				message.obj = classifylist.get(groupPosition).getSubclassifylist().get(childPosition);
				mHandler.sendMessage(message);
				
				// Rebinds the visible children so the blue marker moves to the new currentCh.
				notifyDataSetChanged();
				// The names are joined with no separator; for example "Math" and "Algebra" give
				// "MathAlgebra".
				setAllClassifyName(classifylist.get(groupPosition).getCategoryname()+classifylist.get(groupPosition).getSubclassifylist().get(childPosition).getCategoryname());
				
				
			}
		});
		
		return convertView;
	}

	/**
	 * Throws if the group's sub-list is null, because size() is called on it directly.
	 */
	public int getChildrenCount(int groupPosition) {
		return classifylist.get(groupPosition).getSubclassifylist().size();
	}

	public List<FirstClassifyList> getClassifylist() {
		return classifylist;
	}

	public Object getGroup(int groupPosition) {
		return classifylist.get(groupPosition);
	}

	public int getGroupCount() {
		return classifylist.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	/**
	 * Group rows get their icon from the image loader with the course_icon_item placeholder, and
	 * their name text.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RaiseClassifyAdapterViewHolderFirst viewHolderfirst;
		if(convertView == null)
		{
			viewHolderfirst = new RaiseClassifyAdapterViewHolderFirst(this);
			
			convertView = View.inflate(mContext, R.layout.raise_first_classify_item, null);
			viewHolderfirst.iv_firstclassify_icon = (ImageView) convertView.findViewById(R.id.iv_firstclassify_icon);
			viewHolderfirst.tv_firstclassify_name = (TextView) convertView.findViewById(R.id.tv_firstclassify_name);
			convertView.setTag(viewHolderfirst);
		}else{
			viewHolderfirst = (RaiseClassifyAdapterViewHolderFirst) convertView.getTag();
		}
		
	
		FirstClassifyList chfirstclassify = classifylist.get(groupPosition);
		ImageLoader.getInstance().displayImage(chfirstclassify.getIconurl(), viewHolderfirst.iv_firstclassify_icon, options);
		viewHolderfirst.tv_firstclassify_name.setText(chfirstclassify.getCategoryname());
		
		return convertView;
	}
	/**
	 * getChildView and getChildrenCount read children from each group, not from this list.
	 */
	public List<SecondClassifyList> getSubclassifylist() {
		return subclassifylist;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setAllClassifyName(String allClassifyName) {
		this.allClassifyName = allClassifyName;
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setClassifylist(List<FirstClassifyList> classifylist) {
		this.classifylist = classifylist;
	}

	public void setSubclassifylist(List<SecondClassifyList> subclassifylist) {
		this.subclassifylist = subclassifylist;
	}

}
