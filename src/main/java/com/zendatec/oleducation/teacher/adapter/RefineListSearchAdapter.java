/*
 * Fills a courseware list row by row from the DmmContentInfo list given to setContentInfos, but
 * only when the adapter was built with type 3; any other type reports zero rows and binds nothing.
 * getView inflates or reuses a row and puts its holder in the shared holder field. showContentData
 * then writes the item's image, title, description, date, counts, price, audit-state badge and
 * buyer count through that field, so getView must set the holder before showContentData runs.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.annotation.SuppressLint;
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
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;

import java.util.ArrayList;
import java.util.List;

public class RefineListSearchAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private int mType;
	private List<DmmContentInfo> contentInfos;
	/**
	 * Holder of the row being bound right now; getView assigns it before each showContentData
	 * call, which reads this field instead of taking a parameter.
	 */
	private ViewHolder holder;

	/**
	 * 清空课件数据
	 */
	public void clearContentInfos() {
		// Clears the list object given to setContentInfos in place, so the caller's own list is
		// emptied too; a list that was never set stays null.
		if (contentInfos != null) {
			contentInfos.clear();
		}
	}

	/**
	 * 显示课件数据
	 */
	private void showContentData(DmmContentInfo contentInfo) {
		ImageLoader.getInstance().displayImage(contentInfo.getIconurl(),
				holder.iv_courseware, DisplayHelper.getDefaultDisplayOptions());
		holder.tv_courseware_title.setText(contentInfo.getContentname());
		holder.tv_courseware_desc.setText(contentInfo.getRemark());
		holder.tv_courseware_time.setText(TimeUtils.formatTimestamp(
				contentInfo.getCreatetime(), "yyyy-MM-dd"));
		int collectionNum = contentInfo.getFavouritenum();
		// The int is concatenated into a String first, because TextView.setText(int) would take
		// the number as a string resource id.
		holder.tv_collect_num.setText(collectionNum + "");
		int remarkNum = contentInfo.getCommentnum();
		holder.tv_remark_num.setText(remarkNum + "");
		double price = contentInfo.getPrice();
		// The price label is set for a nonzero price and cleared otherwise; the double is appended
		// as Java formats it, e.g. 12.0 shows "￥12.0".
		if (price != 0) {
			holder.tv_courseware_price.setText("￥" + price);
		} else {
			holder.tv_courseware_price.setText("");
		}

		int coursewareState = contentInfo.getAuditstate();
		// The badge is made visible first so that a recycled row whose badge the default case hid
		// shows it again; audit states 0, 1 and 2 each pick a badge, and any other value hides it.
		holder.iv_courseware_state.setVisibility(View.VISIBLE);
		switch (coursewareState) {
		case 0:
			holder.iv_courseware_state
					.setImageResource(R.drawable.onlinclass_incheck);
			break;
		case 1:
			holder.iv_courseware_state
					.setImageResource(R.drawable.onlinclass_inlibrary);
			break;
		case 2:
			holder.iv_courseware_state
					.setImageResource(R.drawable.onlinclass_recycle);
			break;

		default:
			holder.iv_courseware_state.setVisibility(View.GONE);
			break;
		}

		int ordernum = contentInfo.getOrdernum();
		// A count of 0 or less hides the buyer line; a count of 5 shows the purchase text with 5
		// in it.
		if (ordernum > 0) {
			holder.tv_courseware_ordernum.setVisibility(View.VISIBLE);
			holder.tv_courseware_ordernum.setText("已有" + ordernum + "人购买");
		} else {
			holder.tv_courseware_ordernum.setVisibility(View.GONE);
		}
	}

	public RefineListSearchAdapter(Context context, int type) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.mType = type;
	}

	@Override
	public int getCount() {
		int size = 0;
		// Only type 3 has data; the list is created empty on first use, so a count can be given
		// before setContentInfos is called and getView can index it later.
		switch (mType) {
		case 3:
			if (contentInfos == null) {
				contentInfos = new ArrayList<DmmContentInfo>();
			}
			size = contentInfos.size();
			break;

		default:
			break;
		}
		return size;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new row gets its views injected into a fresh holder kept as the row's tag; a recycled
		// row gets its holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_courseware, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);

			// 矫正显示图片的比例为16:9
			int screenWidth = DisplayHelper.getInstance().getScreenWidth();
			// The width is the full screen width and the height uses integer division, so 1080 px
			// gives 1080 * 9 / 16 = 607 px; this runs only at inflate time because recycled rows
			// keep their params.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					screenWidth, screenWidth * 9 / 16);
			holder.iv_courseware.setLayoutParams(layoutParams);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (mType) {
		case 3:
			// position indexes contentInfos directly, so it must be below the size that getCount
			// reported.
			showContentData(contentInfos.get(position));
			break;

		default:
			break;
		}
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_courseware)
		ImageView iv_courseware;

		@ViewInject(R.id.iv_courseware_state)
		ImageView iv_courseware_state;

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

		@ViewInject(R.id.tv_collect_num)
		TextView tv_collect_num;

		@ViewInject(R.id.tv_remark_num)
		TextView tv_remark_num;
	}

	public void setContentInfos(List<DmmContentInfo> contentInfos) {
		// Keeps the caller's list by reference; the adapter reads it again on every getCount and
		// getView, so later changes to that list show up in the rows.
		this.contentInfos = contentInfos;
	}

}
