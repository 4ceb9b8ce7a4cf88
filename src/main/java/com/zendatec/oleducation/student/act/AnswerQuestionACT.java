/*
 * Answer list screen that sets its layout as the content view and binds three views from it: a
 * network-error panel, an empty-state panel and a pull-to-refresh list, without filling the list
 * here.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

/**
 * 答疑列表
 */
public class AnswerQuestionACT extends BaseACT {

	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	@ViewInject(R.id.answer_question_list)
	PullToRefreshListView answer_question_list;
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_answer_question);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


}
