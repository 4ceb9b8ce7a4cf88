/*
 * Handler that keeps the SMS verification code sent back by SmsVerifyCodeTask. Message 100046
 * carries a ResponseSmsverifycode whose code replaces the stored one. A null payload keeps the
 * previous value. NETWORKERROR and 100009 both show the same network toast.
 */
package com.zendatec.oleducation.student.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.student.business.entity.ResponseSmsverifycode;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
public class SmsCodeHandler extends ContextHandler {

	private Context context;
	/**
	 * Holds the most recent code until the next 100046 message overwrites it.
	 */
	private String code;

	public void setCode(String code) {
		this.code = code;
	}
	public SmsCodeHandler(Context context) {
		super(context);
		this.context = context;
	}

	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NetworkConstants.NETWORKERROR:// 网络错误
			Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
			
			break;
		case 100046:
			ResponseSmsverifycode responseSmsverifycode = (ResponseSmsverifycode) msg.obj;
			if (responseSmsverifycode!=null) {
				setCode(responseSmsverifycode.getSmsverifycode());
			}
			break;
		case 100009:// 网络错误
			Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
