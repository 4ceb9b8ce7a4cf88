/*
 * Shows class circles as list rows, each with an image, its name, a member count as current over
 * maximum, and its description, all read from the list given to the constructor. Rows are reused
 * through a holder kept as each view's tag, and every bind also sets the image height from the
 * screen width.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.List;

/**
 *<p>
 *文件说明:
 *班级圈列表适配器
 */
public class SocialityMainAdapter extends BaseAdapter {

	private List<CircleInfo> mCircleInfoList;
	private LayoutInflater mInflater;

	/**
	 * 
	 * @param context
	 * @param circleInfoList
	 *            传进来的数据
	 */
	public SocialityMainAdapter(Context context,
			List<CircleInfo> circleInfoList) {
		// The list is kept by reference and must not be null, since getCount, getItem and getView
		// call it directly.
		mCircleInfoList = circleInfoList;
		mInflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return mCircleInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCircleInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// New rows are inflated and their views injected into a holder stored as the tag; recycled
		// rows read that holder back.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.listitem_sociality_class_group,null);
			holder = new ViewHolder();
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CircleInfo info = mCircleInfoList.get(position);
		//设置高度
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.ivIcon.getLayoutParams();
		// The height is recomputed on every bind from the screen width minus 15 dp on each side.
		// For example, width 1080 at density 3 gives 1080 - 90 = 990, and the *= below scales by
		// 0.3846154 and truncates back to int, so 990 becomes 380.
		int demp = (int) (DisplayHelper.getInstance().getScreenWidth() - 15*2*DisplayHelper.getInstance().getDensity());
		demp *= 0.3846154F;
		// This edits the image's existing params object in place, and the cast above needs ivIcon
		// to sit inside a LinearLayout.
		params.height = demp;
		ImageLoader.getInstance().displayImage(info.getImageurl1(), holder.ivIcon,DisplayHelper.buildImageOptions(R.drawable.icon_teacher));
		// An empty name or description is shown as blank text, so a reused row never shows
		// another circle's text.
		holder.tvCircleName.setText(info.getName());
		// Concatenation builds a String, so 12 members of 50 shows 12/50; a bare int would be read
		// by setText as a resource id.
		holder.tvCirclePeopleNum.setText(info.getTotalusercount()+"/"+info.getMaxusercount());
		holder.tvCircleIntroduce.setText(info.getDesc());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_circle_name)
		TextView tvCircleName;
		@ViewInject(R.id.tv_circle_people_num)
		TextView tvCirclePeopleNum;
		@ViewInject(R.id.tv_circle_introduce)
		TextView tvCircleIntroduce;
		@ViewInject(R.id.iv_icon)
		ImageView ivIcon;
	}
}
