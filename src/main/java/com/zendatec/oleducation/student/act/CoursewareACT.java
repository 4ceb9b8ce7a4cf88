/*
 * Shows course categories as a column of item views inside a pull-to-refresh scroll view. Picking
 * a category from a popup menu switches to a paged pull-to-refresh list of that category's
 * courseware. Network calls run in task classes that post their results to three static handler
 * subclasses. The handlers write results back into the activity's fields (mcategorylist,
 * categoryList, myCourseware, responseCoursewareClassify) and toggle which views are visible.
 * initView starts the scroll view refresh, and its listener loads both the category column and the
 * popup categories; the popup can only open after categoryList has arrived.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zendatec.oleducation.student.adapter.CoursewareClassisyAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareClassify;
import com.zendatec.oleducation.student.business.task.CategoryListTask2;
import com.zendatec.oleducation.student.business.task.CategoryListTask;
import com.zendatec.oleducation.student.business.task.CoursewareClassifyTask;
import com.zendatec.oleducation.student.common.popup.PopupClassMenu;
import com.zendatec.oleducation.student.common.popup.PopupClassMenuListener;
import com.zendatec.oleducation.student.common.view.CoursewareItemView;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.entity.CategoryList;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * Screen with two modes: the category column (initRec true) and a course list for one popup
 * category (initRec false). Tapping a course opens DetailBookACT with that Courseware.
 */
public class CoursewareACT extends BaseACT implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.top_backBtn)
	ImageView mTop_backBtn;

	@ViewInject(R.id.top_title)
	TextView mTop_title;

	@ViewInject(R.id.tv_not)
	TextView tv_not;

	@ViewInject(R.id.top_nextBtn)
	TextView mtn_right;

	/**
	 * Courses loaded so far for the chosen category. A pull-down result replaces it and a pull-up
	 * result is appended, so its size drives the next page number.
	 */
	List<Courseware> myCourseware;

	CoursewareClassisyAdapter classisyAdapter;

	@ViewInject(R.id.rl_num)
	PullToRefreshListView course_list;

	PopupClassMenu menu;
	/**
	 * Last course-page response, kept so its total can decide whether more pages may be pulled.
	 */
	ResponseCoursewareClassify responseCoursewareClassify;

	@ViewInject(R.id.sv_content)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.container_layout)
	LinearLayout mLayoutGv;

	@ViewInject(R.id.id_eror_layout)
	View mNetErrorView;

	@ViewInject(R.id.btn_retry)
	Button mBtnRetry;

	/**
	 * Handlers are created lazily on first use and then reused for every later request of the same
	 * kind.
	 */
	private MyHandleCoursewareClassify myHandleCoursewareClassify;
	private MyHandleCourseware mHandleCourseware;
	private MHandleSelect mHandleSelect;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_coursewareclassify);
	}

	/**
	 * 获取所有的学科分类
	 */
	final void getCoursewarefy() {
		// Reuses one handler across refreshes, so every category result lands in the same
		// upDataGridView path.
		if (mHandleCourseware == null) {
			mHandleCourseware = new MyHandleCourseware(this, this);
		}

		new CategoryListTask(this).execute(mHandleCourseware);
		// Redraws the cached categories right away so the column is not empty while the new
		// request runs; the handler redraws again when fresh data arrives.
		if (mcategorylist != null && mcategorylist.size() != 0) {
			upDataGridView(mcategorylist);
		}
	}

	/**
	 * Popup position of the chosen category; changeUi and retry pass it on as the category id for
	 * course pages.
	 */
	int menuId; // 课程的项id

	List<CategoryList> mcategorylist;

	/**
	 * 加载学科分类
	 */
	final void upDataGridView(List<CategoryList> categorylist) {
		// A null list leaves both the column and the error view as they were.
		if (categorylist != null) {
			mNetErrorView.setVisibility(View.GONE);
			setItemView(categorylist);
		}
	}

	@SuppressLint("InflateParams")
	private void setItemView(List<CategoryList> categorylist) {
		// Clears the old item views first, so a repeated refresh does not stack duplicates.
		mLayoutGv.removeAllViews();
		for (int i = 0; i < categorylist.size(); i++) {
			CoursewareItemView itemView = new CoursewareItemView(this);
			itemView.setData(categorylist.get(i));
			mLayoutGv.addView(itemView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@OnClick({ R.id.top_backBtn, R.id.top_title })
	public void goBack(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		intent.setClass(instance, DetailBookACT.class);
		// the pull-to-refresh list puts its header row before the books
		Courseware courseware = myCourseware.get(position - ((ListView) parent).getHeaderViewsCount());
		bundle.putSerializable("courseware", courseware);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mTop_title.setText(getString(R.string.str_coursewareclassify));
		mtn_right.setText(getString(R.string.str_classify));

		// Pull-down on the category column stamps the update time and reloads the categories.
		mScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Also fetches the popup categories if an earlier attempt has not yet delivered
				// them.
				if (categoryList == null) {
					initPopup();
				}
				getCoursewarefy();

			}
		});

		classisyAdapter = new CoursewareClassisyAdapter(instance);
		course_list.setAdapter(classisyAdapter);
		course_list.setVisibility(View.GONE);
		// Starts in category mode; showProgressDialog below triggers the scroll view refresh,
		// which runs the listener above and makes the first load.
		initRec = true;
		showProgressDialog();
		course_list.setOnItemClickListener(this);
	}

	/**
	 * 分类数据
	 */
	List<CategoriesInfo> categoryList;

	int num = 0;

	/**
	 * 展现popup菜单
	 */
	private void showPopupWindow() {
		// Opens nothing until categoryList has been filled by MHandleSelect.
		if (categoryList != null) {
			// The arrow1 icon marks the button while the popup is open; setBtn restores the plain
			// arrow on dismiss.
			Drawable drawable = getResources().getDrawable(R.drawable.arrow1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mtn_right.setCompoundDrawables(null, null, drawable, null);
			// One menu instance is reused and refilled on each open.
			if (menu == null) {
				menu = new PopupClassMenu(instance, getLayoutInflater());
			}
			if (categoryList == null) {
				num++;
				if (num >= 3) {
					Toast.makeText(instance, getString(R.string.str_getclassify), Toast.LENGTH_SHORT).show();
				}
			} else {
				menu.setCategories(categoryList);
				menu.showAsDropDown(findViewById(R.id.header_title), 0, 0);
				// Choosing an item leaves category mode, remembers the position, shows its name on
				// the button and loads that category's first page.
				menu.setListener(new PopupClassMenuListener() {

					@Override
					public void onClick() {
						initRec = false;
						menuId = menu.getClassPosition();
						mtn_right.setText(menu.getSelectedName());
						changeUi(menuId);
					}

					@Override
					public void onDissmis() {
						setBtn();
					}

					public void onMenuClickListener() {
						showProgressDialog();
						if (menu.getSelectedPosition() != 0) {
							Toast.makeText(instance, menu.getSelectedPosition() + "", Toast.LENGTH_SHORT).show();

						}
					}
				});
				menu.refreshAdapters();
			}
		}
	}

	@OnClick(R.id.top_nextBtn)
	public void getAllOnClick(View view) {
		// initPopup is asynchronous, so on the first click showPopupWindow still sees null and
		// shows nothing; a later click, after the result arrives, opens the menu.
		if (categoryList == null) {
			initPopup();
		}
		showPopupWindow();
	}

	/**
	 * Tells retry whether to reload the category column (true) or the current course list (false).
	 */
	boolean initRec = false; // 判断是全部还是二级分类

	/**
	 * 获取所有的分类
	 */
	final void initPopup() {
		if (mHandleSelect == null) {
			mHandleSelect = new MHandleSelect(this, instance);
		}
		// Results go to MHandleSelect, which stores the list only when the message code is 100014.
		new CategoryListTask2(OnlineEducationApplication.mApplication.getApplicationContext(), null)
				.execute(mHandleSelect);

	}

	public void setBtn() {
		Drawable drawable = getResources().getDrawable(R.drawable.arrow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mtn_right.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 更新listview
	 */
	public void changeUi(int pos) {
		// Re-registers the list listeners bound to this category before the refresh starts. Then
		// it hides the column and shows the list. Starting the list refresh loads page 1 through
		// the pull-down listener.
		getInitCommentView(pos);
		mScrollView.setVisibility(View.GONE);
		course_list.setVisibility(View.VISIBLE);
		showChildProgressDialog();
	}

	/**
	 * 展現
	 */
	final void showProgressDialog() {
		mScrollView.setRefreshing();
	}

	private void showChildProgressDialog() {
		course_list.setRefreshing();
	}

	/**
	 * 关闭
	 */

	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();
	}

	final void dismissChildProgressDiaog() {
		course_list.onRefreshComplete();
	}

	/** 设置课程列表的上下拉刷新 */
	private void getInitCommentView(final int type) {

		course_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down always reloads from page 1; the handler then replaces myCourseware
				// because the header is showing.
				getCourseDate(1, type);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Ceiling division by the page size 10 gives the pages already loaded, plus one
				// for the next page. With 20 courses: (20+9)/10+1 = 3; with 25: (25+9)/10+1 = 4.
				getCourseDate((myCourseware.size() + 10 - 1) / 10 + 1, type);
			}
		});

	}

	@OnClick(R.id.btn_retry)
	public void retryOnClic(View view) {
		mNetErrorView.setVisibility(View.GONE);
		// Retries whichever view failed: category mode restarts the scroll refresh, and otherwise
		// the list for menuId is reloaded.
		if (initRec) {
			showProgressDialog();
		} else {
			changeUi(menuId);
		}
	}

	/**
	 * 出现网络错误显示界面
	 */

	final void netError(String error) {
		dismissProgressDiaog();
		AppUtil.showToastText(this, error);
		// Keeps the existing category items on screen after a failed refresh; the error view
		// appears only when there is nothing to show.
		if (mLayoutGv.getChildCount() == 0) {
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	final void getCourseDate(int pageNo, int categoryId) {
		if (myHandleCoursewareClassify == null) {
			myHandleCoursewareClassify = new MyHandleCoursewareClassify(this, instance);
		}
		// Requests pages of 10 courses; the 10 must match the divisor used for the next page
		// number in onPullUpToRefresh.
		new CoursewareClassifyTask(OnlineEducationApplication.mApplication.getApplicationContext(), categoryId, -1, 10,
				pageNo).execute(myHandleCoursewareClassify);
	}

	@SuppressLint("HandlerLeak")
	static class MHandleSelect extends ContextHandler // 加载分类的结果
	{
		final CoursewareACT activity;

		public MHandleSelect(CoursewareACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the scroll view spinner on every message code, success or failure.
			activity.dismissProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.FAILURE:
				Toast.makeText(activity.instance, "其他错误", Toast.LENGTH_LONG).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(activity.instance, "其他错误", Toast.LENGTH_LONG).show();
				break;
			case 100014:
				activity.categoryList = (List<CategoriesInfo>) msg.obj;
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	static class MyHandleCourseware extends ContextHandler // 加载分类的结果
	{
		final CoursewareACT activity;

		public MyHandleCourseware(CoursewareACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.dismissProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				activity.netError(activity.getString(R.string.net_error_check_network));
				break;
			case NetworkConstants.FAILURE:
				activity.netError((String) msg.obj);
				break;
			case NetworkConstants.EXCEPTION:
				activity.netError(activity.getString(R.string.net_error));
				break;
			case 100024: // 刷新阅读分类
				activity.mcategorylist = (List<CategoryList>) msg.obj;
				activity.upDataGridView(activity.mcategorylist);
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	static class MyHandleCoursewareClassify extends ContextHandler // 加载课程的结果
	{
		final CoursewareACT activity;

		public MyHandleCoursewareClassify(CoursewareACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.dismissChildProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.FAILURE:
				Toast.makeText(activity.instance, "其他错误", Toast.LENGTH_LONG).show();
				activity.course_list.setVisibility(View.GONE);
				activity.mNetErrorView.setVisibility(View.VISIBLE);
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(activity.instance, "其他错误", Toast.LENGTH_LONG).show();
				activity.course_list.setVisibility(View.GONE);
				activity.mNetErrorView.setVisibility(View.VISIBLE);
				break;
			case NetworkConstants.NETWORKERROR:
				activity.course_list.setVisibility(View.GONE);
				activity.mNetErrorView.setVisibility(View.VISIBLE);
				break;
			case 100036:
				activity.mNetErrorView.setVisibility(View.GONE);
				activity.course_list.setVisibility(View.VISIBLE);
				activity.responseCoursewareClassify = (ResponseCoursewareClassify) msg.obj;
				// The empty-text view shows when this page has no courses, including an empty
				// pull-up page.
				if (activity.responseCoursewareClassify.getCourselist() != null
						&& activity.responseCoursewareClassify.getCourselist().size() != 0) {
					activity.tv_not.setVisibility(View.GONE);
				} else {
					activity.tv_not.setVisibility(View.VISIBLE);
				}

				// A visible header means a pull-down or the first load, so the page replaces the
				// list; a visible footer means pull-up, so it is appended. If neither is showing,
				// myCourseware is unchanged.
				if (activity.course_list.isHeaderShown()) { // 上下刷新
					activity.myCourseware = activity.responseCoursewareClassify.getCourselist();
				} else if (activity.course_list.isFooterShown()) {
					activity.myCourseware.addAll(activity.responseCoursewareClassify.getCourselist());
				}
				activity.classisyAdapter.setListCourseware(activity.myCourseware);
				activity.classisyAdapter.notifyDataSetChanged();

				if (activity.responseCoursewareClassify == null || activity.myCourseware == null) {
					return;
				}

				// Pull-up stays enabled only while the server reports more courses than are
				// loaded. For example, total 35 with 30 loaded allows pulling page 4, while 35
				// loaded leaves only pull-down.
				if (activity.responseCoursewareClassify.getTotal() > activity.myCourseware.size()) {
					activity.course_list.setMode(Mode.BOTH);
				} else {
					activity.course_list.setMode(Mode.PULL_FROM_START);
				}

				break;
			}
		}
	}

}
