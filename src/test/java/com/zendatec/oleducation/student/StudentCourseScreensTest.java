/*
 * Drives the student app's home, search, shake, course, e-book, teacher and live-class screens
 * under Robolectric, and checks the results on screen and on the server. Most tests start the home
 * activity, tap a view, take the activity that tap opened, and wait until the expected text shows
 * before tapping on. Results are read from shown text, toasts, dialogs, popups, started intents,
 * or stores that reread saved data. Flows that require a user call logIn before the gated step,
 * and the returned user's id ties any direct business calls to the same account. After clicks that
 * post work, the main looper is idled so dialogs and fragment views exist before they are looked
 * up.
 */
package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.bridefen.android.reader.mainfile.Reader;
import com.zendatec.oleducation.R;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zendatec.oleducation.student.act.ClassifyACT;
import com.zendatec.oleducation.student.act.ClassifyListACT;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.CoursewareACT;
import com.zendatec.oleducation.student.act.CoursewareHistoryACT;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.act.OnlineHomeACT;
import com.zendatec.oleducation.student.act.OnlineMoreACT;
import com.zendatec.oleducation.student.act.RecommendCourseACT;
import com.zendatec.oleducation.student.act.RecommendTeacherACT;
import com.zendatec.oleducation.student.act.SearchNewACT;
import com.zendatec.oleducation.student.cache2.SearchHistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student's home and course screen jobs, each run from the student launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StudentCourseScreensTest extends StudentCourseTestSupport {

	/**
	 * Covers the city set on the application, the tab selection that follows a tab click, and the
	 * exit dialog: closing it keeps the activity and confirming it finishes.
	 */
	@Test
	public void homeShellTabsCityAndExit() {
		MainActivity home = startHome();
		// city_name lives on the application object and is filled after the home starts, so the
		// test waits for it instead of reading it once.
		waitUntil("the city", () -> "北京市".equals(OnlineEducationApplication.mApplication.city_name));
		assertTrue(home.findViewById(R.id.tv_homepage).isSelected());
		home.findViewById(R.id.ll_found).performClick();
		assertTrue(home.findViewById(R.id.tv_found).isSelected());
		// back asks before leaving: 取消 stays, 退出 leaves
		pressBack(home);
		android.app.Dialog stay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		stay.findViewById(R.id.dialog_exit_close).performClick();
		// Both parts must hold: the dialog is gone, and the activity did not start finishing.
		assertTrue(!stay.isShowing() && !home.isFinishing());
		pressBack(home);
		// The second back press shows a new dialog, so the latest dialog is fetched again instead
		// of reusing stay.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
		assertTrue(home.isFinishing());
	}
	/**
	 * Sends a down and an up event, as a hardware key does, then idles the main looper so a dialog
	 * the press shows is in place before the caller looks it up.
	 */
	private static void pressBack(android.app.Activity a) {
		a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
	@Test
	public void homeDashboardShowsServerBlocksAndCachesPosters() {
		MainActivity home = startHome();
		waitUntil(home, "the recommendation blocks", () -> shows(home, "阅读理解入门") && shows(home, "古诗词精读")
				&& shows(home, "作文直播课") && count(home, R.id.gv_teacher_recommend) > 0);
		// The home grid holds eight entries, and other tests tap its positions 0, 1, 2, 4 and 7.
		assertEquals(8, count(home, R.id.homepage_gv));
		waitUntil("the posters in the disk cache", () -> {
			// A fresh CacheStore reads what was stored, so a non-empty list shows the posters were
			// written and not only held in memory.
			java.util.List<?> p = new com.zendatec.oleducation.student.cache2.CacheStore(home).getPosterCourses();
			return p != null && !p.isEmpty();
		});
	}
	/** From the home's search button, waits for the hot lists and types the word into the box as the user does. */
	private static SearchNewACT searchTyping(MainActivity home, String word) {
		home.findViewById(R.id.iv_interaction).performClick();
		SearchNewACT search = follow(home, SearchNewACT.class);
		waitUntil(search, "the hot lists", () -> shows(search, "阅读理解入门"));
		EditText et = (EditText) search.findViewById(R.id.et_search);
		et.requestFocus();
		shadowOf(search).setCurrentFocus(et); // the user's tap on the field
		et.setText(word);
		return search;
	}
	@Test
	public void searchShowsHotAndResultsAndClearsHistory() throws Exception {
		MainActivity home = startHome();
		SearchNewACT search = searchTyping(home, "方程");
		search.findViewById(R.id.iv_search).performClick();
		waitUntil(search, "the results", () -> shows(search, "一元二次方程"));
		SearchHistoryStore history = new SearchHistoryStore(search);
		// After a single search, the first history entry must be that search's keyword.
		assertEquals("方程", history.getRecentHistory().get(0).getResKeyWord());
		// back on the search page the history list's footer clears it
		home.findViewById(R.id.iv_interaction).performClick();
		SearchNewACT again = follow(home, SearchNewACT.class);
		tap(again.findViewById(R.id.et_search)); // the user's tap on the empty field shows the history
		ListView lv = (ListView) again.findViewById(R.id.lv_history);
		assertTrue(shows(lv, "方程"));
		// The adapter's last position is the clear footer, and getView builds that row so it can
		// be clicked. The same store object then reads an empty list, so the clear reached
		// storage.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
		assertTrue(history.getRecentHistory().isEmpty());
	}
	@Test
	public void searchSuggestionAndHistoryRowShowTheirResults() {
		SearchNewACT search = searchTyping(startHome(), "方程");
		EditText et = (EditText) search.findViewById(R.id.et_search);
		waitUntil(search, "the suggestions", () -> shows(search.findViewById(R.id.lv_fuzzy), "一元二次方程"));
		search.findViewById(R.id.iv_search).performClick();
		View results = search.findViewById(R.id.search_list);
		waitUntil(search, "the results", () -> shows(results, "一元二次方程"));
		// New text typed while results show must bring suggestions for the new word.
		et.setText("英语");
		waitUntil(search, "the suggestions", () -> shows(search.findViewById(R.id.lv_fuzzy), "日常英语口语"));
		tapText(search, "日常英语口语");
		// the suggestions that the filled box asks for come before the results and leave them showing
		waitUntil(search, "the suggestion's results", () -> shows(results, "日常英语口语"));
		// Emptying the box and tapping it brings back the history list, where the earlier word is
		// tapped.
		et.setText("");
		tap(et);
		tapText(search, "方程");
		waitUntil(search, "the history row's results", () -> shows(results, "一元二次方程"));
	}
	@Test
	public void aQuickSearchKeepsItsResults() {
		SearchNewACT search = searchTyping(startHome(), "英语");
		View results = search.findViewById(R.id.search_list);
		// 搜索 before the suggestions come: they come first (one task after another) and leave the results showing
		search.findViewById(R.id.iv_search).performClick();
		waitUntil(search, "the results", () -> shows(results, "日常英语口语"));
		EditText et = (EditText) search.findViewById(R.id.et_search);
		et.setText("方程");
		// onEditorAction goes through the field's editor-action listener, so this path is tested
		// apart from the iv_search button.
		et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
		waitUntil(search, "the keyboard search's results", () -> shows(results, "一元二次方程"));
	}
	@Test
	public void searchTabRowsOpenTheTappedItem() {
		SearchNewACT search = searchTyping(startHome(), "英语");
		search.findViewById(R.id.iv_search).performClick();
		waitUntil(search, "the results", () -> shows(search.findViewById(R.id.search_list), "日常英语口语"));
		// each tab lists two rows under its pull-to-refresh header; a tap on one opens that one
		assertEquals("时态总复习", ((com.zendatec.oleducation.student.entity.CourseInfo) tapTabRow(search, 1, R.id.lvCoursesearch,
				"时态总复习", "日常英语口语").getSerializableExtra("courseInfo")).getName());
		assertEquals("几何图册", ((com.zendatec.oleducation.student.entity.Courseware) tapTabRow(search, 2, R.id.lvDMMsearch,
				"几何图册", "英语绘本").getSerializableExtra("courseware")).getName());
		assertEquals("李强", ((com.zendatec.oleducation.student.entity.TeacherInfo) tapTabRow(search, 4, R.id.mTeachersearch,
				"李强", "张敏").getSerializableExtra("teacherInfo")).getUsername());
	}
	/** Taps the tab's title, waits for its rows (the tapped one and another), taps the row; returns what it opens. */
	private static Intent tapTabRow(SearchNewACT search, int tab, int listId, String row, String other) {
		// The indicator's first child holds the tab titles, so tab is a zero-based title index: 1
		// is the second tab, 2 the third, and 4 the fifth.
		tap(((android.view.ViewGroup) ((android.view.ViewGroup) search.findViewById(R.id.search_indicator)).getChildAt(0)).getChildAt(tab));
		// Waiting for both names means the list holds at least two rows before the position is
		// taken, so the tap must pick the right row out of several.
		waitUntil(search, "the tab's rows", () -> positionOf(search, listId, row) >= 0 && positionOf(search, listId, other) >= 0);
		tapItem(search, listId, positionOf(search, listId, row));
		// getNextStartedActivity removes the intent it returns, so each call gives the activity
		// opened by this tap.
		return shadowOf(search).getNextStartedActivity();
	}
	@Test
	public void aShakeWithNoneLeftSaysComeBackTomorrow() throws Exception {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered with the sensor service before the shake screen opens,
		// so that screen has a sensor to listen to.
		shadowOf(sensors).addSensor(accelerometer);
		MainActivity home = startHome();
		// The id from logIn makes the prize calls below use up the chances of the same user the
		// screen shows.
		int me = logIn().getUserid();
		for (int i = 0; i < 3; i++) // the day's shakes, used up earlier
			new com.zendatec.oleducation.student.business.ShakePrizeService(RuntimeEnvironment.getApplication()).getShakePrize(me, null);
		// Position 7 is the last of the home grid's eight entries.
		tapItem(home, R.id.homepage_gv, 7);
		com.zendatec.oleducation.student.act.ShakeACT shake = follow(home, com.zendatec.oleducation.student.act.ShakeACT.class);
		waitUntil(shake, "the chances left", () -> shows(shake.findViewById(R.id.ll_shengyujihui), "0"));
		Thread.sleep(2100); // the app takes one shake per 2 s
		// 30 on x alongside 9.8 on z is a strong sideways jolt on top of gravity.
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30f, 0f, 9.8f }).build());
		// The wait uses peek so it leaves the intent in place for getNextStartedActivity on the
		// next line.
		waitUntil(shake, "the no-chances window", () -> shadowOf(shake).peekNextStartedActivity() != null);
		Intent window = shadowOf(shake).getNextStartedActivity();
		assertEquals(com.zendatec.oleducation.student.act.ShakeWindow.class.getName(), window.getComponent().getClassName());
		assertEquals(0, window.getIntExtra("remaincount", -1));
	}
	@Test
	public void categoriesAndRecommendedCoursesAndTeachers() {
		MainActivity home = startHome();
		tapItem(home, R.id.homepage_gv, 1);
		RecommendCourseACT courses = follow(home, RecommendCourseACT.class);
		waitUntil(courses, "courses by category", () -> shows(courses, "记叙文写作"));
		tap(courses.findViewById(R.id.iv_classify_course));
		ClassifyACT classify = follow(courses, ClassifyACT.class);
		waitUntil(classify, "the categories", () -> shows(classify, "数学"));
		tapItem(classify, R.id.classify_main_gridview, 0);
		ClassifyListACT list = follow(classify, ClassifyListACT.class);
		waitUntil(list, "the category's teachers", () -> shows(list, "王丽"));
		tapItem(home, R.id.homepage_gv, 2);
		RecommendTeacherACT teachers = follow(home, RecommendTeacherACT.class);
		waitUntil(teachers, "the recommended teachers", () -> shows(teachers, "李强"));
	}
	@Test
	public void courseDetailSignUpGatedByLoginFreeOrPurchase() throws Exception {
		MainActivity home = startHome();
		waitUntil(home, "the course block", () -> shows(home, "记叙文写作"));
		tapItem(home, R.id.course_recommend_gv, positionOf(home, R.id.course_recommend_gv, "记叙文写作"));
		DetailCourseACT paid = follow(home, DetailCourseACT.class);
		waitUntil(paid, "the course", () -> shows(paid, "立即报名"));
		tap(paid.findViewById(R.id.btnsigup));
		// With nobody logged in, the sign-up starts LoginACT for a result, and the request's
		// intent is taken here.
		Intent login = shadowOf(paid).getNextStartedActivityForResult().intent;
		assertEquals(LoginACT.class.getName(), login.getComponent().getClassName());
		// The login happens before the result is delivered, so the activity finds a logged-in user
		// when result code 200 arrives.
		logIn();
		shadowOf(paid).receiveResult(login, 200, new Intent());
		// a paid course opens the purchase popup; the payment stand-ins leave it unpaid
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		tapItem(home, R.id.course_recommend_gv, positionOf(home, R.id.course_recommend_gv, "阅读理解入门"));
		DetailCourseACT free = follow(home, DetailCourseACT.class);
		waitUntil(free, "the free course", () -> shows(free, "立即报名"));
		tap(free.findViewById(R.id.btnsigup));
		waitUntil("the sign-up", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		// A new detail page loads its state from the server, so 已报名 shows the sign-up was saved
		// there and not only on the first page.
		tapItem(home, R.id.course_recommend_gv, positionOf(home, R.id.course_recommend_gv, "阅读理解入门"));
		DetailCourseACT again = follow(home, DetailCourseACT.class);
		waitUntil(again, "the server's sign-up", () -> shows(again, "已报名"));
		// a signed-up course plays its first lesson from the server through the videoview package
		tap(again.findViewById(R.id.mbtnPlayScreen));
		// VideoView keeps its source in the private field mUri, which is read by reflection.
		// String.valueOf turns a null into text, so a missing source fails the startsWith check.
		java.lang.reflect.Field uri = com.zendatec.videoview.widget.VideoView.class.getDeclaredField("mUri");
		uri.setAccessible(true);
		assertTrue(String.valueOf(uri.get(again.findViewById(R.id.mVideoView))).startsWith(server.baseUrl()));
		// its 下载 shows with its word and offers the lessons
		View download = again.findViewById(R.id.img_down);
		// Visibility is checked on the parent of img_down, the container that holds the icon and
		// its word.
		waitUntil(again, "the 下载 control", () -> ((View) download.getParent()).getVisibility() == View.VISIBLE);
		// The storage permission is granted before the tap, so the tap opens the popup directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		tap(download);
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup instanceof com.zendatec.oleducation.student.common.view.PopupDownloadWindow && popup.isShowing());
		// every lesson has its row, and each row lies inside the shown popup under its 取消 bar
		View content = popup.getContentView();
		android.widget.ListView lessons = (android.widget.ListView) content.findViewById(R.id.lv_download);
		// Equal counts mean every lesson has a laid-out child view, with no rows left out of the
		// layout.
		assertEquals(lessons.getAdapter().getCount(), lessons.getChildCount());
		for (int i = 0; i < lessons.getChildCount(); i++) {
			View row = lessons.getChildAt(i);
			// The row's middle is moved into the content's coordinates by adding the list's top.
			// For example, a list top of 100 and a row spanning 0 to 80 give 140, which must be
			// above 100 and below both the list's bottom and the content's height.
			int middle = lessons.getTop() + (row.getTop() + row.getBottom()) / 2;
			assertTrue("lesson row " + i, middle > lessons.getTop() && middle < Math.min(lessons.getBottom(), content.getHeight()));
		}
	}
	@Test
	public void courseDetailRelatedAndCommentTabs() {
		MainActivity home = startHome();
		waitUntil(home, "the course block", () -> shows(home, "阅读理解入门"));
		tapItem(home, R.id.course_recommend_gv, positionOf(home, R.id.course_recommend_gv, "阅读理解入门"));
		DetailCourseACT course = follow(home, DetailCourseACT.class);
		waitUntil(course, "the course", () -> shows(course, "立即报名"));
		tab(course, "相关");
		waitUntil(course, "the related courses", () -> lists(course, "记叙文写作"));
		tapItem(course, R.id.lv_comment, positionOf(course, R.id.lv_comment, "记叙文写作"));
		waitUntil("the sign-up rule", () -> "您还没有报名，不能查看相关课程".equals(ShadowToast.getTextOfLatestToast()));
		tab(course, "评论");
		waitUntil(course, "the comments", () -> shows(course, "暂无评论"));
	}
	/**
	 * Taps every RadioButton in the course's tab group whose text shows name. If nothing matches,
	 * nothing is tapped, and the caller's next wait fails.
	 */
	private static void tab(DetailCourseACT course, String name) {
		android.view.ViewGroup tabs = (android.view.ViewGroup) course.findViewById(R.id.RgGroupCourse);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i) instanceof android.widget.RadioButton && shows(tabs.getChildAt(i), name)) tap(tabs.getChildAt(i));
	}
	@Test
	public void readingHistoryOfANewUserSaysNothingRead() {
		MainActivity home = startHome();
		home.findViewById(R.id.ll_myinformation).performClick();
		// The idle lets the 我的 page build its views before my_main_courseware_tv is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		tap(home.findViewById(R.id.my_main_courseware_tv));
		CoursewareHistoryACT history = follow(home, CoursewareHistoryACT.class);
		// There is no wait here: a user with nothing read sees the empty message as soon as the
		// page opens.
		assertTrue(shows(history, "您还没有阅读过互动课件"));
	}
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
	public void courseCatalogueLessonIsShownAndPlaysWhenTapped() throws Exception {
		MainActivity home = startHome();
		// Course 1003 is signed up for the logged-in user before its page opens, so the page shows
		// 已报名 and offers the lessons.
		new com.zendatec.oleducation.student.business.CourseSignUpBusiness(RuntimeEnvironment.getApplication())
				.signUpCourse(1003, logIn().getUserid());
		waitUntil(home, "the course block", () -> shows(home, "一元二次方程"));
		tapItem(home, R.id.course_recommend_gv, positionOf(home, R.id.course_recommend_gv, "一元二次方程"));
		DetailCourseACT course = follow(home, DetailCourseACT.class);
		waitUntil(course, "the signed-up course", () -> shows(course, "已报名"));
		// the catalogue tab turns the pager to its page, which has the room to lay its lessons out
		tapText(course, "目录");
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) course.findViewById(R.id.viewPager);
		View catalogue = course.findViewById(R.id.lv_video_catalog);
		// Page 1 of the pager is the catalogue, and the lesson title must show there before it is
		// tapped.
		waitUntil(course, "the catalogue's lessons", () -> pager.getCurrentItem() == 1 && shows(catalogue, "2.公式法"));
		tapText(course, "2.公式法");
		java.lang.reflect.Field uri = com.zendatec.videoview.widget.VideoView.class.getDeclaredField("mUri");
		uri.setAccessible(true);
		// The player's source must end with the tapped lesson's file.
		assertTrue(String.valueOf(uri.get(course.findViewById(R.id.mVideoView))).endsWith("/files/v5006.mp4"));
	}
	@Test
	public void eBookShopDetailSignUpReadAndHistory() throws Exception {
		MainActivity home = startHome();
		logIn();
		tapItem(home, R.id.homepage_gv, 0);
		CoursewareACT shop = follow(home, CoursewareACT.class);
		waitUntil(shop, "the books by category", () -> shows(shop, "古诗词精读"));
		tapText(shop, "古诗词精读");
		DetailBookACT book = follow(shop, DetailBookACT.class);
		waitUntil(book, "the book", () -> shows(book, "二十首古诗词"));
		tap(book.findViewById(R.id.sigup));
		waitUntil("the sign-up", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		tap(book.findViewById(R.id.btn_read));
		waitUntil("the reader", () -> {
			// peek returns null when nothing was started for a result, so that case is checked
			// before .intent is read.
			Intent i = shadowOf(book).peekNextStartedActivityForResult() == null ? null
					: shadowOf(book).peekNextStartedActivityForResult().intent;
			return i != null && i.getComponent() != null && Reader.class.getName().equals(i.getComponent().getClassName());
		});
		home.findViewById(R.id.ll_myinformation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(home.findViewById(R.id.my_main_courseware_tv));
		CoursewareHistoryACT history = follow(home, CoursewareHistoryACT.class);
		// Exactly one row is expected: the book just opened in the reader.
		waitUntil(history, "the reading history", () -> count(history, R.id.lv_content) == 1);
		// deleting it: the list and the checks the shown rows come from keep the book until the UI thread hears of the deletion
		tap(history.findViewById(R.id.btn_operation));
		tap(history.findViewById(R.id.btn_select_all));
		tap(history.findViewById(R.id.btn_delete));
		java.util.List<Runnable> work = new java.util.ArrayList<>();
		// While the confirm button is tapped, AsyncTask work is collected into work instead of
		// being run, and the normal executor is restored right after.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(work::add);
		tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
		// Running the collected work on its own thread keeps it off the main looper. Anything it
		// posts back waits until the looper is idled.
		Thread worker = new Thread(() -> work.forEach(Runnable::run)); // the deletion, on its worker thread
		worker.start();
		worker.join();
		ListView rows = (ListView) history.findViewById(R.id.lv_content);
		// Before the main looper runs, the list and its adapter must still agree, and the book's
		// check must still be counted.
		assertEquals(rows.getCount(), rows.getAdapter().getCount());
		assertEquals(1, ((com.zendatec.oleducation.student.adapter.CoursewareHistoryAdapter) rows.getAdapter()).getCheckNum());
		// Idling delivers the deletion's result, which empties the list and brings back the empty
		// message.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, count(history, R.id.lv_content));
		assertTrue(shows(history, "您还没有阅读过互动课件"));
	}
	@Test
	public void eBookCategoryRowOpensTheTappedBook() {
		MainActivity home = startHome();
		tapItem(home, R.id.homepage_gv, 0);
		CoursewareACT shop = follow(home, CoursewareACT.class);
		waitUntil(shop, "the books by category", () -> shows(shop, "古诗词精读"));
		tap(shop.findViewById(R.id.top_nextBtn)); // the categories came before the books
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_menu_select_list);
		// performItemClick is given no view and an id of 0, so only the position tells the menu
		// which row was picked.
		menu.performItemClick(null, 0, 0); // 全部
		waitUntil(shop, "all books", () -> positionOf(shop, R.id.rl_num, "几何图册") >= 0 && positionOf(shop, R.id.rl_num, "英语绘本") >= 0);
		tapItem(shop, R.id.rl_num, positionOf(shop, R.id.rl_num, "几何图册"));
		assertEquals("几何图册", ((com.zendatec.oleducation.student.entity.Courseware) shadowOf(shop).getNextStartedActivity()
				.getSerializableExtra("courseware")).getName());
	}
	@Test
	public void teacherProfileListsTheTeachersCourses() {
		MainActivity home = startHome();
		waitUntil(home, "the teacher block", () -> count(home, R.id.gv_teacher_recommend) > 0);
		tapItem(home, R.id.gv_teacher_recommend, positionOf(home, R.id.gv_teacher_recommend, "王丽"));
		DetailTeacherACT teacher = follow(home, DetailTeacherACT.class);
		waitUntil(teacher, "the teacher's courses", () -> shows(teacher, "记叙文写作")
				&& positionOf(teacher, R.id.lv_detail_teacher, "阅读理解入门") >= 0);
		tapItem(teacher, R.id.lv_detail_teacher, positionOf(teacher, R.id.lv_detail_teacher, "阅读理解入门"));
		com.zendatec.oleducation.teacher.act.CourseDetailACT course = follow(teacher, com.zendatec.oleducation.teacher.act.CourseDetailACT.class);
		waitUntil(course, "the course's detail", () -> shows(course, "阅读理解入门"));
	}
	@Test
	public void liveClassesHomeDetailAndSignUp() throws Exception {
		MainActivity home = startHome();
		logIn();
		tapItem(home, R.id.homepage_gv, 4);
		OnlineHomeACT live = follow(home, OnlineHomeACT.class);
		waitUntil(live, "the live classes", () -> shows(live, "方程应用题串讲"));
		tap(live.findViewById(R.id.btn_review_more));
		OnlineMoreACT more = follow(live, OnlineMoreACT.class);
		waitUntil(more, "the replay list", () -> shows(more, "阅读方法回顾"));
		tapText(live, "方程应用题串讲");
		OnlineDetailACT detail = follow(live, OnlineDetailACT.class);
		// The wait also needs mbtnOnline to have text, so the page's state has loaded before the
		// sign-up button is tapped.
		waitUntil(detail, "the live class", () -> shows(detail, "方程应用题串讲") && detail.mbtnOnline.getText().length() > 0);
		tap(detail.findViewById(R.id.mbtnImmediatelySignUp));
		waitUntil(detail, "the sign-up", () -> shows(detail, "已报名"));
	}
}
