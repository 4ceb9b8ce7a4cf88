/*
 * Shows a question as a list header: the course icon, course name, user name, question text and
 * time, plus a grid of the question's attached images. The views hold nothing until setData is
 * called after construction. setData fills the views and builds the URL array that the grid's
 * click listener passes to the picture viewer. The arrow button opens the related course or book
 * detail screen. The grid adapter is created at construction and receives the question later
 * through setQuestion.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.adapter.QuestionInformationAda_top;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;

public class QuestionInformationLvHeadView extends RelativeLayout {

	Context mContext;
	private Question mQuestion;
	private QuestionInformationAda_top questionInformationAda_top;
	/**
	 * Image URLs sent to the picture viewer; filled by initdata, and null until initdata gets past
	 * its early checks.
	 */
	String[] urls;

	@ViewInject(R.id.noScrollgridview)
	SGridView mnoScrollgridview;
	@ViewInject(R.id.my_account_layout)
	FrameLayout mmy_account_layout;
	@ViewInject(R.id.question_icon)
	ImageView mquestion_icon;
	@ViewInject(R.id.question_title)
	TextView mquestion_title;
	@ViewInject(R.id.question_teacher)
	TextView mquestion_teacher;
	@ViewInject(R.id.question_information)
	TextView mquestion_information;
	@ViewInject(R.id.question_time)
	TextView mquestion_time;
	@ViewInject(R.id.gotoInformation)
	ImageView mgotoInformation;

	public QuestionInformationLvHeadView(Context context) {
		super(context);
		initView(context);
	}

	public QuestionInformationLvHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// Inflating with this as root attaches the layout directly, and inject then binds the
		// annotated fields, which are null before that.
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_question_information_top, this);
		ViewUtils.inject(this, rootView);
		// mQuestion is still null here because no constructor sets it, so setData hands the
		// question to this adapter later.
		questionInformationAda_top = new QuestionInformationAda_top(mContext, mQuestion);
	}

	private void initdata() {
		// Leaves urls as it was when the list is missing or empty, or its first entry is absent or
		// not an image; this matches the test that hides the grid in setData.
		if (mQuestion.getImagelist() == null || mQuestion.getImagelist().size() == 0
				|| mQuestion.getImagelist().get(0) == null
				|| !mQuestion.getImagelist().get(0).isImg()) {
			return;
		}
		// There is one slot per list entry, and filling stops at the first empty icon URL, so
		// entries [a, "", c] give [a, null, null].
		urls = new String[mQuestion.getImagelist().size()];
		for (int i = 0; i < urls.length; i++) {
			if ("".equals(mQuestion.getImagelist().get(i).getIconurl())) {
				return;
			} else {
				urls[i] = mQuestion.getImagelist().get(i).getIconurl();
			}
		}
	}

	@OnClick(R.id.gotoInformation)
	public void onClick(View v) {
		Intent courseintent = null;
		// Course type 0 opens the course detail screen and 1 opens the book detail screen.
		if (mQuestion.getCoursetype() == 0) {
			courseintent = new Intent(mContext, DetailCourseACT.class);
		} else if (mQuestion.getCoursetype() == 1) {
			courseintent = new Intent(mContext, DetailBookACT.class);
		}
		Bundle mbundle = new Bundle();
		// The detail screen gets the course id plus a marker extra whose key and value are both
		// questiongoto.
		mbundle.putSerializable("questioncourseid", mQuestion.getCourseid());
		mbundle.putSerializable("questiongoto", "questiongoto");
		courseintent.putExtras(mbundle);
		mContext.startActivity(courseintent);
	}

	/**
	 * With a null question only the account layout is touched; otherwise each call rebinds every
	 * header view and reattaches the grid's adapter and click listener.
	 */
	public void setData(Question question) {
		mQuestion = question;
		if (mQuestion != null) {
			questionInformationAda_top.setQuestion(mQuestion);
			ImageLoader.getInstance().displayImage(mQuestion.getCourseiconurl(), mquestion_icon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			mquestion_title.setText(mQuestion.getCoursename());
			mquestion_teacher.setText((mQuestion.getUsername()));
			mquestion_information.setText("问：" + "\n" + mQuestion.getQuestioncontent());
			mquestion_time.setText(mQuestion.getTime());
			// The grid is shown only when the first image-list entry exists and is an image; later
			// entries are not checked here.
			if (mQuestion.getImagelist() == null || mQuestion.getImagelist().isEmpty()
					|| mQuestion.getImagelist().get(0) == null
					|| !mQuestion.getImagelist().get(0).isImg()) {
				mnoScrollgridview.setVisibility(View.GONE);
			} else {
				mnoScrollgridview.setVisibility(View.VISIBLE);
			}
			mnoScrollgridview.setAdapter(questionInformationAda_top);
			initdata();
			// urls is read from the field at click time, so the listener passes whatever array
			// initdata last produced.
			mnoScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 启动图片浏览器
					Intent intent = new Intent();
					intent.setClass(mContext, PictureViewerActivity.class);
					// position is the tapped grid cell and indexes into urls, which the viewer
					// receives whole.
					intent.putExtra("image_index", position);
					intent.putExtra("image_urls", urls);
					mContext.startActivity(intent);
				}
			});
		}
		// Runs even for a null question, so the account area is made visible on every call.
		mmy_account_layout.setVisibility(FrameLayout.VISIBLE);
	}
}
