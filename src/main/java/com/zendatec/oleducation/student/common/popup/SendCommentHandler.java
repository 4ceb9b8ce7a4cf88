/*
 * Handles replies to sending a comment from SendCommentPopupWindow. FAILURE, EXCEPTION and
 * NETWORKERROR toast the message text carried in msg.obj. 100102 toasts success, sets the popup's
 * commentView back to page 1 in pull-down mode, shows its progress dialog and dismisses the popup.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class SendCommentHandler extends ContextHandler {

	private Button button;

	final SendCommentPopupWindow popupWindow;

	public SendCommentHandler(SendCommentPopupWindow popupWindow,
			Context context) {
		super(context);
		this.popupWindow = popupWindow;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		// Runs before any case, so a button given through setButton becomes clickable again on any
		// reply.
		if (this.button != null) {
			this.button.setClickable(true);
		}
		switch (what) {

			case NetworkConstants.FAILURE :
			case NetworkConstants.EXCEPTION :
				// These cases cast msg.obj to String, so senders must put the error text there.
				AppUtil.showToastText(this.popupWindow.context, (String) msg.obj);
				break;
			case 100102 :
				AppUtil.showToastResId(this.popupWindow.context,
						R.string.send_success);
				// Paging is reset to the first page in pull-down mode before the progress dialog
				// is shown.
				this.popupWindow.commentView.setCurrentPageNo(1);
				this.popupWindow.commentView.setPullDown(true);
				this.popupWindow.commentView.showProgressDialog();
				this.popupWindow.dismiss();
				break;

			case NetworkConstants.NETWORKERROR :
				AppUtil.showToastText(this.popupWindow.context, (String) msg.obj);
				break;
			default :
				break;
		}

	}

}
