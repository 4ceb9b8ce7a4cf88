/*
 * Reports a row checkbox toggle to the row's DownloadingListener, as onChecked or onUnChecked with
 * the task's course ID as a string; nothing is sent while the row has no listener.
 */
package com.zendatec.oleducation.student.common.view;

import android.view.View;

/**
 * 描述: 下载项勾选监听器
 */
public class CheckedListener implements View.OnClickListener {
	final DownloadingItem downloadingItem;

	public CheckedListener(DownloadingItem downloadingItem) {
		this.downloadingItem = downloadingItem;
	}

	@Override
	public void onClick(View v) {
		if (downloadingItem.mDownloadingListener != null) {
			// A CheckBox toggles itself before its click listener runs, so isChecked here is
			// already the new state.
			if (downloadingItem.mCheckBox.isChecked()) {
				downloadingItem.mDownloadingListener.onChecked(String.valueOf(downloadingItem.mDownloadInfo.getTask()
						.getCourseID()));
			} else {
				downloadingItem.mDownloadingListener.onUnChecked(String.valueOf(downloadingItem.mDownloadInfo.getTask()
						.getCourseID()));
			}
		}
	}
}
