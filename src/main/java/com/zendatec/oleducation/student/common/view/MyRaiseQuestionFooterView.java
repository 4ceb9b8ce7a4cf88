/*
 * Shows a student's evaluation under a question. initView inflates activity_footer_evaluate and
 * injects the fields. sendData hides the whole evaluation block when given null; otherwise it
 * fills in the comment text, time, avatar and star rating from the entity. sendData never makes
 * visible again a view it hid for a missing part.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.StudentEvaluateEntity;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

/**
 * 我的提问评价
 * 
 */
public class MyRaiseQuestionFooterView extends RelativeLayout {
	@ViewInject(R.id.ll_evaluatecontent)
	LinearLayout ll_evaluatecontent;
	@ViewInject(R.id.tv_talkdetail)
	TextView tv_talkdetail;
	@ViewInject(R.id.teacher_score_ratingbar)
	RatingBar teacher_score_ratingbar;
	@ViewInject(R.id.tv_evaluatetime)
	TextView tv_evaluatetime;
	@ViewInject(R.id.iv_studenticon)
	RoundedImageView iv_studenticon;// 学生头像

	private Context mContext;
	private StudentEvaluateEntity mStudentEvaluateEntity;

	public MyRaiseQuestionFooterView(Context context) {
		super(context);
		initView(context);
	}

	public MyRaiseQuestionFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/*
	 * 加载页面
	 */
	private void initView(Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_footer_evaluate, this);
		// 加载注解工具类
		ViewUtils.inject(this, view);
	}

	/**
	 * 进行赋值
	 * 
	 * 
	 * @param studentEvaluateEntity
	 */

	public void sendData(StudentEvaluateEntity studentEvaluateEntity) {
		this.mStudentEvaluateEntity = studentEvaluateEntity;
		// A null entity hides the block so the footer takes up no space.
		if (mStudentEvaluateEntity != null) {// 评价不为null
			ll_evaluatecontent.setVisibility(View.VISIBLE);
			// A comment made only of whitespace counts as absent and hides the text view.
			if (mStudentEvaluateEntity.getCommentcontent() != null
					&& !"".equals(mStudentEvaluateEntity.getCommentcontent()
							.trim())) {// 有评价消息
				tv_talkdetail.setText(mStudentEvaluateEntity
						.getCommentcontent());
			} else {
				tv_talkdetail.setVisibility(View.GONE);
			}
			if (mStudentEvaluateEntity.getCommentTime() != null
					&& !"".equals(mStudentEvaluateEntity.getCommentdate())) {
				// 评价时间
				tv_evaluatetime.setText("评价时间：" + mStudentEvaluateEntity.getCommentTime());
			}
			// The avatar is a square one fifth of the screen width less 20 px; e.g. a 1080 px
			// screen gives (1080 - 20) / 5 = 212 px.
			int width = (DisplayHelper.getInstance().getScreenWidth() - 20) / 5;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			iv_studenticon.setLayoutParams(params);
			// The image is loaded only for a non-empty address; otherwise the avatar keeps
			// whatever image the layout gives it.
			if (mStudentEvaluateEntity.getStudenticonurl() != null
					&& !"".equals(mStudentEvaluateEntity.getStudenticonurl())) {
				ImageLoader.getInstance().displayImage(
						mStudentEvaluateEntity.getStudenticonurl(),
						iv_studenticon,
						DisplayHelper.getInstance().getDefaultDisplayOptions());
			}

			// The score is divided by 20 to give stars, so 80 shows 4.0 stars and 90 shows 4.5. A
			// score of 0 hides the rating bar instead of showing empty stars.
			if (0 != mStudentEvaluateEntity.getScore()) {
				float ff = mStudentEvaluateEntity.getScore();
				float score = ff / 20;
				teacher_score_ratingbar.setRating(score);
			} else {
				teacher_score_ratingbar.setVisibility(View.GONE);
			}

		} else {
			ll_evaluatecontent.setVisibility(View.GONE);
		}

	}
}
