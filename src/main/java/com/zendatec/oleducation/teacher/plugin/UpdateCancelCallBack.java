/*
 * Cancel callback of PluginUpdater's dialog: it re-enables the enter button, then starts the
 * plugin download. From Android 6.0 onward, the download also depends on the storage permission
 * check.
 */
package com.zendatec.oleducation.teacher.plugin;

import android.app.Activity;

import com.zendatec.oleducation.student.common.view.CommonDialog.DialogCancelCallBack;
import com.zendatec.oleducation.student.util.AppUtil;

class UpdateCancelCallBack implements DialogCancelCallBack {
    final PluginUpdater updater;

    UpdateCancelCallBack(PluginUpdater pluginUpdater) {
        updater = pluginUpdater;
    }

    @Override
    public void cancelCallBack() {
        updater.enableEnterButton();
        if (AppUtil.isAndroidM()) {
            // The download starts only when requestStoragePermissions returns true; otherwise
            // nothing more happens here. The updater's context must be an Activity for this cast.
            if (AppUtil.requestStoragePermissions((Activity) updater.context, "下载功能需要，请容许操作！")) {
                // 有权限，进行升级操作
                updater.download();
            }
        } else {
            // 低于6.0，进行升级操作
            updater.download();
        }
    }
}
