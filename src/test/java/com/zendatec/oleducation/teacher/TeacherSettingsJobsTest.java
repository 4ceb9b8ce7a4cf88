/*
 * Tests the teacher profile and logout reached from settings, with the seed teacher signed in by
 * @Before. Edits go through the profile's dialogs and are confirmed in the server's userinfo
 * reply. Logout is confirmed by what it clears locally and by the screen it opens. The icon test
 * answers the gallery and cropper requests itself, with a content uri and a JPEG written to the
 * requested output path.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.LoginACT;
import com.zendatec.oleducation.teacher.act.PersonalCenterACT;
import com.zendatec.oleducation.teacher.act.SettingACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
		// The profile loads from the server asynchronously, and the teacher's name appearing shows
		// the load finished.
		waitUntil("the profile", () -> shows(profile, "王丽"));

		click(profile, R.id.nickName_click);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputString)).setText("王老师");
		dialog.findViewById(R.id.confim).performClick();
		// The dialog's confirm saves the nickname to the server. The test polls userinfo until the
		// new name comes back, treating a failed request as not yet.
		waitUntil("the new nickname on the server", () -> {
			try {
				return "王老师".equals(post("/teachservices/userinfo.json", "userid=101").get("nickname").getAsString());
			} catch (Exception e) {
				return false;
			}
		});
		// Updating the nickname must leave the other fields as they were. This is checked both on
		// the server and in the profile's sex label.
		assertEquals(2, post("/teachservices/userinfo.json", "userid=101").get("sex").getAsInt()); // still female
		assertEquals("女", ((android.widget.TextView) profile.findViewById(R.id.sex)).getText().toString());

		// Logout is pressed on the settings screen, which is still alive under the profile.
		click(settings, R.id.btn_exit_user);
		LoginACT login = follow(settings, LoginACT.class);
		// Logout must finish the home screen, clear the stored user and the application's user,
		// and open login under the teacher title.
		assertTrue(home.isFinishing());
		assertNull(new UserInfoLoader(RuntimeEnvironment.getApplication()).loadUserInfo());
		assertNull(OnlineEducationApplication.mApplication.user);
		assertEquals(login.getString(R.string.teacher_login_title), ((android.widget.TextView) login.findViewById(R.id.top_title)).getText().toString());
	}

	@Test
	public void pickCropAndUploadANewIcon() throws Exception {
		PersonalCenterACT profile = start(PersonalCenterACT.class, new Intent());
		waitUntil("the profile", () -> shows(profile, "王丽"));
		click(profile, R.id.ll_personal_center);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		// The gallery pick is answered with a content uri, after which the profile must ask for a
		// crop.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// the cropper writes the picture where it was asked to and hands back no bitmap
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 36 by 36 JPEG is written to the output path the crop intent named.
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, f);
		}
		// The result carries only the output uri, so the profile has to read the picture from that
		// file. The icon's width of 36 proves it did.
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
		assertEquals(36, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.icon)).getDrawable()).getBitmap().getWidth());
		waitUntil("the new icon on the server", () -> {
			try {
				// Once the upload has replaced it, the server's icon url no longer ends with the
				// seed icon name.
				return !post("/teachservices/userinfo.json", "userid=101").get("iconurl").getAsString().endsWith("/t101.png");
			} catch (Exception e) {
				return false;
			}
		});
	}
}
