package com.bridefen.android.online.state;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.bridefen.android.reader.mainfile.CommonApplication;

/**
 * Terminal error step. It always reports the code to the listener, and shows a toast only for
 * codes outside 1, -1, -200, 2 and -2.
 */
public class StateException implements State {

	int errorCode = 200;//错误码
	private String errorXmlName;//异常xml

	public StateException(int errorCode, String errorXmlName) {
		this.errorCode = errorCode;
		this.errorXmlName = errorXmlName;
	}

	@Override
	public void Handle(StateManager state) {
		state.getOnLineListener().onException(state.pkgID, errorCode, errorXmlName);
		if (errorCode != 1
				&& errorCode != -1
				&& errorCode != -200
				&& errorCode != 2
				&& errorCode != -2) {
			String error = state.getOnLineListener().onExceptionExplain(errorCode);
			// The toast is posted to the main looper from a fresh thread, so Handle can be called from
			// a worker thread that has no looper of its own.
			new Thread(new LooperThread(this, error)).start();
		}
	}

	@Override
	public void Log() {
		System.out.println(" \n 抛出异常状态...");
	}

	class LooperThread extends Thread {
		public Handler mHandler;

		final StateException exception;

		public String error;

		LooperThread(StateException exception, String error) {
			super();
			this.exception = exception;
			this.error = error;
		}

		@SuppressLint("HandlerLeak")
		public void run() {
			// The Handler is bound to the main looper, so the toast is shown on the main thread and
			// this thread needs no looper of its own.
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Toast.makeText(CommonApplication.readerContext, error, Toast.LENGTH_SHORT).show();
				}
			};
			Message msg = new Message();
			msg.arg1 = exception.errorCode;
			// 发送消息
			mHandler.sendMessage(msg);
		}
	}

}
