/*
 * Gives every paper test the same starting point and user-like helpers. Before each test, the
 * server setting is pointed at the test server and the stored and static user are cleared, so no
 * login from an earlier test carries over. After each test, the news popup, which is held in a
 * static field, is dismissed. openPaper must come first: it waits for the launcher to finish and
 * for the reader's asyncTask to load the news, and every other helper works on the PaperReader it
 * returns. Helpers tap views found by id or by walking the view tree, while follow and waitUntil
 * come from StandInTestSupport.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridefen.android.Config;
import com.bridefen.android.pad.test.StartPaperActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

import standin.StandInTestSupport;

/**
 * Shared set-up of the newspaper's tests: an in-process stand-in server, the newspaper's server
 * setting pointed at it, and the paper opened from its launcher.
 */
public abstract class PaperSupport extends StandInTestSupport {
	@Before
	public void pointPaper() {
		Config.HTTP_SERVER = server.baseUrl() + "/paper";
		// Clearing both the stored user info and the static user makes the launcher register a
		// fresh guest in every test.
		Config.clearUserInfo(org.robolectric.RuntimeEnvironment.getApplication());
		PaperReader.user = null;
	}

	@org.junit.After
	public void closeNewsPage() {
		android.widget.PopupWindow page = com.bridefen.android.reader.layout.BaseFocusPopupWindow.popupWindow;
		// BaseFocusPopupWindow.popupWindow is static, so a page left showing would outlive this
		// test's activity.
		if (page != null && page.isShowing()) page.dismiss();
	}

	/** The launcher pre-registers a user and opens the paper, which loads the channels and their news. */
	protected static PaperReader openPaper() {
		return openPaper(StartPaperActivity.class);
	}

	protected static PaperReader openPaper(Class<? extends StartPaperActivity> launcher) {
		// setup drives the launcher through create, start and resume, with a MAIN intent as a
		// home-screen launch sends.
		StartPaperActivity start = Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup().get();
		// The launcher finishes once it has started PaperReader, which follow then picks up.
		waitUntil("the paper to open", () -> start.isFinishing());
		PaperReader reader = follow(start, PaperReader.class);
		// The reader's asyncTask loads the channels and their news, and callers read channel lists
		// right after this returns.
		waitUntil("the news", () -> reader.asyncTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		return reader;
	}

	/** The launcher built with the newspaper's server setting (R.string.http_prefix) naming the stand-in server. */
	public static class LauncherOnStandIn extends StartPaperActivity {
		/**
		 * Cached, so every getResources call returns the same wrapped object rather than building
		 * a new Resources each time.
		 */
		private android.content.res.Resources res;

		@Override
		public android.content.res.Resources getResources() {
			android.content.res.Resources r = super.getResources();
			// The copy is built from the same assets, metrics and configuration, so every resource
			// except http_prefix resolves as before.
			if (res == null) res = new android.content.res.Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
				@Override
				public String getString(int id) {
					// Only getString(int) is overridden, and only for http_prefix.
					return id == com.bridefen.android.pad.test.R.string.http_prefix ? server.paperUrl() : super.getString(id);
				}
			};
			return res;
		}
	}

	/** Presses an entry of the paper's sliding menu and starts the screen it opens. */
	protected static <T extends Activity> T menu(PaperReader reader, int id, Class<T> screen) {
		reader.slidingMenu.getMenu().findViewById(id).performClick();
		return follow(reader, screen);
	}

	/** Swipes the paper to the right, as a user opens its sliding menu; waits until the content has slid aside. */
	protected static void openMenu(PaperReader reader) {
		View decor = reader.getWindow().getDecorView();
		// A horizontal drag at mid-height: x goes 20, then 200, then 400, with all three events
		// stamped with the same time t.
		int y = decor.getHeight() / 2;
		long t = android.os.SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 20}, {android.view.MotionEvent.ACTION_MOVE, 200}, {android.view.MotionEvent.ACTION_UP, 400}}) {
			android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t, e[0], e[1], y, 0);
			decor.dispatchTouchEvent(ev);
			// The events come from MotionEvent's pool, so each is returned to it after dispatch.
			ev.recycle();
		}
		View content = reader.slidingMenu.getChildAt(1);
		// Polls every 50 ms. The check for a positive value rules out a menu width of zero
		// matching an unmoved content.
		waitUntil("the menu to open", () -> content.getTranslationX() == reader.slidingMenu.getMenu().getWidth() && content.getTranslationX() > 0, java.time.Duration.ofMillis(50));
	}

	/** Logs in from the menu's account entry, as a user would. */
	protected static void logIn(PaperReader reader, String name, String password) {
		UserLoginActivity login = menu(reader, com.bridefen.android.pad.test.R.id.account, UserLoginActivity.class);
		login.usernameEditText.setText(name);
		login.passwordEditText.setText(password);
		login.findViewById(com.bridefen.android.pad.test.R.id.newsfavilatelisttitle_rightbtn).performClick();
		waitUntil("the login", login::isFinishing);
	}

	/** Taps the n-th row of the channel list on screen: the news opens on its page over the paper. */
	protected static ViewGroup openNews(PaperReader reader, String channel, int row) {
		// The map is keyed by channel name, so an unknown name gives null and the next line
		// throws.
		com.bridefen.android.reader.view.PaperListView list = PaperTemp.getPaperListViewMap().get(channel);
		((ViewGroup) list.getChildAt(row + 1)).getChildAt(0).performClick();
		return (ViewGroup) com.bridefen.android.reader.layout.BaseFocusPopupWindow.popupWindow.getContentView();
	}

	/** The news page's function areas (favourite, see comments, write comments), in page order. */
	protected static List<View> functions(View page) {
		List<View> out = new ArrayList<>();
		// Only views whose class is exactly View count, not subclasses such as TextView. The
		// depth-first walk yields them in page order.
		if (page.getClass() == View.class && page.hasOnClickListeners()) out.add(page);
		if (page instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) out.addAll(functions(((ViewGroup) page).getChildAt(i)));
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View v, Class<T> type) {
		// Depth-first search, returning the first match (which may be v itself), or null if no
		// view of that type exists.
		if (type.isInstance(v)) return (T) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The texts shown under a view. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// Subclasses of TextView, such as Button and EditText, count too. Texts are collected
		// parent first, in child order.
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}
}
