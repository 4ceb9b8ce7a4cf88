/*
 * Shows the learning circles in the poster view, sends the search text to the search screen and
 * opens the user's own circles. Circles are requested when the screen is created, and again
 * whenever a result comes back with the poster view's INTOCIRCLE request code. The list arrives
 * through CirclesHandler, which passes it to the poster view or shows a toast.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.MySocialityACT;
import com.zendatec.oleducation.student.act.SocialitySearchACT;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.SocialityHomeTask2;
import com.zendatec.oleducation.student.common.view.SocialityPosterView;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;

/**
 * 学习圈首页: the circles as posters (join, details, praise), my circles and circle search.
 */
public class SocialityMainACT extends BaseACT {

	@ViewInject(R.id.sociality_poster_view)
	SocialityPosterView mPosterView;

	@ViewInject(R.id.et_sociality_search)
	EditText mEtSearch;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_sociakitymain);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCircles();
	}

	private void loadCircles() {
		// Every call starts a new task with a new handler. Each reply replaces the poster data
		// when it arrives, so two overlapping loads can finish in either order.
		new SocialityHomeTask2(this, "", OnlineEducationApplication.mApplication.getUseId(), 99, 1)
				.execute(new CirclesHandler(this));
	}

	@OnClick(R.id.btn_back)
	public void onBackClick(View v) {
		finish();
	}

	@OnClick(R.id.tv_sociality_mine)
	public void onMineClick(View v) {
		startActivity(new Intent(this, MySocialityACT.class));
	}

	@OnClick(R.id.iv_sociality_search)
	public void onSearchClick(View v) {
		// The search text is trimmed and sent as the "searchkey" extra even when it is empty.
		startActivity(new Intent(this, SocialitySearchACT.class).putExtra("searchkey", mEtSearch.getText().toString().trim()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from login: the circles are loaded again for the user now signed in.
		if (requestCode == SocialityPosterView.INTOCIRCLE) {
			loadCircles();
		}
	}

	@SuppressLint("HandlerLeak")
	class CirclesHandler extends ContextHandler {

		CirclesHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20005:
				// The cast assumes a 20005 reply always carries a ResponseSocialityHome.
				mPosterView.setData(((ResponseSocialityHome) msg.obj).getCircleinfolist());
				break;
			case 100003:
				// Takes the text of network_error and shows it as a plain-text toast.
				AppUtil.showToastText(instance, getString(R.string.network_error));
				break;
			case 100005:
				AppUtil.showToastText(instance, (String) msg.obj);
				break;
			}
		}
	}
}
