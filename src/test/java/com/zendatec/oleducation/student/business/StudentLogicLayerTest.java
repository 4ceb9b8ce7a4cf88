/*
 * Exercises the student logic layer end to end against an HTTP server that the support class
 * starts in-process. It covers services, background tasks, the book cache, the download service
 * and the profile uploader. Before each test the current application is pointed at that server.
 * Tests whose work crosses threads poll with waitFor, which drains the main looper so handler
 * messages and callbacks arrive. Lost network is simulated by clearing the active network on
 * Robolectric's connectivity shadow, and test mode by setting the application's mboTest flag.
 */
package com.zendatec.oleducation.student.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.task.LoginTask;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.upload.UserInfoUploadListener;
import com.zendatec.oleducation.student.upload.UserInfoUploader;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppLink;
import standin.StandInTestSupport;

/** The student logic layer's services and caches, against the stand-in server started in-process. */
@RunWith(RobolectricTestRunner.class)
public class StudentLogicLayerTest extends StandInTestSupport {

	private Context context;

	@Before
	public void pointAppAtServer() {
		// Fetched again before every test because Robolectric builds a fresh application for each
		// test, so both the context and the server pointing must refer to the current one.
		context = RuntimeEnvironment.getApplication();
		AppLink.pointApp(context, server);
	}

	/**
	 * Polls done for up to 10000 ms, running pending main-looper work and then sleeping 20 ms
	 * between checks. When time runs out it returns without failing, and the assertions that
	 * follow report the failure.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < deadline) {
			// Idling the main looper is what delivers Handler messages and main-thread callbacks
			// posted by background work; without it done would not turn true for those cases.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void servicesReturnTheServersData() throws Exception {
		// Expects the server's user 201 back for these credentials, with the same phone that was
		// used to log in.
		UserInfo user = new LoginBusiness(context).login("13800000201", "study201");
		assertEquals(201, user.getUserid());
		assertEquals("13800000201", user.getPhone());

		// Parent id "0" asks for the first level; each first-level entry carries its second level
		// in getCategorylist, which is checked through the first entry's first child.
		List<CategoriesInfo> top = new CategoryService(context).getCategoryList("0");
		assertEquals("语文", top.get(0).getName());
		assertEquals("阅读", top.get(0).getCategorylist().get(0).getName());

		ResponseCoursesInfo courses = new CourseListService(context).getCourseList(0, 1, 1);
		// Compared as a set, so the order in which the server lists the courses does not matter.
		Set<String> names = new HashSet<String>();
		for (CourseInfo course : courses.getCourselist()) {
			names.add(course.getName());
		}
		assertEquals(new HashSet<String>(java.util.Arrays.asList("阅读理解入门", "记叙文写作")), names);
	}

	@Test
	public void refusedRequestReachesCallerAsCodedException() throws Exception {
		// A refusal from the server reaches the caller as CodedException, carrying the server's
		// error code and message rather than returning a user.
		try {
			new LoginBusiness(context).login("13800000201", "wrong");
			fail("login with a wrong password must be refused");
		} catch (CodedException e) {
			assertEquals("20000002", e.getErrorCode());
			assertEquals("密码错误", e.getErrorMessage());
		}
	}

	@Test
	public void tasksReportRefusalAndNoNetworkUnderTheirCodes() throws Exception {
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles the Message once handleMessage returns, which
				// would clear what and obj before the assertions read them.
				got.add(Message.obtain(msg));
			}
		};
		new LoginTask(context, "13800000201", "wrong").execute(handler);
		waitFor(() -> !got.isEmpty());
		// A refused login arrives as what 100005, with the server's message in obj.
		assertEquals(100005, got.get(0).what);
		assertEquals("密码错误", got.get(0).obj);

		got.clear();
		// With no active network, the second task reports 100003 even though its password is
		// right.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new LoginTask(context, "13800000201", "study201").execute(handler);
		waitFor(() -> !got.isEmpty());
		assertEquals(100003, got.get(0).what);
	}

	@Test
	public void noNetworkIsNetworkException() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the service throw NetworkException before anything is
		// sent.
		shadowOf(manager).setActiveNetworkInfo(null);
		try {
			new CategoryService(context).getCategoryList("0");
			fail("no request may be sent without a network");
		} catch (NetworkException e) {
			assertEquals("网络未连接", e.getMessage());
		}
	}

	@Test
	public void testModeAnswersFavouriteAndUserInfoWithoutARequest() throws Exception {
		// The flag is on the static application instance, so it stays set for the rest of this
		// test. Both calls are answered without the server: the favourite with code 00000000 and
		// the user with the id asked for.
		OnlineEducationApplication.mApplication.mboTest = true;
		assertEquals("00000000", new FavouriteBusiness(context).updateFavourite(201, 1001, 1, 1).getCode());
		assertEquals(201, new UserInfoService(context).getUserInfo(201).getUserid());
	}

	@Test
	public void bookCacheKeepsOneRowPerPackage() {
		CacheBook book = new CacheBook();
		book.setPkgId(3001);
		book.setName("静夜思");
		book.setKey("k3001");
		book.setResourceurlprefix(server.baseUrl() + "/resource/onlinedmmresource");
		// The book is saved twice under package id 3001 with a changed name. The single row that
		// remains shows the second save replaces the first while keeping the key.
		CacheBookDao.saveBook(context, book);
		book.setName("静夜思（新版）");
		CacheBookDao.saveBook(context, book);

		List<CacheBook> all = CacheBookDao.findAllBooks(context);
		assertEquals(1, all.size());
		CacheBook found = CacheBookDao.findBook(context, 3001);
		assertNotNull(found);
		assertEquals("静夜思（新版）", found.getName());
		assertEquals("k3001", found.getKey());
		// Only the suffix is checked because the base URL depends on the server's address.
		assertTrue(found.getResourceurlprefix().endsWith("/onlinedmmresource"));
	}

	@Test
	public void downloadServiceSavesTheFileAndTheFinishedTask() throws Exception {
		// setupService creates the service and runs its onCreate, as the system would.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		TaskInfo task = new TaskInfo();
		task.setCourseID(1001);
		task.setType(1);
		task.setName("lesson1001");
		task.setUrl(server.baseUrl() + "/files/c1001.png");
		service.addTask(task);

		// A non-empty task list is taken as the download having finished.
		waitFor(() -> !service.getTaskList().isEmpty());
		List<TaskInfo> finished = service.getTaskList();
		assertEquals(1, finished.size());
		File file = new File(finished.get(0).getFilePath());
		// The expected name joins the task name and the URL's extension: lesson1001 plus .png.
		assertTrue(file.getName().equals("lesson1001.png") && file.length() > 0);
	}

	@Test
	public void userInfoUploaderChangesTheProfile() throws Exception {
		// A started activity is built because uploadUserInfo takes one.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] closed = { false };
		UserInfoUploader uploader = new UserInfoUploader();
		uploader.setListener(new UserInfoUploadListener() {
			@Override
			public void close() {
				// close is the only completion signal the test listens for; waitFor polls this
				// flag.
				closed[0] = true;
			}
		});
		uploader.uploadUserInfo(activity, 201, "小红", 2, "2008-06-01", "上海市", null, null);
		waitFor(() -> closed[0]);
		// Read back through a separate request, so the check is on what the server stored and not
		// on local state.
		UserInfo user = new UserInfoService(context).getUserInfo(201);
		assertEquals("小红", user.getNickname());
		assertEquals("上海市", user.getCity());
	}
}
