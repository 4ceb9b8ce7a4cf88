/*
 * Full-screen dimmed popup for writing a course comment, with a 140-character count shown. Text
 * changes go to SendCommentTextWatcher, touches on the content view to SendCommentTouchListener,
 * and the submit button to this class. On submit it rejects empty text, otherwise disables the
 * button and runs a CommentSubmitTask whose result goes to the SendCommentHandler made in the
 * constructor. The button is handed to that handler before each task starts.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.task.CommentSubmitTask;
import com.zendatec.oleducation.student.common.view.DetailOnlineCommentExView;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.PrefixLogger;

/** 发表评论弹框窗口 **/
public class SendCommentPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private PrefixLogger logger = PrefixLogger.create(this.getClass().getSimpleName());

	/** 当前页面的上下文 **/
	Context context;

	/** 发表评论输入框 **/
	private EditText commentInput;

	/** 显示剩余可输入的字数 **/
	TextView countText;

	/** 发布按钮 **/
	private Button submitButton;
	/**
	 * Used here only to fill the first remaining-count label; the text length is not checked
	 * against it in this class.
	 */
	int maxLength = 140;// 设定最长可输入140个字符

	private int courseId;
	private int userId;
	private View contentView;
	DetailOnlineCommentExView commentView;
	// 在消息处理中更新页面中的列表
	private SendCommentHandler handler;

	/** 构造函数，参数为当前课程的信息 **/
	public SendCommentPopupWindow(Context context, int courseId, int userId,
			DetailOnlineCommentExView commentView) {
		this.context = context;// 页面
		// One handler serves every submit from this window.
		this.handler = new SendCommentHandler(this, this.context);
		this.courseId = courseId;
		this.userId = userId;
		this.commentView = commentView;
		// initPopup finds the views that bindListeners uses, so it must run first.
		initPopup();
		bindListeners();
	}

	/** 方法描述：初始化popup **/
	private void initPopup() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.view_popupwindow_send_comments, null);

		commentInput = (EditText) contentView
				.findViewById(R.id.et_popupWindow_add_comment_input);

		countText = (TextView) contentView
				.findViewById(R.id.tv_popupWindow_add_comment_text_count);

		submitButton = (Button) contentView
				.findViewById(R.id.btn_popupWindow_add_comment_submit);

		// Formats the remaining-count string resource with 140, the full allowance before anything
		// is typed.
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
		// ARGB color: black at alpha 0x90 (144 of 255, about 56% opaque), dimming the screen
		// behind the input.
		setBackgroundDrawable(new ColorDrawable(0x90000000));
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
	private void sendComment(int userId, int courseId, int typeId,
			String content, Button b) {

		// The button goes to the handler before the task runs, so the handler already holds it
		// when the result comes back.
		handler.setButton(b);

		// The task gets the application context, not this window's context.
		new CommentSubmitTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),
				userId, courseId, typeId, content)
				.execute(handler);
	}

	/** 为各控件绑定事件方法 **/
	private void bindListeners() {
		commentInput.addTextChangedListener(new SendCommentTextWatcher(this));
		contentView.setOnTouchListener(new SendCommentTouchListener(this));
		submitButton.setOnClickListener(this);
	}

	/**
	 * 方法描述：提交评论
	 * 
	 * @param typeId
	 *            ：发布评论类型
	 * @param content
	 *            ：发布评论的内容
	 */
	public void submitComment(int typeId, String content, Button b) {
		sendComment(userId, courseId, typeId, content, b);
	}

	@Override
	public void onClick(View v) {
		String content = commentInput.getText().toString();
		// Empty text only shows a toast and leaves the button clickable; text of only spaces is
		// not empty and is submitted.
		if (TextUtils.isEmpty(content)) {
			AppUtil.showToastResId(context, R.string.comment_noEmpty);
		} else {
			// Blocks a second tap while the task runs; nothing in this class turns clicks back on,
			// and the button is passed on to the handler.
			submitButton.setClickable(false);
			submitComment(5, content, submitButton);// 课程评论类型为5
		}
	}

}
