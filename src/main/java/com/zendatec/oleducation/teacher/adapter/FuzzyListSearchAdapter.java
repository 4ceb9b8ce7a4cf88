/*
 * Shows the content names from a fuzzy search as rows of text. Only type 3 shows rows, and any
 * other type reports a count of zero. The content list is kept by reference through
 * setContentInfos, so clearContentInfos empties the caller's list as well. For type 3, getCount
 * creates an empty list when none is set, so rows are never bound against a null list.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;

import java.util.ArrayList;
import java.util.List;

public class FuzzyListSearchAdapter extends BaseAdapter
{
  private Context mContext;
  private LayoutInflater inflater;
  private int mType = 0;
  private List<DmmContentInfo> contentInfos;
  
  public FuzzyListSearchAdapter(Context context, int type)
  {
      this.mContext = context;
      this.inflater = LayoutInflater.from(context);
      this.mType = type;
  }
  public void clearContentInfos()
  {
    if (this.contentInfos != null)
    	this.contentInfos.clear();
  }

  public List<DmmContentInfo> getContentInfos()
  {
    return this.contentInfos;
  }

  public int getCount()
  {
    int i = 0;
    // Type 3 is the only case. Every other type keeps the count at 0, so getView is not asked for
    // rows.
    switch(this.mType)
    {
    case 3:
      if (this.contentInfos == null)
      	this.contentInfos = new ArrayList<DmmContentInfo>();
      i = this.contentInfos.size();
    }
    return i;
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
	  ViewHolder holder;
	  if (convertView == null)
	  {
	      holder = new ViewHolder();
	      convertView = this.inflater.inflate(R.layout.item_fuzzysearchlist_layout, null);
	      ViewUtils.inject(holder, convertView);
	      convertView.setTag(holder);
	  }
	  else
	  {
	      holder = (ViewHolder)convertView.getTag();
	  }
	  switch(this.mType)
	  {
	  case 3:
		  // Reads the list by position directly, because getItem always returns null.
		  DmmContentInfo contentInfo = this.contentInfos.get(position);
		  holder.mtvTitle.setText(contentInfo.getContentname());
	
	  }
	  return convertView;
  }

  public void setContentInfos(List<DmmContentInfo> contentInfos)
  {
    this.contentInfos = contentInfos;
  }

  static class ViewHolder
  {
	  @ViewInject(R.id.tv_title)
	  TextView mtvTitle;
	 
  }
}
