/*
 * Maps a result code to a string resource in one switch and shows it as a short toast. Local codes
 * 0 to 2 and NetResult server codes share the same switch, so a NetResult constant equal to 0, 1
 * or 2 would not compile.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.widget.Toast;

import com.bridefen.android.net.NetResult;
import com.bridefen.android.pad.test.R;

/**
 * 把任务的结果码提示给用户：0成功，1网络错误，2解析错误，其余为服务器返回的状态码（NetResult）
 */
public class ResultMessage {

	public static void resultMessag(Context context, int code) {
		int res;
		switch (code) {
		case 0:
			res = R.string.vc_reader_result_success;
			break;
		case 1:
		// An unreachable server and a local network failure show the same message.
		case NetResult.NET_CODE_CANNOT_CONNETCT_SRV:
			res = R.string.network_not_available;
			break;
		case 2:
			res = R.string.vc_reader_result_parse_error;
			break;
		case NetResult.NET_CODE_NOT_REGISTER:
		case NetResult.NET_CODE_HAS_NOT_USER_ID:
			res = R.string.vc_reader_result_not_login;
			break;
		case NetResult.NET_CODE_CONTENT_NOT_EXIT:
			res = R.string.news_content_no_existent;
			break;
		case NetResult.NET_CODE_NOT_ALLOW_ACCESS:
			res = R.string.vc_reader_result_not_allowed;
			break;
		case NetResult.NET_CODE_USERNAME_NOT_EXIT:
			res = R.string.vc_reader_result_user_not_exist;
			break;
		case NetResult.NET_CODE_PASSWD_ERROR:
			res = R.string.vc_reader_result_passwd_error;
			break;
		case NetResult.NET_CODE_USER_NAME_REPETITION:
			res = R.string.vc_reader_result_name_taken;
			break;
		case NetResult.NET_CODE_USER_FORBIDDEN:
			res = R.string.vc_reader_result_user_forbidden;
			break;
		// Any unlisted code, including new server codes, gets the generic access-error text.
		default:
			res = R.string.network_access_error;
			break;
		}
		Toast.makeText(context, context.getString(res), Toast.LENGTH_SHORT).show();
	}
}
