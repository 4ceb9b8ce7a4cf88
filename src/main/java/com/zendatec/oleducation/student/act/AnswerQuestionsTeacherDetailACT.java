/*
 * Shows one answering teacher's profile above a pull-to-refresh list of comments on that teacher.
 * onCreate builds the avatar image options, fills the header from the launching Intent's extras in
 * getBundle (which also sets teachid), and then puts the list into its refreshing state. A
 * pull-down calls loadData(1), which runs a TeacherEvaluateTask for teachid with a page size of
 * SHOWNUM. The task reports back through AnswerQuestionsTeacherHandler, which ends the refresh and
 * then shows the network-error layout, the comment list or the no-comment text. loadData reads
 * teachid, so getBundle must already have set it.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.EvaluateTeacherAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.student.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.student.business.task.TeacherEvaluateTask;
import com.zendatec.oleducation.student.entity.EvaluateTeacherDetail;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.List;

public class AnswerQuestionsTeacherDetailACT extends BaseACT {
	// 老师详情界面
	@ViewInject(R.id.iv_teacherheader_icon)
	RoundedImageView iv_teacherheader_icon;
	@ViewInject(R.id.tv_teachername)
	TextView tv_teachername;
	@ViewInject(R.id.tv_teacherdetail)
	TextView tv_teacherdetail;
	@ViewInject(R.id.teacher_score_ratingbar)
	RatingBar teacher_score_ratingbar;

	// 老师评论
	@ViewInject(R.id.teacher_evaluate_list)
	PullToRefreshListView teacher_evaluate_list;
	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	/**
	 * Filled only when the extras flag isdetailorquestionlist equals 2; otherwise
	 * mRaiseTeacherDetail is used.
	 */
	private ResponseAnswerTeacherInfo mResponseAnswerTeacherInfo;
	private RaiseTeacherDetail mRaiseTeacherDetail;
	/**
	 * Teacher id sent with every comment request; it comes from a separate extra or from
	 * RaiseTeacherDetail, depending on the extras flag.
	 */
	private int teachid;
	@ViewInject(R.id.net_error_layout)
	View net_error_layout;
	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;

	/**
	 * Shared by both getBundle branches, so it must be built before getBundle runs.
	 */
	private DisplayImageOptions options;

	EvaluateTeacherAdapter mEvaluateTeacherAdapter;
	/**
	 * Replaced by the handler on each successful result; stays null until the first one arrives.
	 */
	List<EvaluateTeacherDetail> commentlist;
	@ViewInject(R.id.none_of_teacherevaluate)
	TextView none_of_teacherevaluate;
	/**
	 * 一页显示多少条评论
	 */
	private static final int SHOWNUM = 10;
	/**
	 * Created lazily on the first loadData call and reused for every later request.
	 */
	private AnswerQuestionsTeacherHandler mAnswerQuestionsTeacherHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		top_title.setText("答疑老师");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.teacherheader_icon_default)
				.showImageForEmptyUri(R.drawable.teacherheader_icon_default)
				.showImageOnFail(R.drawable.teacherheader_icon_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Runs after options is built, because the avatar display call passes options.
		getBundle();
		showProgressDialog();
		getInitCommentView();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.teacher_evaluate);
	}

	// 得到老师详情
	public void getBundle() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Flag 2 means the extras hold a serialized ResponseAnswerTeacherInfo plus a separate
			// teachid int; any other value (including a missing flag, read as 0) means a
			// RaiseTeacherDetail that carries its own id.
			if (2 == b.getInt("isdetailorquestionlist")) {
				mResponseAnswerTeacherInfo = (ResponseAnswerTeacherInfo) b
						.getSerializable("teacherinfo");
				teachid = b.getInt("teachid");
				ImageLoader.getInstance().displayImage(
						mResponseAnswerTeacherInfo.getTeachheadurl(),
						iv_teacherheader_icon, options);
				tv_teachername.setText("答疑老师："
						+ mResponseAnswerTeacherInfo.getTeachname());
				// A null or empty description falls back to a placeholder sentence; otherwise the
				// text is indented by two spaces.
				if (mResponseAnswerTeacherInfo.getTeachdesc() != null
						&& !"".equals(mResponseAnswerTeacherInfo.getTeachdesc())) {
					tv_teacherdetail
							.setText("  " + mResponseAnswerTeacherInfo.getTeachdesc());
				} else {
					tv_teacherdetail.setText("这个人很懒，什么都没留下！");
				}
				System.out.println("老师的评分：  " + mResponseAnswerTeacherInfo.getScore());
				// The cast forces float division, so score 85 gives rating 4.25 instead of the 4
				// that integer division would give.
				float rating = mResponseAnswerTeacherInfo.getScore() / (float) 20;
				teacher_score_ratingbar.setRating(rating);
			} else {
				mRaiseTeacherDetail = (RaiseTeacherDetail) b.get("teacherinfo");
				ImageLoader.getInstance().displayImage(mRaiseTeacherDetail.getIconurl(),
						iv_teacherheader_icon, options);
				teachid = mRaiseTeacherDetail.getTeachid();
				tv_teachername.setText("答疑老师："
						+ mRaiseTeacherDetail.getName());
				if (mRaiseTeacherDetail.getTeacherdesc() != null
						&& !"".equals(mRaiseTeacherDetail.getTeacherdesc())) {
					tv_teacherdetail.setText("  " + mRaiseTeacherDetail.getTeacherdesc());
				} else {
					tv_teacherdetail.setText("这个人很懒，什么都没留下！");
				}
				System.out.println("老师的评分：  " + mRaiseTeacherDetail.getScore());
				// Same scaling as the other branch, for example score 90 gives rating 4.5.
				float rating = mRaiseTeacherDetail.getScore() / (float) 20;
				teacher_score_ratingbar.setRating(rating);
			}
		}
	}

	/**
	 * The back arrow and the title both close the screen.
	 */
	@OnClick({ R.id.top_backBtn, R.id.top_title, R.id.btn_click_retry })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_backBtn:
		case R.id.top_title:
			finish();
			break;
		// Retry only puts the list back into its refreshing state; the error layout stays visible
		// until the handler gets a result.
		case R.id.btn_click_retry:
			// 点击重试
			showProgressDialog();
			break;
		}
	}

	// 初始化view
	private void getInitCommentView() {
		// Only the pull-down gesture requests data, and it always asks for page 1; the pull-up
		// callback does nothing.
		teacher_evaluate_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label shows the current date and time in abbreviated form as the
				// last-updated text.
				String label = DateUtils.formatDateTime(
						AnswerQuestionsTeacherDetailACT.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
	};

	/**
	 * Each call builds a new task but shares one handler, so results from several pulls all arrive
	 * in the same handleMessage.
	 */
	final void loadData(int no) {

		if (mAnswerQuestionsTeacherHandler == null) {
			mAnswerQuestionsTeacherHandler = new AnswerQuestionsTeacherHandler(
					AnswerQuestionsTeacherDetailACT.this, this);
		}
		TeacherEvaluateTask task = new TeacherEvaluateTask(
				AnswerQuestionsTeacherDetailACT.this, teachid, SHOWNUM, no);
		task.execute(mAnswerQuestionsTeacherHandler);

	}

	/**
	 * 显示进度对话框
	 */
	private void showProgressDialog() {
		this.teacher_evaluate_list.setRefreshing();
	}

	/**
	 * 取消进度对话框
	 */
	final void dismissProgressDiaog() {
		this.teacher_evaluate_list.onRefreshComplete();
	}

	@SuppressLint("HandlerLeak")
	static class AnswerQuestionsTeacherHandler extends ContextHandler {
		final AnswerQuestionsTeacherDetailACT activity;

		public AnswerQuestionsTeacherHandler(AnswerQuestionsTeacherDetailACT activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The refresh indicator is ended before the switch, so any message code stops it,
			// including codes that match no case.
			activity.dismissProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				// On a network error the list is hidden and the retry layout is shown in its
				// place.
				activity.teacher_evaluate_list.setVisibility(View.GONE);
				activity.net_error_layout.setVisibility(View.VISIBLE);
				break;

			case 100067:
				activity.net_error_layout.setVisibility(View.GONE);
				// msg.obj is assumed to be a ResponseTeacherEvaluate on this code; the error
				// layout is hidden first so a successful retry clears it.
				ResponseTeacherEvaluate mResponseTeacherEvaluate = (ResponseTeacherEvaluate) msg.obj;
				activity.commentlist = mResponseTeacherEvaluate.getCommentlist();
				if (activity.commentlist != null && !activity.commentlist.isEmpty()) {
					activity.teacher_evaluate_list.setVisibility(View.VISIBLE);
					// The adapter is built only from the first non-empty list and is set on the
					// list again on every later non-empty result.
					if (activity.mEvaluateTeacherAdapter == null) {
						activity.mEvaluateTeacherAdapter = new EvaluateTeacherAdapter(activity,
								activity.commentlist);
					}
					activity.teacher_evaluate_list.setAdapter(activity.mEvaluateTeacherAdapter);
					activity.mEvaluateTeacherAdapter.notifyDataSetChanged();
				} else {
					// A null or empty comment list hides the list and shows the no-comment text
					// instead.
					activity.teacher_evaluate_list.setVisibility(View.GONE);
					activity.none_of_teacherevaluate.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
