/*
 * Shows a modal prompt dialog with an optional icon, title, up to three lines of text, an OK and a
 * cancel button, and an optional close icon. Each constructor only stores its arguments through
 * the private Dialog helper; no view exists until onCreate inflates R.layout.dialog_common and
 * calls initView, which hides or fills each part from the stored values. Button clicks route
 * through onClick to the optional callbacks set with setDialogOkCallBack and
 * setDialogCancelCallBack, and then dismiss the dialog.
 */
package com.zendatec.oleducation.student.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

public class CommonDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = "CommonDialog";

	private Context mContext;

	private int mIcon;
	private String mDialogTitle;
	private String mDialogContent;
	private String mDialogContent2;
	private String mDialogContent3;
	/**
	 * These defaults are always overwritten by Dialog(), even with null, so a constructor that
	 * passes null for a label hides that button rather than showing this default text.
	 */
	private String mDialogOk = "确定";
	private String mDialogCancel = "取消";

	/**
	 * Set only in initView from the stored labels; false until onCreate has run.
	 */
	private boolean isShownCancelIconBtn;
	private boolean isShownOkBtn;
	private boolean isShownCancelBtn;

	private RelativeLayout mDialogLayout;
	private RelativeLayout mllPromptTitle;
	private ImageView mivPromptIcon;
	private TextView mtvPromptTitle;
	private Button mCancelIconBtn;
	private ImageView mivLine;

	private LinearLayout mllPromptContent;
	private ScrollView msvContent;
	private TextView mtvPromptContent;
	private TextView mtvPromptContent2;
	private TextView mtvPromptContent3;

	private LinearLayout mllBtn;
	private Button mOkBtn;
	private Button mCancelBtn;

	private DialogCancelCallBack mDialogCancelCallBack;
	private DialogOkCallBack mDialogOkCallBack;

	public CommonDialog(Context context, int theme, int icon, String title,
			String content, String content2, String content3) {
		super(context, theme);
		// The content2 and content3 arguments land in the okText and cancelText slots, and the two
		// extra content lines are passed as null.
		Dialog(context, icon, title, content, null, null, content2, content3,
				false);
	}

	public CommonDialog(Context context, int theme, int icon, String title,
			String content, String content2, String content3, String okText,
			boolean isShownCancelIconBtn) {
		super(context, theme);
		Dialog(context, icon, title, content, content2, content3, okText, null,
				isShownCancelIconBtn);
	}

	public CommonDialog(Context context, int theme, String title, String content) {
		super(context, theme);
		// An icon of -1 hides the icon view; null okText and cancelText hide the whole button row,
		// so this dialog can only be closed by back or by dismiss().
		Dialog(context, -1, title, content, null, null, null, null, false);
	}

	public CommonDialog(Context context, int theme, String title,
			String content, String ok, String cancel) {
		super(context, theme);
		Dialog(context, -1, title, content, null, null, ok, cancel, false);
	}

	public CommonDialog(Context context, int theme, String title,
			String content, String okText, boolean isShownCancelIconBtn) {
		super(context, theme);
		Dialog(context, -1, title, content, null, null, okText, null,
				isShownCancelIconBtn);
	}

	/**
	 * Named like the base class but is a plain setter shared by all constructors; it writes every
	 * field, including null labels, and touches no views.
	 */
	private void Dialog(Context context, int icon, String title, String content,
			String content2, String content3, String okText,
			String cancelText, boolean isShownCancelIconBtn) {
		this.mContext = context;
		this.mIcon = icon;
		this.mDialogTitle = title;
		this.mDialogContent = content;
		this.mDialogContent2 = content2;
		this.mDialogContent3 = content3;
		this.mDialogOk = okText;
		this.mDialogCancel = cancelText;
		this.isShownCancelIconBtn = isShownCancelIconBtn;
	}

	/**
	 * Must run after setContentView, because every findViewById here searches the inflated
	 * dialog_common layout.
	 */
	public void initView() {

		setCanceledOnTouchOutside(false);

		mDialogLayout = (RelativeLayout) findViewById(R.id.content_dialog_layout);
		mllPromptTitle = (RelativeLayout) findViewById(R.id.ll_prompt_title);
		mivPromptIcon = (ImageView) findViewById(R.id.iv_prompt_icon);
		mtvPromptTitle = (TextView) findViewById(R.id.tv_prompt_title);
		mCancelIconBtn = (Button) findViewById(R.id.btn_item_delete);
		mivLine = (ImageView) findViewById(R.id.iv_line);

		mllPromptContent = (LinearLayout) findViewById(R.id.ll_prompt_content);
		msvContent = (ScrollView) findViewById(R.id.sv_content);
		mtvPromptContent = (TextView) findViewById(R.id.tv_prompt_content);
		mtvPromptContent2 = (TextView) findViewById(R.id.tv_prompt_content2);
		mtvPromptContent3 = (TextView) findViewById(R.id.tv_prompt_content3);

		mllBtn = (LinearLayout) findViewById(R.id.ll_btn);
		mOkBtn = (Button) findViewById(R.id.btn_ok);
		mCancelBtn = (Button) findViewById(R.id.btn_cancel);

		// Only -1 hides the icon view; mIcon is otherwise not applied to it here.
		if (mIcon == -1) {
			mivPromptIcon.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(mDialogTitle)) {
			mllPromptTitle.setVisibility(View.GONE);
			mivLine.setVisibility(View.GONE);
		} else {
			mtvPromptTitle.setText(mDialogTitle);
		}

		// The divider line is hidden if either the title or the first content line is empty.
		if (TextUtils.isEmpty(mDialogContent)) {
			mllPromptContent.setVisibility(View.GONE);
			mivLine.setVisibility(View.GONE);
		} else {
			mtvPromptContent.setText(mDialogContent);
		}

		// Runs after the first content check, so a non-empty second or third line shows the
		// content block and the divider again even when the first line was empty.
		if (TextUtils.isEmpty(mDialogContent2)) {
			mtvPromptContent2.setVisibility(View.GONE);
		} else {
			mllPromptContent.setVisibility(View.VISIBLE);
			mivLine.setVisibility(View.VISIBLE);
			mtvPromptContent2.setVisibility(View.VISIBLE);
			mtvPromptContent2.setText(mDialogContent2);
		}

		if (TextUtils.isEmpty(mDialogContent3)) {
			mtvPromptContent3.setVisibility(View.GONE);
		} else {
			mllPromptContent.setVisibility(View.VISIBLE);
			mivLine.setVisibility(View.VISIBLE);
			mtvPromptContent3.setVisibility(View.VISIBLE);
			mtvPromptContent3.setText(mDialogContent3);
		}

		// The close icon is set up only inside this else branch, so with both labels empty it
		// keeps its layout visibility and has no click listener, whatever isShownCancelIconBtn
		// says.
		if (TextUtils.isEmpty(mDialogOk) && TextUtils.isEmpty(mDialogCancel)) {
			mllBtn.setVisibility(View.GONE);
		} else {

			if (TextUtils.isEmpty(mDialogOk)) {
				mOkBtn.setVisibility(View.GONE);
				isShownOkBtn = false;
			} else {

				if (!TextUtils.isEmpty(mDialogCancel)) {

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mOkBtn
							.getLayoutParams();
					// Converts 30 dp to pixels, for example density 2.0 gives 60 px, to space the
					// OK button from the cancel button when both are shown.
					params.leftMargin = (int) (DisplayHelper.getInstance()
							.getDensity() * 30.0F);
					mOkBtn.setLayoutParams(params);
				}

				isShownOkBtn = true;
				mOkBtn.setText(mDialogOk);
				mOkBtn.setOnClickListener(this);
			}

			if (TextUtils.isEmpty(mDialogCancel)) {
				mCancelBtn.setVisibility(View.GONE);
				isShownCancelBtn = false;
			} else {
				isShownCancelBtn = true;
				mCancelBtn.setText(mDialogCancel);
				mCancelBtn.setOnClickListener(this);
			}

			// A lone button is stretched to MATCH_PARENT so it fills the row instead of keeping
			// its side-by-side width.
			if (!isShownCancelBtn && isShownOkBtn) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mOkBtn
						.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				mOkBtn.setLayoutParams(params);
			} else if (isShownCancelBtn && !isShownOkBtn) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCancelBtn
						.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				mCancelBtn.setLayoutParams(params);
			}


			if (isShownCancelIconBtn) {
				mCancelIconBtn.setVisibility(View.VISIBLE);
				mCancelIconBtn.setOnClickListener(this);
			} else {
				mCancelIconBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The close icon and the cancel button behave the same: the cancel callback, if set, runs
		// before dismissal.
		case R.id.btn_item_delete:

			if (mDialogCancelCallBack != null) {
				mDialogCancelCallBack.cancelCallBack();
			}
			CommonDialog.this.dismiss();
			break;
		case R.id.btn_cancel:

			if (mDialogCancelCallBack != null) {
				mDialogCancelCallBack.cancelCallBack();
			}
			CommonDialog.this.dismiss();
			break;
		case R.id.btn_ok:

			if (mDialogOkCallBack != null) {
				mDialogOkCallBack.okCallBack();
			}
			CommonDialog.this.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates with the Context given to the constructor, then builds the views; initView
		// depends on this content being set first.
		setContentView(View.inflate(mContext, R.layout.dialog_common, null));
		initView();
	}

	/**
	 * May be called before or after show(); the callback is read only when a button is clicked,
	 * and null means the click just dismisses.
	 */
	public void setDialogCancelCallBack(DialogCancelCallBack cancelCallBack) {
		mDialogCancelCallBack = cancelCallBack;
	}

	public void setDialogOkCallBack(DialogOkCallBack okCallBack) {
		mDialogOkCallBack = okCallBack;
	}

	public interface DialogCancelCallBack {
		void cancelCallBack();
	}

	public interface DialogOkCallBack {
		void okCallBack();
	}
}
