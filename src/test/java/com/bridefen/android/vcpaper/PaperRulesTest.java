/*
 * Checks two refusals that the jobs in PaperJobsTest rely on. A wrong password leaves the login
 * screen open and no user named. A comment of only spaces is stopped with a toast and never
 * reaches the server. Both tests read the message from ShadowToast and compare it with the
 * screen's own string resource.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bridefen.android.pad.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the newspaper's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PaperRulesTest extends PaperSupport {

	@Test
	public void aWrongPasswordIsRefusedAndNobodyIsLoggedIn() {
		PaperReader reader = openPaper();
		UserLoginActivity login = menu(reader, R.id.account, UserLoginActivity.class);
		login.usernameEditText.setText("reader");
		login.passwordEditText.setText("not-the-password");
		login.findViewById(R.id.newsfavilatelisttitle_rightbtn).performClick();
		// The answer is asynchronous, so the test waits until the progress bar is gone and a toast
		// has appeared before reading the toast.
		waitUntil("the answer", () -> login.progressBar.getVisibility() == View.GONE && ShadowToast.getLatestToast() != null);

		assertEquals(login.getString(R.string.vc_reader_result_passwd_error), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// isEmpty accepts both a null name and an empty one, so either counts as nobody logged in.
		assertTrue(android.text.TextUtils.isEmpty(PaperReader.user.getName()));
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		PaperReader reader = openPaper();
		logIn(reader, "reader", "password");
		functions(openNews(reader, "学习园地", 1)).get(2).performClick();
		WriteCommentsActivity write = follow(reader, WriteCommentsActivity.class);
		// Three spaces count as empty: the comment_is_null toast is expected and the screen stays
		// open.
		write.commentText.setText("   ");
		write.rightButton.performClick();

		assertEquals(write.getString(R.string.comment_is_null), ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		// Asks the server directly for the comments on news 603, so a comment sent despite the
		// toast would show up as a nonzero total.
		assertEquals(0, com.bridefen.android.net.NetEngine.getInstance(reader).getNewsComments(603, 0, 20).getTotal());
	}
}
