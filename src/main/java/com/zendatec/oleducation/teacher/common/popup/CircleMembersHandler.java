/*
 * Handles the result messages of a circle-member load and updates the popup that owns it. Every
 * message first hides the loading dialog. A list result is appended to the popup's shared members
 * list, written into the two count texts, and shown by refreshing the adapter. Codes 100003,
 * 100005 and 100006 switch the popup to its empty layout.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.student.util.ContextHandler;

class CircleMembersHandler extends ContextHandler {
	final CircleMembersPopupWindow popupWindow;

	CircleMembersHandler(CircleMembersPopupWindow popupWindow, Context context) {
		super(context);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		popupWindow.hideLoading();
		switch (msg.what) {
		// The list size overrides the server's count. The online count is recounted from
		// the members in the list.
		case 20012:
			CircleUserInfoList response = (CircleUserInfoList) msg.obj;
			if (response != null && response.getFriends() != null
					&& response.getFriends().size() != 0) {
				popupWindow.showContent(true);
				popupWindow.members.addAll(response.getFriends());
				response.setNumbercount(response.getFriends().size());
				int total = response.getNumbercount();
				response.setOnlinecount(0);
				// For example, with three friends of whom two report online, numbercount becomes
				// 3, onlinecount becomes 2, and the online text reads (2/3).
				for (int i = 0; i < response.getFriends().size(); i++) {
					if (response.getFriends().get(i).isIsonline()) {
						response.setOnlinecount(response.getOnlinecount() + 1);
					}
				}
				int onlineCount = response.getOnlinecount();
				popupWindow.totalCountText.setText("全部"+total + "人");
				popupWindow.onlineCountText.setText("(" + onlineCount + "/"
						+ total + ")");
				popupWindow.adapter.initSelect(popupWindow.members);
				popupWindow.adapter.notifyDataSetChanged();
			} else {
				// A null response, a null friend list or an empty friend list ends up here, and
				// the return skips super.handleMessage for this case only.
				popupWindow.showEmpty();
				return;
			}
			break;
		case 100003:
			popupWindow.showLoadFailed();
			break;
		case 100005:
		case 100006:
			popupWindow.showEmpty();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	};
}
