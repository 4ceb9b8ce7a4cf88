/*
 * Binds DmmalbumInfo records to item_courseware rows in a ListView. getView inflates, injects and
 * sizes a row only when no recycled view is supplied. goToShowUI then writes the record's icon,
 * name, remark, creation date and price, sets the audit icon and note, and shows the purchase
 * count when it is positive. setItemIfHasNotPassed decides whether the favourite and comment
 * counts appear, showing them only for audit state 1. The constructor's list is held by reference
 * and read on each call.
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
import com.zendatec.oleducation.teacher.entity.DmmalbumInfo;

import java.util.List;

public class DMMCoursewareListAdapter extends BaseAdapter {
	private static final String TAG = "DMMCoursewareListAdapter";
	private LayoutInflater inflater;
	private Context mContext;
	private List<DmmalbumInfo> mCourselist;

	public DMMCoursewareListAdapter(Context context, List<DmmalbumInfo> courselist) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.mCourselist = courselist;
	}

	@Override
	public int getCount() {
		// The list must not be null; its current size is the row count.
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
		// Building and sizing happen once per inflated row; a recycled row keeps both its holder
		// tag and its image size.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_courseware, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
			// Width is the screen width minus 30 density-scaled units and height is that width
			// times 0.3846154; a 720-pixel screen at density 2 gives 720 - 60 = 660 wide and (int)
			// 253.85 = 253 high.
			int itemWidth = (int) (DisplayHelper.getInstance().getScreenWidth() - 30 * DisplayHelper.getInstance()
					.getDensity());
			FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(itemWidth,
					(int) (itemWidth * 0.3846154F));
			holder.iv_courseware.setLayoutParams(mLayoutParams);

		} else
			holder = (ViewHolder) convertView.getTag();

		goToShowUI(position, holder);

		return convertView;

	}

	private void goToShowUI(int position, ViewHolder holder) {
		DmmalbumInfo infoEntity = mCourselist.get(position);
		// 该课程的图标
		ImageLoader.getInstance().displayImage(infoEntity.getIconurl(), holder.iv_courseware,
				DisplayHelper.getAltDisplayOptions());
		// 该课程的名称
		holder.tv_courseware_title.setText(infoEntity.getName());
		// 该课程的简介
		holder.tv_courseware_desc.setText(infoEntity.getRemark());
		// 该课程的时间
		holder.tv_courseware_time.setText(TimeUtils.formatTimestamp(infoEntity.getCreatetime(), "yyyy-MM-dd"));
		// 课程的金额
		double price = infoEntity.getPrice();

		// Only an exact 0 reads as free; because the price is a double, 12.5 shows as ￥12.5 and 30
		// as ￥30.0.
		holder.tv_courseware_price.setText(price == 0 ? "免费" : "￥" + price);
		int auditstate = infoEntity.getAuditstate();

		// Both are reset before the switch so a recycled row does not keep a hidden icon or
		// another record's audit note.
		holder.iv_courseware_state.setVisibility(View.VISIBLE);
		holder.tv_unpass_check.setVisibility(View.GONE);
		// 0 未审核，1 审核通过，2 审核不通过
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
			// The audit description gets a "! " prefix; through string concatenation a null
			// description prints as ! null.
			holder.tv_unpass_check.setText("! " + infoEntity.getAuditdesc());

			setItemIfHasNotPassed(false, holder, infoEntity);
			break;
		default:
			holder.iv_courseware_state.setVisibility(View.GONE);
			setItemIfHasNotPassed(false, holder, infoEntity);
			break;
		}

		int ordernum = infoEntity.getOrdernum();
		// Counts of zero or below hide the purchase line; 3 shows as 已有3人购买.
		if (ordernum <= 0) {
			holder.tv_courseware_ordernum.setVisibility(View.GONE);
		} else {
			holder.tv_courseware_ordernum.setVisibility(View.VISIBLE);
			holder.tv_courseware_ordernum.setText("已有" + ordernum + "人购买");
		}

	}

	/**
	 * When true, it writes both counts as decimal strings and shows them; when false, it hides
	 * both without clearing their text.
	 */
	private void setItemIfHasNotPassed(boolean hasPassed, ViewHolder holder, DmmalbumInfo infoEntity) {
		if (hasPassed) {
			int favouritenum = infoEntity.getFavouritenum();
			// 收藏数量
			holder.tv_collect_num.setText(favouritenum + "");
			// 评论数量
			int commentnum = infoEntity.getCommentnum();
			holder.tv_remark_num.setText(commentnum + "");
			holder.tv_collect_num.setVisibility(View.VISIBLE);
			holder.tv_remark_num.setVisibility(View.VISIBLE);
		} else {
			holder.tv_collect_num.setVisibility(View.GONE);
			holder.tv_remark_num.setVisibility(View.GONE);
		}

	}

	/**
	 * Widgets resolved once from item_courseware's ids by ViewUtils.inject and reused for every
	 * record the row later displays.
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

		@ViewInject(R.id.iv_courseware_state)
		ImageView iv_courseware_state;
		@ViewInject(R.id.tv_unpass_check)
		TextView tv_unpass_check;
	}

}
