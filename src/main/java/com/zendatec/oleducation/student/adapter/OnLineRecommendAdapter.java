/*
 * Shows recommended courses as cells with an image and a name. getView inflates a cell once, finds
 * its two views by id into a ViewHolder and sets the image height from the screen width. Each bind
 * loads the cover with the default display options and sets the name. The list is held by
 * reference, and setting it does not refresh the view, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

/**
 * 网络课程推荐的适配器类！
 * 
 */
public class OnLineRecommendAdapter extends BaseAdapter {

	private Context mContext;

	public OnLineRecommendAdapter(Context mcontext) {
		this.mContext = mcontext;
	}


	private List<OnlineCourseInfo> mOnlineCourseInfolist;

	@Override
	public int getCount() {
		// A list that has not been set counts as empty, so no cells are requested.
		return (mOnlineCourseInfolist == null ? 0 : getmOnlineCourseInfolist()
				.size());
	}

	@Override
	public Object getItem(int arg0) {
		return getmOnlineCourseInfolist().get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		if (arg1 == null) {
			holder = new ViewHolder(this);

			arg1 = View.inflate(mContext,
					R.layout.onlinerecommend_listviewholder, null);
			holder.iconurl = (ImageView) arg1
					.findViewById(R.id.onlineInfo_iv_iconurl);
			holder.tv_onlinename = (TextView) arg1
					.findViewById(R.id.onlineInfo_Text_name);

			ViewGroup.LayoutParams lp = holder.iconurl
					.getLayoutParams();
			int screenWidth = DisplayHelper.getInstance().getScreenWidth();
			float density = DisplayHelper.getInstance().getDensity();
			// The height is 9/16 of half the padded width, with integer steps after the cast. For
			// example, 1080 px at density 3: 1032 / 2 = 516, times 9 = 4644, divided by 16 = 290.
			// The width stays as the layout gives it.
			lp.height = (int) (screenWidth - density * 16) / 2 * 9 / 16;
			holder.iconurl.setLayoutParams(lp);
			arg1.setTag(holder);
		}else {
			holder = (ViewHolder) arg1.getTag();
		}
		
		
		ImageLoader.getInstance().displayImage(mOnlineCourseInfolist.get(arg0).getIconurl(),
				holder.iconurl,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		
		holder.tv_onlinename.setText(mOnlineCourseInfolist.get(arg0).getName());

		return arg1;
	}

	public List<OnlineCourseInfo> getmOnlineCourseInfolist() {
		return mOnlineCourseInfolist;
	}

	public void setmOnlineCourseInfolist(
			List<OnlineCourseInfo> mOnlineCourseInfolist) {
		this.mOnlineCourseInfolist = mOnlineCourseInfolist;
	}

	/**
	 *网络课程推荐，适配器内的存储类视图！
	 *
	 */
	static class ViewHolder {
		public ViewHolder(OnLineRecommendAdapter off) {
			this.adapter = off;
		}
		final OnLineRecommendAdapter adapter;
		ImageView iconurl;
		TextView tv_onlinename;
	}

}
