/*
 * Top part of the "my question" screen. initView inflates activity_question_header into this
 * layout and binds the annotated fields. sendData stores the question and shows its content; of
 * the bound views, it writes only the content text view.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestion;

/**
 * 我的提问HeaderView
 * 
 */
public class MyRaiseQuestionHeaderView extends RelativeLayout {

	@ViewInject(R.id.tv_raisequestion_content)
	TextView tv_raisequestion_content;// 提问内容
	@ViewInject(R.id.ll_recording)
	LinearLayout ll_recording;
	@ViewInject(R.id.iv_recording_one)
	ImageView iv_recording_one;// 音频
	@ViewInject(R.id.iv_recording_two)
	ImageView iv_recording_two;// 音频
	@ViewInject(R.id.tv_recording_timelong)
	TextView tv_recording_timelong;// 音频时长
	@ViewInject(R.id.iv_couldeditornot)
	ImageView iv_couldeditornot;// 是否可以重新编辑
	@ViewInject(R.id.iv_raisequestion_list)
	ListView iv_raisequestion_list;// 我的提问回答
	@ViewInject(R.id.tv_raisequestion_time)
	TextView tv_raisequestion_time;

	private Context mContext;
	private MyRaiseQuestion mMyRaiseQuestion;

	public MyRaiseQuestionHeaderView(Context context) {
		super(context);
		initView(context);
	}

	public MyRaiseQuestionHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/*
	 * 加载页面
	 */
	private void initView(Context context) {
		this.mContext = context;
		// Passing this as the root attaches the inflated content directly to this RelativeLayout,
		// which is what the injection below searches.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_question_header, this);
		// 加载注解工具类
		ViewUtils.inject(this, view);
	}

	/**
	 * 进行赋值
	 * 
	 * @param myRaiseQuestion
	 */
	public void sendData(MyRaiseQuestion myRaiseQuestion) {
		// The question must be non-null, since its content is read straight away; a null content
		// leaves the text view empty.
		this.mMyRaiseQuestion = myRaiseQuestion;
		String content = mMyRaiseQuestion.getContent();
		tv_raisequestion_content.setText(content);
	}
}
