/*
 * A popup that lists a course's media for download. PopupDownloadAdapter builds the rows from the
 * course's media list and user name. A tap on a row is forwarded to that row's
 * PopupDownloadItem.setSelect, together with the shared DownloadService and the course icon URL.
 * The cancel image dismisses the popup. All setup happens in the constructor, so the course must
 * be known when the popup is created.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendatec.oleducation.student.adapter.PopupDownloadAdapter;
import com.zendatec.oleducation.student.down.DownloadService;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.R;

public class PopupDownloadWindow extends PopupWindow {
	CourseInfo mCourseInfo;
	DownloadService mDownloadService;
	private Context mContext;
	private View mView;
	private ListView mListView;
	private ImageView mBtnCancel;

	/**
	 * Width fills the parent and the caller supplies the height in pixels. Focusable lets the
	 * popup receive touches and back presses. The fully transparent ColorDrawable gives the window
	 * a background, which PopupWindow uses to dismiss on outside touches.
	 */
	@SuppressLint("InflateParams")
	public PopupDownloadWindow(Activity context, int height,
			CourseInfo courseInfo, DownloadService downloadService) {
		super(context);
		mContext = context;
		this.mCourseInfo = courseInfo;
		mDownloadService = downloadService;
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.popup_download, null);
		mListView = (ListView) mView.findViewById(R.id.lv_download);
		mBtnCancel = (ImageView) mView.findViewById(R.id.button_cancel);
		// 设置View
		this.setContentView(mView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(height);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.MenuPopupAnimationStyle);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// Returning false consumes nothing, so touches on the content still reach its children.
		mView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		initView();
	}

	/**
	 * Called last in the constructor because it needs mListView and mBtnCancel already looked up
	 * and mCourseInfo already stored.
	 */
	private void initView() {
		PopupDownloadAdapter adapter = new PopupDownloadAdapter(mContext,
				mCourseInfo.getMedialist(), mCourseInfo.getUsername());
		mListView.setAdapter(adapter);
		mBtnCancel.setOnClickListener(new CancelClickListener());
		mListView.setOnItemClickListener(new ItemClickListener());
	}

	class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			PopupDownloadWindow.this.dismiss();
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View item, int position,
				long arg3) {
			// The cast assumes the adapter returns PopupDownloadItem rows. The row's own state
			// decides whether a download task is added.
			PopupDownloadItem popupDownloadItem = (PopupDownloadItem) item;
			popupDownloadItem.setSelect(mDownloadService,
					mCourseInfo.getIconurl());
		}
	}
}
