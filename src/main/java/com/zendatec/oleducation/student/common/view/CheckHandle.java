/*
 * Handles the replies of the circle-access check for a SocialityPosterView on the handler's
 * thread, reading the poster list and selected index it shares with that view. A 20006 reply
 * carries a CircleCheckAuth whose state picks the outcome: 1 asks the view to join the circle, 2
 * and 3 toast the server's description, 4 opens the chat room for the selected poster. Network,
 * failure and exception codes show error toasts.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.CircleCheckAuth;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.act.ChatRoomActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
class CheckHandle extends ContextHandler{
	
	/**
	 * The view whose mPosters, post and mContext are read when a reply arrives, so a reply acts on
	 * whichever poster is selected at that moment.
	 */
	final SocialityPosterView poster;
	
	public CheckHandle(SocialityPosterView context, Context mContext) {
		super(mContext);
		poster = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 20006:
           	//判断当前用户是否可以进入圈
			CircleCheckAuth res = (CircleCheckAuth) msg.obj;
			switch (res.getAuthstate()) {
			case 1://允许进入圈
				poster.addCircle();
				break;
			case 2://提示不可进入的原因
				AppUtil.showToastText(poster.mContext, res.getAuthstatedesc());
				break;
			case 3://提示不可进入的原因
				AppUtil.showToastText(poster.mContext, res.getAuthstatedesc());
				break;
			case 4://已是本圈成员可进入圈
				Map<String , Object> parms = new HashMap<String , Object>();
				parms.put("circleid", poster.mPosters.get(poster.post).getCircleid());
				parms.put("circlename", poster.mPosters.get(poster.post).getName());
				parms.put("imageUrl", poster.mPosters.get(poster.post).getImageurl1());
				AppUtil.startActivityWithExtras(poster.mContext, ChatRoomActivity.class, parms);
				break;
			// Any other auth state ends here with no feedback to the user.
			default:
				break;
			}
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
