/*
 * Starts the app the way the launcher would, against a local StandInServer, and follows its first
 * run. The run covers the protocol dialog shown by StartActivity, the agreement stored in the
 * otherSetting preferences, and the API base URL set to the server. It then follows the later hop
 * to the login screen. A fresh server is started before the test and stopped after it.
 */
package com.zendatec.oleducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.teacher.act.StartActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import standin.AppLink;
import standin.StandInServer;

/** The app's start: the launcher shows the protocol dialog; agreeing stores the choice and asks the policy. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The port is chosen free at run time, so the app has to be pointed at it here rather than
        // at a fixed address.
        server = StandInServer.startOnFreePort();
        AppLink.pointApp(RuntimeEnvironment.getApplication(), server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsProtocolAndAgreeingGoesOnToLogin() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        boolean launcher = false;
        // This checks the manifest rather than just the class: StartActivity must be among the
        // activities that answer the launcher intent.
        for (android.content.pm.ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            launcher |= r.activityInfo.name.equals(StartActivity.class.getName());
        }
        assertTrue("StartActivity is a launcher entry", launcher);
        StartActivity a = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_net)).setChecked(true);
        dialog.findViewById(R.id.btnAgree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must write showProtocol as false; the true default makes a missing key fail
        // this check.
        assertFalse(a.getSharedPreferences("otherSetting", 0).getBoolean("showProtocol", true));
        assertEquals(server.baseUrl(), ApiConfig.baseUrl);
        // the policy answer leads to the splash animation, then (no stored user) to the login screen
        Intent next = null;
        // This allows up to 100 rounds, each a 50 ms real sleep and 200 ms of looper time. The
        // sleep lets the server answer on its own thread. The idle runs the callbacks and delayed
        // steps posted to the main thread.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = Shadows.shadowOf(a).getNextStartedActivity();
        }
        assertNotNull("the start went on to the login screen", next);
        assertTrue(next.getComponent().getClassName().endsWith("LoginACT"));
    }
}
