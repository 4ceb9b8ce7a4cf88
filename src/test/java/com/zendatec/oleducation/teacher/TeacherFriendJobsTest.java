package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.ChatActivity;
import com.zendatec.oleducation.teacher.act.FriendListACT;
import com.zendatec.oleducation.teacher.act.NewFriendListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.act.UserInformationACT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student's friend request accepted, then a chat with that student, from the teacher home. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFriendJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	@Test
	public void acceptAFriendRequestThenChat() throws Exception {
		ask("/circleseservices/applyforfriendship.json", "userid=201&friendid=101&msg=hi");
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_friend);
		FriendListACT friends = follow(home, FriendListACT.class);
		click(friends, R.id.mbtn_newfriend);
		NewFriendListACT requests = follow(friends, NewFriendListACT.class);
		ListView rows = ((PullToRefreshListView) requests.findViewById(R.id.lv_newfriendlist)).getRefreshableView();
		int first = rows.getHeaderViewsCount();
		waitUntil("the request", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > first + rows.getFooterViewsCount());
		View row = rows.getAdapter().getView(first, null, rows);
		row.findViewById(R.id.btn_newfriend_add).performClick();
		waitUntil("the friendship", () -> {
			try {
				return ask("/circleseservices/querymyfriends.json", "userid=101").toString().contains("小明");
			} catch (Exception e) {
				return false;
			}
		});

		FriendListACT list = start(FriendListACT.class, new Intent());
		ListView lv = (ListView) list.findViewById(R.id.lv);
		waitUntil("the friend", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		UserInformationACT user = follow(list, UserInformationACT.class);
		click(user, R.id.mbtn_user_sendmsg);
		ChatActivity chat = follow(user, ChatActivity.class);
		type(chat, R.id.et_chat_input, "明天上课带作文本");
		click(chat, R.id.btn_chat_send);
		EMConversation c = EMChatManager.getInstance().getConversationByType("201", EMConversation.EMConversationType.Chat);
		assertEquals(1, c.getMsgCount());
		waitUntil("the message shown", () -> shows(chat, "明天上课带作文本"));
	}
}
