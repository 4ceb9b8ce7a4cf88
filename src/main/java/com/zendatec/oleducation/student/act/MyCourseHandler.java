/*
 * Receives courseware info replies for the detail activity and turns them into screen state. On
 * the info code it stores the response and its courseware on the owner. It then runs the owner's
 * refresh steps in order: download state, score, favourite flag and icon, price, and sign-up
 * button. When the courseware has media, it also sets the current media item, rebuilds the tab
 * views and returns to the first tab. Failure and exception codes show a server error toast
 * followed by the message text.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.MathUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/** 课件的详情界面 处理 */
@SuppressLint("HandlerLeak")
class MyCourseHandler extends ContextHandler {
	final DetailBookACT owner;

	public MyCourseHandler(DetailBookACT that, Context context) {
		super(context);
		owner = that;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Closes the loading dialog whatever the reply.
		owner.dismissProgressDiaog();
		switch (msg.what) {
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				AppUtil.showToastText(owner.instance, owner.getString(R.string.toast_server_err));
				// For these codes msg.obj is cast to String and shown as a second toast.
				AppUtil.showToastText(owner, (String) msg.obj);
				break;
			case 100007:
				// Must be set before the calls below, which all read owner.responseCoursewareInfo
				// or owner.courseware.
				owner.responseCoursewareInfo = (ResponseCoursewareInfo) msg.obj;
				owner.courseware = owner.responseCoursewareInfo.getCourseware();

				// 得到该课件的下载状态
				owner.getDownloadState(owner.courseware);


				// 设置评分数，播放次数
				owner.setScoreHit();
				// 课件是否被收藏
				owner.isFavorite();

				// 设置收藏图片
				owner.setFavourited();
				//显示价钱
				setPriceText();

				owner.setSigUpButtonText();
				// Without media the tab views are not rebuilt and mCurrentMediaInfo is left as it
				// was, so on a first load the discussion tab and comment sending stay unavailable.
				if (null == owner.courseware.getMedialist()
						|| owner.courseware.getMedialist().size() == 0) {
					return;
				}

				owner.mCurrentMediaInfo = owner.courseware.getMedialist().get(0);
				if (owner.mCurrentMediaInfo != null) {
					owner.mDetailCommentView.setCourseIDAndMediaId(
							Integer.parseInt(owner.courseware.getCourseid()), owner.mCurrentMediaInfo.getMediaid());
				}

				owner.mDetailDescView.updateCoursewareDescView(owner.courseware);

				// initShowData builds fresh views and adapter for the new courseware; checking tab
				// 0 afterwards brings the indicator and pager back to the description page.
				owner.initShowData();
				owner.radioButtonList.get(0).setChecked(true);
				owner.mViewPager.setCurrentItem(0);
				break;
			default:
				break;
		}
	}

	/**
	 * A free value of 2 marks a paid course; a paid course priced at 0 and any other free value
	 * both show the free badge. A non-zero price is shown after "￥ ", rounded half-up to two
	 * decimals.
	 */
	private void setPriceText() {
		if (owner.courseware.getFree() == 2) {//收费
			if(owner.courseware.getPrice()==0){
				owner.free.setVisibility(View.VISIBLE);
				owner.price.setVisibility(View.GONE);
			}else{
				owner.free.setVisibility(View.GONE);
				owner.price.setVisibility(View.VISIBLE);
				owner.price.setText("￥ " + MathUtil.roundHalfUp(owner.courseware.getPrice(), 2));
			}

		} else {//免费
			owner.free.setVisibility(View.VISIBLE);
			owner.price.setVisibility(View.GONE);
		}
	}
}
