/*
 * Base for the teacher tests. Before each test it points the running application at the server
 * inherited from StandInTestSupport. Its logIn helpers sign a teacher in directly through
 * LoginService and store the result in the two places the app keeps a session. Tests that need a
 * session call logIn in @Before or in the test body.
 */
package com.zendatec.oleducation.teacher;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.AppLink;
import standin.StandInTestSupport;

/** The teacher tests' set-up: an in-process stand-in server the app is pointed at, and small helpers. */
public abstract class TeacherTestSupport extends StandInTestSupport {
	/** A verified seed teacher with a balance and an Alipay account. */
	protected static final String PHONE = "13900000101";
	protected static final String PASSWORD = "teach101";

	@Before
	public void pointApp() {
		AppLink.pointApp(RuntimeEnvironment.getApplication(), server);
	}

	/** Signs the seed teacher in through the teacher login request and stores the user as LoginACT does. */
	protected static UserInfo logIn() throws Exception {
		return logIn(PHONE, PASSWORD);
	}

	protected static UserInfo logIn(String phone, String password) throws Exception {
		UserInfo user = new com.zendatec.oleducation.teacher.business.LoginService(RuntimeEnvironment.getApplication())
				.login(phone, password);
		// The password is set on the returned user before it is saved, so the stored user includes
		// it.
		user.setPassword(password);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		OnlineEducationApplication.mApplication.user = user;
		return user;
	}
}
