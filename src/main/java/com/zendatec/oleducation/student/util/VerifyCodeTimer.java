/*
 * Counts down on a TextView button, keeping it unclickable and showing the seconds left on each
 * tick, then makes it clickable again for another request when time runs out; nothing happens
 * until start() is called.
 */
package com.zendatec.oleducation.student.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zendatec.oleducation.R;

public class VerifyCodeTimer extends CountDownTimer{

	private TextView textView;

	public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView tv) {
		super(millisInFuture, countDownInterval);
		this.textView = tv;
	}

	@Override
	public void onFinish() {
		textView.setText("重新获取");
		textView.setBackgroundResource(R.drawable.get_verify_code_selector);
		textView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		textView.setBackgroundResource(R.drawable.get_verify_code_selector);
		// Integer division truncates, so 59999 ms left shows as 59秒(再次获取).
		textView.setText(millisUntilFinished / 1000+"秒(再次获取)");
	}
      
}
