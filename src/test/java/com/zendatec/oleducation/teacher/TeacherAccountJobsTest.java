/*
 * Drives the teacher login screen through two multi-screen flows: registration with an SMS code
 * and a category, and password recovery by SMS. The support class's start, click, type and follow
 * helpers open each next activity. The SMS code is read from the server once it records one. Each
 * flow ends by logging in through LoginService to confirm the account changed on the server. A
 * last check shows that test mode answers the category request locally.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.act.FindbackPassWordACT;
import com.zendatec.oleducation.teacher.act.FindbackPassWordThreeACT;
import com.zendatec.oleducation.teacher.act.FindbackPassWordTwoACT;
import com.zendatec.oleducation.teacher.act.LoginACT;
import com.zendatec.oleducation.teacher.act.TeacherCategoryACT;
import com.zendatec.oleducation.teacher.act.TeacherRegisterACT;
import com.zendatec.oleducation.teacher.business.LoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering as a teacher and recovering a password by SMS, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAccountJobsTest extends TeacherTestSupport {

	@Test
	public void registerWithSmsCodeAndCategoryThenLogIn() throws Exception {
		// Each step is reached by following the intent the previous screen started, so the click
		// must come before follow.
		LoginACT login = start(LoginACT.class, new Intent());
		click(login, R.id.tv_register);
		TeacherRegisterACT step1 = follow(login, TeacherRegisterACT.class);
		String phone = "13900000999";
		type(step1, R.id.et_register_phone, phone);
		click(step1, R.id.tv_get_code);
		// Clicking get-code makes the server record a code for the phone; reading it earlier would
		// type null.
		waitUntil("the SMS code", () -> server.smsCode(phone) != null);
		type(step1, R.id.et_register_password, "newteach1");
		type(step1, R.id.et_register_code, server.smsCode(phone));
		click(step1, R.id.btn_next);
		TeacherCategoryACT step2 = follow(step1, TeacherCategoryACT.class);

		click(step2, R.id.tv_add_classify);
		// The same list shows the first level and, after a pick, the second level, so each level
		// is awaited before position 0 is clicked.
		ListView choices = (ListView) step2.findViewById(R.id.lv_classify_choose);
		waitUntil("the first-level categories", () -> choices.getAdapter().getCount() > 0);
		choices.performItemClick(null, 0, 0);
		waitUntil("the second-level categories", () -> choices.getAdapter().getCount() > 0);
		choices.performItemClick(null, 0, 0);
		click(step2, R.id.btn_submit);
		// Registration success is detected by its toast, after which the category screen finishes
		// itself.
		waitUntil("the registration", () -> step2.getString(R.string.regist_success).equals(toast()));
		assertEquals(true, step2.isFinishing());

		// Logging in with the new phone and password shows the account exists on the server.
		UserInfo teacher = new LoginService(RuntimeEnvironment.getApplication()).login(phone, "newteach1");
		assertNotNull(teacher);
	}

	@Test
	public void recoverPasswordBySms() throws Exception {
		String phone = "13900000102";
		LoginACT login = start(LoginACT.class, new Intent());
		click(login, R.id.tv_forget_password);
		FindbackPassWordACT step1 = follow(login, FindbackPassWordACT.class);
		type(step1, R.id.et_findback_account, phone);
		click(step1, R.id.btn_findback_by_sms);
		// The account lookup runs asynchronously; the next screen starts only once it answers.
		waitUntil("the account lookup", () -> shadowOf(step1).peekNextStartedActivity() != null);
		FindbackPassWordTwoACT step2 = follow(step1, FindbackPassWordTwoACT.class);
		click(step2, R.id.tv_get_code);
		// Waiting for the sent toast ensures the server holds the code that is read next.
		waitUntil("the SMS code", () -> step2.getString(R.string.sms_code_sent).equals(toast()));
		type(step2, R.id.et_verification_code, server.smsCode(phone));
		click(step2, R.id.btn_next);
		FindbackPassWordThreeACT step3 = follow(step2, FindbackPassWordThreeACT.class);

		type(step3, R.id.metNewPwd, "123456");
		type(step3, R.id.metReNewPwd, "123456");
		click(step3, R.id.mbtnNextStep);
		// all digits breaks the password rule: nothing is sent
		assertEquals(step3.getString(R.string.input_password_reminder), toast());
		// The server still holds a code after the refusal, so the next attempt can go through with
		// it.
		assertNotNull(server.smsCode(phone));

		type(step3, R.id.metNewPwd, "reset102");
		type(step3, R.id.metReNewPwd, "reset102");
		click(step3, R.id.mbtnNextStep);
		waitUntil("the reset", () -> step3.getString(R.string.reset_password_successfully_reminder).equals(toast()));
		// Logging in with the new password shows the reset reached the server.
		assertNotNull(new LoginService(RuntimeEnvironment.getApplication()).login(phone, "reset102"));
	}

	/** In test mode the categories are answered without a request, as the other requests answer there. */
	@Test
	public void testModeAnswersTheCategoriesWithoutARequest() throws Exception {
		// The flag lives on the static application instance and stays set for the rest of this
		// test.
		com.zendatec.oleducation.OnlineEducationApplication.mApplication.mboTest = true;
		assertNotNull(new com.zendatec.oleducation.teacher.business.CategoriesRequest(RuntimeEnvironment.getApplication()).requestCategories(0));
	}
}
