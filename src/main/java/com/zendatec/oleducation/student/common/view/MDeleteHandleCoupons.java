/*
 * Handles the result of a coupon deletion for CouponsCantView. Failure codes show a toast. The
 * result branch reads a boolean outcome, reports it, and on success refreshes the list.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class MDeleteHandleCoupons extends ContextHandler {

	final CouponsCantView couponsView;

	public MDeleteHandleCoupons(CouponsCantView couponsView, Context context) {
		super(context);
		this.couponsView = couponsView;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case NetworkConstants.FAILURE:
			Toast.makeText(couponsView.mcontext, "其他错误", Toast.LENGTH_LONG).show();
			break;
			
		case NetworkConstants.EXCEPTION:
			Toast.makeText(couponsView.mcontext, "其他错误", Toast.LENGTH_LONG).show();
			break;
			
		case 100044:
		{
			// msg.obj must be a Boolean; it is unboxed here, so a null value would throw.
			couponsView.state=(boolean) msg.obj;
			if (couponsView.state)
			{
				Toast.makeText(couponsView.mcontext, "删除成功", Toast.LENGTH_SHORT).show();
				
				// The coupon is not removed from the local list; it disappears only through this
				// refresh.
				couponsView.showProgressDialog();
		
			} 
			else
			{
				Toast.makeText(couponsView.mcontext, "删除失败,服务器异常", Toast.LENGTH_SHORT).show();
			
			}
		
		}
		
		break;

		}
	}
}
