/*
 * Checks the sign-up button on a live class that is on air. openTheLiveClassOnAir goes to the
 * home, opens the live list, waits for at least two data rows and taps the second. When the
 * meeting app's package is installed through the shadow package manager, the tap must start an
 * ACTION_VIEW intent whose data uses the meeting scheme and carries the room id. When only a
 * partial APK file is in the APK directory, the app must offer a download in a CommonDialog and
 * then show a ProgressDialog.
 */
package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.common.view.CommonDialog;
import com.zendatec.oleducation.student.util.StoragePaths;
import com.zendatec.oleducation.teacher.act.OnlineDetailACT;
import com.zendatec.oleducation.teacher.act.OnlineListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Starting a live class on air: the session is handed to the meeting app installed on the device. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLiveJobsTest extends TeacherTestSupport {

	@Test
	public void startTheLiveClassInTheMeetingApp() throws Exception {
		logIn();
		// A minimal PackageInfo with an ApplicationInfo is enough for the shadow package manager
		// to list the package as installed.
		PackageInfo meeting = new PackageInfo();
		meeting.packageName = "air.com.bridefen.meeting";
		meeting.versionName = "9.0.0";
		meeting.applicationInfo = new ApplicationInfo();
		meeting.applicationInfo.packageName = meeting.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(meeting);

		OnlineDetailACT live = openTheLiveClassOnAir();

		click(live, R.id.btn_sign_up);
		waitUntil("the meeting app", () -> {
			Intent next = shadowOf(live).peekNextStartedActivity();
			// Waits until the next queued start carries a data URI with the meeting scheme.
			return next != null && next.getData() != null && "com.bridefen.meeting".equals(next.getData().getScheme());
		});
		// Consumes the start so later peeks do not see it. The room id 1001 must travel in the
		// URI.
		Intent meetingIntent = shadowOf(live).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, meetingIntent.getAction());
		assertTrue(meetingIntent.getDataString().contains("roomID=1001"));
	}

	@Test
	public void aPartlyDownloadedMeetingAppIsDownloadedAgain() throws Exception {
		logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card
		// Both storage permissions are granted, so the app may read and write the APK directory.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
		File partial = new File(StoragePaths.apkDir, "aircombridefenmeeting"); // the meeting app is not installed
		// The APK directory may not exist in a fresh sandbox, so it is created before the two-byte
		// file is written.
		partial.getParentFile().mkdirs();
		Files.write(partial.toPath(), new byte[] {'P', 'K'});

		OnlineDetailACT live = openTheLiveClassOnAir();

		click(live, R.id.btn_sign_up);
		// The offer is the custom CommonDialog rather than an AlertDialog, so ShadowDialog is
		// polled.
		waitUntil("the download offer", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
		// the dialog's buttons come swapped: "确定" runs the download
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		// A ProgressDialog as the latest alert dialog shows the download started even though a
		// partial file already existed.
		waitUntil("the download", () -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	private OnlineDetailACT openTheLiveClassOnAir() throws Exception {
		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_live);
		OnlineListACT lives = follow(home, OnlineListACT.class);
		ListView list = ((PullToRefreshListView) lives.findViewById(R.id.plv_list)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// Needs two data rows beyond the headers, because the on-air class is the second one.
		waitUntil("the live classes", () -> list.getAdapter() != null && list.getAdapter().getCount() >= first + 2);
		list.performItemClick(null, first + 1, first + 1); // the one on air, listed after last week's
		OnlineDetailACT live = follow(lives, OnlineDetailACT.class);
		// The class title on the detail screen confirms the right row was opened.
		waitUntil("the live class", () -> shows(live, "作文直播课"));
		return live;
	}
}
