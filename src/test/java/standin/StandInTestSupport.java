/*
 * Gives the test classes one in-process server per class, started before any test and stopped
 * after the last. post sends a URL-encoded form to the /openapi path and parses the answer as a
 * JSON object. The other helpers drive Robolectric: start and follow bring activities up, click
 * and type act on views, and waitUntil spins the main looper in real time while background threads
 * finish. shows and find search the visible view tree for text.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The base of the tests that run against an in-process stand-in server: its start and stop, a form POST
 * to it, and the waits, starts and looks at the screen that the parts' test support classes share.
 */
public abstract class StandInTestSupport {
	/**
	 * Static and set once per class in startServer, so every test in a class talks to the same
	 * server and sees what earlier tests stored.
	 */
	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.startOnFreePort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Posts a form to `<base>/openapi<path>` as another user's app does; returns the JSON answer. */
	protected static JsonObject post(String path, String form) throws Exception {
		// A refusal still comes back as a JSON code; an HTTP error status makes getInputStream
		// throw, which fails the test with an IOException.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/openapi" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// Gson throws IllegalStateException if the answer is JSON but not an object.
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Runs the main looper (and the tasks' threads) until the condition holds, at most 15 s. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		// A zero step runs only messages that are already due and never moves the looper clock.
		waitUntil(what, done, Duration.ZERO);
	}

	/** As waitUntil, moving the main looper's clock on by `step` each round (for delayed messages). */
	protected static void waitUntil(String what, BooleanSupplier done, Duration step) {
		// The deadline is on the wall clock, not the looper clock, because the looper clock moves
		// by step each round.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling comes before the check, so a condition met by messages already queued returns
			// without any sleep.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
			try {
				// The real-time sleep lets background threads such as HTTP calls progress between
				// rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives the activity to resumed and visible; idle then runs what it posted to the
		// main looper.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Starts the activity that `from` asked for last, checking that it is `expected`. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Robolectric removes the intent from the queue when it is read, so each started activity
		// can be followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
		if (!expected.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("started " + next.getComponent().getClassName());
		// The intent is passed on, so the new activity gets the extras that from put into it.
		return start(expected, next);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling afterwards runs the messages the click handler posted, so the screen is updated
		// when click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Tells the view's listeners that its surface exists: Robolectric never makes one, and a player waits for it. */
	public static void makeSurface(SurfaceView view) {
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that adds or removes callbacks does not break the
		// loop.
		for (SurfaceHolder.Callback cb : new java.util.ArrayList<>(holder.getCallbacks()))
			cb.surfaceCreated(holder);
	}

	/** True when some visible TextView under v shows text containing s. */
	protected static boolean shows(View v, String s) {
		return find(v, s) != null;
	}

	/** The first visible TextView under v that shows text containing s, or null. */
	protected static TextView find(View v, String s) {
		// A view that is not VISIBLE hides its whole subtree; the search is depth-first and
		// returns the first match in child order.
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		// The match is a case-sensitive substring, so an empty s matches any visible TextView,
		// including buttons and edit fields.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView f = find(((ViewGroup) v).getChildAt(i), s);
				if (f != null) return f;
			}
		return null;
	}

	protected static boolean shows(Activity a, String s) {
		return shows(a.getWindow().getDecorView(), s);
	}
}
