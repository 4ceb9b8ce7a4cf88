/*
 * Base of the student screen tests. Before each test it points the app at the shared test server
 * and wipes any stored or in-memory user; after each test it drops the in-memory user again. logIn
 * gives tests a logged-in user without going through the login screen.
 */
package com.zendatec.oleducation.student;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.LoginBusiness;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.RuntimeEnvironment;

import standin.AppLink;
import standin.StandInTestSupport;

/** Shared set-up of the student's account and service screen tests: an in-process stand-in server the app is pointed at. */
public abstract class StudentAccountTestSupport extends StandInTestSupport {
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
			// Excluding the class from Robolectric's instrumenting loader leaves it to the parent
			// loader. A later test class then reuses the library that is already loaded instead of
			// trying to load it into a second loader.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquireClass("com.zendatec.mp3encode.JNIMp3Encode").build();
		}
	}

	@Before
	public void pointApp() {
		AppLink.pointApp(RuntimeEnvironment.getApplication(), server);
		// Both the stored copy and the application's field are cleared, so each test starts logged
		// out.
		new UserInfoLoader(RuntimeEnvironment.getApplication()).clearUserInfo();
		OnlineEducationApplication.mApplication.user = null;
	}

	@After
	public void logOut() {
		OnlineEducationApplication.mApplication.user = null;
	}

	/** Logs the seed student in through the app's login request and keeps the user as the login screen does. */
	protected static UserInfo logIn(String phone, String password) throws Exception {
		// Whatever the login request throws propagates. For example, CodedException for a refused
		// login is what aWrongSmsCodeRegistersNobody expects.
		UserInfo user = new LoginBusiness(RuntimeEnvironment.getApplication()).login(phone, password);
		new UserInfoLoader(RuntimeEnvironment.getApplication()).saveUser(user);
		OnlineEducationApplication.mApplication.user = user;
		return user;
	}
}
