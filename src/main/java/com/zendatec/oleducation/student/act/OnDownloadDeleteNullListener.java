/*
 * Forwards page callbacks to DownLoadACT: onEmpty switches the given page back to edit status, and
 * onRefresh reloads the downloaded page at index 0.
 */
package com.zendatec.oleducation.student.act;

import com.zendatec.oleducation.student.common.view.DownloadedView;

class OnDownloadDeleteNullListener implements DownLoadACT.OnDownloadDeleteNullCallBack {

	DownLoadACT activity;
	OnDownloadDeleteNullListener(DownLoadACT downLoadACT) {
		activity = downLoadACT;
	}

	@Override
	public void onEmpty(int id) {
		activity.setEditStatus(true,id);
	}

	@Override
	public void onRefresh() {
		((DownloadedView) activity.mViewList.get(0)).refresh();
	}

}
