/*
 * Binds a list of Couponitem entries to list rows, each showing the coupon's icon, name and time
 * plus the merchant's name, and opens CouponsInformationACT when a row is tapped. getView reuses
 * row views through a ViewHolder kept as the view's tag. It cycles four background drawables by
 * position and records the chosen index on the coupon with setBg. On each bind it parses the
 * coupon's description as JSON into a MaterialDescription, which the row's click handler sends to
 * the detail screen together with the item.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.CouponsInformationACT;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.entity.MaterialDescription;
import com.zendatec.oleducation.student.entity.Merchant;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponsAdapter extends BaseAdapter {
	/**
	 * Backs every row. getCount, getItem and getView read it by position, and so does the click
	 * handler at click time, so replacing the list before a click changes which item is sent.
	 */
	List<Couponitem> listcouponitem;
	Context mContext;
	private Merchant merchant;
	

	private LayoutInflater inflater;

	/**
	 * Shared by all getView calls and reassigned at the start of each, so it only ever refers to
	 * the row bound most recently.
	 */
	ViewHolder viewHolder = null;

	public MyCouponsAdapter(Context mContext) {
		this.mContext = mContext;
		// The field is still null here, so a new adapter always starts with an empty list rather
		// than none.
		if (getListcouponitem() == null) {
			setListcouponitem(new ArrayList<Couponitem>());
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The null check covers a caller passing null to setListcouponitem, which makes the list
		// show no rows.
		return getListcouponitem() == null ? 0 : getListcouponitem().size();
	}

	@Override
	public Object getItem(int position) {
		return getListcouponitem() == null ? null
				: getListcouponitem().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertViews, ViewGroup arg2) {
		View convertView = null;
		// A new row gets a fresh holder whose @ViewInject fields xUtils fills from the inflated
		// layout; a recycled row gets back the holder stored in its tag.
		if (convertViews == null) {
			convertView = inflater.inflate(R.layout.item_lv_my_coupons, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = convertViews;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item itself must be non-null, but its coupon and merchant may each be null and are
		// checked separately below.
		final Coupons coupon = listcouponitem.get(position).getCoupon();
		final Merchant merchant = listcouponitem.get(position).getMerchant();
		// When coupon is null, the icon, texts and background are left unchanged, so a recycled
		// row keeps the previous row's values.
		if (coupon != null) {
			
			ImageLoader.getInstance().displayImage(coupon.getIconurl(),
					viewHolder.coupons_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
			viewHolder.coupons_content.setText(coupon.getName());
			
			viewHolder.coupons_time.setText(coupon.getTime());
			
			// For non-negative positions (position+4)%4 equals position%4; for example, position 6
			// gives 10%4 = 2, which selects list_couponitem_bg2 and setBg(2), and the cycle
			// repeats every four rows.
			if ((position+4)%4 == 0) {
				viewHolder.change_color.setBackgroundResource(R.drawable.list_couponitem_bg0);
				coupon.setBg(0);	
			} else if((position+4)%4 == 1){
				viewHolder.change_color.setBackgroundResource(R.drawable.list_couponitem_bg1);
				coupon.setBg(1);	
			} else if((position+4)%4 == 2){
				viewHolder.change_color.setBackgroundResource(R.drawable.list_couponitem_bg2);
				coupon.setBg(2);	
			} else if((position+4)%4 == 3){
				viewHolder.change_color.setBackgroundResource(R.drawable.list_couponitem_bg3);
				coupon.setBg(3);	
			}
		}
		
		if (merchant != null) {
			viewHolder.coupons_name.setText(merchant.getName());
		}
		
		// The description is parsed again on every bind; a null coupon skips parsing and gives a
		// null materialDescription.
		Gson gson = new Gson();
		final MaterialDescription materialDescription = coupon == null ? null
				: gson.fromJson(coupon.getDescription(),MaterialDescription.class);
		// The listener is replaced on each bind, so a recycled row opens the position it currently
		// shows.
		viewHolder.ll_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, CouponsInformationACT.class);
				// The cast requires the Couponitem to be Serializable; if it is not, the click
				// throws ClassCastException.
				bundle.putSerializable("listcouponitem", (Serializable) listcouponitem.get(position));
				bundle.putSerializable("materialDescription", materialDescription);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public List<Couponitem> getListcouponitem() {
		return listcouponitem;
	}

	public void setListcouponitem(List<Couponitem> listcouponitem) {
		this.listcouponitem = listcouponitem;
	}

	/**
	 * getView never reads this field; it uses the merchant carried by each item.
	 */
	public Merchant getMerchant() {
		return merchant;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	public class ViewHolder {
		@ViewInject(R.id.coupons_icon)
		 ImageView coupons_icon;  //图标
		
		@ViewInject(R.id.coupons_name)
		 TextView coupons_name; // 名字
		
		@ViewInject(R.id.coupons_content)
		 TextView coupons_content; // 优惠内容
		
		@ViewInject(R.id.coupons_time)
		 TextView coupons_time; //日期 
		
		@ViewInject(R.id.ll_item)
		 LinearLayout ll_item;
		
		@ViewInject(R.id.change_color)
		 RelativeLayout change_color;
	}

}
