/*
 * Handles the reply to a favourite or unfavourite request for the current courseware, always
 * closing the owner's progress dialog first. On a success reply it flips the favourite state in
 * three places that must stay in step: the collect icon, the cached response object and the
 * owner's isFavorited flag. It then redraws the icon through setFavourited.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/** 收藏课件处理Handler */
class CollectHandler extends ContextHandler {
	final DetailBookACT owner;

	CollectHandler(DetailBookACT that, Context context) {
		super(context);
		owner = that;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.dismissProgressDiaog();
		switch (msg.what) {
			case 100111:
				BaseResponse baseResponse = (BaseResponse) msg.obj;
				if (baseResponse.getDesc().equals("success")) {
					// The direction of the flip comes from the state before the request: if the
					// item was favourited, the request was a cancel.
					if (owner.isFavorited) {
						AppUtil.showToastText(owner.instance, "取消收藏成功");
						owner.btn_collect.setImageResource(R.drawable.icon_collect);
						owner.responseCoursewareInfo.setFavourited(false);
						owner.isFavorited = false;
						owner.setFavourited();

					} else {
						AppUtil.showToastText(owner.instance, "收藏成功");
						owner.btn_collect.setImageResource(R.drawable.detail_top_myconllect);
						owner.responseCoursewareInfo.setFavourited(true);
						owner.isFavorited = true;
						owner.setFavourited();
					}
				} else {
					// Any reply description other than "success" leaves all three copies of the
					// state unchanged.
					AppUtil.showToastText(owner.instance, "操作失败");
				}
				break;
			// A network failure only shows a toast and leaves the favourite state untouched.
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(owner.instance, "网络连接失败");
				break;
			default:
				break;
		}
	}
}
