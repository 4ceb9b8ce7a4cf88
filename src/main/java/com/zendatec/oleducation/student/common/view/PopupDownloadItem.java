/*
 * A row in the download popup that shows one media item's name and a marker icon. The icon's
 * visibility and its Boolean tag both record whether the item is already queued, as reported by
 * DownloadTaskStore. drawView must run before setSelect, because setSelect reads that tag along
 * with the stored media and user name.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.DownloadTaskStore;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.R;

public class PopupDownloadItem extends RelativeLayout {
	private MediaInfo mediaInfo;
	private TextView tvName;
	private ImageView imgDown;
	private String userName;

	public PopupDownloadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PopupDownloadItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.popup_download_item, this);
		tvName = (TextView) findViewById(R.id.textView);
		imgDown = (ImageView) findViewById(R.id.iv_download);
	}

	/**
	 * Looks up the store by media id. It needs mediaInfo set, so it is only called from drawView
	 * after mediaInfo is stored.
	 */
	private boolean isDownloading() {
		return DownloadTaskStore.hasTask(getContext(), mediaInfo.getMediaid());
	}

	public void drawView(MediaInfo mediaInfo, String userName) {
		// A null mediaInfo leaves the previous name, icon and tag untouched.
		if (mediaInfo != null) {
			this.mediaInfo = mediaInfo;
			this.userName = userName;
			tvName.setText(mediaInfo.getName());
			if (isDownloading()) {
				imgDown.setVisibility(View.VISIBLE);
				imgDown.setTag(true);
			} else {
				imgDown.setVisibility(View.GONE);
				imgDown.setTag(false);
			}
		}
	}

	public void setSelect(DownloadService downloadService, String imgUrl) {
		// Requires an earlier drawView with non-null media, since the Boolean tag set there picks
		// the branch.
		if ((Boolean) imgDown.getTag() == true) {
			Toast.makeText(getContext(), "该课程已下载", Toast.LENGTH_SHORT).show();
		} else {
			// Builds a task from the stored media and user name plus the caller's icon URL and
			// hands it to the service. It then marks the row as queued, so a second tap only shows
			// the already-downloaded toast.
			TaskInfo taskInfo = new TaskInfo();
			taskInfo.setUserName(userName);
			taskInfo.setCourseID(mediaInfo.getMediaid());
			taskInfo.setName(mediaInfo.getName());
			taskInfo.setUrl(mediaInfo.getResourceurl());
			Log.e("PopupDownloadItem", "" + mediaInfo.getResourceurl());
			taskInfo.setIconUrl(imgUrl);
			taskInfo.setType(mediaInfo.getType());
			downloadService.addTask(taskInfo);
			imgDown.setVisibility(View.VISIBLE);
			imgDown.setTag(true);
			Toast.makeText(getContext(), "已加入下载队列", Toast.LENGTH_SHORT).show();
		}

	}
}
