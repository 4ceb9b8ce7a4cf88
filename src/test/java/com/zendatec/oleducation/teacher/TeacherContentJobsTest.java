/*
 * Walks the teacher home's course, album and live-class buttons; each opens its list, taps the
 * first data row and checks the detail screen. door starts a fresh TeacherMainACT, clicks one view
 * and follows the activity it launched. tapFirst waits for a PullToRefreshListView to fill beyond
 * its header and footer rows, then taps the first data row. The course test also plays a lesson.
 * Before the tap, Robolectric's ShadowMediaPlayer is given the lesson URL's media info, and the
 * VideoView is given a surface.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.teacher.act.CourseDetailACT;
import com.zendatec.oleducation.teacher.act.CourseListACT;
import com.zendatec.oleducation.teacher.act.DMMCoursewareListACT;
import com.zendatec.oleducation.teacher.act.OnlineDetailACT;
import com.zendatec.oleducation.teacher.act.OnlineListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.videoview.widget.VideoView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The teacher's courses, albums and live classes, from the teacher home. */
@RunWith(RobolectricTestRunner.class)
public class TeacherContentJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	/** Waits for the screen's list and taps its first row. */
	private static void tapFirst(Activity a, int listId) {
		// Header rows count in adapter positions, so the first data row sits at
		// getHeaderViewsCount. With one refresh header, for example, it is position 1.
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount());
		// A real row view is built and passed, so listeners that read the clicked view get one.
		// The position is also passed as the id.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
	}

	/**
	 * Each call starts a new home activity, so the door tests share no home state.
	 */
	private static <T extends Activity> T door(int id, Class<T> screen) {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, id);
		return follow(home, screen);
	}

	/** The first course's chapters list its lessons; a lesson tapped opens in the player and plays. */
	@Test
	public void myCoursesOpenTheFirstCourseWhoseLessonPlays() {
		CourseListACT list = door(R.id.tv_main_course, CourseListACT.class);
		tapFirst(list, R.id.pull_refresh_list);
		CourseDetailACT detail = follow(list, CourseDetailACT.class);
		// Accepts either of two course titles, whichever course the first row holds.
		waitUntil("the course", () -> shows(detail, "记叙文写作") || shows(detail, "阅读理解入门"));
		ExpandableListView lessons = (ExpandableListView) detail.findViewById(R.id.lv_cateloglist);
		// More than one row is needed: row 0 is checked as the chapter and row 1 as its first
		// lesson.
		waitUntil("the chapters", () -> lessons.getAdapter() != null && lessons.getAdapter().getCount() > 1);
		assertTrue(shows(lessons.getAdapter().getView(0, null, lessons), "第一章"));
		View lesson = lessons.getAdapter().getView(1, null, lessons);
		assertTrue(shows(lesson, "什么是中心句") || shows(lesson, "选材的原则"));

		String url = ((MediaInfo) lessons.getAdapter().getItem(1)).getResourceurl();
		// Registers the lesson URL with a 5000 ms duration and no preparation delay.
		// ShadowMediaPlayer rejects data sources it has no media info for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoView video = (VideoView) detail.findViewById(R.id.surface_video);
		// The VideoView gets a surface before the lesson is tapped.
		makeSurface(video);
		lessons.performItemClick(lesson, 1, lessons.getAdapter().getItemId(1));
		// Opening the lesson only needs to reach the playback state. Play itself is pressed
		// through the controls below.
		waitUntil("the lesson opened", video::isInMediaControllerPlaybackState);
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)); // shows the controls
		// The controls live in a PopupWindow, reached through the application's latest popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.small_play_layout).performClick();
		assertTrue(video.isPlaying());
	}

	@Test
	public void myAlbumsOpenTheFirstAlbum() {
		DMMCoursewareListACT list = door(R.id.tv_main_album, DMMCoursewareListACT.class);
		tapFirst(list, R.id.plv_main);
		// The first album may open either of two screens, so the target class is read from the
		// queued intent before following it.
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
