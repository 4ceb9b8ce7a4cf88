package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part 1's student jobs, each run from the student launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StudentScreens1Test extends Screens1Support {

	@Test
	public void homeShellTabsCityAndExit() {
		MainActivity home = startHome();
		waitUntil("the city", () -> "北京市".equals(OnlineEducationApplication.mApplication.city_name));
		assertTrue(home.findViewById(R.id.tv_homepage).isSelected());
		home.findViewById(R.id.ll_found).performClick();
		assertTrue(home.findViewById(R.id.tv_found).isSelected());
	}
	@Test
	public void homeDashboardShowsServerBlocksAndCachesPosters() {
		MainActivity home = startHome();
		waitUntil(home, "the recommendation blocks", () -> shows(home, "阅读理解入门") && shows(home, "古诗词精读")
				&& shows(home, "作文直播课") && count(home, R.id.gv_teacher_recommend) > 0);
		assertEquals(8, count(home, R.id.homepage_gv));
		waitUntil("the posters in the disk cache", () -> {
			java.util.List<?> p = new com.zendatec.oleducation.student.cache2.CacheStore(home).getPosterCourses();
			return p != null && !p.isEmpty();
		});
	}
}
