package com.zendatec.oleducation.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.LoginBusiness;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppLink;
import standin.StandInServer;

/** Shared set-up of part 2's screen tests: an in-process stand-in server the app is pointed at. */
public abstract class Screens2Support {
	/**
	 * The runner of these tests: the MP3 encoder's JNI class comes from the JVM's own class loader, so its
	 * native library, which a JVM loads into one class loader only, serves every test class.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquireClass("com.zendatec.mp3encode.JNIMp3Encode").build();
		}
	}

	protected static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.startOnFreePort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointApp() {
		AppLink.pointApp(RuntimeEnvironment.getApplication(), server);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).clearUserInfo();
		OnlineEducationApplication.mApplication.user = null;
	}

	@After
	public void logOut() {
		OnlineEducationApplication.mApplication.user = null;
	}

	/** Runs the main looper (and the tasks' threads) until the condition holds, at most 10 s. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " (last toast: " + toast() + ")");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Starts the activity of the intent that a screen sent last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
		if (!expected.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("started " + next.getComponent().getClassName());
		return start(expected, next);
	}

	/** Logs the seed student in through the app's login request and keeps the user as the login screen does. */
	protected static UserInfo logIn(String phone, String password) throws Exception {
		UserInfo user = new LoginBusiness(RuntimeEnvironment.getApplication()).login(phone, password);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).saveUser(user);
		OnlineEducationApplication.mApplication.user = user;
		return user;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a form to the stand-in server as another user's app does (a teacher's answer); returns its answer. */
	protected static com.google.gson.JsonObject post(String path, String form) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/openapi" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		try (java.io.InputStream in = c.getInputStream()) {
			return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** True when some visible TextView under v shows text containing s. */
	protected static boolean shows(View v, String s) {
		if (v == null || v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				if (shows(g.getChildAt(i), s)) return true;
		}
		return false;
	}

	protected static boolean shows(Activity a, String s) {
		return shows(a.getWindow().getDecorView(), s);
	}
}
