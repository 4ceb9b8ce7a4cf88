package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.LoginACT;
import com.zendatec.oleducation.teacher.act.PersonalCenterACT;
import com.zendatec.oleducation.teacher.act.SettingACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile and logging out, from the teacher home's settings. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSettingsJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	@Test
	public void editTheNicknameThenLogOut() throws Exception {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.iv_main_setting);
		SettingACT settings = follow(home, SettingACT.class);
		click(settings, R.id.img_top_head);
		PersonalCenterACT profile = follow(settings, PersonalCenterACT.class);
		waitUntil("the profile", () -> shows(profile, "王丽"));

		click(profile, R.id.nickName_click);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputString)).setText("王老师");
		dialog.findViewById(R.id.confim).performClick();
		waitUntil("the new nickname on the server", () -> {
			try {
				return "王老师".equals(post("/teachservices/userinfo.json", "userid=101").get("nickname").getAsString());
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals(2, post("/teachservices/userinfo.json", "userid=101").get("sex").getAsInt()); // still female
		assertEquals("女", ((android.widget.TextView) profile.findViewById(R.id.sex)).getText().toString());

		click(settings, R.id.btn_exit_user);
		LoginACT login = follow(settings, LoginACT.class);
		assertTrue(home.isFinishing());
		assertNull(new UserInfoLoader(RuntimeEnvironment.getApplication()).loadUserInfo());
		assertNull(OnlineEducationApplication.mApplication.user);
		assertEquals(login.getString(R.string.teacher_login_title), ((android.widget.TextView) login.findViewById(R.id.top_title)).getText().toString());
	}
}
