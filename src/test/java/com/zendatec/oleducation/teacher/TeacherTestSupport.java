package com.zendatec.oleducation.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppLink;
import standin.StandInServer;

/** The teacher tests' set-up: an in-process stand-in server the app is pointed at, and small helpers. */
public abstract class TeacherTestSupport {
	/** A verified seed teacher with a balance and an Alipay account. */
	protected static final String PHONE = "13900000101";
	protected static final String PASSWORD = "teach101";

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
	}

	/** Runs the main looper (and the tasks' threads) until the condition holds, at most 10 s. */
	protected static void waitUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Starts the activity that `from` asked for, checking that it is `expected`. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
		if (!expected.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("started " + next.getComponent().getClassName());
		return start(expected, next);
	}

	/** Signs the seed teacher in through the teacher login request and stores the user as LoginACT does. */
	protected static UserInfo logIn() throws Exception {
		return logIn(PHONE, PASSWORD);
	}

	protected static UserInfo logIn(String phone, String password) throws Exception {
		UserInfo user = new com.zendatec.oleducation.teacher.business.LoginService(RuntimeEnvironment.getApplication())
				.login(phone, password);
		user.setPassword(password);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		OnlineEducationApplication.mApplication.user = user;
		return user;
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String lastToast() {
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

	/** Asks the stand-in server directly (form POST), to check what a job left there. */
	protected static JsonObject ask(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/openapi" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(sc.hasNext() ? sc.next() : "{}").getAsJsonObject();
		}
	}
}
