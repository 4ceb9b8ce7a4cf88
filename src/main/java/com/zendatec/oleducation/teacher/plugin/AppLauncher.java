/*
 * Decides whether to start an installed companion app or to fetch it. checkUpdate launches the
 * package when it is installed; otherwise it asks through a CommonDialog, and the dialog's cancel
 * callback either installs an APK already cached under StoragePaths.apkDir or starts a download.
 * The two static callback classes keep a reference to the launcher and call its package-private
 * methods. Because of that, context and packageName must be set through the three-argument
 * constructor before any of these paths run.
 */
package com.zendatec.oleducation.teacher.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendatec.oleducation.student.common.view.CommonDialog;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.PrefixLogger;
import com.zendatec.oleducation.student.util.StoragePaths;
import com.zendatec.oleducation.teacher.R;

import java.io.File;

public class AppLauncher {

    private PrefixLogger logger = PrefixLogger.create(this.getClass().getSimpleName());
    private Context context;
    private String downloadUrl;
    private String packageName;

    public AppLauncher(){}
    public AppLauncher(Context context, String downloadUrl, String packageName) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    /**
     * Uses the downloadUrl argument, not the field. For packageName "com.example.app", the
     * dot-free name is "comexampleapp" and the cached file is apkDir/comexampleapp. If that file
     * exists it is installed directly; otherwise the same name is passed to the download call.
     */
    final void downloadAndInstall(String downloadUrl) {
        if (ApkUtils.isSdCardMounted()) {
            // the apk file name is the package name without its dots
            String[] packageNameA = packageName.split("\\.");
            StringBuffer apkFileName = new StringBuffer();
            for (int i = 0; i < packageNameA.length; i++) {
                apkFileName.append(packageNameA[i]);
            }
            File file = new File(new File(StoragePaths.apkDir), apkFileName.toString());
            if (file.exists()) {
                ApkUtils.installApk(context, file.getAbsolutePath());
            } else {
                ApkUtils.startDownload(context, downloadUrl,
                    apkFileName.toString(), packageName, "下载海报内容");
            }
        } else {
            AppUtil.showToastText(context, "请检查手机SDCard是否存在！");
        }
    }

    /**
     * The update flag only changes the prompt text and whether the OK callback opens the app. Each
     * callback receives this launcher plus the URL or flag that was current when the dialog was
     * built.
     */
    private void showUpdateDialog(String downloadUrl, boolean update) {
        String titleString = "提示";
        String contentString = "确定下载应用?";
        if (update) {
            contentString = "确定更新应用?";
        }
        CommonDialog dialog = new CommonDialog(context, R.style.WrapWrapDialogStyle, titleString, contentString,"取消","确定");
        dialog.setDialogCancelCallBack(new UpdateCancelCallback(this, downloadUrl));
        dialog.setDialogOkCallBack(new UpdateOkCallback(this, update));
        dialog.show();
    }

    /**
     * Going by the code, this starts the package's launch activity rather than any settings
     * screen. setFlags replaces whatever flags the launch intent already carried with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    final void openInstallSettings() {
        // the installed app's own start screen
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The only call to showUpdateDialog passes update=false, so on this path the OK callback does
     * nothing and only the cancel callback leads to downloadAndInstall. With an empty or null URL,
     * a long toast shows a string resource instead.
     */
    public void checkUpdate() {
        if (!ApkUtils.isAppInstalled(packageName)) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                showUpdateDialog(downloadUrl, false);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.camera_downloadUrl), Toast.LENGTH_LONG).show();
            }
        } else {
            openInstallSettings();
        }
    }

    /**
     * Cancel handler: runs downloadAndInstall with the URL captured when the dialog was built.
     */
    static class UpdateCancelCallback implements CommonDialog.DialogCancelCallBack {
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

    /**
     * OK handler: opens the installed app only when the dialog was built for an update; otherwise
     * it does nothing.
     */
    static class UpdateOkCallback implements CommonDialog.DialogOkCallBack {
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
}
