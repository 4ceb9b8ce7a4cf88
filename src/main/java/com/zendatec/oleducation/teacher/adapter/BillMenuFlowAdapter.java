/*
 * Supplies bill summary cards to a cover-flow widget from a list of BillMenuFlowInfo entries, each
 * card showing a time, an income and a pay amount. getCoverFlowItem inflates a card only when no
 * recycled view is passed, sizes it relative to the screen width, and caches its text views in a
 * ViewHolder kept as the view tag. Every call then rebinds all three texts from the entry at the
 * given position, so a reused card never keeps an earlier entry's values.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gstd.pic.view.CoverFlowAdapter;
import com.gstd.pic.view.CoverFlowLayoutParams;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.MathUtil;
import com.zendatec.oleducation.teacher.business.entity.BillMenuFlowInfo;

import java.util.List;

public class BillMenuFlowAdapter extends CoverFlowAdapter{

	private Context mContext;

	private List<BillMenuFlowInfo> mBillFlowInfos;
	private long mCurrentTime;


	public BillMenuFlowAdapter(Context context,
			List<BillMenuFlowInfo> billFlowInfos) {
		mContext = context;
		this.mBillFlowInfos = billFlowInfos;
	}

	@Override
	public int getCount() {
		return mBillFlowInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mBillFlowInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowItem(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_flow_list, null);
			
			//设置最外层布局的宽高
			int winW = DisplayHelper.getInstance().getScreenWidth()/5*3;
			int winH = winW/16*9;
			CoverFlowLayoutParams lp = new CoverFlowLayoutParams(winW,winH);
			convertView.setLayoutParams(lp);
			
			holder.tvTime = (TextView) convertView.findViewById(R.id.mtvTime);
			holder.mtvIncome = (TextView) convertView.findViewById(R.id.mtvIncome);
			holder.mtvPay = (TextView) convertView.findViewById(R.id.mtvPay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		
		holder.tvTime.setText(mBillFlowInfos.get(position).getTime());
		
		// The empty-string prefix turns the number returned by MathUtil.roundHalfUp, called with
		// 2, into text; the pay amount below is handled the same way.
		holder.mtvIncome.setText(""+MathUtil.roundHalfUp(mBillFlowInfos.get(position).getIncome(),2));
		holder.mtvPay.setText(""+MathUtil.roundHalfUp(mBillFlowInfos.get(position).getPay(),2));
		
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView tvTime;
		TextView mtvIncome;
		TextView mtvPay;
		
		
	}
}
