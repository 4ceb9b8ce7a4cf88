/*
 * Events a downloading row sends to its owner; start, stop and refresh carry the task's course ID.
 */
package com.zendatec.oleducation.student.common.view;

/**
 * 描述: 下载项事件监听
 */
public interface DownloadingListener {

    void onStartDown(int taskID);

    void onStopDown(int taskID);

    void onChecked(String id);

    void onUnChecked(String id);

    void onRefresh(int taskID);
}
