/*
 * Turns DmmDetailTask reply messages into screen changes on DMMCoursewareDetailACT by writing its
 * package-private fields directly. A success message stores the reply and album and calls
 * showLayout, while the error codes show the network or server error panels.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewareDetail;

/**
 * Handler of DMMCoursewareDetailACT
 */
class DetailHandler extends ContextHandler {

	final DMMCoursewareDetailACT act;

	DetailHandler(DMMCoursewareDetailACT act, Context context) {
		super(context);
		this.act = act;
	}
	@Override
	public void handleMessage(Message msg) {
	      // Every message, success or error, closes the loading dialog and ends any
	      // pull-to-refresh.
	      super.handleMessage(msg);
	      act.progressDialog.dismiss();
	      act.journal_detail_scroll.onRefreshComplete();
			switch (msg.what) {
			case 40002:
				// The reply is stored even when null. A null reply only shows a toast and leaves
				// the panels as they were.
				act.mResJournalDetail = (ResponseDMMCoursewareDetail) msg.obj;
				if (act.mResJournalDetail == null) {
					AppUtil.showToastText(act.instance, "数据获取失败，请重试。");
				} else {
					act.dmm = act.mResJournalDetail.getDmm();
					// A reply without an album shows the empty panel; otherwise all three panels
					// are hidden before the layout is drawn.
					if (act.dmm == null) {
						act.ll_empty_newbook.setVisibility(View.VISIBLE);
					} else {
						act.ll_newbook_serverError.setVisibility(View.GONE);
						act.ll_empty_newbook.setVisibility(View.GONE);
						act.ll_newbook_netError.setVisibility(View.GONE);
						act.showLayout();
					}
				}

				break;
			case 100003:// 网络错误
				act.ll_newbook_netError.setVisibility(View.VISIBLE);
				break;
			case 100005:// 服务器错误
				AppUtil.showToastText(act.instance, "一般错误");
				act.ll_newbook_serverError.setVisibility(View.VISIBLE);
				break;
			case 100006:
				AppUtil.showToastText(act.instance, "其他错误");
				act.ll_newbook_serverError.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
	}
}
