/*
 * Binds a list of CourseInfo records to item_courseware rows for a ListView. getView inflates a
 * row only when no recycled view is supplied, injects its widgets into a ViewHolder kept as the
 * row's tag, and sizes the cover image once per inflated row. goToShowUI then fills every widget
 * from the record at that position. The audit state picks the status icon and, through
 * setItemIfHasNotPassed, whether the favourite, comment and question counts are visible. The list
 * passed to the constructor is held by reference, so getCount and goToShowUI read its current
 * contents.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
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
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.entity.CourseInfo;
import com.zendatec.oleducation.teacher.entity.Detail;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {
	private static final String TAG = "DMMCoursewareListAdapter";
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Held by reference and must not be null, since getCount calls size() on it directly.
	 */
	private List<CourseInfo> mCourselist;

	public CourseListAdapter(Context context, List<CourseInfo> courselist) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.mCourselist = courselist;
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
		ViewHolder holder;
		// Only a freshly inflated row gets a holder and an image size; a recycled row takes its
		// holder from the tag and already carries the size.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_courseware, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
			// Width is the screen width less 30 density-scaled units, and height is that width
			// times 0.3846154: a 1080-pixel screen at density 3 gives 1080 - 90 = 990 wide and
			// (int) 380.77 = 380 high.
			int itemWidth = (int) (DisplayHelper.getInstance().getScreenWidth() - 30 * DisplayHelper.getInstance()
					.getDensity());
			FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(itemWidth,
					(int) (itemWidth * 0.3846154F));
			holder.iv_courseware.setLayoutParams(mLayoutParams);

		} else
			holder = (ViewHolder) convertView.getTag();

		// Runs for new and recycled rows alike, so every widget must be written here to overwrite
		// the previous record's values.
		goToShowUI(position, holder);

		return convertView;

	}

	private void goToShowUI(int position, ViewHolder holder) {
		CourseInfo infoEntity = mCourselist.get(position);
		// 该课程的图标
		ImageLoader.getInstance().displayImage(infoEntity.getIconurl(), holder.iv_courseware,
				DisplayHelper.getAltDisplayOptions());
		// 该课程的名称
		holder.tv_courseware_title.setText(infoEntity.getName());
		// 该课程的简介

		if (infoEntity.getDetail() != null && infoEntity.getDetail().size() > 3 && infoEntity.getDetail().get(3).getCoursedesc() != null) {
			// The description is read from the fourth Detail entry when the list has at least four
			// entries.
			holder.tv_courseware_desc.setText(infoEntity.getDetail().get(3).getCoursedesc());
		} else {
			// Shown when there is no fourth detail entry or it has no description.
			holder.tv_courseware_desc.setText("暂无简介");
		}
		// 该课程的时间
		holder.tv_courseware_time.setText(TimeUtils.formatTimestamp(infoEntity.getCreatetime(), "yyyy-MM-dd"));
		// 课程的金额
		double price = infoEntity.getPrice();

		// Only an exact zero shows the free label; any other price is appended as a double, so 9.9
		// shows as ￥9.9 and 10 as ￥10.0.
		holder.tv_courseware_price.setText(price == 0 ? "免费" : "￥" + price);

		int ordernum = infoEntity.getOrdernum();
		// A zero or negative purchase count hides the line; 5 shows as 已有5人购买.
		if (ordernum <= 0) {
			holder.tv_courseware_ordernum.setVisibility(View.GONE);
		} else {
			holder.tv_courseware_ordernum.setVisibility(View.VISIBLE);
			holder.tv_courseware_ordernum.setText("已有" + ordernum + "人购买");
		}
		int auditstate = infoEntity.getAuditstate();

		// Reset before the switch because a recycled row may still hold a hidden icon from the
		// default case or a visible audit note from case 2.
		holder.iv_courseware_state.setVisibility(View.VISIBLE);
		holder.tv_unpass_check.setVisibility(View.GONE);
		// States 0, 1 and 2 each set a distinct drawable; only 1 shows the counts, only 2 shows
		// the audit description with a "! " prefix, and any other value hides the status icon.
		switch (auditstate) {
		case 0:
			holder.iv_courseware_state.setImageResource(R.drawable.doubt);
			setItemIfHasNotPassed(false, holder, infoEntity);
			break;
		case 1:
			holder.iv_courseware_state.setImageResource(R.drawable.collect);
			setItemIfHasNotPassed(true, holder, infoEntity);
			break;
		case 2:
			holder.iv_courseware_state.setImageResource(R.drawable.refuse);
			holder.tv_unpass_check.setVisibility(View.VISIBLE);
			holder.tv_unpass_check.setText("! " + infoEntity.getAuditdesc());

			setItemIfHasNotPassed(false, holder, infoEntity);
			break;
		default:
			setItemIfHasNotPassed(false, holder, infoEntity);
			holder.iv_courseware_state.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * With hasPassed true it writes the favourite, comment and question counts as plain decimal
	 * strings and shows them; otherwise all three are hidden and their old text is left in place.
	 */
	private void setItemIfHasNotPassed(boolean hasPassed, ViewHolder holder, CourseInfo infoEntity) {
		if (hasPassed) {
			int favouritenum = infoEntity.getFavouritenum();
			// 收藏数量
			holder.tv_collect_num.setText(favouritenum + "");
			// 评论数量
			int commentnum = infoEntity.getCommentnum();
			holder.tv_remark_num.setText(commentnum + "");
			int questionnum = infoEntity.getQuestionnum();
			holder.tv_question_num.setText(questionnum + "");
			holder.tv_collect_num.setVisibility(View.VISIBLE);
			holder.tv_remark_num.setVisibility(View.VISIBLE);
			holder.tv_question_num.setVisibility(View.VISIBLE);
		} else {
			holder.tv_collect_num.setVisibility(View.GONE);
			holder.tv_remark_num.setVisibility(View.GONE);
			holder.tv_question_num.setVisibility(View.GONE);
		}

	}

	/**
	 * Widgets looked up once by ViewUtils.inject through the ViewInject ids of item_courseware and
	 * then reused for each record the row shows.
	 */
	static class ViewHolder {
		@ViewInject(R.id.iv_courseware)
		ImageView iv_courseware;

		@ViewInject(R.id.tv_courseware_title)
		TextView tv_courseware_title;

		@ViewInject(R.id.tv_courseware_desc)
		TextView tv_courseware_desc;

		@ViewInject(R.id.tv_courseware_time)
		TextView tv_courseware_time;

		@ViewInject(R.id.tv_courseware_price)
		TextView tv_courseware_price;
		@ViewInject(R.id.tv_courseware_ordernum)
		TextView tv_courseware_ordernum;

		@ViewInject(R.id.tv_collect_num)
		TextView tv_collect_num;

		@ViewInject(R.id.tv_remark_num)
		TextView tv_remark_num;
		// 问题个数
		@ViewInject(R.id.tv_question_num)
		TextView tv_question_num;

		@ViewInject(R.id.iv_courseware_state)
		ImageView iv_courseware_state;
		@ViewInject(R.id.tv_unpass_check)
		TextView tv_unpass_check;
	}

}
