/*
 * Runs the app under Robolectric as a preview rather than a check. It points the app at a local
 * server, starts the chosen activity, and keeps the main looper turning while each newly started
 * activity replaces the one on top. It then draws the last window, plus any showing dialog, into
 * one PNG and prints every visible text. The system properties runapp.server, runapp.activity and
 * runapp.png override the server address, the start activity and the output path. Native graphics
 * mode and the fixed 360x640 dp xhdpi screen give a real drawing of a stable size.
 */
package com.zendatec.oleducation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a *Test: surefire skips it. RunApp.main (mvn exec:java) runs it: it starts the manifest's launcher
 * activity as the host does, lets the main looper run a few seconds, follows the activities started, saves
 * the window on top (and a dialog on it) as a PNG and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // the app's own server setting (test_ip) points at the stand-in server on this machine
        String server = System.getProperty("runapp.server", "http://127.0.0.1:8080");
        com.zendatec.oleducation.student.cache.CacheTest.setUrlIp(ctx, server);
        com.bridefen.android.Config.HTTP_SERVER = server + "/paper"; // the newspaper's, read before R.string.http_prefix
        System.out.println("RunApp: server " + server);
        // the app's start is teacher.act.StartActivity; the student home and the newspaper are launcher entries too
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        java.util.List<android.content.pm.ResolveInfo> starts = ctx.getPackageManager().queryIntentActivities(launch, 0);
        // An empty list means the manifest declares no launcher activity, and the run stops before
        // any activity is built.
        if (starts.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        String cls = System.getProperty("runapp.activity", "com.zendatec.oleducation.teacher.act.StartActivity");
        boolean found = false;
        for (android.content.pm.ResolveInfo r : starts) {
            System.out.println("RunApp: launcher entry " + r.activityInfo.name);
            found |= r.activityInfo.name.equals(cls);
        }
        // A class that is not a launcher entry is still started, using the same intent with its
        // class set explicitly.
        if (!found) System.out.println("RunApp: " + cls + " is not a launcher entry; starting it directly");
        launch.setClassName(ctx, cls);
        // native graphics fills its JNI class cache on first use, and a first use on two of the app's threads at
        // once aborts the JVM ("JniConstants: Class not found"): the main thread makes the first use
        File none = File.createTempFile("runapp", ".png");
        // The empty temp file decodes to nothing; the call exists only to make that first native
        // use on the main thread.
        android.graphics.BitmapFactory.decodeFile(none.getPath());
        none.delete();
        System.out.println("RunApp: launching " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
        Activity a = Robolectric.buildActivity(c, launch).setup().get();
        // the main looper runs a few seconds, as a user waits for the app's background work; an activity
        // that the one on top starts is built as the host does, and waited for in turn
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            // An intent without a component is taken off the queue and dropped, and the loop keeps
            // waiting on the current activity.
            if (next == null || next.getComponent() == null) continue;
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("RunApp: now showing " + a.getClass().getName());
            end = System.currentTimeMillis() + 5000;
        }
        View root = a.getWindow().getDecorView();
        // setup has laid out the decor view, so its size sets the bitmap's; a zero width or height
        // would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // The dialog is centred on the screen; for example, a 600 px wide dialog on the 720 px
            // wide bitmap is drawn 60 px from the left.
            canvas.translate((bmp.getWidth() - d.getWidth()) / 2f, (bmp.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
            System.out.println("RunApp: dialog showing:");
            print(d);
        }
        File out = new File(System.getProperty("runapp.png", "target/screenshots/launch.png"));
        // Parent directories are created so the default target/screenshots path also works on a
        // clean build.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("RunApp: " + a.getClass().getName() + " screenshot " + out.getAbsolutePath()
                + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /**
     * Walks the view tree depth first and prints the text of each non-empty TextView, which
     * includes buttons and edit fields. An invisible or gone view hides its whole subtree, because
     * the method returns before reaching its children.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("RunApp:   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
