/*
 * Handles each coupon-page response for CouponsCantView. Every message first ends the refresh
 * animation. On an error, the error view replaces the list only when a pull-down found nothing on
 * screen; otherwise the list stays and a toast is shown. A page either replaces or extends the
 * list depending on isDownToRefresh, the pull mode is set from the page count, and mCurPageNO then
 * moves forward.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class MHandleCoupons extends ContextHandler {

	final CouponsCantView couponsView;

	public MHandleCoupons(CouponsCantView couponsView, Context context) {
		super(context);
		this.couponsView = couponsView;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		couponsView.dismissProgressDiaog();
		couponsView.refreshList.onRefreshComplete();

		switch (msg.what) {
		case NetworkConstants.NETWORKERROR:
			// A pull-down with nothing loaded has nothing to keep, so the full error view replaces
			// the list. During paging, the rows already loaded stay visible.
			if(couponsView.isDownToRefresh && couponsView.listcouponsitem.size()==0){
				couponsView.netError();
			}else{
			AppUtil.showToastResId(couponsView.mcontext, R.string.err_network_other);
			}
			break;
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			if(couponsView.isDownToRefresh && couponsView.listcouponsitem.size()==0){
				couponsView.dataError();
			}else{
			AppUtil.showToastResId(couponsView.mcontext, R.string.err_error);}
			break;
		case 100034:
			couponsView.responseMyCoupons = (ResponseMyCoupons) msg.obj;
			if (couponsView.responseMyCoupons != null && couponsView.responseMyCoupons.getCouponitemlist()!= null) {
				
				
				// An empty first page shows the empty notice instead of rows, and mCurPageNO does
				// not advance.
				if (couponsView.responseMyCoupons.getCouponitemlist().size() == 0
						&& couponsView.isDownToRefresh && couponsView.listcouponsitem.size()==0) {
					couponsView.tv_toast.setVisibility(View.VISIBLE);
					
					
				} else {
										
					couponsView.tv_toast.setVisibility(View.GONE);
					couponsView.isShowCoupons(true);
					// Rounds total divided by the page size of 10 up: a total of 23 gives (23 + 9)
					// / 10 = 3 pages.
					int totalPager = (couponsView.responseMyCoupons.getTotal() + 10 - 1) / 10;
					if (couponsView.isDownToRefresh) {
						couponsView.listcouponsitem.clear();
					}
					couponsView.listcouponsitem.addAll(couponsView.responseMyCoupons.getCouponitemlist());
					couponsView.couponsAdapter.setListcouponitem(couponsView.listcouponsitem);

                    couponsView.couponsAdapter.notifyDataSetChanged();
					// On the last page, pull-up is turned off. For example, with 3 pages, loading
					// page 3 leaves only pull-down.
					if (totalPager == couponsView.mCurPageNO) {
						couponsView.refreshList.setMode(Mode.PULL_FROM_START);
					} else {
						couponsView.refreshList.setMode(Mode.BOTH);
					}
					couponsView.mCurPageNO = couponsView.mCurPageNO + 1;
				}
			} else {
				
				if(couponsView.isDownToRefresh && couponsView.listcouponsitem.size()==0){
					couponsView.dataError();
				}else{
				AppUtil.showToastResId(couponsView.mcontext, R.string.err_error);
				}

			}
			break;
		
		default:
			break;
		}
	}
}
