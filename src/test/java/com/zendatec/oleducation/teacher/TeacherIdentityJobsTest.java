/*
 * Tests identity verification, reached from the home's profile panel. authStatus reads authresult
 * for user 102 from the teachservices userinfo endpoint. The submit case expects 1 before and 2
 * after, and a submit without photos must leave the status at 1. The photos are supplied by
 * writing two files into the external cache directory, so no camera or picker is involved. The
 * second case logs in as a teacher under review and expects the VerifyACT screen with its verify
 * button hidden.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.IdetificationACT;
import com.zendatec.oleducation.teacher.act.PersonalCenterACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;
import com.zendatec.oleducation.teacher.act.VerifyACT;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Identity verification from the home's profile: submitted by a teacher not yet verified, viewed by one under review. */
@RunWith(RobolectricTestRunner.class)
public class TeacherIdentityJobsTest extends TeacherTestSupport {

	/**
	 * Always queries user 102, the account the submit case logs in as.
	 */
	private static int authStatus() throws Exception {
		return post("/teachservices/userinfo.json", "userid=102").get("authresult").getAsInt();
	}

	@Test
	public void submitTheVerificationWithBothIdPhotos() throws Exception {
		logIn("13900000102", "teach102");
		assertEquals(1, authStatus());
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.ll_main_person);
		PersonalCenterACT profile = follow(home, PersonalCenterACT.class);
		waitUntil("the profile", () -> shows(profile, "李强"));
		click(profile, R.id.identification_click);
		IdetificationACT form = follow(profile, IdetificationACT.class);

		type(form, R.id.et_real_name, "李强");
		type(form, R.id.et_id_number, "110101199001011234");
		type(form, R.id.et_pay_account, "liqiang@example.org");
		click(form, R.id.btn_submit_identification);
		// With no photos yet, the form must refuse on the spot with the identification_need_photos
		// toast, and the status must stay unchanged.
		assertEquals(form.getString(R.string.identification_need_photos), toast());
		assertEquals(1, authStatus());

		for (File f : new File[] { new File(form.getExternalCacheDir(), "useridpic1.jpg"), new File(form.getExternalCacheDir(), "useridpic2.jpg") }) {
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Both files are written before the second submit, and try-with-resources closes
				// each one so its bytes are on disk.
				out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
			}
		}
		click(form, R.id.btn_submit_identification);
		// The form finishing marks the submission as done; only then is the status read from the
		// server.
		waitUntil("the submission", form::isFinishing);
		assertEquals(2, authStatus());
	}

	@Test
	public void aTeacherUnderReviewSeesWhatWasSubmitted() throws Exception {
		logIn("13900000103", "teach103");
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.ll_main_person);
		PersonalCenterACT profile = follow(home, PersonalCenterACT.class);
		waitUntil("the profile", () -> shows(profile, "张敏"));
		click(profile, R.id.identification_click);
		VerifyACT submitted = follow(profile, VerifyACT.class);
		// The submitted payment account must be shown back on the verify screen.
		assertTrue(shows(submitted, "zhangmin@example.org"));
		assertEquals(View.GONE, submitted.findViewById(R.id.btnVerify).getVisibility()); // re-verifying is for rejected ones only
	}
}
