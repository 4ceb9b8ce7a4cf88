/*
 * Shows one course category in two tabs: the category's teachers and its courses. The category
 * arrives as a parcelable in the intent extras under BUNDLE_KEY_CLASSIFY. initView reads it,
 * creates three handlers, wires the teacher scroll view and the course list, and starts the
 * hot-teacher and paged all-teacher requests. Each task posts its result to its own handler, which
 * updates the adapters, the page counters, the pull modes and the error or empty overlays. A
 * drop-down built from the sub-categories sets mCategoryId for course requests. getDataType
 * records which tab the retry button reloads.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.ClassifyCourseListViewAdapter;
import com.zendatec.oleducation.student.adapter.ClassifyListHotGridViewAdapter;
import com.zendatec.oleducation.student.adapter.ClassifyListTeacherGridViewAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.student.business.entity.ResponseTeachers;
import com.zendatec.oleducation.student.business.task.CoursesInfoTask;
import com.zendatec.oleducation.student.business.task.TeacherListTask;
import com.zendatec.oleducation.student.business.task.TeachersTask;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.DropDownListPop;
import com.zendatec.oleducation.student.view.DropDownListPop.Category;
import com.zendatec.oleducation.student.view.DropDownListPop.SelectCourseTypeListener;
import com.zendatec.oleducation.student.view.SGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields instance and the addCurrentLayout hook come from BaseACT, since neither is declared
 * here. instance is passed wherever a Context is needed.
 */
public class ClassifyListACT extends BaseACT {

	/** log unit signal **/
	private static final String TAG = "ClassifyListACT";

	/** 获得热点教师数据 **/
	private static final int HOT_FIND = 0;

	/** 获得课程推荐数据 **/
	private static final int COURSE_FIND = 1;

	/** point click allTeacher Tab **/
	private static final int CLASSIFY_TEACHER = 1;

	/** point click Course Tab **/
	private static final int CLASSIFY_COURSE = 2;

	/** pass the CategoriesInfo parcelabele **/
	public final static String BUNDLE_KEY_CLASSIFY = "classify";

	/** representation get data type **/
	private int getDataType = -1;

	/** for the check radiobutton animation **/
	private float currentCheckedRadioButtonLeft;

	/** represent the radiobutton selected **/
	private int mClickClassify = CLASSIFY_TEACHER;

	/** the current DropDownListPop seleted position **/
	int mCurrentCategoryIndex = 1;

	/**
	 * Set to the category name in initView when extras are present.
	 */
	@ViewInject(R.id.course_act_top_title)
	TextView mtvTitle;

	/**
	 * Bound to the same view id as mBack. onClick handles that id by finishing the activity.
	 */
	@ViewInject(R.id.course_act_top_back_btn)
	ImageView mtop_backBtn;

	@ViewInject(R.id.course_act_top_back_btn)
	ImageView mBack;

	/**
	 * Its selected state is toggled by changeChooseTextColor, so exactly one tab label is selected
	 * at a time.
	 */
	@ViewInject(R.id.tv_classify_list_teacher)
	TextView mtvChooseTeacher;

	/**
	 * A click on this container opens the category drop-down, and the popup is anchored to it.
	 */
	@ViewInject(R.id.ll_classify_list_course)
	LinearLayout mllChooseCourse;

	@ViewInject(R.id.tv_classify_list_course)
	TextView mtvChooseCourse;

	/**
	 * The cursor under the tabs. setTranslateAnimation resizes it to half the screen width and
	 * slides it under the chosen tab.
	 */
	@ViewInject(R.id.iv_classify_list_choose_cursor)
	ImageView mivCursorIcon;

	/**
	 * Holds the course list. showCourseView makes it visible and showTeacherView hides it.
	 */
	@ViewInject(R.id.ll_classify_list_left)
	LinearLayout mlayoutCourse;

	/**
	 * showPopupWindow gives it the pressed drawable and hands it to the drop-down when showing.
	 */
	@ViewInject(R.id.iv_classify_list_course_down_arrow)
	ImageView mivArrow;
	
	/**
	 * Made visible when getNetworkType returns -1 or a request reports NETWORKERROR, FAILURE or
	 * EXCEPTION.
	 */
	@ViewInject(R.id.fl_classify_list_page_network_error)
	View mnet_error;

	/**
	 * Shown by CoursesHandle when the network is available but the course adapter has no rows.
	 */
	@ViewInject(R.id.fl_classify_list_page_empty)
	View mnet_empty;

	/************************************* teacher data start ******************************************/

	/** each loading allTeacher data total page **/
	int totalPageTeacher;

	/** 热点教师的提示栏 **/
	@ViewInject(R.id.classify_list_hot_teacher_refresh)
	RelativeLayout mHotTeacherPrompt;

	/**
	 * Wraps both teacher grids. A pull from the end fetches the next all-teacher page, and
	 * AllTeacherHandle switches its mode between PULL_FROM_END and DISABLED.
	 */
	@ViewInject(R.id.classigy_list_teacher_scroll_view)
	PullToRefreshScrollView mRefreshScrollView;

	/**
	 * Header of the all-teacher grid, revealed on the first successful page.
	 */
	@ViewInject(R.id.classify_list_teacher_all_teacher)
	RelativeLayout mAllTeacherPrompt;

	/** the hot Teacher gridview lists **/
	@ViewInject(R.id.classify_list_hotteacher_list)
	SGridView mHotGridView;

	/**
	 * Fed by mTeacherAdapter, nine teachers per requested page.
	 */
	@ViewInject(R.id.classify_list_teacher_list)
	SGridView mTeachersListView;

	ScrollView mScrollViewTeacher;

	/** get the current page all Teacher data page **/
	int mCurrentAllTeacherPage = 1;

	/**
	 * HotTeacherHandle replaces the whole contents of getUserInfos() on each success.
	 */
	ClassifyListHotGridViewAdapter mHotAdapter;

	/**
	 * AllTeacherHandle clears getUserInfos() only for page 1 and appends every later page.
	 */
	ClassifyListTeacherGridViewAdapter mTeacherAdapter;

	/**
	 * Null when the adapter is built. Afterwards it holds only the latest hot-teacher response, or
	 * an empty list if that response was null.
	 */
	List<TeacherInfo> hotTeachersLists;

	/**
	 * Holds only the latest page. The accumulated rows live in mTeacherAdapter.
	 */
	List<TeacherInfo> allTeachersLists;

	/********************************** course data start *************************************/
	/** each loading course total page **/
	int totalPageCourse;

	/** the course list **/
	@ViewInject(R.id.classify_list_course_list)
	PullToRefreshListView mlvAddCourseList;

	/**
	 * getmCourses() holds every row loaded so far across pages.
	 */
	ClassifyCourseListViewAdapter mCourseListAdapter;

	/**
	 * Holds only the most recent page, never null after a success.
	 */
	List<CourseInfo> courseLists;

	/**
	 * The inner ListView of mlvAddCourseList, obtained through getRefreshableView.
	 */
	private ListView mCoursesListView;

	/**
	 * Built in initPopupWindow from mCategoryList, with an extra "all" entry prepended.
	 */
	private DropDownListPop categoryMenu;

	/** all handle **/
	private HotTeacherHandle mHotTeacherHandle;

	/**
	 * Each handle keeps a reference to this activity and is passed to its task's execute. All
	 * three are created in initView before any request is made.
	 */
	private AllTeacherHandle mAllTeacherHandle;

	private CoursesHandle mCoursesHandle;

	/** initiated the data pull or load more data(course) **/
	boolean pullAndLoad = false;
	/** 当前要请求的课程列表页码 **/
	int mCurrentCoursePage = 1;

	/** 是否为教师tab下的下拉刷新。 **/
	boolean isPullDownTeacher = false;
	/** 是否为教师tab下的上拉加载。 **/
	boolean isPullUpTeacher = false;
	/** 是否为课程tab下的下拉刷新。 **/
	boolean isPullDownCourse = false;
	/** 是否为课程tab下的上拉加载。 **/
	boolean isPullUpCourse = false;
	/** the current page classify id. **/
	int mCategoryId;
	/** the current page : mCategoryId = mCategoryMainId. **/
	int mCategoryMainId;
	/** the CategoriesInfo belong to parcelable. **/
	private CategoriesInfo mCategoryInfo;

	/** record the current page all sub-category data **/
	List<CategoriesInfo> mCategoryList;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_classify_list);
	}

	/**
	 * The title and back button finish the activity. The two tab labels set getDataType and
	 * mClickClassify before sliding the cursor, because setTranslateAnimation reads mClickClassify
	 * to record its next start position. Retry does nothing while offline. Otherwise it hides the
	 * overlays and reloads the data for whichever tab getDataType last recorded.
	 */
	@OnClick({ R.id.tv_classify_list_teacher, R.id.ll_classify_list_course,
	      R.id.btn_click_retry, R.id.course_act_top_back_btn,
	      R.id.course_act_top_title })
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.course_act_top_back_btn:
			case R.id.course_act_top_title:
				this.finish();
				break;

			case R.id.tv_classify_list_teacher:
				getDataType = HOT_FIND;
				mClickClassify = CLASSIFY_TEACHER;
				changeChooseTextColor();
				setTranslateAnimation(0);
				break;

			case R.id.ll_classify_list_course:
				getDataType = COURSE_FIND;
				mClickClassify = CLASSIFY_COURSE;
				changeChooseTextColor();
				showPopupWindow();
				// The course tab starts at half the screen width, for example 540 on a
				// 1080-pixel-wide screen.
				setTranslateAnimation(DisplayHelper.getInstance()
				      .getScreenWidth() / 2);
				break;

			case R.id.btn_click_retry:
				/** 1.先判断网络 **/
				if (NetworkUtils.getNetworkType(instance) == -1) {
					return;
				}
				switch (getDataType) {
				/** hot teacher get data error **/
					case HOT_FIND:
						if (NetworkUtils.getNetworkType(instance) == -1) {
							mnet_error.setVisibility(View.VISIBLE);
							mnet_empty.setVisibility(View.GONE);
						} else {
							mnet_error.setVisibility(View.GONE);
							mnet_empty.setVisibility(View.GONE);

						}
						/** reload the data **/
						getHotTeachers();
						getAllTeachers();
						// HOT_FIND is 0, which puts the teacher scroll view into its refreshing
						// state.
						showProgressDialog(HOT_FIND);
						break;

					case COURSE_FIND:
						if (NetworkUtils.getNetworkType(instance) == -1) {
							mnet_error.setVisibility(View.VISIBLE);
							mnet_empty.setVisibility(View.GONE);
						} else {
							mnet_error.setVisibility(View.GONE);
							mnet_empty.setVisibility(View.GONE);
						}
						/** reload the data **/
						getCourses(mCategoryId, false);
						showProgressDialog(COURSE_FIND);
						break;
					default:
						break;
				}
				break;
		}
	}


	/**
	 * Only the teacher branch switches the visible content. The course view is shown after a
	 * category is picked in the drop-down, through showCourseView.
	 */
	private void changeChooseTextColor() {
		if (mClickClassify == CLASSIFY_TEACHER) {
			mtvChooseTeacher.setSelected(true);
			mtvChooseCourse.setSelected(false);
			showTeacherView();
		} else {
			mtvChooseCourse.setSelected(true);
			mtvChooseTeacher.setSelected(false);
		}
	}
	
	/**
	 * Returns 0 for the teacher tab and half the screen width for the course tab, for example 360
	 * on a 720-pixel-wide screen.
	 */
	private float getCheckedRadioButtonLeft() {
		return mClickClassify == CLASSIFY_TEACHER ? 0 : DisplayHelper
		      .getInstance().getScreenWidth() / 2;
	}

	/**
	 * Animates from the last recorded position to toX over 300 ms. setFillAfter keeps the cursor
	 * drawn at toX, because a TranslateAnimation does not move the view's layout.
	 */
	private void setTranslateAnimation(int toX) {
		AnimationSet animationSet = new AnimationSet(true);
		ViewGroup.LayoutParams lp = null;
		lp = mivCursorIcon.getLayoutParams();
		// The width is reapplied on every call, so the cursor always spans exactly one of the two
		// tabs.
		lp.width = DisplayHelper.getInstance().getScreenWidth() / 2;
		mivCursorIcon.setLayoutParams(lp);
		TranslateAnimation translateAnimation = new TranslateAnimation(
		      currentCheckedRadioButtonLeft, toX, 0, 0);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		mivCursorIcon.startAnimation(animationSet);
		// Relies on mClickClassify already naming the new tab. Otherwise the next animation would
		// start from the wrong side.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
	}

	/**
	 * Offline, it reveals the error overlay. Online, it leaves the error overlay in whatever state
	 * it already has.
	 */
	private void showTeacherView() {
		this.mnet_empty.setVisibility(View.GONE);
		if (NetworkUtils.getNetworkType(instance) == -1) {
			this.mnet_error.setVisibility(View.VISIBLE);
		}
		mlayoutCourse.setVisibility(View.GONE);
		mRefreshScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示教师或课程列表的刷新进度
	 * 
	 */
	private void showProgressDialog(int indexInTab) {
		// 0 and 1 match HOT_FIND and COURSE_FIND. Any other value does nothing.
		if (indexInTab == 0) {
			mRefreshScrollView.setRefreshing();
		} else if (indexInTab == 1) {
			mlvAddCourseList.setRefreshing();
		}
	}
	

	/**
	 * index counts rows of the menu built by getCategoryListForMenu, whose row 0 is the prepended
	 * "all" entry, so index - 1 addresses mCategoryList. subIndex 0 is the "all" row added to
	 * non-leaf entries, so subIndex - 1 addresses getCategorylist(). For example, index 2 with
	 * subIndex 3 selects mCategoryList.get(1).getCategorylist().get(2), while index 2 with
	 * subIndex 0 selects mCategoryList.get(1) itself.
	 */
	private void initPopupWindow() {
		categoryMenu = new DropDownListPop(this,
		      new SelectCourseTypeListener() {
			      @Override
			      public void onSelectedListener(int index, int subIndex) {
				      // Kept so that showPopupWindow reopens the menu at the same row.
				      mCurrentCategoryIndex = index;
				      if (isHasTwoAdapterData()) {
					      // 指的有两个adapter data的情况。
					      if (index == 0) {
						      // 当前category
						      mCategoryId = mCategoryMainId;
					      } else {
						      // 子菜单的选择。
						      if (subIndex == 0) {
							      // 一级菜单id
							      mCategoryId = mCategoryList.get(index - 1)
							            .getCategoryid();
						      } else {
							      // 二级菜单id
							      mCategoryId = mCategoryList.get(index - 1)
							            .getCategorylist().get(subIndex - 1)
							            .getCategoryid();
						      }
					      }
				      } else {
					      // With a single-level menu, subIndex is ignored and only the first-level
					      // id is used.
					      if (index == 0) {
						      // 当前category
						      mCategoryId = mCategoryMainId;
					      } else {
						      // 子菜单的选择。
						      // 一级菜单id
						      mCategoryId = mCategoryList.get(index - 1)
						            .getCategoryid();
					      }

				      }
				      getCourses(mCategoryId, false);
				      showCourseView();
			      }
		      });
		// isHasTwoAdapterData runs before getCategoryListForMenu and replaces a null mCategoryList
		// with an empty one, so the loop there never meets null.
		categoryMenu.setTwoAdaterData(isHasTwoAdapterData());
		categoryMenu.setCategories(getCategoryListForMenu(mCategoryList));
	}
	


	/** 获取当前的category的二级菜单 **/
	private List<Category> getCategoryListForMenu(List<CategoriesInfo> list) {
		// Each leaf gets no sub rows. Each non-leaf gets an "all" row followed by its children.
		// For example, [A leaf, B with b1 and b2] becomes [All{All}, A{}, B{All, b1, b2}].
		List<Category> categories = new ArrayList<Category>();
		for (CategoriesInfo categoryInfo : list) {
			Category category = new Category(categoryInfo.getName(),
			      categoryInfo.getIconurl(), categoryInfo.isIsleaf());
			categories.add(category);
			List<Category> subs = category.getSubCategoris();
			if (!categoryInfo.isIsleaf()) {
				// not leaf
				subs.add(new Category(this.getString(R.string.all), null, true));
				for (CategoriesInfo sub : categoryInfo.getCategorylist()) {
					Category cat = new Category(sub.getName(),
					      sub.getIconurl(), sub.isIsleaf());
					subs.add(cat);
				}

			}
		}

		Category firstCategory = new Category(this.getString(R.string.all),
		      null, true);
		firstCategory.getSubCategoris().add(
		      new Category(this.getString(R.string.all), null, false));
		// Inserted at position 0, so every menu row is one above its mCategoryList index.
		// initPopupWindow undoes this with index - 1.
		categories.add(0, firstCategory);
		return categories;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Without extras, mCategoryList stays null and mCategoryMainId stays 0. Handlers are created
	 * before the views are wired and before any task is started, because the requests post to
	 * them.
	 */
	private void initView() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mCategoryInfo = (CategoriesInfo) bundle.getParcelable(BUNDLE_KEY_CLASSIFY);
			LogUtils2.getDebugLevel(TAG, "mCategoryInfo = "
			      + mCategoryInfo.toString());
			mtvTitle.setText(mCategoryInfo.getName());
			// Teacher requests always use this main id. mCategoryId, used for courses, keeps its
			// default 0 until a menu selection assigns it.
			mCategoryMainId = mCategoryInfo.getCategoryid();
			mCategoryList = mCategoryInfo.getCategorylist();
		}
		mCoursesHandle = new CoursesHandle(this, instance);
		mHotTeacherHandle = new HotTeacherHandle(this, instance);
		mAllTeacherHandle = new AllTeacherHandle(this, instance);
		initTeacherView();
		initCourseView();
		getCheckedRadioButtonLeft();
		// currentCheckedRadioButtonLeft is still 0 at this point, so this animates from 0 to 0 and
		// places a half-width cursor under the teacher tab.
		setTranslateAnimation(0);
		/** initial the check radio button item **/
		changeChooseTextColor();
		// Must follow the read of mCategoryList from the extras, because the menu is built from
		// that list.
		initPopupWindow();
		// When offline, no request is made. getDataType is set to HOT_FIND so that retry loads the
		// teacher tab.
		if (NetworkUtils.getNetworkType(instance) == -1) {
			getDataType = HOT_FIND;
			mnet_error.setVisibility(View.VISIBLE);
			mnet_empty.setVisibility(View.GONE);
		} else {
			getHotTeachers();
			getAllTeachers();
		}
	}
	
	/** 初始化教师的tab选项,包含热点推荐和全部门的教师 **/
	private void initTeacherView() {
		mHotAdapter = new ClassifyListHotGridViewAdapter(instance,
		      hotTeachersLists);
		mHotGridView.setAdapter(mHotAdapter);

		// A pull from the start only refreshes the last-updated label. A pull from the end
		// requests the next all-teacher page.
		mRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						if (mRefreshScrollView.isHeaderShown()) {
							String label = DateUtils.formatDateTime(
									ClassifyListACT.this,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							// Update the LastUpdatedLabel
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
						} else if (mRefreshScrollView.isFooterShown()) {
							// mCurrentAllTeacherPage was already advanced by AllTeacherHandle
							// after the previous successful page, so this fetches the following
							// page.
							getAllTeachers();
						}

					}
				});
		mTeacherAdapter = new ClassifyListTeacherGridViewAdapter(instance,
				allTeachersLists);

		mTeachersListView.setAdapter(mTeacherAdapter);
	}

	private void initCourseView() {
		mCoursesListView = mlvAddCourseList.getRefreshableView();
		registerForContextMenu(mCoursesListView);
		// Pull down restarts at page 1. Pull up requests mCurrentCoursePage, which CoursesHandle
		// already advanced after the last successful page.
		mlvAddCourseList
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								ClassifyListACT.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						isPullDownCourse = true;
						pullAndLoad = false;
						// Resetting to page 1 makes CoursesHandle clear the adapter before adding
						// the fresh rows.
						mCurrentCoursePage = 1;
						getCourses(mCategoryId, true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isPullUpCourse = true;
						// Setting pullAndLoad to true stops getCourses from starting the header
						// refresh while the footer is already loading.
						pullAndLoad = true;
						getCourses(mCategoryId, true);
					}

				});
		mCourseListAdapter = new ClassifyCourseListViewAdapter(instance,
				courseLists);
		mlvAddCourseList.setAdapter(mCourseListAdapter);

	}
	
	/**
	 * Offline, it reveals the error overlay. Online, it leaves the error overlay unchanged.
	 */
	private void showCourseView() {
		this.mnet_empty.setVisibility(View.GONE);
		if (NetworkUtils.getNetworkType(instance) == -1) {
			this.mnet_error.setVisibility(View.VISIBLE);
		}
		mlayoutCourse.setVisibility(View.VISIBLE);
		mRefreshScrollView.setVisibility(View.GONE);
	}
	
	/** 请求全部门的教师接口 **/
	final void getAllTeachers() {
		getDataType = HOT_FIND;
		new TeachersTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),
				mCategoryMainId, 9, mCurrentAllTeacherPage)
				.execute(new Handler[] { mAllTeacherHandle });
	}
	
	/**
	 * Starts the teacher refresh indicator, then asks TeacherListTask for the main category's hot
	 * teachers.
	 */
	private void getHotTeachers() {
		getDataType = HOT_FIND;
		showProgressDialog(getDataType);
		new TeacherListTask(
		      OnlineEducationApplication.mApplication.getApplicationContext(),
		      mCategoryMainId).execute(new Handler[] { mHotTeacherHandle });
	}

	/** whether any sub-category has its own sub-categories **/
	final boolean isHasTwoAdapterData() {
		boolean isHasTwoAdapterData = false;
		if (mCategoryList == null) {
			// no sub-category data
			mCategoryList = new ArrayList<CategoriesInfo>();
		}
		for (CategoriesInfo categoryInfo : mCategoryList) {
			if (!categoryInfo.isIsleaf()) {
				return true;
			}
		}
		return isHasTwoAdapterData;
	}

	/**
	 * The refresh indicator is skipped only when pullAndLoad and isPullDownAndUp are both true.
	 * For example, a pull up shows no indicator, while a pull down or a menu selection shows one.
	 */
	final void getCourses(int categoryId, boolean isPullDownAndUp) {
		getDataType = COURSE_FIND;
		if (!pullAndLoad || !isPullDownAndUp) {
			/** no progress indicator when loading more by pulling up **/
			showProgressDialog(getDataType);
		}

		// only the pull gestures of the course list request data directly
		if (isPullDownAndUp) {
			new CoursesInfoTask(
					OnlineEducationApplication.mApplication
							.getApplicationContext(), CLASSIFY_COURSE,
					categoryId, mCurrentCoursePage)
					.execute(new Handler[] { mCoursesHandle });
		}
	}
	
	/**
	 * The argument is one of HOT_FIND or COURSE_FIND. It ends the refreshing state of that tab's
	 * view, and any other value does nothing.
	 */
	final void dismissProgressDiaog(int classify) {
		if (classify == HOT_FIND) {
			mRefreshScrollView.onRefreshComplete();
		} else if (classify == COURSE_FIND) {
			mlvAddCourseList.onRefreshComplete();
		}
	}
	
	/**
	 * The menu opens anchored to the course tab at mCurrentCategoryIndex. When offline, it also
	 * shows the error overlay and points retry at the teacher tab.
	 */
	private void showPopupWindow() {
		mivArrow.setBackgroundResource(R.drawable.common_img_three_pre);
		categoryMenu
		      .show(mllChooseCourse, mivArrow, mCurrentCategoryIndex, 0);
		if (NetworkUtils.getNetworkType(instance) == -1) {
			getDataType = HOT_FIND;
			mnet_error.setVisibility(View.VISIBLE);
			mnet_empty.setVisibility(View.GONE);
		}
	}
	
	/** 处理热点教师信息的数据类 **/
	@SuppressLint("HandlerLeak")
	static class HotTeacherHandle extends ContextHandler {
		/**
		 * Used to reach the activity's views, adapters and strings when a result arrives.
		 */
		final ClassifyListACT activity;

		public HotTeacherHandle(ClassifyListACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		/**
		 * Message 100015 carries a List of TeacherInfo in obj. Every outcome, success or failure,
		 * ends the teacher refresh indicator.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/** get hot teacher success **/
				case 100015:
					activity.dismissProgressDiaog(HOT_FIND);
					activity.mHotTeacherPrompt.setVisibility(View.VISIBLE);
					activity.mnet_error.setVisibility(View.GONE);
					activity.hotTeachersLists = (List<TeacherInfo>) msg.obj;
					// A null result becomes an empty list, so the grid is simply cleared.
					if (activity.hotTeachersLists == null) {
						activity.hotTeachersLists = new ArrayList<TeacherInfo>();
					}
					// Clearing before adding makes the grid show exactly this response, never a
					// merge with earlier results.
					activity.mHotAdapter.getUserInfos().clear();
					activity.mHotAdapter.getUserInfos().addAll(
							activity.hotTeachersLists);
					activity.mHotAdapter.notifyDataSetChanged();
					break;
				/** get hot teacher data error **/
				case NetworkConstants.NETWORKERROR:
					activity.dismissProgressDiaog(HOT_FIND);
					activity.mnet_error.setVisibility(View.VISIBLE);
					AppUtil.showToastText(activity.instance,
							activity.getString(R.string.get_data_failure));
					break;

				/** the client connect the server failse **/

				case NetworkConstants.FAILURE:
				case NetworkConstants.EXCEPTION:
					activity.dismissProgressDiaog(HOT_FIND);
					activity.mnet_error.setVisibility(View.VISIBLE);
					AppUtil.showToastText(activity.instance,
							activity.getString(R.string.net_work_error));
			}
		}

	}

	@SuppressLint("HandlerLeak")
	final static class AllTeacherHandle extends ContextHandler {
		final ClassifyListACT activity;

		public AllTeacherHandle(ClassifyListACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		/**
		 * Message 100016 carries a ResponseTeachers in obj, holding one page of teachers plus the
		 * overall total.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case 100016:
					activity.dismissProgressDiaog(HOT_FIND);
					activity.mRefreshScrollView.onRefreshComplete();
					activity.mAllTeacherPrompt.setVisibility(View.VISIBLE);
					ResponseTeachers responseTeachers = (ResponseTeachers) msg.obj;
					// This is a ceiling division by the page size of 9. For example, a total of 20
					// gives (20 + 8) / 9 = 3 pages, and a total of 18 gives 26 / 9 = 2 pages.
					activity.totalPageTeacher = (responseTeachers.getTotal()
							+ 9 - 1)
							/ 9;
					activity.allTeachersLists = responseTeachers.getUserlist();
					if (activity.allTeachersLists == null) {
						activity.allTeachersLists = new ArrayList<TeacherInfo>();
					}
					if (activity.mCurrentAllTeacherPage == 1) {
						activity.mTeacherAdapter.getUserInfos().clear();
					}
					activity.mTeacherAdapter.getUserInfos().addAll(
							activity.allTeachersLists);
					activity.mTeacherAdapter.notifyDataSetChanged();
					// With 3 pages, a success on page 1 moves the counter to 2 and enables pulling
					// from the end. A success on page 3 disables pulling, so no further page is
					// requested.
					if (activity.totalPageTeacher == activity.mCurrentAllTeacherPage) {
						// last page reached
						activity.mRefreshScrollView
								.setMode(Mode.DISABLED);
					} else {
						activity.mCurrentAllTeacherPage++;
						activity.mRefreshScrollView
								.setMode(Mode.PULL_FROM_END);
					}
					break;

				case NetworkConstants.NETWORKERROR:
					activity.dismissProgressDiaog(HOT_FIND);
					// A failure on the first page shows the overlay. A failure on a later page
					// only ends the footer refresh and leaves the counter as it is, so the next
					// pull retries the same page.
					if (activity.mCurrentAllTeacherPage == 1) {
						activity.mnet_error.setVisibility(View.VISIBLE);
					} else {
						activity.mRefreshScrollView.onRefreshComplete();
					}
					AppUtil.showToastText(activity.instance,
							activity.getString(R.string.get_data_failure));
					break;
				case NetworkConstants.FAILURE:
				case NetworkConstants.EXCEPTION:
					activity.dismissProgressDiaog(HOT_FIND);
					if (activity.mCurrentAllTeacherPage == 1) {
						activity.mnet_error.setVisibility(View.VISIBLE);
					} else {
						activity.mRefreshScrollView.onRefreshComplete();
					}
					AppUtil.showToastText(activity.instance,
							activity.getString(R.string.net_work_error));
					break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	static class CoursesHandle extends ContextHandler {

		final ClassifyListACT activity;

		public CoursesHandle(ClassifyListACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		/**
		 * Message 100022 carries a ResponseCoursesInfo holding one page of courses and the overall
		 * total.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/****************************** 课程模块处理消息 ****************************************/
				case 100022:
					activity.dismissProgressDiaog(COURSE_FIND);
					activity.mlvAddCourseList.onRefreshComplete();

					ResponseCoursesInfo courses = (ResponseCoursesInfo) msg.obj;

					if (courses.getCourselist() == null) {
						activity.courseLists = new ArrayList<CourseInfo>();
					} else {
						activity.courseLists = courses.getCourselist();
					}
					// This is a ceiling division by a page size of 10. For example, a total of 25
					// gives 34 / 10 = 3 pages.
					activity.totalPageCourse = (courses.getTotal() + 10 - 1)
							/ 10;
					if (activity.mCurrentCoursePage == 1) {
						activity.mCourseListAdapter.getmCourses().clear();
					}
					// The counter is advanced before the comparison, which is why the comparison
					// subtracts one. With 3 pages, after page 3 loads the counter is 4 and 4 - 1
					// equals 3, so only pull down stays enabled.
					activity.mCurrentCoursePage++;
					if (activity.totalPageCourse == activity.mCurrentCoursePage - 1) {
						// pull down
						activity.mlvAddCourseList
								.setMode(Mode.PULL_FROM_START);
					} else {
						// pull down and pull up
						activity.mlvAddCourseList.setMode(Mode.BOTH);
					}
					// Only a page 1 success clears the adapter, so pulling up appends the new
					// rows after the ones already shown.
					if (activity.mCurrentCoursePage - 1 == 1
							&& activity.mCourseListAdapter.getmCourses() != null
							&& activity.mCourseListAdapter.getmCourses().size() > 0) {
						activity.mCourseListAdapter.getmCourses().clear();
					}
					activity.mCourseListAdapter.getmCourses().addAll(
							activity.courseLists);
					activity.mCourseListAdapter.notifyDataSetChanged();
					break;

				case NetworkConstants.NETWORKERROR:
					activity.dismissProgressDiaog(COURSE_FIND);
					// mCurrentCoursePage still equals 1 only if no page has loaded since the last
					// pull down. In that case the overlay is shown; otherwise only the footer
					// refresh ends.
					if (activity.mCurrentCoursePage == 1) {
						activity.mnet_error.setVisibility(View.VISIBLE);
					} else {
						activity.mlvAddCourseList.onRefreshComplete();
					}
					AppUtil.showToastText(activity.instance,
							activity.getString(R.string.get_data_failure));
					break;
				case NetworkConstants.FAILURE:
				case NetworkConstants.EXCEPTION:
					activity.dismissProgressDiaog(COURSE_FIND);
					if (activity.mCurrentCoursePage == 1) {
						activity.mnet_error.setVisibility(View.VISIBLE);
					} else {
						activity.mlvAddCourseList.onRefreshComplete();
					}
					AppUtil.showToastText(activity.instance,
							activity.getString(R.string.net_work_error));
					break;
			}
			// Runs after every message, including unknown ones. Offline always shows the error
			// overlay. Online, an empty adapter shows the empty overlay, and rows hide both
			// overlays.
			if (NetworkUtils.getNetworkType(activity.instance) == -1) {
				activity.mnet_error.setVisibility(View.VISIBLE);
			} else {
				if (activity.mCourseListAdapter.getCount() == 0) {
					activity.mnet_empty.setVisibility(View.VISIBLE);
				} else {
					activity.mnet_empty.setVisibility(View.GONE);
					activity.mnet_error.setVisibility(View.GONE);
				}
			}
		}
	}

}
