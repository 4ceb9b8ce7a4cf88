package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.CourseDetailACT;
import com.zendatec.oleducation.teacher.act.CourseListACT;
import com.zendatec.oleducation.teacher.act.DMMCoursewareListACT;
import com.zendatec.oleducation.teacher.act.OnlineDetailACT;
import com.zendatec.oleducation.teacher.act.OnlineListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's courses, albums and live classes, from the teacher home. */
@RunWith(RobolectricTestRunner.class)
public class TeacherContentJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	/** Waits for the screen's list and taps its first row. */
	private static void tapFirst(Activity a, int listId) {
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount());
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
	}

	private static <T extends Activity> T door(int id, Class<T> screen) {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, id);
		return follow(home, screen);
	}

	@Test
	public void myCoursesOpenTheFirstCourse() {
		CourseListACT list = door(R.id.tv_main_course, CourseListACT.class);
		tapFirst(list, R.id.pull_refresh_list);
		CourseDetailACT detail = follow(list, CourseDetailACT.class);
		waitUntil("the course", () -> shows(detail, "记叙文写作") || shows(detail, "阅读理解入门"));
	}

	@Test
	public void myAlbumsOpenTheFirstAlbum() {
		DMMCoursewareListACT list = door(R.id.tv_main_album, DMMCoursewareListACT.class);
		tapFirst(list, R.id.plv_main);
		String next = org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity().getComponent().getClassName();
		Class<? extends Activity> screen = next.endsWith("DetailAlbumACT")
				? com.zendatec.oleducation.teacher.act.DetailAlbumACT.class
				: com.zendatec.oleducation.teacher.act.DMMCoursewareDetailACT.class;
		Activity detail = follow(list, screen);
		waitUntil("the album", () -> shows(detail, "古诗词"));
	}

	@Test
	public void myLiveClassesOpenTheFirstOne() {
		OnlineListACT list = door(R.id.tv_main_live, OnlineListACT.class);
		tapFirst(list, R.id.plv_list);
		OnlineDetailACT detail = follow(list, OnlineDetailACT.class);
		waitUntil("the live class", () -> shows(detail, "作文直播课") || shows(detail, "阅读方法回顾"));
	}
}
