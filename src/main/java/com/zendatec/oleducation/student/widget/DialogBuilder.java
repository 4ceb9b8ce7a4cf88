/*
 * Builds a custom alert dialog from one layout in steps. build must run first: it inflates the
 * layout, hides the parts, and creates the Dialog at 85% of the screen width. The setters then
 * fill a part and set its flag. show applies the flags through applyVisibility and displays the
 * dialog. Button listeners are wrapped so each click also dismisses the dialog.
 */
package com.zendatec.oleducation.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendatec.oleducation.R;

public class DialogBuilder {
	/**
	 * Package-visible so the click listener wrappers can dismiss it.
	 */
	Dialog dialog;
	private Button cancelButton;
	private Button confirmButton;
	private Context context;
	private Display display;
	private EditText inputView;
	/**
	 * Each ...Shown flag records that a setter ran; applyVisibility reads the flags once, at show
	 * time.
	 */
	private boolean inputShown = false;
	private LinearLayout contentContainer;
	private boolean contentShown = false;
	private ImageView iconView;
	private TextView messageView;
	private boolean messageShown = false;
	private LinearLayout rootLayout;

	private TextView titleView;

	private boolean titleShown = false;
	private ImageView dividerView;
	private boolean confirmShown = false;
	private boolean cancelShown = false;

	public DialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 根据不同条件，显示不同的提示框
	 */
	private void applyVisibility() {
		// 显示标题
		if (!titleShown && !messageShown) {
			// With neither a title nor a message set, a default title text is shown so the dialog
			// still has a heading.
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}
		if (titleShown)
			titleView.setVisibility(View.VISIBLE);

		// 显示输入框
		if (inputShown)
			inputView.setVisibility(View.VISIBLE);

		// 显示消息
		if (messageShown)
			messageView.setVisibility(View.VISIBLE);

		// 显示自定义View
		if (contentShown) {
			contentContainer.setVisibility(View.VISIBLE);
			// A custom content view replaces the default icon.
			iconView.setVisibility(View.GONE);
		}

		// 显示确定按钮
		if (!confirmShown && !cancelShown) {
			// When no button was set, the confirm button gets a default label, the single-button
			// background, and a listener that only dismisses.
			confirmButton.setText("确定");
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundResource(R.drawable.dialog_single_selector);
			confirmButton.setOnClickListener(new DismissClickListener(this));
		}

		// With both buttons set, they get left and right backgrounds with the divider shown
		// between them.
		if (confirmShown && cancelShown) {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundResource(R.drawable.dialog_right_selector);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setBackgroundResource(R.drawable.dialog_left_selector);
			dividerView.setVisibility(View.VISIBLE);

		}

		if (confirmShown && !cancelShown) {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundResource(R.drawable.dialog_single_selector);
		}

		// With only cancel set, it takes the single-button background on its own.
		if (!confirmShown && cancelShown) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setBackgroundResource(R.drawable.dialog_single_selector);
		}
	}

	public DialogBuilder build() {
		// view and layout
		View dialogView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_builder, null);

		// root layout of dialog
		rootLayout = (LinearLayout) dialogView
				.findViewById(R.id.dialog_layout_root);

		// title
		titleView = (TextView) dialogView.findViewById(R.id.dialog_txt_title);
		// The parts below, other than the icon, start hidden; applyVisibility makes a part visible
		// again only if its setter ran.
		titleView.setVisibility(View.GONE);

		// message
		messageView = (TextView) dialogView.findViewById(R.id.dialog_msg);
		messageView.setVisibility(View.GONE);

		// input
		inputView = (EditText) dialogView.findViewById(R.id.dialog_input);
		inputView.setVisibility(View.GONE);

		// content view
		contentContainer = (LinearLayout) dialogView
				.findViewById(R.id.dialog_container);
		contentContainer.setVisibility(View.GONE);

		// default icon
		iconView = (ImageView) dialogView.findViewById(R.id.dialog_img_icon);

		cancelButton = (Button) dialogView.findViewById(R.id.dialog_btn_cancel);
		cancelButton.setVisibility(View.GONE);

		// right button
		confirmButton = (Button) dialogView
				.findViewById(R.id.dialog_btn_confirm);
		confirmButton.setVisibility(View.GONE);

		// divider
		dividerView = (ImageView) dialogView.findViewById(R.id.dialog_divider);
		dividerView.setVisibility(View.GONE);
		// dialog
		dialog = new Dialog(this.context, R.style.DialogStyle);
		dialog.setContentView(dialogView);

		// set layout params
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (this.display.getWidth() * .85), FrameLayout.LayoutParams.WRAP_CONTENT);

		// The width is 85% of the display width, so 720 px gives 612 px; the height wraps the
		// content.
		rootLayout.setLayoutParams(layoutParams);

		return this;
	}

	/**
	 * 内容view
	 */
	public DialogBuilder setContent(View view) {
		this.contentShown = true;
		// A null view clears the flag and leaves the container hidden; each non-null call adds one
		// more child filling the container.
		if (view == null) {
			this.contentShown = false;
		} else {
			contentContainer.addView(view, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		}
		return this;
	}

	/**
	 * 标题
	 */
	public DialogBuilder setTitle(String title) {
		// Any call shows the title, even with an empty string, which falls back to a default
		// label.
		this.titleShown = true;
		if ("".equals(title)) {
			this.titleView.setText("标题");
		} else {
			this.titleView.setText(title);
		}
		return this;
	}

	/**
	 * 确定
	 */
	public DialogBuilder setConfirmButton(String title,
			View.OnClickListener listener) {
		this.confirmShown = true;
		// An empty title falls back to a default label. The listener is wrapped so the dialog
		// dismisses after the listener runs.
		if ("".equals(title)) {
			this.confirmButton.setText("确定");
		} else {
			this.confirmButton.setText(title);
		}
		this.confirmButton.setOnClickListener(new ConfirmClickListener(this,
				listener));
		return this;
	}

	/**
	 * 取消
	 */
	public DialogBuilder setCancelButton(String title, View.OnClickListener listener) {
		// Same pattern as the confirm button: a default label for an empty title, and a wrapper
		// that dismisses after the callback.
		this.cancelShown = true;
		if ("".equals(title)) {
			this.cancelButton.setText("取消");
		} else {
			this.cancelButton.setText(title);
		}
		this.cancelButton.setOnClickListener(new CancelClickListener(this,
				listener));
		return this;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		// Visibility is applied here rather than in the setters, so the order of setters does not
		// matter. build must still come before them, since they use its views.
		this.applyVisibility();
		this.dialog.show();
	}
}
