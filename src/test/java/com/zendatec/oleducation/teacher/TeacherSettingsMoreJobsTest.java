/*
 * Exercises the teacher's settings, the password change, a storage check and a public circle's
 * chat room under Robolectric, with a sign-in before each test. Tests move between screens with
 * click and follow, fill fields with type, and read toasts. Results are checked through a
 * drawable's resource id, a cache file, a fresh LoginService login, a PrefsStore read and the
 * EMChatManager group conversation.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.google.gson.JsonObject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.AboutACT;
import com.zendatec.oleducation.student.act.UpdatePassWordACT;
import com.zendatec.oleducation.teacher.act.PersonalCenterACT;
import com.zendatec.oleducation.teacher.business.LoginService;
import com.zendatec.oleducation.teacher.act.ChatRoomActivity;
import com.zendatec.oleducation.teacher.act.SettingACT;
import com.zendatec.oleducation.teacher.act.SocialityInformationACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.act.UserFeedBackACT;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (about, feedback, the notification switch), changing the password, and a public circle's chat room. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSettingsMoreJobsTest extends TeacherTestSupport {

	@Before
	public void signIn() throws Exception {
		logIn();
	}

	@Test
	public void aboutFeedbackAndTheNotificationSwitch() {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.iv_main_setting);
		SettingACT settings = follow(home, SettingACT.class);
		click(settings, R.id.lin_about_us);
		follow(settings, AboutACT.class);

		android.widget.ImageView switcher = (android.widget.ImageView) settings.findViewById(R.id.img_msg_switch);
		// getCreatedFromResId gives the resource the switch's drawable came from. A different id
		// after the click shows the image changed, whichever state it started in.
		int shown = org.robolectric.Shadows.shadowOf(switcher.getDrawable()).getCreatedFromResId();
		click(settings, R.id.img_msg_switch);
		assertNotEquals(shown, org.robolectric.Shadows.shadowOf(switcher.getDrawable()).getCreatedFromResId());

		click(settings, R.id.lin_user_feedback);
		UserFeedBackACT feedback = follow(settings, UserFeedBackACT.class);
		type(feedback, R.id.etFeedBackContent, "希望能批量回复提问");
		click(feedback, R.id.tv_send);
		// Feedback checks the contact field in order: an empty one, then a malformed one. Only the
		// third, valid send goes through.
		assertEquals(feedback.getString(R.string.contact_has_to_choose), toast());
		type(feedback, R.id.et_contact_way, "abc");
		click(feedback, R.id.tv_send);
		assertEquals(feedback.getString(R.string.contact_wrong_again), toast());
		type(feedback, R.id.et_contact_way, "wangli@example.org");
		click(feedback, R.id.tv_send);
		waitUntil("the feedback", () -> feedback.getString(R.string.the_suggestion_is_submitted_successfully).equals(toast()));
	}

	@Test
	public void checkTheVersionAndClearTheCache() throws Exception {
		SettingACT settings = start(SettingACT.class, new Intent());
		click(settings, R.id.lin_check_version);
		waitUntil("the version answer", () -> settings.getString(2131100126).equals(toast()));

		// Writes 2048 zero bytes into the external cache dir, so clearing the cache has a file to
		// delete.
		java.io.File cached = new java.io.File(settings.getExternalCacheDir(), "img.cache");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		click(settings, R.id.lin_clear_cache);
		assertEquals(settings.getString(2131100141), toast());
		assertEquals(false, cached.exists());
	}

	@Test
	public void changeThePasswordFromTheProfile() throws Exception {
		// The change runs on a separate account, so the account the @Before signs in with keeps
		// its password.
		logIn("13900000104", "teach104");
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.ll_main_person);
		PersonalCenterACT profile = follow(home, PersonalCenterACT.class);
		click(profile, R.id.password_click);
		UpdatePassWordACT change = follow(profile, UpdatePassWordACT.class);
		type(change, R.id.update_old, "teach104");
		type(change, R.id.update_new, "abcdef");
		type(change, R.id.update_renew, "abcdef");
		click(change, R.id.btn_feedback_submit);
		assertEquals("请输入6-16位字母和数字组合的新密码", toast()); // letters only
		type(change, R.id.update_new, "chen2024");
		type(change, R.id.update_renew, "chen2024");
		click(change, R.id.btn_feedback_submit);
		waitUntil("the change", change::isFinishing);
		// A fresh login with the new password returning userid 104 shows the backend took the
		// change.
		assertEquals(104, new LoginService(RuntimeEnvironment.getApplication()).login("13900000104", "chen2024").getUserid());
	}

	/** A store opened on another file after the login store leaves the login store writing its own file. */
	@Test
	public void thePasswordStaysInTheLoginStoresFile() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The login store is opened first and a second store on another file after it. The
		// password is then written through the first store's editor and committed before the
		// loader reads it.
		com.zendatec.oleducation.teacher.plugin.PrefsStore login = new com.zendatec.oleducation.teacher.plugin.PrefsStore(app, "snmae-lgoin-s12w_file");
		new com.zendatec.oleducation.teacher.plugin.PrefsStore(app, "snmae-s12w_file"); // as the live plugin's start opens its own
		login.editor().putString("snmae-lgoin-wdfw", "chen2024").commit();
		assertEquals("chen2024", com.zendatec.oleducation.teacher.db.UserInfoLoader.getStoredPassword(app));
	}

	@Test
	public void aPublicCircleOpensItsChatRoom() throws Exception {
		// Fetches circle 7001's info and turns it into a CircleInfo with Gson, so it can be passed
		// as the intent's circleinfo extra.
		JsonObject info = post("/circleseservices/querycircleinfo.json", "userid=101&circleid=7001").getAsJsonObject("circleinfo");
		CircleInfo circle = new com.google.gson.Gson().fromJson(info, CircleInfo.class);
		Intent intent = new Intent();
		intent.putExtra("circleinfo", circle);
		SocialityInformationACT page = start(SocialityInformationACT.class, intent);
		click(page, R.id.btn_join_circle);
		ChatRoomActivity room = follow(page, ChatRoomActivity.class);
		type(room, R.id.et_chat_input, "大家好");
		click(room, R.id.btn_chat_send);
		// Sending must put exactly one message into the group conversation keyed by the circle id
		// 7001.
		assertEquals(1, EMChatManager.getInstance()
				.getConversationByType("7001", EMConversation.EMConversationType.GroupChat).getMsgCount());
		waitUntil("the message", () -> shows(room, "大家好"));
	}
}
