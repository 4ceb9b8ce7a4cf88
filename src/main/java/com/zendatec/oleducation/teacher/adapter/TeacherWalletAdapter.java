/*
 * Binds a list of teacher bill records to list rows. getView inflates the row layout only when no
 * recycled row is supplied, fills a ViewHolder through xUtils annotation injection, and caches it
 * in the row's tag. Each row shows the buyer, product name, total money and order date.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.business.entity.TeacherBillDetailInfo;

import java.util.List;

public class TeacherWalletAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The list is kept by reference and must be non-null, since getCount calls size on it.
	 */
	List<TeacherBillDetailInfo> billInfolist;

	public TeacherWalletAdapter(Context context,List<TeacherBillDetailInfo> billInfos) {
		this.mContext = context;
		this.billInfolist = billInfos;
	}

	@Override
	public int getCount() {
		return billInfolist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return billInfolist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHolder holder;
		// Inflation and injection run only for new rows; recycled rows get their holder back from
		// the tag.
		if (contentView == null) {
			holder = new ViewHolder(this);
			contentView = LayoutInflater.from(mContext).inflate(R.layout.linearlayout_teacherwalletitem, null);
			ViewUtils.inject(holder, contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The buyer label is written into the view with id tv_actwallet_status, which the holder
		// exposes as mCustomer.
		holder.mCustomer.setText("购买者：" + billInfolist.get(arg0).getUsername());
		holder.tvCashAct.setText(billInfolist.get(arg0).getProductname());
		holder.tvCashNum.setText(String.valueOf(billInfolist.get(arg0).getTotalmoney()));
		// Only the month and day of the order time are shown, through the "MM-dd" pattern.
		holder.tvCashTime.setText(TimeUtils.formatTimestamp(billInfolist.get(arg0).getOrdertime(), "MM-dd"));
			
		return contentView;
	}

	static class ViewHolder {
		final TeacherWalletAdapter adapter;

		ViewHolder(TeacherWalletAdapter ms) {
			adapter = ms;
		}

		/**
		 * These fields stay null until ViewUtils.inject fills them from the annotated ids.
		 */
		@ViewInject(R.id.tv_cash_act)
		TextView tvCashAct;

		@ViewInject(R.id.tv_cash_time)
		TextView tvCashTime;

		@ViewInject(R.id.tv_cash_num)
		TextView tvCashNum;

		@ViewInject(R.id.tv_actwallet_status)
		TextView mCustomer;

	}
}
