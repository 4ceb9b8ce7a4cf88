/*
 * Checks editing of the teacher's own circle, reached from the home's circle strip, after logIn
 * has run before the test. The notice editor must refuse an empty notice with a toast. On submit
 * it must store the text on the server, which is read back with querycircleinfo for user 101 and
 * circle 7002. The test passes the notice screen's result to the info editor by hand before
 * checking that the info screen shows the notice. Saving the name must then finish with result
 * code 11 and the new name on the server.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.CircleInfoModifyACT;
import com.zendatec.oleducation.teacher.act.CircleNoticeModifyACT;
import com.zendatec.oleducation.teacher.act.MyCircleDetailACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's own circle: opened from the home's circle list, its notice and name edited. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCircleJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	@Test
	public void openMyCircleAndEditItsNoticeAndName() throws Exception {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		LinearLayout circles = (LinearLayout) home.findViewById(R.id.ll_main_circles);
		// Circle rows are added as children of a LinearLayout once loaded, so the wait is on the
		// child count.
		waitUntil("my circles", () -> circles.getChildCount() > 0);
		circles.getChildAt(0).performClick();
		MyCircleDetailACT detail = follow(home, MyCircleDetailACT.class);
		// Waits until text containing this character appears anywhere on the screen, as a sign the
		// details have been bound.
		waitUntil("the circle's details", () -> shows(detail, "人"));

		click(detail, R.id.title_tv_modify);
		CircleInfoModifyACT edit = follow(detail, CircleInfoModifyACT.class);
		click(edit, R.id.ll_circle_notice);
		CircleNoticeModifyACT notice = follow(edit, CircleNoticeModifyACT.class);
		// An empty notice must be refused on the spot with a toast, so no wait comes before the
		// assertion.
		type(notice, R.id.et_circle_notice, "");
		click(notice, R.id.titlebar_tv_submmit);
		assertEquals(notice.getString(R.string.error_circle_notice_not_null), toast());
		type(notice, R.id.et_circle_notice, "周五交第三单元作文");
		click(notice, R.id.titlebar_tv_submmit);
		waitUntil("the notice", notice::isFinishing);
		assertEquals("周五交第三单元作文", post("/circleseservices/querycircleinfo.json", "userid=101&circleid=7002")
				.getAsJsonObject("circleinfo").get("notice").getAsString());
		// Replays the activity result: the intent the info screen started for a result, together
		// with the notice screen's result code and data, is fed back to the info screen.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
				shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());
		assertTrue(shows(edit, "周五交第三单元作文"));

		type(edit, R.id.et_circle_name, "作文交流（初二）");
		click(edit, R.id.btn_save_circle);
		waitUntil("the save", edit::isFinishing);
		// The save must finish with result code 11 before the name is checked on the server.
		assertEquals(11, shadowOf(edit).getResultCode());
		assertEquals("作文交流（初二）", post("/circleseservices/querycircleinfo.json", "userid=101&circleid=7002")
				.getAsJsonObject("circleinfo").get("name").getAsString());
	}
}
