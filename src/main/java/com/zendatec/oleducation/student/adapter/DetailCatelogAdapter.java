/*
 * Lists a course's outline entries as "sn.name" rows, each with a radio button that marks the one
 * entry chosen for playback. The chosen position lives in mCurrentChooseIndex and is set from
 * outside through setmCurrentChooseIndex. getView compares each row's position with it, so only
 * that row is checked. The connector lines above and below the rows are hidden at the list's ends.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**     
* <p>适配课程大纲条目，选择播放微课</p>  
* <p>Function: </p>      
* @ClassName DetailCatelogAdapter  
*/
public class DetailCatelogAdapter extends BaseAdapter
{
	private Context mContext;
	private List<MediaInfo> mMediaInfos;
	/**记录当前播放的微课位置*/
	private int mCurrentChooseIndex;
	private LayoutInflater inflater;

	public DetailCatelogAdapter(Context context, List<MediaInfo> mMediaInfos)
	{
		super();
		this.mContext = context;
		this.mMediaInfos = mMediaInfos;
		// A null list becomes an empty one, so getCount and getView never see null.
		if(this.mMediaInfos == null){
			this.mMediaInfos = new ArrayList<MediaInfo>();
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		return mMediaInfos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mMediaInfos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder mHolder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.activity_detail_catelog_item, null);
			mHolder = new ViewHolder();
			ViewUtils.inject(mHolder, convertView);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The first row hides its top line and the last row hides its bottom line; a one-item list
		// hides both.
		if(position == 0){
			mHolder.mivTop.setVisibility(View.GONE);
		}else{
			mHolder.mivTop.setVisibility(View.VISIBLE);
		}
		
		if(position == mMediaInfos.size() -1){
			mHolder.mivBottom.setVisibility(View.GONE);
		}else{
			mHolder.mivBottom.setVisibility(View.VISIBLE);
		}
		
		// The index starts at 0, so the first row is checked until setmCurrentChooseIndex is
		// called.
		if(mCurrentChooseIndex == position){
			mHolder.mbtnChooseVideo.setChecked(true);
		}else{
			mHolder.mbtnChooseVideo.setChecked(false);
		}
		MediaInfo mediaInfo = mMediaInfos.get(position);
		mHolder.mtvVideoTitle.setText(mediaInfo.getSn() + "." + mediaInfo.getName());
		
		return convertView;
	}

	public List<MediaInfo> getmMediaInfos()
	{
		return mMediaInfos;
	}

	/**
	 * Only stores the index; the radio buttons change on screen only when the list is redrawn,
	 * such as after notifyDataSetChanged.
	 */
	public void setmCurrentChooseIndex(int mCurrentChooseIndex)
	{
		this.mCurrentChooseIndex = mCurrentChooseIndex;
	}

	class ViewHolder {
		@ViewInject(R.id.r_btn_choose_video)
		RadioButton mbtnChooseVideo;
		@ViewInject(R.id.iv_topline)
		View mivTop;
		@ViewInject(R.id.iv_bottomline)
		View mivBottom;
		@ViewInject(R.id.tv_video_title)
		TextView mtvVideoTitle;
	}
}
