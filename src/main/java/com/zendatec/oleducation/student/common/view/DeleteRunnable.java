/*
 * Deletes every checked download, then rebuilds the list. Each string in checkedList is parsed as
 * a course ID and used as a key into the view's tasks. Type-4 tasks skip removeTask, but every
 * checked task goes through deleteTask. Afterwards tasks is reloaded from the service, and the
 * adapter data, check set, delete count and empty layout are refreshed in that order.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import java.util.ArrayList;

/**
 * 描述: 删除当前选中项
 */
class DeleteRunnable implements Runnable {
    final DeleteConfirmListener deleteListener;
    private final ArrayList checkedList;

    DeleteRunnable(DeleteConfirmListener deleteListener, ArrayList checkedList) {
        this.deleteListener = deleteListener;
        this.checkedList = checkedList;
    }

    @Override
    public void run() {
        // The progress dialog is shown for the duration of the delete loop and dismissed before
        // the list is rebuilt.
        MyProgressBarDialog dialog = new MyProgressBarDialog(deleteListener.downloadingView.mContext);
        dialog.show();
        // A null or empty list deletes nothing, but the view is still reloaded and refreshed
        // below.
        if (checkedList != null && checkedList.size() > 0) {
            for (int i = 0; i < checkedList.size(); i++) {
                TaskInfo taskInfo = deleteListener.downloadingView.tasks.get(Integer.valueOf((String) checkedList.get(i))).getTask();
                if (taskInfo.getType() != 4) {
                    deleteListener.downloadingView.mDownloadService.removeTask(Integer.valueOf((String) checkedList.get(i)));
                }
                deleteListener.downloadingView.mDownloadService.deleteTask(deleteListener.downloadingView.mContext, taskInfo);
            }
        }
        dialog.dismiss();
        deleteListener.downloadingView.tasks = deleteListener.downloadingView.mDownloadService.getDownloadingTasks();
        deleteListener.downloadingView.mDownloadingAdapter.setData(deleteListener.downloadingView.tasks);
        deleteListener.downloadingView.mDownloadingAdapter.notifyDataSetChanged();
        deleteListener.downloadingView.mDownloadingAdapter.removeCheckedAll();
        deleteListener.downloadingView.mCheckAllView.setDeleteNum();
        deleteListener.downloadingView.setEmptyLayout();
    }
}
