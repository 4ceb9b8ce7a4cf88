/*
 * Forwards a runnable to View.postOnAnimation, which needs API level 16, so it runs on the next
 * animation frame.
 */
package com.zendatec.oleducation.student.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16) public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
