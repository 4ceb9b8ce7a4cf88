/*
 * Tests the home screen's poster carousel. It finds the ViewPager inside the poster view and taps
 * posters until one opens the app-offer dialog. It then checks that accepting leads to an install
 * intent for a package archive. The second test runs a local HTTP server that answers with an
 * empty body, points the test_ip preference at it, and requires the posters to appear anyway. Both
 * tests sign in inside the test body.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.sun.net.httpserver.HttpServer;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.common.view.CommonDialog;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.InetSocketAddress;

/** A poster of the teacher home that offers another app: its package is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPosterJobsTest extends TeacherTestSupport {

	/**
	 * Depth-first search that returns the first ViewPager at or under v, or null when there is
	 * none.
	 */
	private static ViewPager pager(View v) {
		if (v instanceof ViewPager) return (ViewPager) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = pager(((ViewGroup) v).getChildAt(i));
				if (p != null) return p;
			}
		}
		return null;
	}

	@Test
	public void theAppPosterDownloadsTheAppAndOpensTheInstaller() throws Exception {
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		ViewPager posters = pager(home.findViewById(R.id.main_poster));
		// More than two pages are required because the loop below taps only positions 1 through
		// count minus 2.
		waitUntil("the posters", () -> posters.getAdapter() != null && posters.getAdapter().getCount() > 2);
		RecyclingPagerAdapter adapter = (RecyclingPagerAdapter) posters.getAdapter();
		// The loop stops as soon as the latest dialog is a CommonDialog, so only as many posters
		// are tapped as it takes to reach the offer.
		for (int i = 1; i < adapter.getCount() - 1 && !(ShadowDialog.getLatestDialog() instanceof CommonDialog); i++) {
			adapter.getView(i, null, posters).performClick();
		}
		Dialog offer = ShadowDialog.getLatestDialog();
		// the dialog's buttons come swapped: "确定" runs the download
		offer.findViewById(R.id.btn_cancel).performClick();
		// Other activities may have been started first, so intents that are not ACTION_VIEW are
		// dropped from the queue until a view intent is at its head. peek then leaves that intent
		// for the assertion.
		waitUntil("the installer", () -> {
			Intent next = shadowOf(home).peekNextStartedActivity();
			while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
				shadowOf(home).getNextStartedActivity();
				next = shadowOf(home).peekNextStartedActivity();
			}
			return next != null;
		});
		assertEquals("application/vnd.android.package-archive", shadowOf(home).getNextStartedActivity().getType());
	}

	@Test
	public void thePostersShowWhenTheAdServerAnswersNothing() throws Exception {
		logIn();
		// Port 0 lets the system pick a free port, which is read back for the preference.
		HttpServer ads = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ads.createContext("/", exchange -> {
			// A length of -1 sends the headers with no body, so the ad reply is empty.
			exchange.sendResponseHeaders(200, -1); // an empty body
			exchange.close();
		});
		ads.start();
		try {
			// the ad call goes to the host of the test_ip setting, the posters to the stand-in server
			RuntimeEnvironment.getApplication().getSharedPreferences("test_ip", Context.MODE_PRIVATE).edit()
					.putString("KEY_IP", "http://127.0.0.1:" + ads.getAddress().getPort()).commit();
			TeacherMainACT home = start(TeacherMainACT.class, new Intent());
			ViewPager posters = pager(home.findViewById(R.id.main_poster));
			waitUntil("the posters", () -> posters.getAdapter() != null && posters.getAdapter().getCount() > 0);
		} finally {
			// The server is stopped with no delay even if the wait throws.
			ads.stop(0);
		}
	}
}
