/*
 * Receives CouponsTask results for CouponsACT. Every message first ends the list refresh, then the
 * message code decides whether listcoupons is refilled, the empty hint is shown, or the error view
 * is brought up.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.business.entity.ResponseCoupons;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class MHandleCoupons extends ContextHandler {
	final CouponsACT activity;

	public MHandleCoupons(CouponsACT activity, Context context) {
		super(context);

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The refresh ends for every code, including ignored ones, so no reply leaves the spinner
		// running.
		activity.dismissProgressDiaog();
		activity.refreshList.onRefreshComplete();
		switch (msg.what) {
		// 优惠券列表
		case 100033:
			activity.responseCoupons = (ResponseCoupons) msg.obj;
			// A null response or a null list counts as a data error.
			if (activity.responseCoupons != null && activity.responseCoupons.getCouponlist() != null) {
				// An empty list clears the old items and shows the hint; the error
				// view is not changed.
				if (activity.responseCoupons.getCouponlist().size() == 0) {
					activity.listcoupons.clear();
					activity.couponsAdapter.notifyDataSetChanged();
					activity.tv_toast.setVisibility(View.VISIBLE);
				} else {
					activity.tv_toast.setVisibility(View.GONE);
					activity.isShowCoupons(true);
					// Contents are replaced, not appended; a reply of 10 items leaves exactly 10
					// in the list.
					activity.listcoupons.clear();
					activity.listcoupons.addAll(activity.responseCoupons.getCouponlist());
					activity.couponsAdapter.notifyDataSetChanged();
				}
			} else {
				activity.dataError();
			}
			break;

		// 网络错误
		case NetworkConstants.NETWORKERROR:
			activity.netError();
			break;
		// 数据错误
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			activity.dataError();
			break;

		default:
			break;
		}
	}
}
