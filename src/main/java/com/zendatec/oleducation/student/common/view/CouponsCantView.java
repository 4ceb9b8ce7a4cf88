/*
 * Shows the signed-in user's coupons in a pull-to-refresh list, loaded in pages of ten, and lets
 * the user delete one through a confirmation dialog. Pulling down resets to page one and calls
 * getCoupons, and pulling up calls it for the next page. Both pass an MHandleCoupons handler to
 * CouponListTask, and that handler fills listcouponsitem, advances mCurPageNO and switches between
 * the list and the error view. Deletion runs OperationTask with an MDeleteHandleCoupons handler,
 * which starts a refresh when the delete succeeds. Both handlers read and write this view's
 * package-private fields directly, so those fields are shared state.
 */
package com.zendatec.oleducation.student.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyCouponsPastAdapter;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.entity.Couponitem;
import com.zendatec.oleducation.student.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.student.business.task.CouponListTask;
import com.zendatec.oleducation.student.business.task.OperationTask;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponsCantView extends RelativeLayout

{	
	
	
	 @ViewInject(R.id.top_title)
		TextView mTop_title;
	 @ViewInject(R.id.top_center_backBtn)
		ImageView mtop_center_backBtn;

	Context mcontext;
	@ViewInject(R.id.coupons_refresh_listview)
	PullToRefreshListView refreshList;
	@ViewInject(R.id.toast)
	TextView tv_toast;
	
	
    @ViewInject(R.id.view_network_error)
	private   View mNetErrorView;

	@ViewInject(R.id.tv_error_desc)
	private TextView mtvErrorDesc;
	
	
	/**
	 * Latest coupon-list response, stored by MHandleCoupons before it reads the items out of it.
	 */
	ResponseMyCoupons responseMyCoupons;
	/**
	 * Every coupon loaded so far across pages, in display order. MHandleCoupons gives this same
	 * list to the adapter, so a row position minus the header count indexes it.
	 */
	List<Couponitem> listcouponsitem;
	MyCouponsPastAdapter couponsAdapter;
	/**
	 * Outcome of the last delete, written by MDeleteHandleCoupons.
	 */
	boolean state;
	
	
	/**
	 * Dialog from the latest item click; both button listeners dismiss whichever dialog this field
	 * holds when they run.
	 */
	AlertDialog dialog;
	
	/**
	 * Both handlers are created on first use and then reused for every later request.
	 */
	private MHandleCoupons mHandleCoupons;
	private MDeleteHandleCoupons mDeleteHandleCoupons;

	
	public CouponsCantView(Context context) {
		super(context);

		mcontext=context;
		initView(context);
	}

	public CouponsCantView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mcontext=context;
		initView(context);
		
	}
	
	
	/**
	 * Next page to request. Pull-down resets it to 1, and MHandleCoupons increments it after each
	 * page it shows.
	 */
	int mCurPageNO = 1;
	/**
	 * True when the current request came from a pull-down. MHandleCoupons then replaces the list
	 * instead of appending, and only in that case may it show the full error view.
	 */
	boolean isDownToRefresh = false;

	private void getInitCommentView()
	{
		refreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(mcontext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Restarting at page one lets the response replace the whole list.
				mCurPageNO = 1;
				isDownToRefresh = true;
			
				getCoupons();
								
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
					String label = DateUtils.formatDateTime(mcontext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					
						
					// mCurPageNO is left as MHandleCoupons set it, so this requests the page after
					// the last one loaded.
					isDownToRefresh = false;
					getCoupons();
			}
		});
		
	}
	

	private void initView(Context context)
	{
		LayoutInflater mInflater=LayoutInflater.from(context);
		
		// Inflating with this view as root makes the layout's views its children, and injection
		// must run before any injected field is used.
		View mCouponsView=mInflater.inflate(R.layout.view_couponcant, this);
		ViewUtils.inject(this, mCouponsView);
	
		
		if(couponsAdapter==null)
		{
			couponsAdapter=new MyCouponsPastAdapter(mcontext);
		}
		
		listcouponsitem=new ArrayList<Couponitem>();
		refreshList.setAdapter(couponsAdapter);
		
		
		getInitCommentView();
		// Puts the list into its refreshing state. The first load relies on the refresh listener
		// set just above, not on a direct getCoupons call.
		showProgressDialog();
		refreshList.setOnItemClickListener(new OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
					long arg3)
			{
				
				// A new dialog is built on every click. Position is final so the delete button
				// acts on the row that was clicked.
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
				View conv_item_alert = LayoutInflater.from(mcontext).inflate(R.layout.comment_gradeing_item_alert, null);
				
				TextView tv_true = (TextView) conv_item_alert.findViewById(R.id.tv_true);
				TextView tv_false = (TextView) conv_item_alert.findViewById(R.id.tv_false);
				builder.setView(conv_item_alert);
				builder.setCancelable(false);
				builder.setTitle(R.string.about_mydelectcoupon);
				dialog = builder.show();
				
				tv_true.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						dialog.dismiss();
						
					}
				});
				tv_false.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View arg0)
					{
						// position less the header rows indexes listcouponsitem, so the list and the
						// adapter must hold the same items in the same order.
						deleteCoupon(position - refreshList.getRefreshableView().getHeaderViewsCount());					
						dialog.dismiss();
					}
				});	
			
			}
		});
		
		
	}

	
	

	/**
	 * Ends the list's refresh animation.
	 */
	final void dismissProgressDiaog() {
		refreshList.onRefreshComplete();

	}

	/**
	 * Starts the list's refresh animation, which is also the path used to reload after a retry or
	 * a delete.
	 */
	final void showProgressDialog() {
		refreshList.setRefreshing();

	}
		

		/**
		 * 重试按钮被点击
		 * @param view
		 */
		@OnClick(R.id.btn_retry)
		public void btnClickRetry(final View view)
		{
			// 3: no network available
			if (HttpClient.getNetworkType(mcontext)==3)
			{
				AppUtil.showToastResId(mcontext, R.string.err_network_other);
				return;
			}
			// Swaps the error view back for the list before refreshing again.
			isShowCoupons(true);
			showProgressDialog();

		}
		
		


		/**
		 * Hides the list, shows the error view with its description text, and toasts the network
		 * error message.
		 */
		public void netError() {
			isShowCoupons(false);
			mtvErrorDesc.setVisibility(View.VISIBLE);
			AppUtil.showToastResId(mcontext, R.string.err_network_other);
						
		}

		/**
		 * Same swap as netError, but the description text is hidden and the generic error message
		 * is toasted.
		 */
		public void dataError() {
			isShowCoupons(false);
			mtvErrorDesc.setVisibility(View.GONE);
			AppUtil.showToastResId(mcontext, R.string.err_error);
						
		}
		

		public void deleteCoupon(int pos)
		{
			if (mDeleteHandleCoupons == null) {
				mDeleteHandleCoupons = new MDeleteHandleCoupons(this, mcontext);
			}
			
			// With no user info or a user id of 0, no request is sent and only a toast is shown.
			if (OnlineEducationApplication.mApplication.getUserInfo() == null || OnlineEducationApplication.mApplication.getUseId() ==0) {
				Toast.makeText(mcontext, "请先登录", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			
			// The coupon id is read from listcouponsitem at pos, so pos must be a valid index into
			// it, or get throws.
			OperationTask task=new OperationTask(OnlineEducationApplication
					.mApplication.getApplicationContext(), 
					listcouponsitem.get(pos).getCouponitemid(), OnlineEducationApplication.mApplication.getUseId());
			
			task.execute(new Handler[]{mDeleteHandleCoupons});
			
			
		}
		
		
	public void getCoupons()
	{
		if (mHandleCoupons == null) {
			mHandleCoupons = new MHandleCoupons(this, mcontext);
		}
		// Same login guard as deleteCoupon: if it fails, no request is sent.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null || OnlineEducationApplication.mApplication.getUseId() ==0) {
			Toast.makeText(mcontext, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		// Requests page mCurPageNO with a page size of 10, the size MHandleCoupons uses to count
		// the total pages.
		CouponListTask task=new CouponListTask(OnlineEducationApplication
				.mApplication.getApplicationContext(), 
				OnlineEducationApplication.mApplication.getUseId(), 1, 10, mCurPageNO);
		task.execute(new Handler[]{mHandleCoupons});
	}
	
	/**
	 * 网络错误和服务器错误时默认不显示初始化布局，当刷新有数据时默认加载
	 * @param isShow
	 */
	public void  isShowCoupons(boolean isShow){
		// Exactly one of the list and the error view is left visible.
		if(isShow){
			refreshList.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		}else{
			refreshList.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
		
	}

	
}
