/*
 * Lists related online courses. Each row shows an icon, the course name and a teacher line built
 * from the file_teacher string resource with the user name filled in. The icon's size is fixed
 * once per inflated row from the screen width, and the holder of injected views is kept in the
 * view's tag for reuse. update replaces the whole list and redraws.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**     
* <p>相关好课适配器</p>  
* <p>Function: </p>      
* @ClassName DetailOnlineRelativeCourseAdapter  
*/
public class DetailOnlineRelativeCourseAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<OnlineCourseInfo> mLiveTelecastLists;
	

	public DetailOnlineRelativeCourseAdapter(Context context, List<OnlineCourseInfo> liveTelecastLists)
	{
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mLiveTelecastLists = liveTelecastLists;
		// A null list becomes empty, so the first display shows no rows.
		if(this.mLiveTelecastLists == null){
			this.mLiveTelecastLists = new ArrayList<OnlineCourseInfo>();
		}
	}

	@Override
	public int getCount()
	{
		return mLiveTelecastLists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mLiveTelecastLists.get(position);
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
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_online_course_item, null);
			ViewUtils.inject(mHolder, convertView);
			//设置imageView高度
			ViewGroup.LayoutParams lp = mHolder.mivOnlineCourseIcon.getLayoutParams();
			
			// The icon takes half of the screen width less 20 dp of margin, at 16:9. Example: 1080
			// px at density 3 gives (1080 - 60) / 2 = 510 px wide and 510 * 9 / 16 = 286.875,
			// truncated to 286 px high.
			int maigin = (int) ((DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity()*20)/2);
			lp.width =maigin;
			lp.height = (int) (lp.width * (9f / 16));
			mHolder.mivOnlineCourseIcon.setScaleType(ScaleType.FIT_XY);
			mHolder.mivOnlineCourseIcon.setLayoutParams(lp);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		OnlineCourseInfo info = mLiveTelecastLists.get(position);
		String iconurl = info.getIconurl();
		mHolder.mtvCourseName.setText(info.getName());
		// The resource string is a format pattern; String.format fills its placeholder with the
		// user name.
		mHolder.mtvCourseTeacher.setText(String.format(mContext.getResources().getString(R.string.file_teacher), info.getUsername()));
		ImageLoader.getInstance().displayImage(iconurl, mHolder.mivOnlineCourseIcon,DisplayHelper.getInstance().getDefaultDisplayOptions());
		return convertView;
	}
	
	/**
	 * Takes the new list by reference and redraws at once.
	 */
	public void update(List<OnlineCourseInfo> liveTelecastLists)
	{

		this.mLiveTelecastLists = liveTelecastLists;
		notifyDataSetChanged();

	}

	class ViewHolder {
		@ViewInject(R.id.iv_online_course_icon)
		ImageView mivOnlineCourseIcon;
		@ViewInject(R.id.tv_course_teacher)
		TextView mtvCourseTeacher;
		@ViewInject(R.id.tv_course_name)
		TextView mtvCourseName;
	}
}
