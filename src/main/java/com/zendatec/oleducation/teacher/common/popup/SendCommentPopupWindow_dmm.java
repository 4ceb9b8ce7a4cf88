/*
 * Shows a full-screen comment box for one target, identified by targetId and targetType, with a
 * live count of characters left. Its fields are package-visible for the helper classes.
 * CommentTextWatcher updates countText, SendCommentClickListener checks the input and calls
 * sendComment, and SendCommentTouchListener dismisses the popup when the root view is touched.
 * SendCommentHandler passes a send result on to the optional UpdateCallback.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.task.SendCommentTask;

public class SendCommentPopupWindow_dmm extends PopupWindow {
	EditText commentInput;
	TextView countText;
	/**
	 * This is the counter's starting value and the base that CommentTextWatcher subtracts the text
	 * length from.
	 */
	int maxLength = 140;
	Context context;
	private View rootView;
	private Button submitButton;
	int targetId;
	int targetType;
	private SendCommentHandler commentHandler;
	UpdateCallback updateCallback;
	public SendCommentPopupWindow_dmm(Context context,int targetId,int targetType) {
		this.context = context;
		this.targetId = targetId;
		this.targetType = targetType;
		initView();
		initListeners();
	}

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.popup_comment_send, null);
		commentInput = (EditText) rootView
				.findViewById(R.id.popup_comment_send_edit);
		countText = (TextView) rootView
				.findViewById(R.id.popup_comment_send_number);
		submitButton = (Button) rootView.findViewById(R.id.popup_comment_send_btn);
		// The counter starts at the full maxLength because the input is still empty at this point.
		String strCount = String.format(context
				.getResources().getString(
						R.string.activity_comment_edit_count),
				maxLength);
		countText.setText(strCount);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		//让软键盘弹出，点击屏幕消失，输入区域不消失
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x90000000));
		submitButton.setOnClickListener(new SendCommentClickListener(this));
	}

	/**
	 * The handler is created on the first send and reused afterwards. The task gets the
	 * application context, while its result comes back through the handler that refers to this
	 * popup.
	 */
	final void sendComment(int targetId,int targetType,int replayType,final String content){
		System.out.println("第二步++++++++++");
		if(commentHandler == null){
			commentHandler = new SendCommentHandler(this, context);
		}
		new SendCommentTask(OnlineEducationApplication.mApplication.getApplicationContext(), targetId, targetType, replayType, content).execute(commentHandler);
	}
	private void initListeners() {
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		rootView.setOnTouchListener(new SendCommentTouchListener(this));
	}
	/**
	 * The handler reads this field only when a result message is handled, so setting it any time
	 * before then is enough.
	 */
	public void setUpdateCallback(UpdateCallback updateCallback) {
		this.updateCallback = updateCallback;
	}
}
