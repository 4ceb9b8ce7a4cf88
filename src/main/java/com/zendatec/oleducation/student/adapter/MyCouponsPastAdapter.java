/*
 * Binds Couponitem entries to rows of item_lv_my_coupons_past that show the coupon's icon, time
 * and name, the name of the merchant attached to the coupon, and a status label taken from the
 * item's used and expired flags. Rows reuse their views through a ViewHolder stored as the view
 * tag. Every row gets the same background drawable, and no click handling is attached.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.entity.Merchant;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsPastAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	/**
	 * Shared by all getView calls and reassigned at the start of each, so it only holds the last
	 * row bound.
	 */
	ViewHolder viewHolder = null;
	private List<Couponitem> listcouponitem;
	private Merchant merchant;
	/**
	 * The context is used only to get the inflater and is not kept.
	 */
	public MyCouponsPastAdapter(Context mContext) {
		// The field is always null at this point, so the adapter starts with an empty list.
		if (getListcouponitem() == null) {
			setListcouponitem(new ArrayList<Couponitem>());
		}
		inflater = LayoutInflater.from(mContext);
	}
	

	@Override
	public int getCount() {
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
	public View getView(int position, View convertViews, ViewGroup arg2) {
		View convertView = null;
		if (convertViews == null) {
			convertView = inflater.inflate(R.layout.item_lv_my_coupons_past, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = convertViews;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each item must carry a non-null coupon, because its getters are called below without a
		// check.
		Couponitem couponitem = getListcouponitem().get(position);
		Coupons coupon = couponitem.getCoupon();
		ImageLoader.getInstance().displayImage(coupon.getIconurl(),
				viewHolder.coupons_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
		
		viewHolder.coupons_time.setText(coupon.getTime());
		// Unlike the current-coupons adapter, the background does not depend on position.
		viewHolder.change_color.setBackgroundResource(R.drawable.list_couponitem_bg);
		// The merchant name comes from the coupon itself; if it has none, a recycled row keeps its
		// old name text.
		if (coupon.getMerchant() != null) {
			viewHolder.coupons_name.setText(coupon.getMerchant().getName());
		}
		viewHolder.coupons_content.setText(coupon.getName());
		// Used takes precedence over expired. If neither flag is set, the label is left as it was,
		// which on a recycled row is the previous row's status.
		if (couponitem.isUsed()) {
			viewHolder.tv_canted.setText("\u5df2\u4f7f\u7528");
		} else if (couponitem.isExpired()) {
			viewHolder.tv_canted.setText("\u5df2\u5931\u6548");
		}
		return convertView;
	}


	public List<Couponitem> getListcouponitem() {
		return listcouponitem;
	}


	public void setListcouponitem(List<Couponitem> listcouponitem) {
		this.listcouponitem = listcouponitem;
	}


	/**
	 * getView never reads this field.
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
		
		@ViewInject(R.id.tv_canted)
		 TextView tv_canted;     // 已使用 / 已失效
		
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
