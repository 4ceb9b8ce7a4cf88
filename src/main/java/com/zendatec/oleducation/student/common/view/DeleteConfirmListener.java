/*
 * Handles the confirm button of the delete dialog by posting a DeleteRunnable to DownloadingView,
 * so deletion runs on the UI thread after this click returns, using the checked IDs captured when
 * the dialog was built.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 描述: 删除确认监听
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownloadingView downloadingView;
    private final ArrayList checkedList;

    DeleteConfirmListener(DownloadingView downloadingView, ArrayList checkedList) {
        this.downloadingView = downloadingView;
        this.checkedList = checkedList;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        downloadingView.post(new DeleteRunnable(this, checkedList));
    }
}
