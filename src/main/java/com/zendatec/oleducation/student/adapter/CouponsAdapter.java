/*
 * Lists coupons with a merchant icon, name, counts and a claim button, cycling four colour themes
 * by row position. Tapping a row opens CouponsInformationACT with the coupon and its parsed
 * description. Tapping the button, when a user is logged in, runs a ReceiveTask with the coupon
 * and user ids. A MyHandler then shows a toast chosen by the result code. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CouponsInformationACT;
import com.zendatec.oleducation.student.business.entity.ResponseReceive;
import com.zendatec.oleducation.student.business.task.ReceiveTask;
import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.entity.MaterialDescription;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.io.Serializable;
import java.util.List;

@SuppressLint("HandlerLeak") 
public class CouponsAdapter extends BaseAdapter {
	
	Context mContext;
	List<Coupons> mCouponslist;
	/**
	 * This is a field, not a local, but getView reassigns it at the start of every call, so it
	 * only points at the row being bound.
	 */
	ViewHolder viewHolder = null;
	private LayoutInflater inflater;
	 
	
	/**
	 * The list is not null-checked; getCount calls size on it, so a null list fails as soon as the
	 * list view asks for rows.
	 */
	public CouponsAdapter(Context mContext,List<Coupons> mCouponslist){
		this.mContext=mContext;
		this.mCouponslist = mCouponslist;
		inflater=LayoutInflater.from(this.mContext);
	}
	@Override
	public int getCount() {
		return mCouponslist.size();
	}

	@Override
	public Object getItem(int position) {
		return mCouponslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	    if (view == null) {
	    	view = inflater .inflate(R.layout.layout_coupons,null);
	    	viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, view);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final Coupons coupons =  mCouponslist.get(position);
		//设置图片
		ImageLoader.getInstance().displayImage(coupons.getIconurl(),
				viewHolder.coupons_icon, DisplayHelper.getInstance().getDefaultDisplayOptions());
	   //设置商户名
	    viewHolder.coupons_name.setText(coupons.getMerchant().getName());
	   //设置优惠券文本
	    viewHolder.coupons_content.setText(coupons.getName());
	   //设置数量
	    if (coupons.getRemainingcount()==Integer.MAX_VALUE) {
	    	viewHolder.coupons_all_size.setText("无限制");
		}else {
		viewHolder.coupons_all_size.setText("共"+(coupons.getRemainingcount()+coupons.getReceivingcount())+"张");	
		}
	  //设置时间
	    viewHolder.coupons_time.setText(coupons.getTime());
	  //设置已领取
	    viewHolder.coupons_get_size.setText("已领取："+coupons.getReceivingcount());
	    // The label is reset on every bind because a recycled row may still carry the sold-out
	    // text.
	    viewHolder.getbtn.setText("我要领取");
	    //判断数量为0
	    if (coupons.getRemainingcount()==0) {
			viewHolder.getbtn.setBackgroundResource(R.drawable.couponsno);
			viewHolder.getbtn.setText("抢光了");
			viewHolder.getbtn.setTextColor(mContext.getResources().getColorStateList(R.color.coupon_btn_text_sold_out));
			viewHolder.getbtn.setTextColor(Color.GRAY);
	    }
	    
	  //设置优惠券四种色调
	    else{  //设置按钮每4个循环
				// For non-negative positions, (position+4)%4 equals position%4. Positions 0 to 3
				// get red, orange, green and blue, and position 5 gets orange again. setBg stores
				// the chosen index on the coupon object itself.
				if ((position+4)%4==0) {
					viewHolder.getbtn.setTextColor(mContext.getResources().getColorStateList(R.color.coupon_btn_text_red));
					 viewHolder.getbtn.setBackgroundResource(R.drawable.coupons1);
					 viewHolder.change_color.setBackgroundResource(R.drawable.coupons01);
					 coupons.setBg(0);
				}else if ((position+4)%4==1) {
					viewHolder.getbtn.setTextColor(mContext.getResources().getColorStateList(R.color.coupon_btn_text_orange));
					viewHolder.getbtn.setBackgroundResource(R.drawable.coupons2);
					viewHolder.change_color.setBackgroundResource(R.drawable.coupons02);
					coupons.setBg(1);
				}
				else if ((position+4)%4==2) {
					viewHolder.getbtn.setTextColor(mContext.getResources().getColorStateList(R.color.coupon_btn_text_green));
					viewHolder.getbtn.setBackgroundResource(R.drawable.coupons3);
					viewHolder.change_color.setBackgroundResource(R.drawable.coupons03);
					coupons.setBg(2);
				}//设置按钮每4个循环
				else if ((position+4)%4==3){
					viewHolder.getbtn.setTextColor(mContext.getResources().getColorStateList(R.color.coupon_btn_text_blue));
					viewHolder.getbtn.setBackgroundResource(R.drawable.coupons4);
					viewHolder.change_color.setBackgroundResource(R.drawable.coupons04);
					coupons.setBg(3);
				}
		}

	    //gson解析
	    final MaterialDescription materialDescription= new Gson().fromJson(coupons.getDescription(), MaterialDescription.class);
	    //优惠券的item点击事件
	    viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.setClass(mContext, CouponsInformationACT.class);
				// The coupon is read from the list at the captured position when clicked, not from
				// the coupons variable. The cast needs Coupons to be Serializable.
				b.putSerializable("couponsinformation", (Serializable) mCouponslist.get(position));
				b.putSerializable("materialDescription",materialDescription);
				intent.putExtras(b);
				mContext.startActivity(intent);
			}
		});
	    
	    //领取按钮
	    viewHolder.getbtn.setOnClickListener(new View.OnClickListener() {
			// These belong to the anonymous listener. Each bind makes a new listener, and its
			// handler is created on its first click and then reused.
			private int couponsid;
			private MyHandler myHandle;
			@Override
			public void onClick(View v) {
				
				// A login needs both a user info object and a non-zero user id; otherwise only the
				// login toast is shown.
				if (OnlineEducationApplication.mApplication.getUserInfo()!=null&&OnlineEducationApplication.mApplication.getUseId()!=0) {
					couponsid=coupons.getCouponid();
					int UserId = OnlineEducationApplication.mApplication.user.getUserid();
					if (myHandle==null) {
						myHandle = new MyHandler(mContext);
					}
					// The task gets the application context, while its result goes to a handler
					// built with the adapter's context.
					ReceiveTask task = new ReceiveTask(OnlineEducationApplication.mApplication.getApplicationContext(), couponsid, UserId);
					task.execute(myHandle);
				}else {
					Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

	class MyHandler extends ContextHandler {

		public MyHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// 按消息码提示领取结果
			switch (message.what) {
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(CouponsAdapter.this.mContext,"服务器异常,请与工作人员联系",Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(CouponsAdapter.this.mContext,"服务器异常,请与工作人员联系",Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(CouponsAdapter.this.mContext,"服务器异常,请与工作人员联系",Toast.LENGTH_SHORT).show();
				break;
			case 100043:
				ResponseReceive recevie = (ResponseReceive) message.obj;
				Toast.makeText(CouponsAdapter.this.mContext, recevie.getDesc(), Toast.LENGTH_SHORT).show();
				}
		}
	}

	/**
	 * ViewUtils.inject fills these fields from the ViewInject ids found in layout_coupons.
	 */
	public class ViewHolder {
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		
		@ViewInject(R.id.coupons_icon)
		ImageView coupons_icon;
		
		@ViewInject(R.id.coupons_name)
		TextView coupons_name;
		
		@ViewInject(R.id.coupons_content)
		TextView coupons_content;
		
		@ViewInject(R.id.coupons_all_size)
		TextView coupons_all_size;
		
		@ViewInject(R.id.coupons_time)
		TextView coupons_time;
		
		@ViewInject(R.id.coupons_get_size)
		TextView coupons_get_size;
		
		@ViewInject(R.id.getbtn)
		Button getbtn;
		
		@ViewInject(R.id.change_color)
		RelativeLayout change_color;
	}
}
