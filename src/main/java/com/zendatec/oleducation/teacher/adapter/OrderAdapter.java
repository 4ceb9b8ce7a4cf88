/*
 * Binds order records to rows showing serial, type icon, price, course cover, buyer avatar,
 * nickname, address, order time and payment status. On first inflation, getView builds a
 * ViewHolder with findViewById and keeps it in the row's tag. On every bind, it reads the
 * OrderInfo at that position from the list given to the constructor and fills the holder's views.
 */
package com.zendatec.oleducation.teacher.adapter;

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
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

/**
 * 
**
 * @ClassName:  OrderAdapter
 *
 */
public class OrderAdapter extends BaseAdapter{

	/**
	 * Used only as the context for View.inflate.
	 */
	private Activity activity;
	private List<OrderInfo> courselist;
	
	public OrderAdapter(Activity activity,List<OrderInfo> courselist){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_teacher_order, null);
			viewHolder = new ViewHolder();
			viewHolder.orderNum = (TextView) convertView.findViewById(R.id.ordernum_order);
			viewHolder.orderType = (ImageView) convertView.findViewById(R.id.ordertype_order);
			viewHolder.moneyTotal = (TextView) convertView.findViewById(R.id.money_order);
			viewHolder.imgCourse = (ImageView) convertView.findViewById(R.id.courseicon_order);
			viewHolder.courseName = (TextView) convertView.findViewById(R.id.coursename_order);
			viewHolder.userIcon = (RoundedImageView) convertView.findViewById(R.id.order_user_icon);
			viewHolder.nickName = (TextView) convertView.findViewById(R.id.order_user_name);
			viewHolder.comeAddress = (TextView) convertView.findViewById(R.id.come_address_order);
			viewHolder.orderTime = (TextView) convertView.findViewById(R.id.ordertime_order);
			viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.orderstatus_order);
			convertView.setTag(viewHolder);// 给convertView设置标签
		} else {
			// 复用convertView
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 根据position获取对应的数据
		OrderInfo orderInfo = courselist.get(position);
		// 为子控件赋值
		viewHolder.orderNum.setText(orderInfo.getOrderserial());
		viewHolder.courseName.setText(orderInfo.getName());
		viewHolder.moneyTotal.setText(String.valueOf(orderInfo.getPrice()));
		ImageLoader.getInstance().displayImage(orderInfo.getIconurl(),viewHolder.imgCourse, DisplayHelper.getDefaultDisplayOptions());

		// 定义封面图片的宽高
		ViewGroup.LayoutParams coverParam = viewHolder.imgCourse.getLayoutParams();
		// Cover width is a fifth of the screen, and the height divides by 16 in integer arithmetic
		// before multiplying by 9. For example, 1080 px gives 216 wide and 216 / 16 * 9 = 13 * 9 =
		// 117 tall. The existing layout params are changed on every bind, so recycled rows get the
		// same size.
		coverParam.width = DisplayHelper.getInstance().getScreenWidth()/5;
		coverParam.height = coverParam.width /16 * 9;
		viewHolder.imgCourse.setLayoutParams(coverParam);
		
		// The buyer avatar comes from getIconpath, while the course cover above uses getIconurl.
		ImageLoader.getInstance().displayImage(orderInfo.getIconpath(),viewHolder.userIcon, DisplayHelper.getDefaultDisplayOptions());
		viewHolder.nickName.setText(orderInfo.getUsername());
		viewHolder.comeAddress.setText(orderInfo.getAddress());
		// The order time is shown to the minute, unlike the date-only format in the course list.
		viewHolder.orderTime.setText(TimeUtils.formatTimestamp(orderInfo.getOrdertime(), "yyyy-MM-dd HH:mm"));
		// Types 1, 2 and 3 each select a type icon; other values set no image.
		switch (orderInfo.getType()) {
		case 1:
			viewHolder.orderType.setImageResource(R.drawable.courser);
			break;
		case 2:
			viewHolder.orderType.setImageResource(R.drawable.online);
			break;
		case 3:
			viewHolder.orderType.setImageResource(R.drawable.courserware);
			break;

		default:
			break;
		}
		
		
		// Payresult values 1 to 4 each map to a fixed status label; other values set no text.
		switch (orderInfo.getPayresult()) {
		case 1:
			viewHolder.orderStatus.setText("待付款");
			break;
		case 2:
			viewHolder.orderStatus.setText("交易完成");
			break;
		case 3:
			viewHolder.orderStatus.setText("付款失败");
			break;
		case 4:
			viewHolder.orderStatus.setText("已删除");
			break;

		default:
			break;
		}
		
		return convertView;
	}
	
	/**
	 * A plain holder filled by findViewById in getView rather than by annotation injection.
	 */
	class ViewHolder {
		// 订单编号
	    TextView orderNum;
	    // 订单类型
	    ImageView orderType;
	    // 总价
	    TextView moneyTotal;
	    // 课件图片
	    ImageView imgCourse;;
	    // 课件名称
	    TextView courseName;
	    // 用户头像
	    RoundedImageView userIcon;
	    // 昵称
	    TextView nickName;
	    // 来自哪里
	    TextView comeAddress;
	    // 购买时间
	    TextView orderTime;
	    // 订单状态
	    TextView orderStatus;
	}
	
}
