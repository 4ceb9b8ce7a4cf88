/*
 * Routes row events from DownloadingItem back to DownloadingView: start and stop go to the view's
 * DownloadService, check toggles update the adapter's checked set and the delete count, and
 * onRefresh reloads the whole list from the service.
 */
package com.zendatec.oleducation.student.common.view;

/**
 * 描述: 下载项事件监听
 */
class MyDownloadingListener implements DownloadingListener {
    final DownloadingView downloadingView;

    MyDownloadingListener(DownloadingView downloadingView) {
        this.downloadingView = downloadingView;
    }

    @Override
    public void onStartDown(int position) {
        // The parameter carries the course ID the row stored as taskID; with no service set the
        // click is ignored.
        if (downloadingView.mDownloadService != null) {
            downloadingView.mDownloadService.resumeTask(position);
        }
    }

    @Override
    public void onStopDown(int position) {
        if (downloadingView.mDownloadService != null) {
            downloadingView.mDownloadService.pauseTask(position);
        }
    }

    @Override
    public void onChecked(String id) {
        downloadingView.mDownloadingAdapter.addChecked(id);
        // The delete count is refreshed after each change so the header matches the adapter's
        // checked set.
        downloadingView.mCheckAllView.setDeleteNum();
    }

    @Override
    public void onUnChecked(String id) {
        downloadingView.mDownloadingAdapter.removeChecked(id);
        downloadingView.mCheckAllView.setDeleteNum();
    }

    @Override
    public void onRefresh(int taskId) {
        if (downloadingView.mOnDownloadDeleteNullCallBack != null) {
            downloadingView.mOnDownloadDeleteNullCallBack.onRefresh();
        }
        // Drops the task from the checked set before the reload, so it is not kept in the delete
        // count afterwards.
        downloadingView.mDownloadingAdapter.removeChecked(String.valueOf(taskId));
        // Reloads from the service, resets the adapter, then updates the header count and the
        // empty state, in that order.
        downloadingView.tasks = downloadingView.mDownloadService.getDownloadingTasks();
        downloadingView.mDownloadingAdapter.setData(downloadingView.tasks);
        downloadingView.mDownloadingAdapter.notifyDataSetChanged();
        downloadingView.mCheckAllView.setDeleteNum();
        downloadingView.setEmptyLayout();
    }

}
