package com.zendatec.oleducation.teacher.plugin;

import com.zendatec.oleducation.student.common.view.CommonDialog;

/**
 * Carries the launcher and URL so the dialog's cancel button can reach back to them.
 */
class UpdateCancelCallback implements CommonDialog.DialogCancelCallBack {
    private final String downloadUrl;
    final AppLauncher owner;

    UpdateCancelCallback(AppLauncher appLauncher, String downloadUrl) {
        this.owner = appLauncher;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void cancelCallBack() {
        owner.downloadAndInstall(this.downloadUrl);
    }
}
