/*
 * Exercises the teacher message centre against the test server. Messages are created by posting
 * student questions addressed to teacher 101. The UI is then driven from the teacher home while
 * the server's message list is polled to confirm reads and deletions. A @Before sign-in stores the
 * seed teacher so every activity starts with a session.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.MsgCenterACT;
import com.zendatec.oleducation.teacher.act.TeacherAnswerDetailACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The message centre: a student's question arrives as a message and opens its thread; the messages are then deleted; read and unread rows differ in colour. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMessageJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	/**
	 * Asks for the first page of up to 50 messages with querytype 0 and returns one top-level
	 * integer of the reply, such as notreadnum or total.
	 */
	private static int messages(String field) throws Exception {
		return post("/teachservices/mymessages.json", "userid=101&querytype=0&shownum=50&pageno=1")
				.get(field).getAsInt();
	}

	@Test
	public void openingAMessageMarksItReadAndDeletingRemovesIt() throws Exception {
		post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=hello");
		// The unread count is read after the question is posted, so the home badge can be matched
		// exactly whatever messages the seed data already holds.
		int unread = messages("notreadnum");
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		waitUntil("the unread count", () -> shows(home, String.valueOf(unread)));
		click(home, R.id.iv_main_msg);
		MsgCenterACT center = follow(home, MsgCenterACT.class);
		ListView list = (ListView) center.findViewById(R.id.listview_morcoures_cate);
		// At least two rows are required because the click below uses position 1.
		waitUntil("the messages", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		// performItemClick needs a real row view, so the adapter builds one for position 1, and
		// the click passes 1 as both position and id.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		follow(center, TeacherAnswerDetailACT.class);
		// Opening the thread must lower the server's unread count by exactly one. A failed request
		// counts as not yet and keeps the poll going.
		waitUntil("the message read", () -> {
			try {
				return messages("notreadnum") == unread - 1;
			} catch (Exception e) {
				return false;
			}
		});

		// back on the list, the centre reloads its messages (which clears a selection): let that land first
		long settle = System.currentTimeMillis() + 1500;
		// Each pass gives waitUntil a condition that is already true and then sleeps 50 ms. The
		// loop runs for 1.5 seconds of wall time regardless, so the reload has landed before
		// select-all is pressed.
		while (System.currentTimeMillis() < settle) {
			waitUntil("the reload", () -> true);
			Thread.sleep(50);
		}
		click(center, R.id.btn_edit_act_setting_management);
		click(center, R.id.btn_collect_all_item); // select all
		// The select-all button's label switches once everything is selected, so its text confirms
		// the selection before delete is pressed.
		waitUntil("all selected", () -> "取消全选".contentEquals(((android.widget.TextView) center.findViewById(R.id.btn_collect_all_item)).getText()));
		click(center, R.id.btn_delete_mycourse_listitem);
		// Delete asks for confirmation in an alert dialog, and only its positive button carries
		// the deletion on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the message deleted", () -> {
			try {
				// A total of 0 means every message was removed, including any the seed data held.
				return messages("total") == 0;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void readAndUnreadMessagesDifferInColour() throws Exception {
		// Two questions are posted, and only the one whose description ends with the first text is
		// flagged through setmessagestate with optype 2. This leaves one read row and one unread
		// row.
		post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=看过的问题");
		post("/faqservices/submitquestion.json", "userid=201&teachid=101&content=没看的问题");
		for (JsonElement m : post("/teachservices/mymessages.json", "userid=101&querytype=0&shownum=50&pageno=1").getAsJsonArray("messagelist"))
			if (m.getAsJsonObject().get("messagedesc").getAsString().endsWith("看过的问题"))
				post("/userservices/setmessagestate.json", "userid=101&optype=2&messageid=" + m.getAsJsonObject().get("messageid").getAsString());
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.iv_main_msg);
		MsgCenterACT center = follow(home, MsgCenterACT.class);
		waitUntil("both rows", () -> shows(center, "看过的问题") && shows(center, "没看的问题"));
		// Both rows' text views are found by their text and compared by luminance. A gap above 0.1
		// is required rather than mere inequality, so nearly identical shades fail.
		int read = find(center.getWindow().getDecorView(), "看过的问题").getCurrentTextColor();
		int unread = find(center.getWindow().getDecorView(), "没看的问题").getCurrentTextColor();
		assertTrue("read and unread rows look alike", Math.abs(Color.luminance(read) - Color.luminance(unread)) > 0.1);
	}
}
