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
import android.widget.Button;
import android.widget.ListView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DownLoadACT;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.act.MyFavoritesACT;
import com.zendatec.oleducation.student.business.FavouriteBusiness;
import com.zendatec.oleducation.student.business.FavouriteListService;
import com.zendatec.oleducation.student.act.VideoPlayerACT;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.DbProvider;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Part 1's library jobs (downloads, favourites, live classes, teachers, e-books) from the student launcher. */
@RunWith(RobolectricTestRunner.class)
public class StudentLibraryJobsTest extends Screens1Support {

	/** The app's database outlives a test in this JVM (DbProvider keeps it): forget earlier tests' downloads and user. */
	@Before
	public void forgetEarlierTests() throws Exception {
		DbProvider.getDbUtils(RuntimeEnvironment.getApplication()).deleteAll(TaskInfo.class);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).clearUserInfo();
	}

	/** The download service as the system runs it for the screens that bind it. */
	private static DownloadService downloadService() {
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
		t.setIconUrl(server.baseUrl() + "/files/c1001.png");
		t.setType(1);
		return t;
	}

	private static void confirm() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadsListPlayAndDelete() {
		DownloadService service = downloadService();
		service.addTask(lesson(5001, "1.1 什么是中心句", server.baseUrl() + "/files/v5001.mp4"));
		service.addTask(lesson(5099, "9.9 不存在", server.baseUrl() + "/files/none.mp4"));
		waitUntil("the lesson downloaded", () -> !service.getTaskList().isEmpty());

		MainActivity home = startHome();
		home.findViewById(R.id.ll_myinformation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.my_main_download_tv).performClick();
		DownLoadACT downloads = follow(home, DownLoadACT.class);
		waitUntil(downloads, "the downloaded lesson", () -> shows(downloads, "1.1 什么是中心句"));
		assertEquals("编辑", ((Button) downloads.findViewById(R.id.btn_edit)).getText().toString());

		// play it offline
		ListView done = (ListView) ((android.view.ViewGroup) downloads.findViewById(R.id.vp_download)).getChildAt(0)
				.findViewById(R.id.lv_downloading);
		done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
		VideoPlayerACT player = follow(downloads, VideoPlayerACT.class);
		String file = player.getIntent().getStringExtra("play_url");
		assertTrue(new File(file).length() > 0);

		// the failed one waits on the downloading tab
		downloads.findViewById(R.id.rb_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(downloads, "9.9 不存在"));

		// delete the downloaded lesson: edit, select all, delete, confirm
		downloads.findViewById(R.id.rb_finish).performClick();
		downloads.findViewById(R.id.btn_edit).performClick();
		downloads.findViewById(R.id.btn_select_all).performClick();
		downloads.findViewById(R.id.btn_delete).performClick();
		confirm();
		assertTrue(service.getTaskList() == null || service.getTaskList().isEmpty());
		assertFalse(new File(file).exists());
		assertTrue(shows(downloads, "亲，您还没有下载内容！"));
	}

	@Test
	public void editingAnEmptyDownloadTabIsRefused() {
		downloadService();
		MainActivity home = startHome();
		home.findViewById(R.id.ll_myinformation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.my_main_download_tv).performClick();
		DownLoadACT downloads = follow(home, DownLoadACT.class);
		waitUntil(downloads, "the empty note", () -> shows(downloads, "亲，您还没有下载内容！"));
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
		UserInfo me = logIn();
		FavouriteBusiness fav = new FavouriteBusiness(RuntimeEnvironment.getApplication());
		fav.updateFavourite(me.getUserid(), 1001, 1, 1); // as the course, live and e-book pages favourite
		fav.updateFavourite(me.getUserid(), 4001, 2, 1);
		MainActivity home = meTab();
		home.findViewById(R.id.my_main_collent_tv).performClick();
		MyFavoritesACT favourites = follow(home, MyFavoritesACT.class);
		waitUntil(favourites, "the favourites", () -> count(favourites, R.id.myfavorites_lv_favorites) == 2);
		ListView lv = (ListView) favourites.findViewById(R.id.myfavorites_lv_favorites);
		assertTrue(shows(lv.getAdapter().getView(0, null, lv), "阅读理解入门"));
		assertTrue(shows(lv.getAdapter().getView(1, null, lv), "作文直播课"));

		favourites.findViewById(R.id.myfavorites_btn_edit).performClick();
		favourites.findViewById(R.id.myfavorites_btn_select_all).performClick();
		assertEquals("删除( 2 )", ((Button) favourites.findViewById(R.id.myfavorites_btn_delete)).getText().toString());
		favourites.findViewById(R.id.myfavorites_btn_delete).performClick();
		confirm();
		waitUntil(favourites, "the empty list", () -> shows(favourites, "还没有收藏"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		FavouriteList left = new FavouriteListService(RuntimeEnvironment.getApplication()).getFavouriteList(me.getUserid(), 1, 99, 1);
		assertTrue(left.getCourselist() == null || left.getCourselist().isEmpty());
	}

	@Test
	public void favouritesAskForLoginThenForAChoice() throws Exception {
		MainActivity home = meTab();
		home.findViewById(R.id.my_main_collent_tv).performClick();
		MyFavoritesACT out = follow(home, MyFavoritesACT.class);
		assertEquals("您还没有登录哦", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginACT.class.getName(), shadowOf(out).getNextStartedActivityForResult().intent.getComponent().getClassName());

		UserInfo me = logIn();
		new FavouriteBusiness(RuntimeEnvironment.getApplication()).updateFavourite(me.getUserid(), 1001, 1, 1);
		home.findViewById(R.id.my_main_collent_tv).performClick();
		MyFavoritesACT in = follow(home, MyFavoritesACT.class);
		waitUntil(in, "the favourite", () -> count(in, R.id.myfavorites_lv_favorites) == 1);
		in.findViewById(R.id.myfavorites_btn_edit).performClick();
		in.findViewById(R.id.myfavorites_btn_delete).performClick();
		assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
