/*
 * Receives the reply of the join-circle request sent by SocialityPosterView.addCircle. On code
 * 20004 it opens ChatRoomActivity with the selected poster's circle id, name and first image URL
 * as extras. Network errors and failure or exception codes show toasts instead, and other codes do
 * nothing.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.act.ChatRoomActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
class MaddCircleHandle extends ContextHandler{

	final SocialityPosterView poster;
	
	public MaddCircleHandle(SocialityPosterView context, Context mContext) {
		super(mContext);
		poster = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// The extras are read from mPosters at the current post, so if the user scrolls the cover
		// flow before the reply arrives, the room opened is that of the newly selected poster.
		case 20004:
			Map<String , Object> parms = new HashMap<String , Object>();
			parms.put("circleid", poster.mPosters.get(poster.post).getCircleid());
			parms.put("circlename", poster.mPosters.get(poster.post).getName());
			parms.put("imageUrl", poster.mPosters.get(poster.post).getImageurl1());
			AppUtil.startActivityWithExtras(poster.mContext, ChatRoomActivity.class, parms);
			break;
		case NetworkConstants.NETWORKERROR://发生异常
			AppUtil.showToastResId(poster.mContext, R.string.exception_message_tip);
			break;
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			AppUtil.showToastResId(poster.mContext, R.string.exception_verify_params);
			break;
		}
	}
	
}
