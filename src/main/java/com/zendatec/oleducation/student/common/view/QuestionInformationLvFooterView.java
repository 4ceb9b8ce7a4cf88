/*
 * A list footer holding a button that opens QuestionACT for a given question. setData shows the
 * footer frame and wires the button, which passes the question's id and course id as extras.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.act.QuestionACT;
import com.zendatec.oleducation.student.entity.Question;

public class QuestionInformationLvFooterView extends RelativeLayout {
	Context mContext;
	Question mQuestion;
	@ViewInject(R.id.question_information_footer_fl)
	FrameLayout mquestion_information_footer_fl;
	@ViewInject(R.id.question_information_lv_footer_btn)
	Button mquestion_information_lv_footer_btn;
	public QuestionInformationLvFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public QuestionInformationLvFooterView(Context context) {
		super(context);
		initView(context);

	}

	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflation attaches the layout to this view, and xUtils then fills both @ViewInject
		// fields from it.
		ViewUtils.inject(this, inflater.inflate(R.layout.layout_question_information_lv_footer,this));

	}

	public void setData(Question question) {
		// The frame becomes visible even for a null question. In that case no click listener is
		// attached here.
		mquestion_information_footer_fl.setVisibility(View.VISIBLE);
		mQuestion = question;
		if (mQuestion != null) {
			mquestion_information_lv_footer_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(mContext, QuestionACT.class);
					// The listener reads mQuestion when the button is tapped, not when the
					// listener is set, so a later setData call changes which ids it sends.
					intent.putExtra("question_id", mQuestion.getQuestionid());
					intent.putExtra("course_id",mQuestion.getCourseid());
					mContext.startActivity(intent);
				}
			});
		}
	}
}
