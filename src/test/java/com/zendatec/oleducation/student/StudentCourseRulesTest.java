/*
 * Checks three guard rules of the student screens under Robolectric. A second home-grid tap made
 * right after the first starts no further activity. A search for blank text is refused with a
 * toast. An e-book that has not been paid for keeps refusing to open. Each test starts from the
 * home activity through the StudentCourseTestSupport helpers and reads the outcome from
 * Robolectric shadows: the queue of started activities, the latest toast and the latest popup
 * window.
 */
package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.EditText;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CoursewareACT;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.act.RecommendCourseACT;
import com.zendatec.oleducation.student.act.SearchNewACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rules and error paths that the student's home and course screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StudentCourseRulesTest extends StudentCourseTestSupport {

	@Test
	public void aQuickSecondTapOpensNothing() {
		MainActivity home = startHome();
		tapItem(home, R.id.homepage_gv, 1);
		AdapterView<?> grid = list(home, R.id.homepage_gv);
		// The click on position 2 follows the click on position 1 with nothing run in between, so
		// it lands inside the window in which repeat taps are expected to be ignored.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		// Exactly one start is queued, and it is the recommended-course screen opened by the first
		// tap.
		assertEquals(RecommendCourseACT.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity removes the intent it returns, so null here means the second
		// click queued no start of its own.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void anEmptySearchIsRefused() {
		MainActivity home = startHome();
		home.findViewById(R.id.iv_interaction).performClick();
		SearchNewACT search = follow(home, SearchNewACT.class);
		((EditText) search.findViewById(R.id.et_search)).setText("  ");
		search.findViewById(R.id.iv_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidBookStaysLocked() throws Exception {
		MainActivity home = startHome();
		logIn();
		tapItem(home, R.id.homepage_gv, 0);
		CoursewareACT shop = follow(home, CoursewareACT.class);
		waitUntil(shop, "the books", () -> shows(shop, "几何图册"));
		tapText(shop, "几何图册");
		DetailBookACT book = follow(shop, DetailBookACT.class);
		// the layout already reads 立即报名: wait for the server's details of the book
		java.lang.reflect.Field details = DetailBookACT.class.getDeclaredField("responseCoursewareInfo");
		details.setAccessible(true);
		waitUntil(book, "the book's details", () -> {
			try {
				// The lambda cannot throw a checked exception, so an access failure is rethrown as
				// an AssertionError and fails the test.
				return details.get(book) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// The first read attempt comes before any sign-up, so it must be refused with the sign-up
		// toast.
		tap(book.findViewById(R.id.btn_read));
		assertEquals("您还没有报名，请先报名", ShadowToast.getTextOfLatestToast());
		tap(book.findViewById(R.id.sigup));
		// a paid book opens the purchase popup; the payment stand-ins answer unpaid, so it stays locked
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// Reading again after the popup has opened still gives the same refusal, which shows the
		// sign-up tap alone did not unlock the book.
		tap(book.findViewById(R.id.btn_read));
		assertEquals("您还没有报名，请先报名", ShadowToast.getTextOfLatestToast());
	}
}
