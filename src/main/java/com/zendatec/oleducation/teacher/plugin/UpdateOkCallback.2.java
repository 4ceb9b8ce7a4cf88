package com.zendatec.oleducation.teacher.plugin;

import com.zendatec.oleducation.student.common.view.CommonDialog;

/**
 * Carries the launcher and the update flag chosen when the dialog was built.
 */
class UpdateOkCallback implements CommonDialog.DialogOkCallBack {
    private final boolean updating;
    final AppLauncher owner;

    UpdateOkCallback(AppLauncher appLauncher, boolean updating) {
        this.owner = appLauncher;
        this.updating = updating;
    }

    @Override
    public void okCallBack() {
        if (updating) {
            owner.openInstallSettings();
        }
    }
}
