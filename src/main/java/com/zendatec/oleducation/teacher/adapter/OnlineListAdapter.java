/*
 * Binds online course records to rows showing cover, title, description, creation date, price,
 * audit badge, buyer count and, for audit state 1, favourite and comment counts. getView inflates
 * or recycles a row and passes its holder to goToShowUI. goToShowUI resets the parts that vary by
 * audit state, calls setItemIfHasNotPassed to show or hide the counts, and, for courses with
 * buyers, calls setOnlineCoursePlayState to put a state icon beside the buyer count. The course
 * list is kept by reference from the constructor.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;

import java.util.List;

/**
** @ClassName:  OnlineListAdapter

** @Description: 在线课程列表
*/
public class OnlineListAdapter extends BaseAdapter {
	private static final String TAG = "DMMCoursewareListAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Caller's list, used directly; getCount reads its size, so it must not be null.
	 */
	private List<OnlineCourseInfo> mCourselist;	
	public OnlineListAdapter(Context context, List<OnlineCourseInfo> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mCourselist = list;
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_courseware_cover)
		ImageView iv_courseware;
		@ViewInject(R.id.tv_courseware_title)
		TextView tv_courseware_title;
		
		@ViewInject(R.id.tv_courseware_desc)
		TextView tv_courseware_desc;		
				
		@ViewInject(R.id.tv_courseware_price)
		TextView tv_courseware_price;
		@ViewInject(R.id.tv_courseware_ordernum)
		TextView tv_courseware_ordernum;
		@ViewInject(R.id.tv_courseware_time)
		TextView tv_courseware_time;
		
		@ViewInject(R.id.iv_courseware_state)
		ImageView iv_courseware_state;		
		
		@ViewInject(R.id.tv_collect_num)
		TextView tv_collect_num;//收藏
		@ViewInject(R.id.tv_remark_num)
		TextView tv_remark_num;//评论
		@ViewInject(R.id.tv_unpass_check)
		TextView tv_unpass_check;
		
	}

	@Override
	public int getCount() {
		return mCourselist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_courseware_list, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
			//动态设置封面图片宽高
			int coverWidth = (int) (DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance().getDensity() * 30.0F);
			// Cover width is the screen width minus 30 dp, and the height is a fixed fraction of
			// that. For example, a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and
			// (int)(990 * 0.3846154) = 380 px tall. The size is set only when a row is inflated;
			// recycled rows keep it.
			int coverHeight = (int) (coverWidth * 0.3846154F);
			FrameLayout.LayoutParams coverParam = new FrameLayout.LayoutParams(coverWidth, coverHeight);
			holder.iv_courseware.setLayoutParams(coverParam);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		goToShowUI(position, holder);
		return convertView;
	}

	private void goToShowUI(int position, ViewHolder holder) {
		OnlineCourseInfo courseInfo = mCourselist.get(position);
		ImageLoader.getInstance().displayImage(courseInfo.getIconurl(), holder.iv_courseware , DisplayHelper.getAltDisplayOptions());
		holder.tv_courseware_title.setText(courseInfo.getName());	
		// Reads the fourth detail entry when the list has at least four entries.
		if (courseInfo.getDetail() != null && courseInfo.getDetail().size() > 3 && courseInfo.getDetail().get(3).getCoursedesc() != null) {
			holder.tv_courseware_desc.setText(courseInfo.getDetail().get(3).getCoursedesc());
		}else {
			holder.tv_courseware_desc.setText("暂无简介");
		}		
		holder.tv_courseware_time.setText(TimeUtils.formatTimestamp(courseInfo.getCreatetime(), "yyyy-MM-dd"));
		//价格
		double price = courseInfo.getPrice();
		// Only an exact 0 shows the free label. Any other price is appended to the currency sign
		// as a double, so 20 becomes ￥20.0 and 12.5 becomes ￥12.5.
		if (price == 0) {
			holder.tv_courseware_price.setText("免费");
		}else {
			holder.tv_courseware_price.setText("￥"+price);
		}
		int auditState = courseInfo.getAuditstate();
		// Both views are reset before the switch because a recycled row may carry visibility from
		// another audit state. Only state 2 shows the audit description, and the default case
		// hides the badge.
		holder.iv_courseware_state.setVisibility(View.VISIBLE);
		holder.tv_unpass_check.setVisibility(View.GONE);
		switch (auditState) {
		case 0:
			holder.iv_courseware_state.setImageResource(R.drawable.icon_no_check);
			setItemIfHasNotPassed(false, holder, courseInfo);
			break;
		case 1:
			// Endtime is compared with System.currentTimeMillis, so it must be in milliseconds; a
			// course whose end has passed gets the over icon instead of the checked one.
			if (courseInfo.getEndtime() > System.currentTimeMillis()) {
				holder.iv_courseware_state.setImageResource(R.drawable.icon_is_checked);
			}else {
				holder.iv_courseware_state.setImageResource(R.drawable.icon_is_over);
			}
			
			setItemIfHasNotPassed(true, holder, courseInfo);
			break;
		case 2:
			holder.iv_courseware_state.setImageResource(R.drawable.icon_no_pass);
			holder.tv_unpass_check.setVisibility(View.VISIBLE);
			holder.tv_unpass_check.setText("! "+courseInfo.getAuditdesc());
			setItemIfHasNotPassed(false, holder, courseInfo);
			break;

		default:
			holder.iv_courseware_state.setVisibility(View.GONE);
			setItemIfHasNotPassed(false, holder, courseInfo);
			break;
		}
		
		int ordernum = courseInfo.getOrdernum();
		// Zero or negative buyer counts hide the view, so the play-state icon is only set while
		// the view is shown.
		if(ordernum <= 0){
			holder.tv_courseware_ordernum.setVisibility(View.GONE);
		}else{
			holder.tv_courseware_ordernum.setVisibility(View.VISIBLE);
			holder.tv_courseware_ordernum.setText("已有" + ordernum + "人购买");
			setOnlineCoursePlayState(holder,courseInfo);
		}

	}

	/**
	 * True fills and shows the favourite and comment counts, and false hides them; only audit
	 * state 1 passes true.
	 */
	private void setItemIfHasNotPassed(boolean isPass, ViewHolder holder, OnlineCourseInfo courseInfo) {
		if (isPass) {
			int collectNum = courseInfo.getFavouritenum();
			holder.tv_collect_num.setText(collectNum+"");
			int remarkNum = courseInfo.getCommentnum();
			holder.tv_remark_num.setText(remarkNum+"");
			holder.tv_collect_num.setVisibility(View.VISIBLE);
			holder.tv_remark_num.setVisibility(View.VISIBLE);
		}else {
			holder.tv_collect_num.setVisibility(View.GONE);
			holder.tv_remark_num.setVisibility(View.GONE);
		}
	}

	
	
	private void setOnlineCoursePlayState(ViewHolder holder, OnlineCourseInfo info) {
		Drawable leftDrawable = null;
		// States 1, 2 and 3 each pick an icon. Any other state leaves the drawable null, which
		// clears an icon left by a recycled row.
		switch (info.getState()) {
		case 1:
			leftDrawable = mContext.getResources().getDrawable(R.drawable.icon_online_foreshow);
			break;
		case 2:
			leftDrawable = mContext.getResources().getDrawable(R.drawable.icon_online_playing);
			break;
		case 3:
			leftDrawable = mContext.getResources().getDrawable(R.drawable.icon_online_recording);
			break;

		default:
			break;
		}
		
		// 这一步必须要做,否则不会显示.
		if (leftDrawable != null) {
			// setCompoundDrawables draws each drawable within its own bounds, so the bounds are
			// first set to the drawable's minimum size.
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		}
		holder.tv_courseware_ordernum.setCompoundDrawables(leftDrawable, null, null,null);
	}

}
