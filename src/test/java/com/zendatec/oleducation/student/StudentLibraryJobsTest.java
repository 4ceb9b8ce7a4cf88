/*
 * Tests of the student's library screens (downloads, favourites and live classes), driven from the
 * launcher as a user would. Each test reaches a screen through the me tab or the home grid and
 * follows the started activities with the base's helpers. Setup is taken from the superclass,
 * whose @Before runs before this class's own, which also clears queued downloads. Outcomes are
 * read from Robolectric's shadows (latest toast, dialog, popup window and started activity). Where
 * the server holds the result, as for favourites, the server is asked directly.
 */
package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DownLoadACT;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.act.MyFavoritesACT;
import com.zendatec.oleducation.student.act.OnLineClassifyListACT;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.act.OnlineHomeACT;
import com.zendatec.oleducation.student.act.OnlineMoreACT;
import com.zendatec.oleducation.student.business.FavouriteBusiness;
import com.zendatec.oleducation.student.business.FavouriteListService;
import com.zendatec.oleducation.student.act.VideoPlayerACT;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.DbProvider;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.view.PayPopupWindow;
import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.videoview.widget.VideoView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The student's library jobs (downloads, favourites, live classes, teachers, e-books) from the student launcher. */
@RunWith(RobolectricTestRunner.class)
public class StudentLibraryJobsTest extends StudentCourseTestSupport {

	/** The app's database outlives a test in this JVM (DbProvider keeps it): forget earlier tests' downloads and user. */
	@Before
	public void forgetEarlierTests() throws Exception {
		// DbProvider keeps the database between tests, so tasks queued by an earlier test would
		// show up in this test's download lists.
		DbProvider.getDbUtils(RuntimeEnvironment.getApplication()).deleteAll(TaskInfo.class);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).clearUserInfo();
	}

	/** The download service as the system runs it for the screens that bind it. */
	private static DownloadService downloadService() {
		// Registering this instance's binder makes screens that bind DownloadService see the very
		// service the test queues tasks on. It replaces the freshly created service that pointApp
		// registered.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
				new ComponentName(app, DownloadService.class), service.onBind(null));
		return service;
	}

	/** A lesson queued as the course page's download popup queues it. */
	private static TaskInfo lesson(int mediaId, String name, String url) {
		TaskInfo t = new TaskInfo();
		t.setUserName("王丽");
		t.setCourseID(mediaId);
		t.setName(name);
		t.setUrl(url);
		// The icon URL points at the test server, so loading the icon does not reach outside it.
		t.setIconUrl(server.baseUrl() + "/files/c1001.png");
		t.setType(1);
		return t;
	}

	private static void confirm() {
		// The newest dialog must be an AlertDialog, or the cast fails. Its positive button stands
		// for the user's confirmation.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the confirmation, such as the deletions and list
		// refreshes, finish before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadsListPlayAndDelete() {
		DownloadService service = downloadService();
		// The second lesson's file is not expected on the server, so its download should fail and
		// stay in the downloading tab.
		service.addTask(lesson(5001, "1.1 什么是中心句", server.baseUrl() + "/files/v5001.mp4"));
		service.addTask(lesson(5099, "9.9 不存在", server.baseUrl() + "/files/none.mp4"));
		// Only the finished list is waited on. The failed lesson is checked later, on the
		// downloading tab.
		waitUntil("the lesson downloaded", () -> !service.getTaskList().isEmpty());

		MainActivity home = startHome();
		// The me tab is opened first because the downloads entry lives on it.
		home.findViewById(R.id.ll_myinformation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.my_main_download_tv).performClick();
		DownLoadACT downloads = follow(home, DownLoadACT.class);
		waitUntil(downloads, "the downloaded lesson", () -> shows(downloads, "1.1 什么是中心句"));
		assertEquals("编辑", ((Button) downloads.findViewById(R.id.btn_edit)).getText().toString());

		// play it offline
		ListView done = (ListView) ((android.view.ViewGroup) downloads.findViewById(R.id.vp_download)).getChildAt(0)
				.findViewById(R.id.lv_downloading);
		// The pager's first page holds the finished lessons, even though its list id is
		// lv_downloading. Tapping its first row should start the player.
		done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
		VideoPlayerACT player = follow(downloads, VideoPlayerACT.class);
		// The player gets a local path, and a non-empty file there proves the lesson really
		// downloaded.
		String file = player.getIntent().getStringExtra("play_url");
		assertTrue(new File(file).length() > 0);

		// the failed one waits on the downloading tab
		downloads.findViewById(R.id.rb_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(downloads, "9.9 不存在"));

		// delete the downloaded lesson: edit, select all, delete, confirm
		downloads.findViewById(R.id.rb_finish).performClick();
		downloads.findViewById(R.id.btn_edit).performClick();
		// These lookups start at the activity, so they find the first match for each id, the
		// buttons on the finished tab.
		downloads.findViewById(R.id.btn_select_all).performClick();
		downloads.findViewById(R.id.btn_delete).performClick();
		confirm();
		// An empty list and a null list are both accepted as "no finished tasks".
		assertTrue(service.getTaskList() == null || service.getTaskList().isEmpty());
		// Deleting the lesson must also remove its file from disk, not just the task.
		assertFalse(new File(file).exists());
		assertTrue(shows(downloads, "亲，您还没有下载内容！"));

		// and the failed one from the downloading tab
		downloads.findViewById(R.id.rb_download).performClick();
		downloads.findViewById(R.id.btn_edit).performClick();
		// The downloading page repeats the same button ids. Its buttons are looked up inside the
		// second page, because an activity-wide lookup would return the finished tab's buttons.
		android.view.View downloading = ((android.view.ViewGroup) downloads.findViewById(R.id.vp_download)).getChildAt(1);
		downloading.findViewById(R.id.btn_select_all).performClick();
		downloading.findViewById(R.id.btn_delete).performClick();
		confirm();
		// Only the service's downloading list is checked here, since the screen has no text to
		// wait for.
		assertEquals(0, service.getDownloadingTasks().size());
	}

	/** A downloaded lesson plays as the downloads list opens it: the play button's word names what a tap does. */
	@Test
	public void thePlayWordReadsPauseWhilePlaying() {
		String file = server.baseUrl() + "/files/v5001.mp4";
		// ShadowMediaPlayer only plays data sources it has media info for. Here that is 5000 ms of
		// media with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Intent play = new Intent().putExtra("play_url", file).putExtra("play_type", 1).putExtra("title", "1.1 什么是中心句")
				.putStringArrayListExtra("play_url_all", new java.util.ArrayList<>(java.util.List.of(file)));
		VideoPlayerACT player = start(VideoPlayerACT.class, play);
		VideoView video = (VideoView) player.findViewById(R.id.vdvPlayer);
		makeSurface(video);
		waitUntil("the lesson playing", video::isPlaying);
		// The player's controls live in a popup window, and the latest one the application opened
		// is taken as the controls.
		View controls = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(shows(controls, "暂停"));
		// One tap on the small play layout must pause the video and switch the label in the same
		// step, with no looper idle between.
		controls.findViewById(R.id.small_play_layout).performClick();
		assertFalse(video.isPlaying());
		assertTrue(shows(controls, "播放"));
		assertFalse(shows(controls, "暂停"));
	}

	@Test
	public void editingAnEmptyDownloadTabIsRefused() {
		// The service is still registered, though empty, so the downloads screen can bind it.
		downloadService();
		MainActivity home = startHome();
		home.findViewById(R.id.ll_myinformation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.my_main_download_tv).performClick();
		DownLoadACT downloads = follow(home, DownLoadACT.class);
		waitUntil(downloads, "the empty note", () -> shows(downloads, "亲，您还没有下载内容！"));
		// Pressing edit on an empty tab is refused with a toast, and the button keeps its edit
		// label. The toast's text uses an ASCII comma, unlike the on-screen note, so each assert
		// matches its own string.
		downloads.findViewById(R.id.btn_edit).performClick();
		assertEquals("亲,您还没有下载内容！", ShadowToast.getTextOfLatestToast());
		assertEquals("编辑", ((Button) downloads.findViewById(R.id.btn_edit)).getText().toString());
	}

	private static MainActivity meTab() {
		MainActivity home = startHome();
		home.findViewById(R.id.ll_myinformation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void favouritesListedThenAllDeleted() throws Exception {
		// Favourites need a logged-in user, both for the server calls below and for the screen.
		UserInfo me = logIn();
		FavouriteBusiness fav = new FavouriteBusiness(RuntimeEnvironment.getApplication());
		fav.updateFavourite(me.getUserid(), 1001, 1, 1); // as the course, live and e-book pages favourite
		// The third argument chooses the kind: the live test below reads favourite 4001 back under
		// kind 2, among the online courses.
		fav.updateFavourite(me.getUserid(), 4001, 2, 1);
		MainActivity home = meTab();
		home.findViewById(R.id.my_main_collent_tv).performClick();
		MyFavoritesACT favourites = follow(home, MyFavoritesACT.class);
		waitUntil(favourites, "the favourites", () -> count(favourites, R.id.myfavorites_lv_favorites) == 2);
		ListView lv = (ListView) favourites.findViewById(R.id.myfavorites_lv_favorites);
		// The two favourites are expected in this order: the course first, then the live class.
		assertTrue(shows(lv.getAdapter().getView(0, null, lv), "阅读理解入门"));
		assertTrue(shows(lv.getAdapter().getView(1, null, lv), "作文直播课"));

		favourites.findViewById(R.id.myfavorites_btn_edit).performClick();
		favourites.findViewById(R.id.myfavorites_btn_select_all).performClick();
		// After select-all, the delete button's label carries the number of selected items.
		assertEquals("删除( 2 )", ((Button) favourites.findViewById(R.id.myfavorites_btn_delete)).getText().toString());
		favourites.findViewById(R.id.myfavorites_btn_delete).performClick();
		confirm();
		waitUntil(favourites, "the empty list", () -> shows(favourites, "还没有收藏"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The server is asked directly, so the check does not rest on the screen having refreshed.
		FavouriteList left = new FavouriteListService(RuntimeEnvironment.getApplication()).getFavouriteList(me.getUserid(), 1, 99, 1);
		assertTrue(left.getCourselist() == null || left.getCourselist().isEmpty());
	}

	@Test
	public void favouritesAskForLoginThenForAChoice() throws Exception {
		// Nobody is logged in here, which the base's @Before guarantees.
		MainActivity home = meTab();
		home.findViewById(R.id.my_main_collent_tv).performClick();
		MyFavoritesACT out = follow(home, MyFavoritesACT.class);
		assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
		// The favourites screen starts the login screen for a result instead of loading anything.
		assertEquals(LoginACT.class.getName(), shadowOf(out).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Logging in afterwards reuses the same home activity. A second tap opens a new favourites
		// screen.
		UserInfo me = logIn();
		new FavouriteBusiness(RuntimeEnvironment.getApplication()).updateFavourite(me.getUserid(), 1001, 1, 1);
		home.findViewById(R.id.my_main_collent_tv).performClick();
		MyFavoritesACT in = follow(home, MyFavoritesACT.class);
		waitUntil(in, "the favourite", () -> count(in, R.id.myfavorites_lv_favorites) == 1);
		in.findViewById(R.id.myfavorites_btn_edit).performClick();
		// Delete with nothing selected only toasts. No confirmation dialog was shown at any point
		// in the test.
		in.findViewById(R.id.myfavorites_btn_delete).performClick();
		assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/** Home grid entry n of the home page, tapped. */
	private static void tapGrid(MainActivity home, int n) {
		android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.homepage_gv);
		// The item id passed is n, the grid position, not the adapter's id. Entry 4 opens the live
		// home.
		grid.performItemClick(grid.getAdapter().getView(n, null, grid), n, n);
	}

	@Test
	public void liveClassesHomeMoreCategoryAndDetail() throws Exception {
		MainActivity home = startHome();
		tapGrid(home, 4);
		OnlineHomeACT live = follow(home, OnlineHomeACT.class);
		// All three lists are waited on together, since they load separately.
		waitUntil(live, "the live lists", () -> count(live, R.id.lv_onair_list) > 0 && count(live, R.id.lv_review_list) > 0
				&& count(live, R.id.lv_trailer_list) > 0);
		assertTrue(shows(live, "作文直播课：写好开头"));

		live.findViewById(R.id.btn_review_more).performClick();
		OnlineMoreACT more = follow(live, OnlineMoreACT.class);
		waitUntil(more, "the replays", () -> count(more, R.id.listview_all) > 0);
		assertTrue(shows(more, "直播回顾"));

		live.findViewById(R.id.img_classify).performClick();
		// The category popup is read through the activity's onLinePopupWindow field. Its list is
		// the view with android.R.id.list.
		ListView classes = (ListView) live.onLinePopupWindow.getContentView().findViewById(android.R.id.list);
		waitUntil(live, "the live categories", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 1);
		// The click goes to the row's onlinecbadapter_rl view, not to the list item. Position 1
		// skips the first category.
		classes.getAdapter().getView(1, null, classes).findViewById(R.id.onlinecbadapter_rl).performClick();
		OnLineClassifyListACT category = follow(live, OnLineClassifyListACT.class);
		waitUntil(category, "the category's lives", () -> shows(category, "正在直播(1)"));
	}

	/** The live class detail, opened from the live home's list row of that name. */
	private static OnlineDetailACT openLive(OnlineHomeACT live, int list, String name) {
		ListView lv = (ListView) live.findViewById(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows are built fresh and clicked directly, so this works for rows outside the
			// visible range. It relies on the adapter setting a listener on each row.
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			if (shows(row, name)) {
				// After the click, the waiting detail activity is taken and returned only once its
				// lecturer label is shown.
				row.performClick();
				OnlineDetailACT d = follow(live, OnlineDetailACT.class);
				waitUntil(d, "the live class", () -> shows(d, "讲师："));
				return d;
			}
		}
		// A row that is not listed fails the test with its name.
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void liveDetailSignUpFavouriteCommentAndRoom() throws Exception {
		UserInfo me = logIn();
		MainActivity home = startHome();
		tapGrid(home, 4);
		OnlineHomeACT live = follow(home, OnlineHomeACT.class);
		waitUntil(live, "the live lists", () -> count(live, R.id.lv_onair_list) > 0);
		OnlineDetailACT detail = openLive(live, R.id.lv_onair_list, "作文直播课");
		detail.findViewById(R.id.mbtnImmediatelySignUp).performClick();
		// The sign-up result shows up asynchronously as a label change, so the test waits for it.
		waitUntil(detail, "signed up", () -> shows(detail, "已报名"));

		// favourite it
		detail.findViewById(R.id.mbtnCollect).performClick();
		waitUntil(detail, "the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Favourite kind 2 is read back from the server, to confirm the live class itself was
		// stored.
		FavouriteList favs = new FavouriteListService(RuntimeEnvironment.getApplication()).getFavouriteList(me.getUserid(), 2, 99, 1);
		assertEquals(4001, favs.getOnlinecourselist().get(0).getCourseid());

		// comment on it from the comments tab
		((android.support.v4.view.ViewPager) detail.findViewById(R.id.mViewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.mbtnSendComment).performClick();
		// The comment input is the latest popup window the send button opened.
		android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((android.widget.EditText) popup.findViewById(R.id.et_popupWindow_add_comment_input)).setText("讲得很清楚");
		popup.findViewById(R.id.btn_popupWindow_add_comment_submit).performClick();
		waitUntil(detail, "the comment listed", () -> shows(detail, "讲得很清楚"));

		// the class is on air: entering hands on to the meeting app by its URI
		android.content.pm.PackageInfo meeting = new android.content.pm.PackageInfo();
		meeting.packageName = "air.com.bridefen.meeting";
		meeting.versionName = "1.0.0";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(meeting);
		detail.findViewById(R.id.mbtnOnline).performClick();
		// The hand-off is waited on because the start happens after asynchronous work.
		waitUntil(detail, "the meeting app", () -> shadowOf(detail).peekNextStartedActivity() != null);
		android.net.Uri room = shadowOf(detail).getNextStartedActivity().getData();
		// The room URI must use the meeting app's scheme and carry the room id and account.
		assertEquals("com.bridefen.meeting", room.getScheme());
		assertTrue(room.toString().contains("roomID=1001&account=小明"));
	}

	@Test
	public void livePriceAndRecording() throws Exception {
		logIn();
		MainActivity home = startHome();
		tapGrid(home, 4);
		OnlineHomeACT live = follow(home, OnlineHomeACT.class);
		waitUntil(live, "the live lists", () -> count(live, R.id.lv_trailer_list) > 0 && count(live, R.id.lv_review_list) > 0);

		// a paid class shows its price and signing up offers the purchase
		OnlineDetailACT paid = openLive(live, R.id.lv_trailer_list, "英语口语角");
		waitUntil(paid, "the price", () -> shows(paid, "15.0") && shows(paid, "金豆"));
		paid.findViewById(R.id.mbtnImmediatelySignUp).performClick();
		// A paid class opens a purchase popup instead of signing up.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PayPopupWindow);

		// an ended class with a recording: get it (free), then watch it
		OnlineDetailACT ended = openLive(live, R.id.lv_review_list, "几何证明专题");
		waitUntil(ended, "the offer", () -> shows(ended, "立即购买"));
		ended.findViewById(R.id.mbtnImmediatelySignUp).performClick();
		// Getting the free recording changes the button to the bought label and the sign-up count
		// to one.
		waitUntil(ended, "bought", () -> shows(ended, "已购买") && shows(ended, "1人报名"));
		ended.findViewById(R.id.mbtnOnline).performClick();
		// For a bought, ended class, the online button shows the video area inside the detail, not
		// another app.
		assertEquals(android.view.View.VISIBLE, ended.findViewById(R.id.mllVideo).getVisibility());
	}

	@Test
	public void liveAsksForLoginThenForSignUp() throws Exception {
		MainActivity home = startHome();
		tapGrid(home, 4);
		OnlineHomeACT live = follow(home, OnlineHomeACT.class);
		waitUntil(live, "the live lists", () -> count(live, R.id.lv_trailer_list) > 0);
		OnlineDetailACT out = openLive(live, R.id.lv_trailer_list, "方程应用题串讲");
		out.findViewById(R.id.mbtnImmediatelySignUp).performClick();
		// Signing up while logged out starts the login screen for a result.
		assertEquals(LoginACT.class.getName(), shadowOf(out).getNextStartedActivityForResult().intent.getComponent().getClassName());

		logIn();
		// The detail is reopened after login, since the first one was built while logged out.
		OnlineDetailACT in = openLive(live, R.id.lv_trailer_list, "方程应用题串讲");
		in.findViewById(R.id.mbtnOnline).performClick();
		// Entering a class that has not started, before signing up, is refused with a toast.
		assertEquals("直播未开始，请立即报名", ShadowToast.getTextOfLatestToast());
	}
}
