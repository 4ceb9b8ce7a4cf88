/*
 * Applies coupon query results to the coupon list view on the UI thread. After a successful page
 * it either replaces the list (pull-down) or appends to it (pull-up), then sets the pull mode and
 * moves the page counter on. The isDownToRefresh flag and mCurPageNO it reads are set by the
 * refresh listener before each request, so the handler and the listener share that state.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

/**
 * Every result first ends the refresh animation; failures replace the list with an error view only
 * when a pull-down finds the list empty.
 */
@SuppressLint("HandlerLeak")
class CouponsCanViewMHandleCoupons extends ContextHandler {
		final CouponsCanView couponsView;

		public CouponsCanViewMHandleCoupons(CouponsCanView view, Context context) {
			super(context);
			couponsView = view;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both calls run before the switch, so every outcome, including the early returns
			// below, ends with no spinner and no pending refresh.
			couponsView.dismissProgressDiaog();
			couponsView.refreshList.onRefreshComplete();
			switch (msg.what) {
			// coupon list loaded
			case 100034:
		
				 // The result is kept on the view as well as used here. A null object or a null
				 // item list falls to the else branch, which treats it as a service error.
				 couponsView.responseMyCoupons = (ResponseMyCoupons) msg.obj;
				if (couponsView.responseMyCoupons != null&&couponsView.responseMyCoupons.getCouponitemlist()!=null) {
				
					// An empty page on pull-down with no items shows the empty notice and keeps
					// the current mode and page number.
					if (couponsView.responseMyCoupons.getCouponitemlist().size()==0) {

						if (couponsView.isDownToRefresh) {
							if (couponsView.listcouponsitem.size() == 0) {
								couponsView.tv_toast.setVisibility(View.VISIBLE);
								return;
							}
						}
					}
					// Reached for any non-empty page, and also for an empty page on pull-up or
					// when items are already shown. In those cases the empty notice is hidden.
					couponsView.tv_toast.setVisibility(View.GONE);
					couponsView.isShowCoupons(true);
		
					// Example: a total of 20 gives pageCount 2, so when mCurPageNO is 2 only
					// pull-down is left. A total of 0 gives 0, which never equals the page number.
					int perpagenum = 10;
					int totalpagenum = couponsView.responseMyCoupons
							.getTotal();
					// This rounds up the page count, e.g. 25 items at 10 per page gives 3 pages.
					int pageCount = (totalpagenum + perpagenum - 1)
							/ perpagenum;

					// Only a pull-down clears the list, and it does so before the new page is
					// added. A pull-up keeps the earlier pages.
					if (couponsView.isDownToRefresh) {
						couponsView.listcouponsitem.clear();
					
					}
		
					couponsView.listcouponsitem.addAll(couponsView.responseMyCoupons.getCouponitemlist());
					
					// The adapter gets the same list instance each time and is then told to
					// redraw.
					couponsView.couponsAdapter.setListcouponitem(couponsView.listcouponsitem);
					couponsView.couponsAdapter.notifyDataSetChanged();
					

					// On the last page pull-up is disabled; an equality test means a page past the
					// count keeps both modes on.
					if (pageCount == couponsView.mCurPageNO) {
						couponsView.refreshList
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

					}else {
						couponsView.refreshList
								.setMode(PullToRefreshBase.Mode.BOTH);

					}
		
					
					// It advances after every successful load, so the next pull-up asks for the
					// following page.
					couponsView.mCurPageNO++;
				} else {

					// All failures follow one pattern. If a pull-down finds nothing shown, the
					// matching error view replaces the list; otherwise the current items stay and
					// only a toast appears.
					if (couponsView.isDownToRefresh) {
						if (couponsView.listcouponsitem.size() == 0) {
							couponsView.dataError();
							return;
						}
					}
					// No failure path advances mCurPageNO, so the next pull-up asks for the same
					// page again.
					AppUtil.showToastResId(couponsView.mcontext, R.string.service_error);
				}
				break;
			
			// network failure
		case 100003:

			// Code 100003 shows the network error view when the list is empty, and the not_net
			// toast otherwise.
			if (couponsView.isDownToRefresh) {
				if (couponsView.listcouponsitem.size() == 0) {
					couponsView.netError();
					return;
				}
			}
			AppUtil.showToastResId(couponsView.mcontext, R.string.not_net);
			break;
			// bad data or server error
		case 100005:
		// Codes 100005 and 100006 share the data error view and the service_error toast.
		case 100006:

			if (couponsView.isDownToRefresh) {
				if (couponsView.listcouponsitem.size() == 0) {

					couponsView.dataError();
					return;
				}
			}
			AppUtil.showToastResId(couponsView.mcontext, R.string.service_error);
			break;
			}
		}
	}
