/*
 * Feeds a list of payout accounts to an Android list widget, one row per account built from the
 * item_cash_type layout. getView inflates a row only when no recycled view is passed, caches its
 * three child views in a ViewHolder kept as the view tag, and then fills the icon, label and
 * account text according to the account type. The caller's list is held by reference, so the count
 * and rows follow changes the caller makes to it once the widget refreshes.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.business.entity.PayAccountInfo;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Shared with the caller; positions index straight into it, which is why getItemId just
	 * returns the position.
	 */
	private List<PayAccountInfo.AccountInfo> list;
	
	public AccountAdapter(Context context, List<PayAccountInfo.AccountInfo> list){
		this.mContext = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_cash_type, null);
			viewHolder = new ViewHolder();
			viewHolder.imgCashTypeZFB = (ImageView) convertView.findViewById(R.id.img_cash_type_zfb);
			viewHolder.tvCashTypeMailZFB = (TextView) convertView.findViewById(R.id.tv_cash_type_mail_zfb);
			viewHolder.tvCashTypeZFB = (TextView) convertView.findViewById(R.id.tv_cash_type_zfb);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the two type codes PAY_WAY_ALIPAY and PAY_WAY_WECHAT choose an icon and the Alipay
		// or WeChat account label; both branches show the same payaccount string under the label.
		if(list.get(position).getAccounttype().equals("PAY_WAY_ALIPAY")){
			viewHolder.imgCashTypeZFB.setImageResource(R.drawable.alipay_green);
			viewHolder.tvCashTypeMailZFB.setText("支付宝账户");
			viewHolder.tvCashTypeZFB.setText(list.get(position).getPayaccount());
		}else if(list.get(position).getAccounttype().equals("PAY_WAY_WECHAT")){
			viewHolder.imgCashTypeZFB.setImageResource(R.drawable.wechat_green);
			viewHolder.tvCashTypeMailZFB.setText("微信账户");
			viewHolder.tvCashTypeZFB.setText(list.get(position).getPayaccount());
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView imgCashTypeZFB;
		
		TextView tvCashTypeMailZFB;
		
		TextView tvCashTypeZFB;
	}

}
