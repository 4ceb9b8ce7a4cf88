package com.zendatec.oleducation.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.act.OnlineDetailACT;
import com.zendatec.oleducation.teacher.act.OnlineListACT;
import com.zendatec.oleducation.teacher.act.TeacherMainACT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting a live class on air: the session is handed to the meeting app installed on the device. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLiveJobsTest extends TeacherTestSupport {

	@Test
	public void startTheLiveClassInTheMeetingApp() throws Exception {
		logIn();
		PackageInfo meeting = new PackageInfo();
		meeting.packageName = "air.com.bridefen.meeting";
		meeting.versionName = "9.0.0";
		meeting.applicationInfo = new ApplicationInfo();
		meeting.applicationInfo.packageName = meeting.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(meeting);

		TeacherMainACT home = start(TeacherMainACT.class, new Intent());
		click(home, R.id.tv_main_live);
		OnlineListACT lives = follow(home, OnlineListACT.class);
		ListView list = ((PullToRefreshListView) lives.findViewById(R.id.plv_list)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		waitUntil("the live classes", () -> list.getAdapter() != null && list.getAdapter().getCount() >= first + 2);
		list.performItemClick(null, first + 1, first + 1); // the one on air, listed after last week's
		OnlineDetailACT live = follow(lives, OnlineDetailACT.class);
		waitUntil("the live class", () -> shows(live, "作文直播课"));

		click(live, R.id.btn_sign_up);
		waitUntil("the meeting app", () -> {
			Intent next = shadowOf(live).peekNextStartedActivity();
			return next != null && next.getData() != null && "com.bridefen.meeting".equals(next.getData().getScheme());
		});
		Intent meetingIntent = shadowOf(live).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, meetingIntent.getAction());
		assertTrue(meetingIntent.getDataString().contains("roomID=1001"));
	}
}
