/*
 * Shows one teacher's profile header and a paged, pull-to-refresh list of that teacher's courses.
 * onCreate runs initView, which creates the adapter, reads the teacher from the intent extras,
 * fills the header, sizes the poster area and then either shows the error view (no network) or
 * puts the list into its refreshing state. Pull-down reloads page 1 and may re-fetch the teacher;
 * pull-up asks for the next page. Results come back on mHandle (courses) and HandleTeacher
 * (teacher), which write this activity's package-visible fields such as pullDown, mCurrentPageNo,
 * mAdapter, totalPage and mTeacher directly.
 */
package com.zendatec.oleducation.student.act;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.TeacherDetailCourseAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseTeacher;
import com.zendatec.oleducation.student.business.task.CoursesInfoTask;
import com.zendatec.oleducation.student.business.task.TeacherTask;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.teacher.view.ExpandableTextView;

import java.util.List;

/***************************************************************************
 *  类描述:详情老师基本信息
 ***************************************************************************
 */
public class DetailTeacherACT extends BaseACT {
	@ViewInject(R.id.iv_back_button)
	ImageView mBack;
	@ViewInject(R.id.v_return)
	TextView mtvTitle;
    @ViewInject(R.id.ll_no_net_data)
	View mllNetError;
	@ViewInject(R.id.rl_course_detail_teacher_title)
	RelativeLayout mrlImage;
	/** 老师基本信息课程列表 */
	@ViewInject(R.id.lv_detail_teacher)
	PullToRefreshListView mlvCourse;

	@ViewInject(R.id.v_teacher_name)
	TextView mtvTeacherName;
	@ViewInject(R.id.v_teacher_expert_in)
	TextView mtvTeacherExpertIn;
	@ViewInject(R.id.v_teacher_desc)
	ExpandableTextView metvDetailContent;
	@ViewInject(R.id.iv_teacher_poster)
	ImageView mtvDetailContentState;
	@ViewInject(R.id.iv_detail_teacher_icon)
	ImageView mivDetailTeacherIcon;
	@ViewInject(R.id.ll_detail_desc_content)
	LinearLayout mllDetailDescContent;

	private ListView listView;
	TeacherDetailCourseAdapter mAdapter;
	private List<CourseInfo> mCourses;
	private float mDensity = 0;
	private int mScreenWidth = 0;
	/** 默认显示第一页 */
	int mCurrentPageNo = 1;
	boolean pullDown = true;

	private boolean isPoster;
	private TeacherInfo mCurrentTeacher;
	private int userID;
	ResponseTeacher mTeacher;
	List<CourseInfo> courseLists;
	int totalPage;

	/**
	 * Ends the list's refresh indicator; mHandle calls this first for every message it receives,
	 * success or failure.
	 */
	final void dismissProgressDiaog() {
		mlvCourse.onRefreshComplete();
	}

	/**
	 * 获取传入的老师信息
	 */
	private void getBundleData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.getSerializable("teacherInfo") != null) {
				mCurrentTeacher = (TeacherInfo) b.getSerializable("teacherInfo");
				isPoster = b.getBoolean("isPoster", false);
			}
			// Only when the extra holds exactly the string "questiongototeacher" does this branch
			// run, and it replaces any teacher read from "teacherInfo" with a new TeacherInfo that
			// carries just the user id.
			if(b.getSerializable("questiongototeacher") != null && "questiongototeacher".equals(b.getSerializable("questiongototeacher")) ){
				mCurrentTeacher = new TeacherInfo();
				userID = (Integer) b.getSerializable("questionuserid") ;
				if(b.getSerializable("questiongototeacher") != null&& userID != 0){
					mCurrentTeacher.setUserid(userID);
				}
				// Called before initShowData, so the header is first filled from the nearly empty
				// TeacherInfo and then overwritten by HandleTeacher when the task returns; a
				// nonzero userID makes getTeacherInfo's condition true.
				getTeacherInfo();
			}
		}
	}

	/***
	 * 查询老师的相关课程
	 */
	final void getRelatedCourse(int num) {
		// The result goes to mHandle, which reads pullDown to decide between replacing and
		// appending; mCurrentPageNo is not changed here, so a failed pull-up leaves the page
		// counter where it was.
		CoursesInfoTask coursesInfoTask = new CoursesInfoTask(OnlineEducationApplication.mApplication.getApplicationContext(),
				1, mCurrentTeacher.getUserid(), num);
		coursesInfoTask.execute(new mHandle(this, this));
	}
	
	
	
	
	final void getTeacherInfo() {
		// Fetches only when no ResponseTeacher has arrived yet and the screen was opened with
		// isPoster, or when a user id came from the question extras; in the second case every
		// pull-down fetches again because userID stays nonzero.
		if ((mTeacher == null && isPoster) || userID != 0) {
			TeacherTask task = new TeacherTask(this, mCurrentTeacher.getUserid());
			task.execute(new HandleTeacher(this, this));
		}

	}

	private void initShowData() {
		if (mCurrentTeacher != null) {
			mtvTeacherName.setText(mCurrentTeacher.getUsername());// 姓名
			mtvTeacherExpertIn.setText(mCurrentTeacher.getKeyword());// 关键字
			// A null description shows the placeholder text; a present one is prefixed with the
			// label, unlike HandleTeacher, which sets the raw description.
			if (mCurrentTeacher.getUserdesc() == null) {
				metvDetailContent.setText("暂无简介");
			} else {
				metvDetailContent.setText("简介：" + mCurrentTeacher.getUserdesc());// 老师介绍
			}
			ImageLoader.getInstance().displayImage(mCurrentTeacher.getIconurl(), mivDetailTeacherIcon, DisplayHelper.getDefaultDisplayOptions());
		}
		mlvCourse.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Tells mHandle to clear the adapter before adding the returned page.
				pullDown = true;
				String label = DateUtils.formatDateTime(instance.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down always restarts at page 1, so mHandle's page-count check starts from
				// the first page again.
				mCurrentPageNo = 1;
				getRelatedCourse(mCurrentPageNo);
				getTeacherInfo();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Tells mHandle to append and, on success only, to advance mCurrentPageNo.
				pullDown = false;
				
				getRelatedCourse(mCurrentPageNo + 1);
			}
		});
	}

	private void initView() {
		mtvTitle.setText(getString(R.string.teacher_detail));
		listView = mlvCourse.getRefreshableView();
		registerForContextMenu(listView);
		// The adapter is created before getBundleData, so the teacher is not yet known here; rows
		// come only from mHandle filling getmCourses().
		mAdapter = new TeacherDetailCourseAdapter(this, mCourses);
		mlvCourse.setAdapter(mAdapter);

		// Must run before initShowData, which reads the mCurrentTeacher set here.
		getBundleData();
		initShowData();

		mScreenWidth = DisplayHelper.getInstance().getScreenWidth();
		mDensity = DisplayHelper.getInstance().getDensity();
		// Example: a 1080 px wide screen at density 3 gives 1080 - 60 = 1020, halved to 510 px
		// wide, and 510 * 0.5625 = 286.875 truncated to 286 px tall, a 16:9 box.
		int width_px = (int) (mScreenWidth - 20 * mDensity);
		width_px = width_px / 2;// 显示的图片宽
		// 高根据图片的大小来,经过宽度重新计算出的高度
		int height_px = (int) (width_px * 0.5625f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width_px, height_px);
		mrlImage.setLayoutParams(lp);
		metvDetailContent.setExpandBtnBtnShowListener(new mShowListener(this));
		// A network type of -1 is treated as no connection; the error view then stays until a
		// retry succeeds.
		if (NetworkUtils.getNetworkType(this) == -1) {
			showNetErrorView(true);
		} else {
			showProgressDialog();
		}
	}

	final void showNetErrorView(boolean isError) {
		if (isError) {
			mllNetError.setVisibility(View.VISIBLE);
		} else {
			mllNetError.setVisibility(View.GONE);
		}
	}

	private void showProgressDialog() {
		mlvCourse.setRefreshing();
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.v_detail_teacher);
	}

	@OnClick({ R.id.iv_back_button, R.id.v_return, R.id.btn_click_retry, R.id.ll_detail_desc_content })
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry reloads the current page number and keeps whatever pullDown the last refresh set.
		case R.id.btn_click_retry:
			// 有网络时重新加载
			if (NetworkUtils.getNetworkType(this) != -1) {
				showProgressDialog();
				getRelatedCourse(mCurrentPageNo);
			}
			break;
		case R.id.iv_back_button:
			finish();
			break;

		case R.id.ll_detail_desc_content:
			metvDetailContent.toggle();
			Drawable res = null;
			// The icon is picked after toggle, so it shows the fold image while expanded and the
			// expand image while collapsed.
			res = metvDetailContent.isExpanded() ? getResources().getDrawable(R.drawable.fold) : getResources().getDrawable(R.drawable.expand);
			mtvDetailContentState.setImageDrawable(res);
			break;

		case R.id.v_return:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

}
