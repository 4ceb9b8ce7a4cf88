/*
 * Drives the teacher sign-in end to end under Robolectric. One test starts from the launcher and
 * follows each started activity from login to the teacher home, then checks what login stored
 * locally. The other checks the login form's field validation, and that a rejected password starts
 * nothing and leaves no signed-in user. Both rely on TeacherTestSupport having pointed the app at
 * the test server, and on its seed teacher's PHONE and PASSWORD.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.act.LoginACT;
import com.zendatec.oleducation.teacher.act.StartActivity;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing in from the teacher launcher. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLoginJobsTest extends TeacherTestSupport {

	@Test
	public void launcherWithNoStoredTeacherLeadsToLoginWhichOpensTheHome() {
		Context app = RuntimeEnvironment.getApplication();
		// The flag has to be stored before StartActivity is created. commit writes it
		// synchronously, so the value is already in place when the launcher reads the otherSetting
		// preferences.
		app.getSharedPreferences("otherSetting", Context.MODE_PRIVATE).edit().putBoolean("showProtocol", false).commit();
		StartActivity start = start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
		// The launcher starts login asynchronously, so the test polls until an intent is queued.
		// peek leaves that intent in the queue for follow to consume.
		waitUntil("the login screen", () -> shadowOf(start).peekNextStartedActivity() != null);
		LoginACT login = follow(start, LoginACT.class);

		type(login, R.id.et_login_phone, PHONE);
		type(login, R.id.et_login_password, PASSWORD);
		click(login, R.id.btn_login);
		waitUntil("the teacher home", () -> shadowOf(login).peekNextStartedActivity() != null);

		TeacherMainACT home = follow(login, TeacherMainACT.class);
		// Login must have persisted both the user, whose id is the seed teacher's 101, and the
		// password, which is read back through a separate static accessor.
		UserInfo stored = new UserInfoLoader(app).loadUserInfo();
		assertEquals(101, stored.getUserid());
		assertEquals(PASSWORD, UserInfoLoader.getPassword(app));
		waitUntil("the teacher's summary", () -> shows(home, "王丽"));
	}

	@Test
	public void loginChecksItsFieldsAndReportsAWrongPassword() {
		LoginACT login = start(LoginACT.class, new Intent());
		click(login, R.id.btn_login);
		// With both fields empty, the first check to fail is the phone number, so its reminder
		// toast is present at once without waiting for a request.
		assertEquals(login.getString(R.string.input_phone_reminder), toast());

		type(login, R.id.et_login_phone, PHONE);
		type(login, R.id.et_login_password, "wrong1");
		click(login, R.id.btn_login);
		waitUntil("the error", () -> "密码错误".equals(toast()));
		// A rejected login must start no activity and must leave the application-wide user field
		// null.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(OnlineEducationApplication.mApplication.user);
	}
}
