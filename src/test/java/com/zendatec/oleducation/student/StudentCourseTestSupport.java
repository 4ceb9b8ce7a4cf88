/*
 * Helpers shared by the student screen tests, run in Robolectric against the test server held by
 * the base class. The @Before method points the app at that server, logs everyone out, empties the
 * book cache and registers the download service's binder. Every test therefore starts logged out,
 * with no cached books, and with a bindable DownloadService. The static helpers tap views, list
 * items and texts the way a user does, and each tap drains the main looper afterwards. The other
 * helpers read adapter contents, including rows that are not laid out, so tests can assert on
 * lists without scrolling them.
 */
package com.zendatec.oleducation.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.business.LoginBusiness;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppLink;
import standin.StandInTestSupport;

/** Shared set-up of the student's home and course screen tests: an in-process stand-in server the app is pointed at. */
public abstract class StudentCourseTestSupport extends StandInTestSupport {
	@Before
	public void pointApp() {
		// This runs before anything is cleared or built, so the requests made later in the test,
		// including logIn's, go to this test's server.
		AppLink.pointApp(RuntimeEnvironment.getApplication(), server);
		// a new user: nobody logged in on this device
		new UserInfoLoader(RuntimeEnvironment.getApplication()).clearUserInfo();
		// Clearing the stored user is not enough: the application object also keeps the user in
		// memory. Both are reset, or a login from an earlier test would carry over.
		OnlineEducationApplication.mApplication.user = null;
		// This method is also the @After method. Calling it here as well makes the first test in
		// the JVM start with an empty cache too.
		forgetBooks();
		// binding the download service hands its binder over, as the host does
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The intent's component is mapped to the binder of a freshly created DownloadService. A
		// screen that binds this intent then gets a working binder.
		Intent i = new Intent(app, com.zendatec.oleducation.student.down.DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, i.getComponent(),
				Robolectric.buildService(com.zendatec.oleducation.student.down.DownloadService.class, i).create().get().onBind(i));
	}

	/** The book cache outlives a test (xUtils keeps its database open): no test finds another's books. */
	@After
	public void forgetBooks() {
		// findAllBooks may return null when nothing is cached. The null check skips deletion in
		// that case.
		java.util.List<com.zendatec.oleducation.student.cache.CacheBook> books = com.zendatec.oleducation.student.cache2.CacheBookDao
				.findAllBooks(RuntimeEnvironment.getApplication());
		if (books != null)
			for (com.zendatec.oleducation.student.cache.CacheBook b : books)
				com.zendatec.oleducation.student.cache2.CacheBookDao.deleteBook(RuntimeEnvironment.getApplication(), b.getPkgId());
	}

	/** As waitUntil, naming the texts the activity shows when it times out. */
	protected static void waitUntil(Activity a, String what, BooleanSupplier done) {
		// Only an AssertionError (a timeout) is caught. The message is extended with every visible
		// text, for example "...; DownLoadACT shows: [a] [b]", so a failed wait says what the
		// screen held.
		try {
			waitUntil(what, done);
		} catch (AssertionError e) {
			StringBuilder b = new StringBuilder();
			texts(a.getWindow().getDecorView(), b);
			throw new AssertionError(e.getMessage() + "; " + a.getClass().getSimpleName() + " shows:" + b);
		}
	}

	private static void texts(View v, StringBuilder b) {
		// An INVISIBLE or GONE view cuts off its whole subtree, so hidden texts never reach the
		// message.
		if (v.getVisibility() != View.VISIBLE) return;
		// An empty TextView adds nothing. A ViewGroup that is also a TextView could still have its
		// children walked after this.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
	}

	/** As the base's waitUntil, moving the main looper's clock on 50 ms each round. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		waitUntil(what, done, java.time.Duration.ofMillis(50));
	}

	/** A tap that the app's double-tap guard (500 ms) lets through. */
	protected static void tap(View v) {
		try {
			// This is a real sleep, not a looper clock advance. It puts 550 ms, 50 ms more than
			// the guard's 500, between this tap and any earlier one.
			Thread.sleep(550);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test instead of tapping early, where the guard would
			// drop the tap.
			throw new AssertionError(e);
		}
		v.performClick();
		// Draining the main looper runs work the click posted, such as starting the next activity,
		// before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list or grid with that id (inside its pull-to-refresh frame if it has one). */
	protected static android.widget.AdapterView<?> list(Activity a, int id) {
		View v = a.findViewById(id);
		// The pull-to-refresh frame wraps the real list, so it is unwrapped to its refreshable
		// view. A missing id gives null, which count treats as empty. A view that is no
		// AdapterView fails the cast.
		if (v instanceof com.handmark.pulltorefresh.library.PullToRefreshBase)
			v = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v).getRefreshableView();
		return (android.widget.AdapterView<?>) v;
	}

	/** A tap on the text: the nearest clickable view or list item around it takes it. */
	protected static void tapText(Activity a, String text) {
		// find returns null when no view shows the text. That is reported as a failure instead of
		// a silent no-op.
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("nothing shows " + text);
		try {
			Thread.sleep(550);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// The walk goes up from the text's view. The first ancestor that is a list row, has a
		// click listener, or is a CompoundButton (which toggles even without a listener) takes the
		// click. If none does, the walk ends at the root without a click.
		while (v != null) {
			if (v.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
				// A row's own listener wins over the list's item click. Without one, the row's
				// adapter position and item id go to performItemClick.
				int pos = list.getPositionForView(v);
				if (v.hasOnClickListeners()) v.performClick();
				else list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				break;
			}
			if (v.hasOnClickListeners() || v instanceof android.widget.CompoundButton) {
				v.performClick();
				break;
			}
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The position of the item that shows the text, in the list or grid with that id, or -1. */
	protected static int positionOf(Activity a, int listId, String text) {
		android.widget.AdapterView<?> list = list(a, listId);
		// getView with a null convert view builds a fresh row for every position. Rows scrolled
		// out of view are checked too, and the first match wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (shows(list.getAdapter().getView(i, null, list), text)) return i;
		return -1;
	}

	/** A tap on an item of a list or grid, as the user does it. */
	protected static void tapItem(Activity a, int listId, int position) {
		android.widget.AdapterView<?> list = list(a, listId);
		// The row is built fresh from the adapter, not taken from the laid-out children, so
		// positions outside the visible range can be tapped. It is clicked only through listeners
		// the adapter sets in getView.
		View item = list.getAdapter().getView(position, null, list);
		try {
			Thread.sleep(550);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// A row without its own listener is passed to the list's item click with the adapter's id
		// for that position.
		if (!item.hasOnClickListeners()) {
			list.performItemClick(item, position, list.getAdapter().getItemId(position));
		} else {
			item.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The student launcher, started as the host starts it. */
	protected static MainActivity startHome() {
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// what those steps posted.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	/** Logs the seed student in through the app's login request and stores the user as the login screen does. */
	protected static UserInfo logIn() throws Exception {
		// The login goes through the server, and its failures propagate as the declared Exception.
		UserInfo user = new LoginBusiness(RuntimeEnvironment.getApplication()).login("13800000201", "study201");
		// Both the stored user and the in-memory user are set, the same two places pointApp
		// clears.
		new UserInfoLoader(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		OnlineEducationApplication.mApplication.user = user;
		return user;
	}

	/** Items in the adapter of the list or grid with that id, 0 without one. */
	protected static int count(Activity a, int id) {
		android.widget.AdapterView<?> v = list(a, id);
		// Zero covers both a missing or unwrapped-to-null view and a list whose adapter has not
		// been set yet.
		return v == null || v.getAdapter() == null ? 0 : v.getAdapter().getCount();
	}

	/** True when a list or grid of the activity holds an item (or header/footer) showing s, scrolled into view or not. */
	protected static boolean lists(Activity a, String s) {
		return lists(a.getWindow().getDecorView(), s);
	}

	private static boolean lists(View v, String s) {
		// The adapter is scanned before the children, so rows that are not laid out are found. For
		// a ListView with headers or footers, getAdapter returns the wrapping adapter, which
		// includes them.
		if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			android.widget.Adapter ad = ((android.widget.AdapterView<?>) v).getAdapter();
			for (int i = 0; i < ad.getCount(); i++)
				if (shows(ad.getView(i, null, (ViewGroup) v), s)) return true;
		}
		// AdapterViews are ViewGroups too, so their laid-out rows are also searched here. That is
		// harmless duplication on top of the adapter scan.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (lists(((ViewGroup) v).getChildAt(i), s)) return true;
		return false;
	}
}
