/*
 * Drives the student app end to end: logs in through StudentCourseTestSupport, registers an
 * OnlineService built by Robolectric as the binder for its intent, opens DetailBookACT for album
 * 2001, signs up only if the screen is not already signed up, taps read, and follows the started
 * Reader. Content arrives asynchronously, so every step waits through waitUntil with a description
 * until page 1 and then page 2 show the expected lines.
 */
package com.bridefen.android.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.bridefen.android.online.service.OnlineService;
import com.bridefen.android.reader.mainfile.Reader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.StudentCourseTestSupport;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.entity.Courseware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student signs up for an e-book album on its screen and reads its first book online. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFromEBookScreenTest extends StudentCourseTestSupport {

	@Test
	public void aStudentReadsAnEBookOfTheAlbumOnline() throws Exception {
		logIn();
		Application app = RuntimeEnvironment.getApplication();
		// Granted on the shadow application, so any check of this permission on the way to the
		// reader sees it as held.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent bind = new Intent(app, OnlineService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, OnlineService.class),
				Robolectric.setupService(OnlineService.class).onBind(bind));

		Courseware album = new Courseware();
		album.setCourseid("2001");
		album.setFree(1);
		Intent open = new Intent(app, DetailBookACT.class);
		open.putExtra("courseware", album);
		final DetailBookACT screen = Robolectric.buildActivity(DetailBookACT.class, open).setup().get();
		// Either label ends the wait, because the account may already be signed up; only 立即报名
		// leads to the sign-up tap.
		waitUntil(screen, "the album's sign-up button", () -> shows(screen, "立即报名") || shows(screen, "已报名"));
		if (!shows(screen, "已报名")) {
			tap(screen.findViewById(R.id.sigup));
			waitUntil(screen, "the sign-up", () -> shows(screen, "已报名"));
		}

		tap(screen.findViewById(R.id.btn_read));
		// peekNextStartedActivity looks at the started intent without taking it off the queue.
		waitUntil(screen, "the reader to start", () -> shadowOf(screen).peekNextStartedActivity() != null);
		final Reader reader = follow(screen, Reader.class);
		waitUntil(reader, "the first page from the server", () -> shows(Reader.currentPage, "床前明月光"));
		reader.viewPager.setCurrentItem(1);
		waitUntil(reader, "the second page", () -> shows(Reader.currentPage, "举头望明月"));
		// The page id p2 confirms that the reader's own page state moved, not only the text on
		// screen.
		assertEquals("p2", reader.pageDtd.getId());
	}
}
