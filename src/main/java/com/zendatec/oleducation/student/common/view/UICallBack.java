/*
 * Forwards download events for one DownloadInfo to the DownloadingItem that registered it in draw.
 * Every event refreshes the row's button and status text; loading and cancel also update the
 * progress, and success additionally asks the row's listener to refresh the whole list.
 */
package com.zendatec.oleducation.student.common.view;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zendatec.oleducation.student.down.DownloadCallback;

import java.io.File;

/**
 * 描述: 界面刷新监听
 */
class UICallBack implements DownloadCallback {
    final DownloadingItem downloadingItem;

    UICallBack(DownloadingItem downloadingItem) {
        this.downloadingItem = downloadingItem;
    }

    @Override
    public void onCancelled() {
        // A cancel event carries no sizes, so progress is taken from the task's stored length and
        // progress.
        downloadingItem.setProgressBar(downloadingItem.mDownloadInfo.getTask().getFileLength(), downloadingItem.mDownloadInfo.getTask().getProgress());
        downloadingItem.setDownButtonStatus();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        downloadingItem.setDownButtonStatus();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Progress is set first so the LOADING status shows the new size text.
        downloadingItem.setProgressBar(total, current);
        downloadingItem.setDownButtonStatus();
    }

    @Override
    public void onStart() {
        downloadingItem.setDownButtonStatus();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        downloadingItem.setDownButtonStatus();
        if (downloadingItem.mDownloadingListener != null) {
            // Passes the row's course ID so the list can uncheck it and reload.
            downloadingItem.mDownloadingListener.onRefresh(downloadingItem.taskID);
        }
    }

}
