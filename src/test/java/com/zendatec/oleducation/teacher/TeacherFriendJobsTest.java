/*
 * Covers the teacher's friends: accepting a student's request and chatting with them, seeing
 * friends listed with their index letters, and recommending one friend to another over chat.
 * Friendships are set up by POSTing applyforfriendship and then operatefriendship with optype 1
 * straight to the server. Results are read back from querymyfriends or from the chat SDK's
 * conversations, whose message counts show what was sent. position maps a userid to its adapter
 * row, so taps do not depend on list order. The last case checks that a ticked friend rebound into
 * a recycled row is told only once.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.ChatActivity;
import com.zendatec.oleducation.teacher.act.FriendListACT;
import com.zendatec.oleducation.teacher.act.MyFriendListACT;
import com.zendatec.oleducation.teacher.act.NewFriendListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.act.UserInformationACT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Friends: a student's request accepted then a chat with them; a friend recommended to another friend. */
@RunWith(RobolectricTestRunner.class)
public class TeacherFriendJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	@Test
	public void acceptAFriendRequestThenChat() throws Exception {
		// Student 201 asks teacher 101 first, so a request is pending when the new-friend list
		// loads.
		post("/circleseservices/applyforfriendship.json", "userid=201&friendid=101&msg=hi");
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_friend);
		FriendListACT friends = follow(home, FriendListACT.class);
		click(friends, R.id.mbtn_newfriend);
		NewFriendListACT requests = follow(friends, NewFriendListACT.class);
		ListView rows = ((PullToRefreshListView) requests.findViewById(R.id.lv_newfriendlist)).getRefreshableView();
		int first = rows.getHeaderViewsCount();
		waitUntil("the request", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > first + rows.getFooterViewsCount());
		// Builds the first data row and presses its add button directly; the row is never attached
		// to the list.
		View row = rows.getAdapter().getView(first, null, rows);
		row.findViewById(R.id.btn_newfriend_add).performClick();
		// The accepted friend is detected by the student's name in the server's friend list.
		// Request errors keep the wait polling.
		waitUntil("the friendship", () -> {
			try {
				return post("/circleseservices/querymyfriends.json", "userid=101").toString().contains("小明");
			} catch (Exception e) {
				return false;
			}
		});

		// A fresh friend list is started so that it loads after the friendship exists.
		FriendListACT list = start(FriendListACT.class, new Intent());
		ListView lv = (ListView) list.findViewById(R.id.lv);
		waitUntil("the friend", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		// The row is found by userid rather than by a fixed index.
		int student = position(lv, 201);
		lv.performItemClick(lv.getAdapter().getView(student, null, lv), student, student);
		UserInformationACT user = follow(list, UserInformationACT.class);
		click(user, R.id.mbtn_user_sendmsg);
		ChatActivity chat = follow(user, ChatActivity.class);
		type(chat, R.id.et_chat_input, "明天上课带作文本");
		click(chat, R.id.btn_chat_send);
		// Conversations are keyed by the friend's userid as a string. The assertion runs right
		// after the click, so the send must already be counted.
		EMConversation c = EMChatManager.getInstance().getConversationByType("201", EMConversation.EMConversationType.Chat);
		assertEquals(1, c.getMsgCount());
		waitUntil("the message shown", () -> shows(chat, "明天上课带作文本"));
	}

	@Test
	public void friendsShowInTheirListAndTheNewFriendDoorOpensTheRequests() throws Exception {
		post("/circleseservices/applyforfriendship.json", "userid=102&friendid=101&msg=hi");
		// Applying and then operating with optype 1 makes 102 a friend before the screen loads, as
		// the list check below expects.
		post("/circleseservices/operatefriendship.json", "userid=101&friendid=102&optype=1");
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_friend);
		FriendListACT friends = follow(home, FriendListACT.class);
		ListView lv = (ListView) friends.findViewById(R.id.lv);
		// Waits for a laid-out first child that shows the username of adapter item 0, so the row
		// is really drawn and not only bound.
		waitUntil("a friend's row on screen", () -> lv.getChildCount() > 0 && lv.getChildAt(0).getHeight() > 0
				&& shows(lv.getChildAt(0), ((com.zendatec.oleducation.student.entity.UserInfo) lv.getAdapter().getItem(0)).getUsername()));
		View door = friends.findViewById(R.id.mbtn_newfriend);
		// The button must be shown, inside the visible window and of non-zero height, not merely
		// present in the layout.
		assertTrue("the new-friend door is on screen", door.isShown() && door.getGlobalVisibleRect(new android.graphics.Rect()) && door.getHeight() > 0);
		assertTrue("the door says what it opens", shows(door, friends.getString(R.string.title_newfriendlist)));
		click(friends, R.id.mbtn_newfriend);
		follow(friends, NewFriendListACT.class);
	}

	/**
	 * Linear search over the adapter. A missing user fails the test with an AssertionError instead
	 * of returning a sentinel.
	 */
	private static int position(ListView list, int userid) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((com.zendatec.oleducation.student.entity.UserInfo) list.getAdapter().getItem(i)).getUserid() == userid) return i;
		}
		throw new AssertionError("user " + userid + " not listed");
	}

	@Test
	public void recommendAFriendToAnother() throws Exception {
		// A student and a teacher both become friends of 101, each by application followed by
		// acceptance.
		for (int other : new int[] { 201, 102 }) {
			post("/circleseservices/applyforfriendship.json", "userid=" + other + "&friendid=101&msg=hi");
			post("/circleseservices/operatefriendship.json", "userid=101&friendid=" + other + "&optype=1");
		}
		FriendListACT friends = start(FriendListACT.class, new Intent());
		ListView lv = (ListView) friends.findViewById(R.id.lv);
		waitUntil("the friends", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// Each entry holds a userid, the letter expected in the row's header view, a name and a
		// role label that the row must show.
		for (String[] f : new String[][] { { "102", "L", "李强", "老师" }, { "201", "X", "小明", "学生" } }) {
			View row = lv.getAdapter().getView(position(lv, Integer.parseInt(f[0])), null, lv);
			assertEquals(f[1], ((android.widget.TextView) row.findViewById(R.id.header)).getText().toString());
			assertTrue(shows(row, f[2]) && shows(row, f[3]));
		}
		int student = position(lv, 201);
		lv.performItemClick(lv.getAdapter().getView(student, null, lv), student, student);
		UserInformationACT user = follow(friends, UserInformationACT.class);
		waitUntil("the profile", () -> shows(user, "小明"));
		click(user, R.id.mbtn_user_tuijian);
		MyFriendListACT choose = follow(user, MyFriendListACT.class);
		ListView candidates = (ListView) choose.findViewById(R.id.listView);
		// The wait expects exactly two candidates in the chooser.
		waitUntil("the friends to tell", () -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 2);
		// The friend to tell is chosen by ticking the CheckBox on a freshly built row for 102.
		int teacher = position(candidates, 102);
		((android.widget.CheckBox) candidates.getAdapter().getView(teacher, null, candidates).findViewById(R.id.cb_friend)).performClick();
		click(choose, R.id.tv_queding);
		// The recommendation arrives as one chat message to 102, and its zidingyi attribute must
		// be "1".
		EMConversation told = EMChatManager.getInstance().getConversationByType("102", EMConversation.EMConversationType.Chat);
		waitUntil("the recommendation", () -> told.getMsgCount() == 1);
		assertEquals("1", told.getLastMessage().getStringAttribute("zidingyi", null));
	}

	/** The chosen friend's row scrolled away and back (bound into a recycled unticked row) is told once. */
	@Test
	public void aChosenFriendScrolledBackIsToldOnce() throws Exception {
		logIn("13900000103", "teach103"); // 张敏, whose friends no other case makes
		// 102 and 104 become this teacher's friends, so the chooser has at least two candidates.
		for (int other : new int[] { 102, 104 }) {
			post("/circleseservices/applyforfriendship.json", "userid=" + other + "&friendid=103&msg=hi");
			post("/circleseservices/operatefriendship.json", "userid=103&friendid=" + other + "&optype=1");
		}
		// The friend to recommend is passed in the userinfo extra instead of coming from a profile
		// screen.
		com.zendatec.oleducation.student.entity.UserInfo recommended = new com.zendatec.oleducation.student.entity.UserInfo();
		recommended.setUserid(102);
		recommended.setUsername("李强");
		MyFriendListACT choose = start(MyFriendListACT.class, new Intent().putExtra("userinfo", recommended));
		ListView candidates = (ListView) choose.findViewById(R.id.listView);
		waitUntil("the friends to tell", () -> candidates.getAdapter() != null && candidates.getAdapter().getCount() > 1);
		int teacher = position(candidates, 104);
		// Builds the other, unticked row first so it can be reused as a recycled view. Its index
		// is 1 if 104 is at 0, otherwise 0.
		View unticked = candidates.getAdapter().getView(teacher == 0 ? 1 : 0, null, candidates);
		((android.widget.CheckBox) candidates.getAdapter().getView(teacher, null, candidates).findViewById(R.id.cb_friend)).performClick();
		// Rebinds the ticked friend into the unticked row's view, as scrolling back would do.
		candidates.getAdapter().getView(teacher, unticked, candidates);
		EMConversation told = EMChatManager.getInstance().getConversationByType("104", EMConversation.EMConversationType.Chat);
		// Counts are compared from this starting point, so earlier messages do not matter. Exactly
		// one more must arrive.
		int before = told.getMsgCount();
		click(choose, R.id.tv_queding);
		waitUntil("the recommendation", () -> told.getMsgCount() > before);
		assertEquals(before + 1, told.getMsgCount());
	}
}
