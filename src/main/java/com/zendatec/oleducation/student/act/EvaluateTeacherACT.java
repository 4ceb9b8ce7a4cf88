/*
 * Shows a screen where a student scores a teacher for one question and writes a comment about
 * them. onCreate builds the image options, initView reads teachid and questionid from the
 * launching intent and shows the student's icon, and loadData starts an AnswerTeacherInfoTask.
 * That task's reply goes to GetTeacherInfoHandler, which writes into this activity's teacher
 * fields and views. The submit click turns the star rating into a score and hands it, the comment
 * text and the anonymity flag to CommentUploader. Calls must run in this order: options before
 * initView, and initView before loadData, because the task reads the ids initView sets.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.AnswerTeacherInfoTask;
import com.zendatec.oleducation.student.upload.CommentUploader;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

public class EvaluateTeacherACT extends BaseACT {

	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;

	@ViewInject(R.id.top_title)
	TextView top_title;

	@ViewInject(R.id.btn_commitevaluate)
	Button btn_commitevaluate;

	@ViewInject(R.id.iv_is_anonymous_ornot)
	ImageView iv_is_anonymous_ornot;

	@ViewInject(R.id.tv_talkdetail)
	TextView tv_talkdetail;

	@ViewInject(R.id.iv_studenticon)
	RoundedImageView iv_studenticon;

	@ViewInject(R.id.iv_teachericon)
	RoundedImageView iv_teachericon;

	@ViewInject(R.id.tv_teachname)
	TextView tv_teachname;

	@ViewInject(R.id.tv_teachcontent)
	TextView tv_teachcontent;

	/**
	 * Anonymity flag sent with the comment. It is 0 by default and 1 while the checkbox image is
	 * checked, and it is kept in step with isAnonymousOrNot by the toggle in onClick.
	 */
	private int cryptonym = 0;
	private boolean isAnonymousOrNot = false;
	/**
	 * Both ids stay 0 if there is no intent and become -1 when the intent lacks the extra. They
	 * are passed unchanged to the info task and to the uploader.
	 */
	private int teachid;
	private int questionid;

	private CommentUploader mSendEvaluateTeacher;
	private SuccessEvaluateListener onSuccessEvaluateListener;
	private DisplayImageOptions options;
	private GetTeacherInfoHandler mGetTeacherInfoHandler;
	@ViewInject(R.id.teacher_score_ratingbar)
	RatingBar teacher_score_ratingbar;
	/**
	 * These are package-visible so GetTeacherInfoHandler can store the loaded head URL, name and
	 * description here.
	 */
	String teachurl;
	String teachname;
	String teachdesc;
	private String teachurlnative;

	private void initView() {
		mSendEvaluateTeacher = new CommentUploader();
		top_title.setText("评价老师");
		// Uses the options built in onCreate, so onCreate must create them before it calls
		// initView.
		ImageLoader.getInstance().displayImage(
				OnlineEducationApplication.mApplication.getUserInfo()
						.getIconurl(), iv_studenticon, options);
		Intent intent = getIntent();
		if (intent != null) {
			teachid = intent.getIntExtra("teachid", -1);
			questionid = intent.getIntExtra("questionid", -1);
		}
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_evaluateteacher);
	}

	public int getCryptonym() {
		return cryptonym;
	}

	public void loadData() {
		// The handler is created once and reused, so repeated loads post to the same handler.
		if (mGetTeacherInfoHandler == null) {
			mGetTeacherInfoHandler = new GetTeacherInfoHandler(this, this);
		}
		// The trailing 1 is passed through as given. The reply is posted to
		// mGetTeacherInfoHandler, which fills the teacher name, description and icon.
		AnswerTeacherInfoTask task = new AnswerTeacherInfoTask(
				this,
				OnlineEducationApplication.mApplication.getUseId(),
				teachid ,
				questionid,
				1);
		task.execute(new Handler[] { mGetTeacherInfoHandler });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair requestCode 1 and resultCode 1 closes this screen, reporting 15 to the
		// caller; any other result leaves it open.
		if (requestCode == 1 && resultCode == 1) {
			setResult(15);
			EvaluateTeacherACT.this.finish();
		}
	}

	@OnClick({ R.id.btn_commitevaluate, R.id.iv_is_anonymous_ornot,
			R.id.top_backBtn, R.id.top_title })
	public void onClick(View v) {
		String content;
		switch (v.getId()) {
		case R.id.btn_commitevaluate:
			// The text is trimmed, so a comment of only spaces counts as empty and is rejected
			// below.
			content = tv_talkdetail.getText().toString().trim();
			// Each star is worth 20 points and the int cast truncates, so 3.5 stars gives 70 and 0
			// stars gives 0.
			float rating = teacher_score_ratingbar.getRating();
			// 星级折算为分数
			int score = (int) (rating * 20);
			System.out.println("Score  ======"+ score);
			int quetionid = questionid;
			// Only the text is checked, so a comment with a score of 0 is still submitted.
			if (!"".equals(content)) {
				mSendEvaluateTeacher.submitComment(this,OnlineEducationApplication.mApplication.getUseId(),quetionid, 
						OnlineEducationApplication.mApplication.getUseId(),teachid, score,
			content, getCryptonym());

			} else {
				AppUtil.showToastText(instance, "评价内容不能为空");
			}
			break;

		case R.id.iv_is_anonymous_ornot:
			// The flag, the checkbox drawable and cryptonym change together, so all three always
			// agree.
			if (isAnonymousOrNot) {
				isAnonymousOrNot = false;
				iv_is_anonymous_ornot
						.setBackgroundResource(R.drawable.iv_me_group_uncheckbox);
				setCryptonym(0);
			} else {
				isAnonymousOrNot = true;
				iv_is_anonymous_ornot
						.setBackgroundResource(R.drawable.iv_me_group_checkboxchecked);
				setCryptonym(1);
			}
			break;

		case R.id.top_backBtn:
		case R.id.top_title:
			// The soft keyboard opened for the comment is hidden before the activity finishes.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(EvaluateTeacherACT.this.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(EvaluateTeacherACT.this.getCurrentFocus()
						.getApplicationWindowToken(), 0);
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading, an empty URI and a failure all show the same placeholder. Images are cached in
		// memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.d_loading_banner)
				.showImageForEmptyUri(R.drawable.d_loading_banner)
				.showImageOnFail(R.drawable.d_loading_banner).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		initView();
		loadData();

	}

	public void setCryptonym(int cryptonym) {
		this.cryptonym = cryptonym;
	}

	public void setOnSuccessEvaluateListener(
			SuccessEvaluateListener onSuccessEvaluateListener) {
		this.onSuccessEvaluateListener = onSuccessEvaluateListener;
	}

	/*
	 * 内部类  成功回调接口
	 */
	public interface SuccessEvaluateListener {
		public void onSuccessEvaluateListener(boolean result);
	}

}
