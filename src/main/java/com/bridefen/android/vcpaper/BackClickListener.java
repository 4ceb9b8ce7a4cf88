/*
 * Closes the share settings screen when its back button is tapped, by calling the activity's
 * finish, which also plays the slide-out animation.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ShareSettingActivity activity;

    BackClickListener(final ShareSettingActivity a) {
        activity = a;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
