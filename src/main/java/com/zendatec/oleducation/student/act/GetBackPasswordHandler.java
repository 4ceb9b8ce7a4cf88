/*
 * Turns the reply to the password change request into a toast on the activity. For what 100048, a
 * code equal to "00000000" shows the changed-password message and finishes the activity; any other
 * code shows the reply's description. A network error or an exception shows a generic failure
 * toast. A failure shows the reply's description.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class GetBackPasswordHandler extends ContextHandler {

	final GetBackPasswordACT activity;

	public GetBackPasswordHandler(GetBackPasswordACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;

		// The cast runs for every message, but userInfo is read only in the 100048 and FAILURE
		// branches. Other messages may therefore carry no object.
		UserInfo userInfo = (UserInfo) msg.obj;
		switch (what) {
		case 100048:
			if ("00000000".equals(userInfo.getCode())) {
				Toast.makeText(activity.instance,
						activity.getString(R.string.change_psw_success), Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			} else {
				Toast.makeText(activity.instance, userInfo.getDesc(),
						Toast.LENGTH_SHORT).show();
			}

			break;

		case NetworkConstants.NETWORKERROR:
		case NetworkConstants.EXCEPTION:
			Toast.makeText(activity.instance, activity.getString(R.string.request_failed),
					Toast.LENGTH_SHORT).show();
			break;

		case NetworkConstants.FAILURE:
			Toast.makeText(activity.instance, userInfo.getDesc(), Toast.LENGTH_LONG)
					.show();
			break;

		default:
			break;
		}
	}
}
