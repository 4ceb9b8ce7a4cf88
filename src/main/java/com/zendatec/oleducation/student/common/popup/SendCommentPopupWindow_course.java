/*
 * Full-screen dimmed comment popup for a course, with a 140-character count shown. Text changes
 * and touches go to SendCommentCourseTextWatcher and SendCommentCourseTouchListener, and the
 * submit button to SendCommentCourseClickListener. sendCourseComment runs a BaseResponseTask whose
 * result goes to a SendCommentCourseHandler created on the first send and reused after that. Most
 * fields are package-private, open to those helper classes, and updateUiCallback comes from the
 * host through setUpdateUiCallback.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.task.BaseResponseTask;

/** 发表评论弹框窗口 **/
public class SendCommentPopupWindow_course extends PopupWindow {

	/** 当前页面的上下文 **/
	Context context;

	/** 发表评论输入框 **/
	EditText commentInput;

	/** 显示剩余可输入的字数 **/
	TextView countText;

	/** 发布按钮 **/
	private Button submitButton;
	/**
	 * Fills the first remaining-count label; the text is not checked against it in this class.
	 */
	int maxLength = 140;// 设定最长可输入140个字符

	int courseId;
	int userId;
	private View contentView;
	/**
	 * Stays null until setUpdateUiCallback is called.
	 */
	UpdateUiCallback updateUiCallback;
	// 在消息处理中更新页面中的列表
	private SendCommentCourseHandler handler;

	/** 构造函数，参数为当前课程的信息 **/
	public SendCommentPopupWindow_course(Context context, int courseId,
			int userId) {
		this.context = context;
		this.courseId = courseId;
		this.userId = userId;
		// initPopup finds the views and wires submit, and bindListeners uses those views, so this
		// order is required.
		initPopup();
		bindListeners();
	}

	/** 方法描述：初始化popup **/
	private void initPopup() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.view_popupwindow_send_comments_course, null);

		commentInput = (EditText) contentView
				.findViewById(R.id.et_popupWindow_add_comment_input);

		countText = (TextView) contentView
				.findViewById(R.id.tv_popupWindow_add_comment_text_count);

		submitButton = (Button) contentView
				.findViewById(R.id.btn_send_commit);

		String countStr = String.format(
				context.getResources().getString(R.string.remaining_current),
				maxLength);
		countText.setText(countStr);

		setContentView(contentView);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		setWidth(-1);
		setHeight(-1);

		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setFocusable(true);
		// Black at alpha 0x90, about 56% opaque, dimming the screen behind the input.
		setBackgroundDrawable(new ColorDrawable(0x90000000));

		// Submit is wired here in initPopup, not in bindListeners.
		submitButton.setOnClickListener(new SendCommentCourseClickListener(this));
	}

	/**
	 * 方法描述：发表评论方法
	 * 
	 * @param userId
	 *            用户id
	 * @param courseId
	 *            课程id
	 * @param typeId
	 *            发表类型
	 * @param content
	 *            发表评论内容
	 */
	final void sendCourseComment(int userId, int courseId, int typeId,
			String content) {

		System.out.println("第二步++++++++++");
		// Created on the first send and then reused, so every response from this window reaches
		// one handler.
		if (handler == null) {
			handler = new SendCommentCourseHandler(this, context);
		}

		// The task gets the application context, not this window's context.
		BaseResponseTask t1 = new BaseResponseTask(OnlineEducationApplication.mApplication.getApplicationContext(),
				userId, courseId, typeId, content);

		t1.execute(handler);
	}

	/** 为各控件绑定事件方法 **/
	private void bindListeners() {
		commentInput
				.addTextChangedListener(new SendCommentCourseTextWatcher(this));
		contentView.setOnTouchListener(new SendCommentCourseTouchListener(this));
	}

	public void setUpdateUiCallback(UpdateUiCallback callback) {
		this.updateUiCallback = callback;
	}

}
