/*
 * Shows course search results, each row with a cover, course name and teacher name. getView builds
 * the ViewHolder and sizes the cover once per inflated row. Each bind then loads the image, fills
 * both texts and attaches a SearchClickListener that holds the row position. setOnlinesearchlist
 * stores the results and refreshes the list.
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
 * 网络课程搜索适配器
 */
public class OnLineSearchAdapter extends BaseAdapter {
	/**
	 * Both fields are package-visible because SearchClickListener reads the context and the list.
	 */
	Context mContext;
	List<OnlineCourseInfo> onlinesearchlist;

	public OnLineSearchAdapter(Context mcontext) {
		this.mContext = mcontext;
	}

	@Override
	public int getCount() {
		// Null results count as zero rows.
		return (onlinesearchlist == null ? 0 : getOnlinesearchlist().size());
	}

	@Override
	public Object getItem(int arg0) {
		return getOnlinesearchlist().get(arg0);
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
					R.layout.onlinesearch_listviewholder,
					null);
			holder.mImageView = (ImageView) arg1
					.findViewById(R.id.onlinesearch_imageview);
			holder.mOnLinename = (TextView) arg1
					.findViewById(R.id.onlinesearch_course_textview);
			holder.mOnLineTeacherName = (TextView) arg1
					.findViewById(R.id.onlinesearch_teacher_textview);

			 ViewGroup.LayoutParams lp = holder.mImageView.getLayoutParams();
				int screenWidth = DisplayHelper.getInstance().getScreenWidth();
				float density = DisplayHelper.getInstance().getDensity();
				// Half of the screen width less 20 dp, cast before dividing. For example, 1080 px
				// at density 3: 1080 - 60 = 1020, divided by 2 = 510 wide, and 510 * 9 / 16 =
				// 286.875, truncated to 286 high.
				lp.width = (int) (screenWidth - density * 20) / 2;
				lp.height = (int) (lp.width * 9 / 16F);
				// FIT_XY stretches the cover to fill the fixed 16:9 box.
				holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.mImageView.setLayoutParams(lp);

			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		ImageLoader.getInstance().displayImage(onlinesearchlist.get(arg0).getIconurl(),
				holder.mImageView,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		
		holder.mOnLinename.setText(onlinesearchlist.get(arg0).getName());
		holder.mOnLineTeacherName.setText(onlinesearchlist.get(arg0).getUsername());

		// Only the position is passed; the course is looked up when the row is tapped.
		arg1.setOnClickListener(new SearchClickListener(this, arg0));
		return arg1;
	}

	public List<OnlineCourseInfo> getOnlinesearchlist() {
		return onlinesearchlist;
	}

	public void setOnlinesearchlist(List<OnlineCourseInfo> onlinesearchlist) {
		this.onlinesearchlist = onlinesearchlist;
		notifyDataSetChanged();
	}

	//网络课程搜索，适配器内的视图存储类
	static class ViewHolder {
		public ViewHolder(OnLineSearchAdapter off) {
			this.adapter = off;
		}
		final OnLineSearchAdapter adapter;
		ImageView mImageView;
		TextView mOnLinename;
		TextView mOnLineTeacherName;
	}

}
