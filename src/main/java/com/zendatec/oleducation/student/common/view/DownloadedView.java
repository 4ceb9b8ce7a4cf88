/*
 * Shows the finished downloads in a list with a select-all panel, plays or opens an item on tap,
 * and deletes the checked items after confirmation. The task list comes from the DownloadService
 * passed to setDownloadingService and is reloaded from it by refresh after each delete. Rows are
 * DownloadedItem views whose checkbox callbacks feed checked course ids into the adapter, which
 * the delete, select-all and count methods then query. The EditCallback methods switch between a
 * normal state and a selection state, tracked by isEdit, in which the panel and the row checkboxes
 * are shown.
 */
package com.zendatec.oleducation.student.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DownLoadACT;
import com.zendatec.oleducation.student.act.VideoPlayerACT;
import com.zendatec.oleducation.student.adapter.DownloadedAdapter;
import com.zendatec.oleducation.student.base.EditCallback;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.file.TaskFileOpener;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 界面功能：下载完成界面
 * 
 * @des
 *      <ul>
 *      <li>设置已下载课程数据</li>
 *      </ul>
 * 
 */
public class DownloadedView extends RelativeLayout implements EditCallback,
		CheckAllView.SelectCallBackListener {


	@ViewInject(R.id.lv_downloading)
	ListView mListView;// 下载完成列表
	@ViewInject(R.id.checkAllView)
	CheckAllView mCheckAllView;// 全选
	DownloadedAdapter mDownloadedAdapter;
	List<TaskInfo> downloadedTasks;
	@ViewInject(R.id.view_empty_layout)
	View mEmptyView;
	DownloadService mDownloadService;
	/**
	 * True in the normal state; onComplete sets it false while showing the select-all panel and
	 * row checkboxes, onEdit sets it true again, and getStatus reports it.
	 */
	private boolean isEdit = true;
	/** 所有课程文件在本地中的地址信息 */
	List<String> allFilePath = new ArrayList<String>();
	/** 所有课程文件在本地中的地址名称信息 */
	List<String> allFileTitle = new ArrayList<String>();
	/** 所有课程文件在本地中的地址文件类型信息 */
	List<Integer> allFileType = new ArrayList<Integer>();
	Context mContext;

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each row must be a DownloadedItem for this cast; type 4 items go to TaskFileOpener,
			// all other types to the video player.
			TaskInfo mTaskInfo = ((DownloadedItem) view).getTaskInfo();
			if (mTaskInfo.getType() != 4) {
				Intent intent = new Intent(mContext,
						VideoPlayerACT.class);
				// The three lists are rebuilt on every tap in downloadedTasks order, so the same
				// index in each refers to the same task, and the player receives the whole
				// finished list along with the tapped item.
				allFilePath.clear();
				allFileTitle.clear();
				allFileType.clear();
				Iterator<TaskInfo> mIteratorLink = downloadedTasks.iterator();
				while (mIteratorLink.hasNext()) {
					TaskInfo mTask = mIteratorLink.next();
					String mLink = mTask.getFilePath();
					allFilePath.add(mLink);
				}

				Iterator<TaskInfo> mIteratorTitle = downloadedTasks.iterator();
				while (mIteratorTitle.hasNext()) {
					TaskInfo mTask = mIteratorTitle.next();
					String mTitle = mTask.getName();
					allFileTitle.add(mTitle);
				}
				Iterator<TaskInfo> mIteratorType = downloadedTasks.iterator();
				while (mIteratorType.hasNext()) {
					TaskInfo mTask = mIteratorType.next();
					int mType = mTask.getType();
					allFileType.add(mType);
				}
				intent.putExtra("play_url", mTaskInfo.getFilePath());

				intent.putExtra("play_icon", mTaskInfo.getIconUrl());
				intent.putExtra("title", mTaskInfo.getName());
				intent.putExtra("play_type", mTaskInfo.getType());

				// These casts hold because the three fields are created as ArrayList instances.
				intent.putStringArrayListExtra("play_url_all",
						(ArrayList<String>) allFilePath);
				intent.putStringArrayListExtra("play_title_all",
						(ArrayList<String>) allFileTitle);
				intent.putIntegerArrayListExtra("play_type_all",
						(ArrayList<Integer>) allFileType);

				mContext.startActivity(intent);
			} else {
				TaskFileOpener.open((Activity) mContext, mTaskInfo);
			}
		}
	}

	/**
	 * Keeps the adapter's checked set and the panel's count in step with each checkbox tap, keyed
	 * by course id.
	 */
	class MyCheckBoxListener implements DownloadedItem.CheckBoxListener {

		@Override
		public void onChecked(String pTaskId) {
			mDownloadedAdapter.addChecked(pTaskId);

			mCheckAllView.setDeleteNum();

		}

		@Override
		public void onUnChecked(String pTaskId) {
			mDownloadedAdapter.removeChecked(pTaskId);
			mCheckAllView.setDeleteNum();
		}
	}

	/**
	 * Only this constructor runs initData, so a view built in code shows the empty note until a
	 * service is set; the XML constructor leaves the empty view as the layout defines it.
	 */
	public DownloadedView(Context context) {
		super(context);
		initView(context);
		initData();
	}

	public DownloadedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initData() {
		setEmptyLayout();
	}

	private void initView(Context pContext) {
		mContext = pContext;
		View mView = LayoutInflater.from(pContext).inflate(
				R.layout.fragment_download, this);
		ViewUtils.inject(this, mView);
		// This view answers the panel's select-all and selected-count queries.
		mCheckAllView.setSelectCallBackListener(this);
		mListView.setOnItemClickListener(new ItemClickListener());
		mDownloadedAdapter = new DownloadedAdapter(mContext,
				new MyCheckBoxListener());
		mListView.setAdapter(mDownloadedAdapter);
	}

	@Override
	public void onComplete() {
		// Selection state is entered only from the normal state, so repeated calls do not redraw
		// the list.
		if (isEdit) {
			mCheckAllView.setVisibility(VISIBLE);
			mDownloadedAdapter.setChecked(true);
			mDownloadedAdapter.notifyDataSetChanged();
		}
		isEdit = false;
	}

	@Override
	public void onDelete(int pNumber) {
		// The message joins the two strings around pNumber, the count the caller passes in.
		new AlertDialog.Builder(getContext())
				.setTitle(getContext().getString(R.string.delete))
				.setMessage(
						getContext().getString(R.string.delete_file)
								+ pNumber
								+ getContext().getString(R.string.file_count))
				.setPositiveButton(getContext().getString(R.string.positive),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The deletion runs in a Runnable posted to this view's message
								// queue after the confirm button is pressed.
								post(new Runnable() {

									@Override
									public void run() {
										MyProgressBarDialog mDialog = new MyProgressBarDialog(
												mContext);
										mDialog.show();
										Iterator<TaskInfo> iter = downloadedTasks
												.iterator();
										while (iter.hasNext()) {
											TaskInfo taskInfo = iter.next();
											// A task is removed from downloadedTasks and deleted
											// through the service when its course id string is in
											// the adapter's checked set; refresh afterwards
											// reloads the list from the service and clears the
											// checks.
											if (mDownloadedAdapter
													.isHaveChecked(String
															.valueOf(taskInfo
																	.getCourseID()))) {
												iter.remove();
												if (mDownloadService != null) {
													Log.e("DownloadOperation",
															""
																	+ taskInfo
																			.getType());
													
												}
												mDownloadService.deleteTask(
														mContext, taskInfo);
											}
										}
										mDialog.dismiss();
										refresh();
									}
								});
							}
						})
				.setNegativeButton("取消",
						null).show();

	}

	@Override
	public void onEdit() {
		// Leaving selection state hides and resets the panel and clears every checked id, so a
		// later selection starts empty.
		if (!isEdit) {
			mCheckAllView.setVisibility(GONE);
			mCheckAllView.setResetting();
			mDownloadedAdapter.setChecked(false);
			mDownloadedAdapter.removeCheckedAll();
			mDownloadedAdapter.notifyDataSetChanged();
		}
		isEdit = true;

	}

	@Override
	public int getSlecteNum() {
		return mDownloadedAdapter.getCheckNum();
	}

	@Override
	public void onSelecetAll(boolean pIsSelectAll) {

		if (pIsSelectAll) {
			mDownloadedAdapter.checkedAll();
			mDownloadedAdapter.notifyDataSetChanged();
		} else {
			mDownloadedAdapter.removeCheckedAll();
			mDownloadedAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public boolean getStatus() {
		return isEdit;
	}

	/**
	 * 
	 * 方法描述：设置数据源 <br>
	 * 
	 */
	private void setListViewData() {
		// Does nothing until a service is set; setDownloadingService calls it right after storing
		// one.
		if (mDownloadService != null) {
			downloadedTasks = mDownloadService.getTaskList(); // 设置数据
			mDownloadedAdapter.setData(downloadedTasks);
			mDownloadedAdapter.notifyDataSetChanged();
			setEmptyLayout();
		}
	}

	/**
	 * 
	 * 方法描述：判断视图是否为空 <br>
	 * 
	 */
	public boolean getIsEmpty() {
		return downloadedTasks == null || downloadedTasks.size() <= 0;
	}

	/**
	 * 
	 * 方法描述：设置为空视图 <br>
	 * 
	 */
	private void setEmptyLayout() {
		// A null or empty list shows the note and calls the empty callback with 0 each time this
		// runs, including after a delete that removes the last item.
		if (downloadedTasks == null || downloadedTasks.size() <= 0) {
			// 设置文字
			TextView mTextView = (TextView) mEmptyView
					.findViewById(R.id.tv_note);
			mTextView.setText("亲，您还没有下载内容！");
			mEmptyView.setVisibility(View.VISIBLE);
			if (mOnDownloadDeleteNullCallBack != null) {
				mOnDownloadDeleteNullCallBack.onEmpty(0);
			}
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 方法描述：设置下载完成数据源 <br>
	 * 
	 * @param pDownloadService
	 */
	public void setDownloadingService(DownloadService pDownloadService) {
		mDownloadService = pDownloadService;
		setListViewData();
	}

	private DownLoadACT.OnDownloadDeleteNullCallBack mOnDownloadDeleteNullCallBack;

	@Override
	public boolean isAllChecked() {
		// False for an empty list, so select-all never counts as complete with zero items; with 3
		// tasks and 3 checked ids it returns true.
		return downloadedTasks != null
				&& downloadedTasks.size() != 0
				&& mDownloadedAdapter.getCheckNum() == downloadedTasks.size();
	}

	/**
	 * 方法描述：删除后处理当前界面UI <br>
	 * 
	 */
	public void refresh() {

		// Without a service the previous list is kept and redrawn.
		if (mDownloadService != null) {
			downloadedTasks = mDownloadService.getTaskList();
		}
		if (downloadedTasks != null) {
			LogUtils2.getWarnLevel("DownloadedView", "下载完成刷新列表 size:"
					+ downloadedTasks.size());

		}
		// Checks are cleared before the new data is set, so ids of deleted tasks do not remain in
		// the checked count when setDeleteNum updates the panel.
		mDownloadedAdapter.removeCheckedAll();
		mDownloadedAdapter.setData(downloadedTasks);
		mDownloadedAdapter.notifyDataSetChanged();
		mCheckAllView.setDeleteNum();
		setEmptyLayout();
	}

	/**
	 * 设置下载内容为空时的回调
	 * 
	 * @param onDownloadDeleteNullCallBack
	 */
	public void setDeleteNullListener(
			DownLoadACT.OnDownloadDeleteNullCallBack onDownloadDeleteNullCallBack) {
		mOnDownloadDeleteNullCallBack = onDownloadDeleteNullCallBack;

	}

}
