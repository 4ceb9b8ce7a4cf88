/*
 * Shows the user's coupons in a pull-to-refresh list, with an error panel that replaces the list
 * on network or server failure. On construction it inflates its layout, injects views with xUtils,
 * attaches the adapter and a refresh listener, and starts the refresh spinner. getCoupons runs
 * CouponListTask for the logged-in user with a lazily built handler, while netError, dataError and
 * dismissProgressDiaog let outside code switch the view state and end the spinner.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyCouponsAdapter;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.student.business.task.CouponListTask;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponsCanView extends RelativeLayout {
	 private CouponsCanViewMHandleCoupons mHandleCoupons;
	   
		 @ViewInject(R.id.pull_to_refresh_listview)
		PullToRefreshListView refreshList;
		 
		 @ViewInject(R.id.tv_toast)
		 TextView tv_toast;
	 @ViewInject(R.id.ll_net_error)
	 private View mNetErrorView;

	 @ViewInject(R.id.tv_error_desc)
	 private TextView mtvErrorDesc;
	 @ViewInject(R.id.top_center_backBtn)
	 ImageView mtop_center_backBtn;
	 @ViewInject(R.id.top_center_title)
	 TextView mTop_title;

	 ResponseMyCoupons responseMyCoupons;
	 MyCouponsAdapter couponsAdapter;
	 List<Couponitem> listcouponsitem;
	 int mCurPageNO = 1;
	/**
	 * Starts false and is not changed in this class.
	 */
	boolean isDownToRefresh=false;
	Context mcontext;
	public CouponsCanView(Context context) {
		super(context);
		mcontext=context;
		initView(context);
	}

	public CouponsCanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext=context;
		initView(context);
	}
	   
	   
	   /**
	    * Ends the pull-to-refresh animation; package-private, so classes in this package, such as
	    * the coupon handler, can call it when a load finishes.
	    */
	   final void dismissProgressDiaog() {
		   refreshList.onRefreshComplete();
		}
	   
	   
		private void getInitCommentView() {
			// The listener receives this view so it can call back into it.
			refreshList.setOnRefreshListener(new CouponsCanViewOnRefreshListener(this));
		}
	   
	   private void initView(Context context) {
		   View view=LayoutInflater.from(context).inflate(R.layout.activity_coupons_can_layout, this);
			ViewUtils.inject(this, view);
			
			 // Always null on first construction, since initView runs once from each constructor.
			 if (couponsAdapter ==null) {
					couponsAdapter = new MyCouponsAdapter(mcontext);
				}
				listcouponsitem = new ArrayList<Couponitem>();

				refreshList.setAdapter(couponsAdapter);

				getInitCommentView();
				
				showProgressDialog();
	   }
	   
		private void showProgressDialog() {
			// Puts the list into its refreshing state programmatically, as if the user had pulled
			// down.
			refreshList.setRefreshing();
		}
		 
	   
		 @OnClick(R.id.tv_error_pass)
			public void btnClickRetry(View view) {
				// When HttpClient.getNetworkType returns 3 the retry only shows the not_net toast;
				// any other value brings the list back and starts a new refresh.
				if (HttpClient.getNetworkType(mcontext) == 3) {
					AppUtil.showToastResId(mcontext, R.string.not_net);
				} else {
					isShowCoupons(true);
					showProgressDialog();
				}
			}

			public void getCoupons() {
				// The handler is created on the first call and reused for later requests.
				if (mHandleCoupons == null) {
					mHandleCoupons = new CouponsCanViewMHandleCoupons(this, mcontext);
				}
				// A request is made only when user info exists and the user id is non-zero;
				// otherwise the user gets a short toast asking them to log in and no task runs.
				if (OnlineEducationApplication.mApplication.getUserInfo() != null
							&& OnlineEducationApplication.mApplication.getUseId() != 0) {
				CouponListTask task=new CouponListTask(OnlineEducationApplication.mApplication.getApplicationContext(),OnlineEducationApplication.mApplication.getUseId(),
															  0,10,mCurPageNO);
				// The handler is the task's only execute argument.
				task.execute(new Handler[]{mHandleCoupons});
				} else {
					Toast.makeText(mcontext, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
			
			/**
			 * The list and the error panel are always shown exclusively: true shows the list,
			 * false shows the error panel.
			 */
			public void isShowCoupons(boolean isShow) {
				if (isShow)
				{
					refreshList.setVisibility(View.VISIBLE);
					mNetErrorView.setVisibility(View.GONE);
				}
				else
				{
					refreshList.setVisibility(View.GONE);
					mNetErrorView.setVisibility(View.VISIBLE);
				}
			}
			/**
			 * Both error paths hide the list; a network error shows the description text and the
			 * not_net toast, while dataError hides that text and shows service_error.
			 */
			public void netError() {
				isShowCoupons(false);
				mtvErrorDesc.setVisibility(View.VISIBLE);
				AppUtil.showToastResId(mcontext, R.string.not_net);
			}
			public void dataError() {
				isShowCoupons(false);
				mtvErrorDesc.setVisibility(View.GONE);
				AppUtil.showToastResId(mcontext, R.string.service_error);
			}
			
}
