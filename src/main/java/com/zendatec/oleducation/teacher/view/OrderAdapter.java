/*
 * Binds a list of OrderInfo records to rows built from R.layout.item_teacher_order. getView
 * inflates a row only when no recycled view is offered. It caches that row's child views in a
 * ViewHolder stored as the view's tag, then fills every field from the order at that position,
 * loading both images through the shared ImageLoader. getCount, getItem and getView all read the
 * list given to the constructor, so changes the caller makes to that list appear after
 * notifyDataSetChanged.
 */
package com.zendatec.oleducation.teacher.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.business.entity.OrderInfo;

import java.util.List;

/**
 * 订单数据的Adapter
 * 
 */

public class OrderAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied; the caller owns it and must call notifyDataSetChanged after
	 * changing it.
	 */
	private List<OrderInfo> courselist;
	private Activity activity;

	public OrderAdapter(Activity activity, List<OrderInfo> courselist) {
		super();
		this.activity = activity;
		this.courselist = courselist;
	}

	@Override
	public int getCount() {
		return courselist.size();
	}

	@Override
	public Object getItem(int position) {
		return courselist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so row 3 reports id 3.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in the tag; otherwise the cached holder is
		// reused and findViewById is skipped.
		if (convertView == null) {

			view = View.inflate(activity, R.layout.item_teacher_order, null);
			holder = new ViewHolder();
			holder.orderNum = (TextView) view.findViewById(R.id.tv_order_num);
			holder.orderType = (ImageView) view
					.findViewById(R.id.iv_item_order_type);
			holder.moneyTotal = (TextView) view.findViewById(R.id.tv_amount);
			holder.imgCourse = (ImageView) view
					.findViewById(R.id.iv_order_course_icon);
			holder.courseName = (TextView) view
					.findViewById(R.id.tv_order_course_name);
			// 添加头像初始化
			holder.userIcon = (RoundedImageView) view
					.findViewById(R.id.iv_course_chat_nick_head);
			holder.nickName = (TextView) view
					.findViewById(R.id.iv_course_chat_nick);
			holder.comeAddress = (TextView) view
					.findViewById(R.id.tv_order_comes_address);
			holder.orderTime = (TextView) view
					.findViewById(R.id.tv_order_time_data);
			holder.orderStatus = (TextView) view
					.findViewById(R.id.tv_order_status);

			view.setTag(holder);
		} else {

			// 复用
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Every field is rewritten on each call, because a recycled row still holds the values of
		// the order it showed before.
		OrderInfo courseOrder = courselist.get(position);

		holder.orderNum.setText(courseOrder.getOrderserial());
		holder.courseName.setText(courseOrder.getName());
		holder.moneyTotal.setText(String.valueOf(courseOrder.getPrice()));
		// 加载课程图标
		ImageLoader.getInstance().displayImage(courseOrder.getIconurl(),
				holder.imgCourse, DisplayHelper.getDefaultDisplayOptions());
		// 加载用户头像
		ImageLoader.getInstance().displayImage(courseOrder.getIconpath(),
				holder.userIcon, DisplayHelper.getDefaultDisplayOptions());
		holder.nickName.setText(courseOrder.getUsername());
		holder.comeAddress.setText(courseOrder.getAddress());
		// The pattern MM-dd keeps only month and day, two digits each, with no year or time.
		holder.orderTime.setText(TimeUtils.formatTimestamp(
				courseOrder.getOrdertime(), "MM-dd"));
		// 根据课程的类型设置类型图片
		switch (courseOrder.getType()) {
		case 1:
			holder.orderType
					.setImageResource(R.drawable.online_education_order_listen_video_course);
			break;
		case 2:
			holder.orderType
					.setImageResource(R.drawable.online_education_order_listen_voice_course);
			break;
		case 3:
			holder.orderType
					.setImageResource(R.drawable.online_education_order_listen_interact_course);
			break;
		default:
			break;
		}

		// Payment results 1 to 4 map to pending payment, completed, payment failed and deleted;
		// any other value leaves the text from the previous binding.
		switch (courseOrder.getPayresult()) {
		case 1:
			holder.orderStatus.setText("待付款");
			break;
		case 2:
			holder.orderStatus.setText("交易完成");
			break;
		case 3:
			holder.orderStatus.setText("付款失败");
			break;
		case 4:
			holder.orderStatus.setText("已删除");
			break;
		default:
			break;
		}

		return view;

	}

	/**
	 * Holds one inflated row's child views so that a recycled row needs no findViewById calls; one
	 * instance is created per inflated row.
	 */
	class ViewHolder {
		TextView orderNum;// 订单号
		ImageView orderType;// 订单类型图片
		TextView moneyTotal;// 订单总金额
		ImageView imgCourse;// 课程的照片
		TextView courseName;// 课程名字
		RoundedImageView userIcon;// 用户头像
		TextView nickName;// 用户的名字
		TextView comeAddress;// 来自于
		TextView orderTime;// 订单时间
		TextView orderStatus;// 订单状态
	}
}
