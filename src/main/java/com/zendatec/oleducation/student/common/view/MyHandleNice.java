/*
 * Applies the reply of a praise or cancel-praise request sent by SocialityPosterView, first
 * closing the view's progress dialog. On code 20002 it flips the view's isNiceness flag, writes
 * the returned count to both the counter text and the selected CircleInfo's hit value, and syncs
 * the praise button. On failure the flag still holds the pre-request state and picks the error
 * message.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.PrasiseResponse;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class MyHandleNice extends ContextHandler{
	
	final SocialityPosterView poster;
	
	public MyHandleNice(SocialityPosterView context, Context mContext) {
		super(mContext);
		poster = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		poster.dismissProgressDialog();
		switch(msg.what){
		case 20002:
			PrasiseResponse response = (PrasiseResponse) msg.obj;
			// isNiceness still shows the state before the request, so true means this was a cancel
			// (code 2 from ChangePraise): cancel toast, then the flag becomes false.
			if (poster.isNiceness == true) {
				AppUtil.showToastResId(poster.mContext,R.string.successful_cancel_nice);
				poster.msociality_good_count.setText(response.getCount() + "");
				poster.mPosters.get(poster.post).setHit(response.getCount());
				poster.isNiceness = false;
			} else {
				AppUtil.showToastResId(poster.mContext,R.string.successful_nice);
				poster.msociality_good_count.setText(response.getCount() + "");
				poster.mPosters.get(poster.post).setHit(response.getCount());
				poster.isNiceness = true;
			}
			poster.dismissProgressDialog();
			poster.msociakity_praise.setSelected(poster.isNiceness);
			break;
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			if (poster.isNiceness == true) {
				AppUtil.showToastResId(poster.mContext, R.string.cancel_niceness_cannot_error);
			} else {
				AppUtil.showToastResId(poster.mContext, R.string.niceness_cannot_error);
			
			}
			break;
		case NetworkConstants.NETWORKERROR:
			AppUtil.showToastResId(poster.mContext, R.string.exception_message_tip);
			break;
		}
	}

}
