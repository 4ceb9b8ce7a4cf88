/*
 * Manages the downloads screen: a ViewPager with a downloaded page and a downloading page,
 * switched through a two-button radio group with a cursor, plus an edit/finish button and a
 * storage summary line. initView builds both pages, attaches the listeners and picks the starting
 * tab from the ISDOWNLOAD extra. The edit button's tag holds the current Boolean edit status;
 * setEditStatus updates tag and label and calls onEdit or onComplete on the page view.
 * initServiceData restores the download tasks and hands the service to both pages.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DownloadPagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.base.EditCallback;
import com.zendatec.oleducation.student.common.view.DownloadedView;
import com.zendatec.oleducation.student.common.view.DownloadingView;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownLoadACT extends BaseACT {

	/**
	 * Extra key: true or absent opens the downloaded tab, false opens the downloading tab.
	 */
	public static final String BUNDLE_DOWNLOAD_KEY = "ISDOWNLOAD";
	@ViewInject(R.id.iv_back_download)
	ImageView btnBack;
	@ViewInject(R.id.tv_title)
	TextView mtvTitle;
	@ViewInject(R.id.btn_edit)
	Button mBtnEdit;
	@ViewInject(R.id.rg)
	RadioGroup radioGroup;
	@ViewInject(R.id.rb_finish)
	RadioButton rbDownloaded;
	@ViewInject(R.id.rb_download)
	RadioButton rbDownloading;
	@ViewInject(R.id.iv_cursor)
	ImageView mCursor;
	@ViewInject(R.id.vp_download)
	ViewPager mViewPager;
	@ViewInject(R.id.tv_size)
	TextView tv_size;
	List<RadioButton> radioButtonList;

	ArrayList<View> mViewList;
	/**
	 * Width of one tab in pixels, half the screen width, used to place the cursor.
	 */
	int defualtW;
	float currentCheckedRadioButtonLeft;

	DownloadedView downloadedView;
	DownloadingView downloadingView;

	/**
	 * Cursor x for the current page; with a 1080 px screen, defualtW is 540, so page 1 gives 540
	 * and page 0 gives 0.
	 */
	final float getCheckedRadioButtonLeft() {
		return defualtW * mViewPager.getCurrentItem();
	}

	private void initView() {
		mtvTitle.setText(getString(R.string.download));
		// Sets the Boolean tag that editClick casts, so it must run before any click; at this
		// point the pager has no child for the item, so the page callback is skipped.
		setEditStatus(true);
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbDownloaded);
		radioButtonList.add(rbDownloading);

		radioGroup.setOnCheckedChangeListener(new DownLoadACTrgListener(this));

		mViewPager.setOnPageChangeListener(new DownLoadACTViewOnPageChangeListener(this));

		mViewList = new ArrayList<View>();
		downloadedView = new DownloadedView(instance);
		downloadedView.setDeleteNullListener(new OnDownloadDeleteNullListener(this));
		downloadingView = new DownloadingView(instance);
		downloadingView.setDeleteNullListener(new OnDownloadDeleteNullListener(this));
		
		mViewList.add(downloadedView);
		mViewList.add(downloadingView);
		DownloadPagerAdapter mPagerAdapter = new DownloadPagerAdapter(mViewList);
		mViewPager.setAdapter(mPagerAdapter);
		// Half the screen width per tab; this must be set before the cursor offset below and
		// before any radio check fires DownLoadACTrgListener.
		defualtW = DisplayHelper.getInstance().getScreenWidth() / 2;
		// The pager is still on item 0 here, so this starts at 0.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		Bundle bundle = getIntent().getExtras();
		boolean isDownload = true;
		if (bundle != null) {
			isDownload = bundle.getBoolean(BUNDLE_DOWNLOAD_KEY);
		}
		if (isDownload) {
			radioButtonList.get(0).setChecked(true);
			mViewPager.setCurrentItem(0);
		} else {
			radioButtonList.get(1).setChecked(true);
			mViewPager.setCurrentItem(1);
		}
		tv_size.setText(getSiez());
	}

	final void setEditStatus(boolean status) {
		int currentItem = mViewPager.getCurrentItem();
		setEditStatus(status, currentItem);
	}

	/**
	 * getChildAt treats the item index as the pager's child index and casts it to EditCallback, so
	 * both page views must implement it. The button's tag and label change only when item is the
	 * page being shown; a null child skips the callback.
	 */
	final void setEditStatus(boolean status, int item) {

		EditCallback callback = (EditCallback) mViewPager.getChildAt(item);
		if (status) {
			if (item == mViewPager.getCurrentItem()) {
				mBtnEdit.setTag(status);
				mBtnEdit.setText(getString(R.string.edit));
			}
			if (callback != null) {
				callback.onEdit();
			}
		} else {
			if (item == mViewPager.getCurrentItem()) {
				mBtnEdit.setTag(status);
				mBtnEdit.setText(getString(R.string.finish));
			}
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.v_downloading);
	}

	@OnClick({ R.id.iv_back_download, R.id.tv_title })
	public void backClick(View v) {
		finish();
	}

	@OnClick(R.id.btn_edit)
	public void editClick(View v) {
		// When the checked tab's page is empty, a toast is shown and the edit status is left
		// unchanged; otherwise the tag is flipped and applied to the current page.
		boolean nextStatus = false;
		if (radioButtonList.get(0).isChecked()) {
			if (downloadedView.getIsEmpty()) {
				Toast.makeText(instance, "亲,您还没有下载内容！", Toast.LENGTH_LONG).show();
				return;
			}
		} else {
			if (downloadingView.getIsEmpty()) {
				Toast.makeText(instance, "亲,您还没有下载内容！", Toast.LENGTH_LONG).show();
				return;
			}
		}
		if ((Boolean) mBtnEdit.getTag()) {
			nextStatus = false;
		} else {
			nextStatus = true;
		}
		setEditStatus(nextStatus);
	}

	/**
	 * 计算SD卡容量
	 */
	public String getSiez() {
		// Returns an empty string when external storage is not mounted, so the label is then
		// blank.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs state = new StatFs(path.getPath());
			// 获取SD卡上每个block的SIZE
			double blockSize = state.getBlockSize();
			// 获取SD卡上Block的总数量
			double totalBlocks = state.getBlockCount();
			// 获取可供程序使用的Block的数量
			double availableBlocks = state.getAvailableBlocks();
			// 计算SD卡的总大小
			double totalSize = totalBlocks * blockSize;
			// 计算剩余空间的大小
			double availableSize = availableBlocks * blockSize;

			// The pattern has no minimum integer digits, so 12.5 GB prints as "12.5" but 0.75 GB
			// prints as ".75".
			DecimalFormat df = new DecimalFormat(".##");

			String totalSize_format = df.format(totalSize / 1024 / 1024 / 1024);
			String availableSize_format = df.format(availableSize / 1024 / 1024 / 1024);

			return "总空间" + totalSize_format + "G / 可用" + availableSize_format + "G";
		}
		return "";
	}

	@Override
	public void initServiceData() {
		// Tasks are restored before the service reaches the pages; the casts rely on mViewList
		// holding the downloaded view at 0 and the downloading view at 1.
		downloadService.restoreTasks();
		((DownloadedView) mViewList.get(0)).setDownloadingService(downloadService);
		((DownloadingView) mViewList.get(1)).setDownloadService(downloadService);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		initService();
		getSiez();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ConnectedService();
	}

	/**
	 * Callback the page views use: onEmpty passes the index of a page that has become empty, and
	 * onRefresh asks for the downloaded page to reload.
	 */
	public interface OnDownloadDeleteNullCallBack {
		void onEmpty(int id);

		void onRefresh();
	}

}
