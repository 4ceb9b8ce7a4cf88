/*
 * Exercises the student app's account screens under Robolectric: login from the Me page and
 * refused logins, registration by SMS code, password reset, nickname and sex changes, logout,
 * feedback and password change. Screens are started directly from the intents the previous screen
 * sent, and results are handed back by hand with receiveResult, because Robolectric does not route
 * them between separately built activities. Local input checks answer at once with a toast, while
 * answers from the server are waited for. Server state is confirmed afterwards by logging in
 * again, and the chat client's signed-in user is read by reflection.
 */
package com.zendatec.oleducation.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.FeedbackACT;
import com.zendatec.oleducation.student.act.GetBackPasswordNewACT;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.RegisterNewACT;
import com.zendatec.oleducation.student.act.SettingACT;
import com.zendatec.oleducation.student.act.UpdatePassWordACT;
import com.zendatec.oleducation.student.act.UserManagerACT;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.act.MainActivity;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.cache.CacheTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import android.widget.PopupWindow;

/** The student's account jobs: log in, register, reset a password, the Me page, account management, log out. */
@RunWith(RobolectricTestRunner.class)
public class StudentAccountScreensTest extends StudentAccountTestSupport {

	@Test
	public void logInFromTheMePageReturnsToItLoggedIn() {
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		click(home, R.id.my_account_logged_not_btn_login);
		// The Me page's login button starts the login for a result. The recorded intent then
		// starts LoginACT, and that screen's result is replayed into home below.
		ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginACT.class.getName(), sent.intent.getComponent().getClassName());
		LoginACT login = start(LoginACT.class, sent.intent);

		type(login, R.id.et_login_phone, "13800000201");
		type(login, R.id.et_login_pwd, "study201");
		click(login, R.id.btn_login);
		// The login screen finishes only after the server has accepted the login.
		waitUntil("login", login::isFinishing);

		// 200 is the result code the login screen sets on success, and the same code is later
		// handed to home.
		assertEquals(200, shadowOf(login).getResultCode());
		assertEquals("小明", shadowOf(login).getResultIntent().getStringExtra("user_name"));
		UserInfo user = OnlineEducationApplication.mApplication.getUserInfo();
		assertEquals("小明", user.getUsername());
		// The chat client is signed in as the app user's id, turned into a string by appending "".
		assertEquals(user.getUserid() + "", chatUser());
		// Handing the login's result to home by hand is what lets the Me page refresh its header
		// with the user's name.
		shadowOf(home).receiveResult(sent.intent, 200, shadowOf(login).getResultIntent());
		waitUntil("the Me page's header", () -> shows(home, "小明"));
	}

	/** The user the chat stand-in is signed in as. */
	static String chatUser() {
		// Calls the chat manager's private getCurrentUser through reflection. A missing method or
		// a failed call becomes an AssertionError, so the test fails instead of reading a wrong
		// user; after logout the caller expects null.
		try {
			java.lang.reflect.Method m = EMChatManager.class.getDeclaredMethod("getCurrentUser");
			m.setAccessible(true);
			return (String) m.invoke(EMChatManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void chatLogin(UserInfo user) {
		// Signs the chat client in as the user's id with the user's chat password. The callback is
		// null, so nothing here waits on the outcome.
		EMChatManager.getInstance().login(user.getUserid() + "", user.getEmchatpasswd(), null);
	}

	@Test
	public void aWrongPasswordOrAnEmptyPhoneKeepsTheUserOut() {
		LoginACT login = start(LoginACT.class, new Intent());
		// With the phone empty the check is local, so its toast is there straight after the click.
		click(login, R.id.btn_login);
		assertEquals("请输入手机号码", toast());

		type(login, R.id.et_login_phone, "13800000201");
		type(login, R.id.et_login_pwd, "wrong-password");
		click(login, R.id.btn_login);
		// A wrong password is refused by the server, so its toast is waited for. After that the
		// screen stays open and the application's user stays null.
		waitUntil("the server's refusal", () -> "密码错误".equals(toast()));
		assertTrue(!login.isFinishing());
		assertNull(OnlineEducationApplication.mApplication.user);
	}

	@Test
	public void registerBySmsCodeThenTheNewAccountLogsIn() throws Exception {
		RegisterNewACT reg = start(RegisterNewACT.class, new Intent());
		type(reg, R.id.et_register_phone, "13700000301");
		click(reg, R.id.tv_getverifycode);
		// The code sent to the phone is read back from the server object, and it is null until the
		// request has been handled.
		waitUntil("the SMS code", () -> server.smsCode("13700000301") != null);
		type(reg, R.id.idencode_tv, server.smsCode("13700000301"));
		type(reg, R.id.et_register_pwd, "abc12345");
		click(reg, R.id.btn_register);
		waitUntil("register and log in", reg::isFinishing);

		// 200 marks success. The user name held by the app and the one from a fresh login must
		// both be the server's name for the new account.
		assertEquals(200, shadowOf(reg).getResultCode());
		assertEquals("user0301", OnlineEducationApplication.mApplication.getUserInfo().getUsername());
		assertEquals("user0301", logIn("13700000301", "abc12345").getUsername());
	}

	/**
	 * The test passes only if logIn at the end throws CodedException, that is only if the account
	 * was never created.
	 */
	@Test(expected = CodedException.class)
	public void aWrongSmsCodeRegistersNobody() throws Exception {
		RegisterNewACT reg = start(RegisterNewACT.class, new Intent());
		type(reg, R.id.et_register_phone, "13700000302");
		click(reg, R.id.tv_getverifycode);
		waitUntil("the SMS code", () -> server.smsCode("13700000302") != null);
		// A leading "0" makes a wrong code from the right request, so the code itself is the only
		// thing at fault.
		type(reg, R.id.idencode_tv, "0" + server.smsCode("13700000302"));
		type(reg, R.id.et_register_pwd, "abc12345");
		click(reg, R.id.btn_register);
		waitUntil("the server's refusal", () -> "验证码错误".equals(toast()));
		logIn("13700000302", "abc12345");
	}

	@Test
	public void aRegisterWithoutARequestedCodeLogsNobodyIn() {
		RegisterNewACT reg = start(RegisterNewACT.class, new Intent());
		type(reg, R.id.et_register_phone, "13800000201");
		type(reg, R.id.et_register_pwd, "study201");
		click(reg, R.id.btn_register);
		// With no code typed, the register button is refused locally.
		assertEquals("请输入验证码", toast());
		type(reg, R.id.idencode_tv, "123456");
		click(reg, R.id.btn_register);
		// A typed code is still refused locally while none has been requested for the phone.
		assertEquals("请先获取验证码", toast());
		// the phone check runs after any task sent before it, so a login sent by the taps has answered by then
		click(reg, R.id.tv_getverifycode);
		waitUntil("the phone check", () -> "该手机号已被注册！".equals(toast()));

		assertFalse(reg.isFinishing());
		// Across all three refusals the screen stays open and no user is stored.
		assertNull(OnlineEducationApplication.mApplication.user);
	}

	@Test
	public void resetAForgottenPasswordBySmsCode() throws Exception {
		// The helper leaves the submit to the caller, so a test can change where the request goes
		// first.
		GetBackPasswordNewACT reset = fillInAResetFromTheLoginScreen();
		click(reset, R.id.register_btn);
		waitUntil("the reset", reset::isFinishing);

		// The login, and with it the user name, succeeds only if the new password was stored.
		assertEquals("陈刚", logIn("13900000104", "newpass104").getUsername());
	}

	@Test
	public void aResetThatCannotReachTheServerSaysSoAndStaysOpen() {
		GetBackPasswordNewACT reset = fillInAResetFromTheLoginScreen();
		// The reset's server address is pointed at loopback port 1, where no server is expected to
		// listen, so the request fails to connect.
		CacheTest.setUrlIp(reset, "http://127.0.0.1:1");
		click(reset, R.id.register_btn);
		// The failure text comes from the password_request_failed resource, and the screen must
		// stay open.
		waitUntil("the failure", () -> reset.getString(R.string.password_request_failed).equals(toast()));

		assertFalse(reset.isFinishing());
	}

	/** Opens the reset screen from the login screen and fills it in for 13900000104, with the SMS code it got. */
	private static GetBackPasswordNewACT fillInAResetFromTheLoginScreen() {
		// Reaches the reset screen through the forgot-password link as a user would, asks for a
		// code and types it in with the new password.
		LoginACT login = start(LoginACT.class, new Intent());
		click(login, R.id.forgot_password_tv);
		GetBackPasswordNewACT reset = follow(login, GetBackPasswordNewACT.class);
		type(reset, R.id.register_num_phone_edt, "13900000104");
		click(reset, R.id.bindphone_getcheck);
		waitUntil("the SMS code", () -> server.smsCode("13900000104") != null);
		type(reset, R.id.idencode_tv, server.smsCode("13900000104"));
		type(reset, R.id.register_pwd_edt, "newpass104");
		return reset;
	}

	@Test
	public void changeTheNicknameFromTheMePageHeader() throws Exception {
		logIn("13800000201", "study201");
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		// The logged-in header's icon opens account management.
		click(home, R.id.my_account_logged_icon);
		UserManagerACT manager = follow(home, UserManagerACT.class);
		waitUntil("the user's details", () -> shows(manager, "小明"));
		click(manager, R.id.userManager_layout_nickname);
		// The nickname dialog is a PopupWindow, found as the latest one the application's shadow
		// recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((android.widget.EditText) popup.getContentView().findViewById(R.id.popup_nickname_et)).setText("新昵称");
		popup.getContentView().findViewById(R.id.popup_nickname_queding).performClick();

		// The screen shows the new nickname at once, while the server's copy is waited for below.
		assertTrue(shows(manager, "新昵称"));
		waitUntil("the server's copy", () -> {
			try {
				// The condition cannot throw checked exceptions, so a failing login is rethrown as
				// an AssertionError.
				return "新昵称".equals(logIn("13800000201", "study201").getNickname());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void changingTheNicknameKeepsTheStoredSex() throws Exception {
		// Sex 1 is the stored value before the change and must still be 1 after it, so a nickname
		// update must leave the other fields alone.
		assertEquals(1, logIn("13800000201", "study201").getSex());
		UserManagerACT manager = start(UserManagerACT.class, new Intent());
		// Waiting for the loaded details' text ensures the screen holds the server's values before
		// the nickname is edited.
		waitUntil("the user's details", () -> shows(manager, "男"));
		click(manager, R.id.userManager_layout_nickname);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((android.widget.EditText) popup.getContentView().findViewById(R.id.popup_nickname_et)).setText("小明同学");
		popup.getContentView().findViewById(R.id.popup_nickname_queding).performClick();
		waitUntil("the server's copy", () -> {
			try {
				return "小明同学".equals(logIn("13800000201", "study201").getNickname());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(1, logIn("13800000201", "study201").getSex());
	}

	@Test
	public void logOutFromTheSettings() throws Exception {
		UserInfo user = logIn("13800000201", "study201");
		// The chat client is signed in first, so the logout can be seen to sign it out too.
		chatLogin(user);
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		click(home, R.id.top2_center_setting);
		SettingACT settings = follow(home, SettingACT.class);
		// Logout is checked with no wait: the app user and the chat user are null and the settings
		// screen is finishing right after the click.
		click(settings, R.id.tv_finish);

		assertNull(OnlineEducationApplication.mApplication.getUserInfo());
		assertNull(chatUser());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void sendFeedbackFromTheSettings() {
		MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		click(home, R.id.ll_myinformation);
		click(home, R.id.top2_center_setting);
		SettingACT settings = follow(home, SettingACT.class);
		click(settings, R.id.layout_feedback);
		FeedbackACT feedback = follow(settings, FeedbackACT.class);
		// An empty feedback is refused locally, before any request.
		click(feedback, R.id.btn_feedback_submit);
		assertEquals("请输入反馈内容", toast());

		type(feedback, R.id.et_feedback, "希望增加物理课");
		type(feedback, R.id.et_feedback_contactway, "13800000201");
		click(feedback, R.id.btn_feedback_submit);
		// The feedback screen finishes after the server accepts it, and the success toast is the
		// last one shown.
		waitUntil("the server's thanks", feedback::isFinishing);
		assertEquals("反馈成功，感谢您的意见", toast());
	}

	@Test
	public void changeThePasswordInAccountManagement() throws Exception {
		logIn("13900000102", "teach102");
		UserManagerACT manager = start(UserManagerACT.class, new Intent());
		click(manager, R.id.updatepassword);
		UpdatePassWordACT change = follow(manager, UpdatePassWordACT.class);
		// A wrong old password is refused by the server, so its toast is waited for.
		type(change, R.id.update_old, "wrong102");
		type(change, R.id.update_new, "newpass102");
		type(change, R.id.update_renew, "newpass102");
		click(change, R.id.btn_feedback_submit);
		waitUntil("the server's refusal", () -> "密码错误".equals(toast()));

		// Only the old password is retyped; the new fields keep their text. The change must then
		// work at login with the new password.
		type(change, R.id.update_old, "teach102");
		click(change, R.id.btn_feedback_submit);
		waitUntil("the change", change::isFinishing);
		assertEquals("李强", logIn("13900000102", "newpass102").getUsername());
	}
}
