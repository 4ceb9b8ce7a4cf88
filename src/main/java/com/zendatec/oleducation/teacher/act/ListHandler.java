/*
 * Routes DmmCoursewareListTask replies to DMMCoursewareListACT: a success message fills the list
 * through showUI, and a network error shows the error panel.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewarelist;

class ListHandler extends ContextHandler {

	final DMMCoursewareListACT act;

	ListHandler(DMMCoursewareListACT act, Context context) {
		super(context);
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Ends the refresh indicator for every message, since loadData starts it before each
		// request.
		act.plv_list.onRefreshComplete();
		switch (msg.what) {
		case 40001:
			// Stored before the emptiness check, so a later pull-up compares against this reply's
			// total.
			act.responseDMMCoursewarelist = (ResponseDMMCoursewarelist) msg.obj;
			// A null reply, a null list or an empty list shows the empty panel and leaves the
			// current items untouched.
			if (act.responseDMMCoursewarelist == null || act.responseDMMCoursewarelist.getCourselist() == null
				      || act.responseDMMCoursewarelist.getCourselist().size() < 1) {
				act.ll_net_empty.setVisibility(View.VISIBLE);
			}else{
				act.ll_net_error.setVisibility(View.GONE);
				act.ll_net_empty.setVisibility(View.GONE);
				act.showUI(act.responseDMMCoursewarelist);
			}
			break;
		case 100003:// 网络错误
			act.ll_net_error.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
