/*
 * Drives a search screen that moves between hot picks, recent history, live suggestions and a
 * tabbed result pager. On start it asks SearchTask for four hot lists and caches them, or shows
 * the cached lists when offline. Each edit of the box either asks SearchInfoTask for suggestions,
 * which are tagged with a sequence number, or falls back to history and hot views. A submitted
 * keyword is stored in finallyKeyWord and loaded into the overview page; mSearchHandler later
 * loads that same keyword into the course, DMM, live or teacher tab. searchType records the
 * current mode, and both the result handlers and the retry button read it; viewShowOrHide keeps
 * exactly one content container visible.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.FuzzyListSearchAdapter;
import com.zendatec.oleducation.student.adapter.RefineListSearchAdapter;
import com.zendatec.oleducation.student.adapter.SearchHistoryAdapter;
import com.zendatec.oleducation.student.adapter.SearchHotCourseAdapter;
import com.zendatec.oleducation.student.adapter.SearchHotDMMAdapter;
import com.zendatec.oleducation.student.adapter.SearchHotOnLineAdapter;
import com.zendatec.oleducation.student.adapter.SearchHotUserAdapter;
import com.zendatec.oleducation.student.adapter.SearchPagerAdapter;
import com.zendatec.oleducation.student.cache2.CacheFactory;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.cache2.SearchHistoryStore;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.SearchTask;
import com.zendatec.oleducation.student.business.task.SearchInfoTask;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.common.view.CourseSearchView;
import com.zendatec.oleducation.student.common.view.DMMSearchView;
import com.zendatec.oleducation.student.common.view.OnLineSearchView;
import com.zendatec.oleducation.student.common.view.SynthesizeView;
import com.zendatec.oleducation.student.common.view.TeacherSearchView;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.SearchHistoryInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.view.SGridView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SearchNewACT extends BaseACT {

	/**
	 * Pull-to-refresh container around the hot lists. Pulling it reloads them,
	 * showProgressDialog(1) and dismissProgressDiaog(1) drive its spinner, and it is hidden
	 * whenever the box is emptied.
	 */
	@ViewInject(R.id.search_scroll)
	PullToRefreshScrollView msearch_scroll;

	@ViewInject(R.id.iv_search)
	ImageView mbtnSearch;

	@ViewInject(R.id.lv_hot_user)
	SGridView mHotUserLv;
	@ViewInject(R.id.lv_hot_course)
	SGridView mHotCourseLv;
	@ViewInject(R.id.lv_hot_onLine)
	SGridView mHotOnLineLv;
	@ViewInject(R.id.lv_hot_dmm)
	SGridView mHotDMMLv;

	/**
	 * mlvFuzzy, mlvRefine, mSearchList, mlvHistory, mScrollView and mrlNoRecord are the six
	 * containers that viewShowOrHide switches between.
	 */
	@ViewInject(R.id.lv_fuzzy)
	ListView mlvFuzzy;
	@ViewInject(R.id.lv_refine)
	PullToRefreshListView mlvRefine;
	@ViewInject(R.id.search_list)
	LinearLayout mSearchList;
	@ViewInject(R.id.lv_history)
	ListView mlvHistory;

	@ViewInject(R.id.scrollView)
	ScrollView mScrollView;

	@ViewInject(R.id.et_search)
	EditText metSearch;

	@ViewInject(R.id.rl_no_record)
	LinearLayout mrlNoRecord;

	@ViewInject(R.id.bt_click_retry)
	Button mbtnClickRetry;

	@ViewInject(R.id.iv_top_back)
	ImageButton mbtnTopBack;
	@ViewInject(R.id.layout_teacher_prompt)
	RelativeLayout mlayoutTeacherPrompt;
	@ViewInject(R.id.layout_course_prompt)
	RelativeLayout mlayoutCoursePrompt;
	@ViewInject(R.id.layout_online_prompt)
	RelativeLayout mlayoutOnLinePrompt;
	@ViewInject(R.id.layout_dmm_prompt)
	RelativeLayout mlayoutDMMPrompt;

	@ViewInject(R.id.search_indicator)
	TabPageIndicator mIndicator;
	@ViewInject(R.id.vp)
	ViewPager mPager;

	/**
	 * Inner ListView of mlvRefine, set in initView; the refine handler scrolls it and VIEW_REFINE
	 * makes it visible.
	 */
	private ListView mListView;
	/**
	 * "Clear history" footer of the history list, inflated once in initView.
	 */
	private View mfooterViewClear;

	RefineListSearchAdapter mRefineAdapter;
	FuzzyListSearchAdapter mFuzzyAdapter;
	SearchHistoryAdapter mHistoryAdapter;
	SearchHotUserAdapter mHotUserAdapter;// 搜索用户
	SearchHotCourseAdapter mHotCourseAdapter;// 搜索课程
	SearchHotOnLineAdapter mHotOnLineAdapter;// 搜索在线课程
	SearchHotDMMAdapter mHotDMMAdapter;// 搜索数字图书馆

	/**
	 * Current mode: -1 for none, or FUZZY_SEARCH, REFINE_SEARCH, HISTORY_SEARCH or HOT_SEARCH. The
	 * retry button re-runs the mode stored here, and fuzzyHandler ignores replies unless it equals
	 * FUZZY_SEARCH.
	 */
	int searchType = -1;
	// 数据库操作对象
	SearchHistoryStore mDbOperation;

	private ResponseSearchInfo mRefineInfo;
	ResponseSearchInfo mFuzzyInfo;
	ResponseSearchInfo mHotUserAndCourseInfo;
	List<SearchHistoryInfo> mLatestSearchHistoryInfos;

	/**
	 * 热门搜索
	 */
	private static final int HOT_SEARCH = 3;

	/**
	 * 模糊搜索
	 */
	private static final int FUZZY_SEARCH = 0;

	/**
	 * 一级搜索
	 */
	private static final int REFINE_SEARCH = 1;
	/**
	 * 历史搜索
	 */
	private static final int HISTORY_SEARCH = 2;

	/**
	 * currentPage is sent by refineSearch as the page to fetch; new searches reset it to 1 and
	 * pulling the refine list moves it.
	 */
	int totalPage;
	int currentPage = 1;

	// Tittle
	private String[] titles = new String[] { "全部", "课程", "DMM书籍", "直播", "讲师" };

	/**
	 * View codes understood by viewShowOrHide; each one makes a single container visible.
	 */
	private static final int VIEW_HOT = 1;
	private static final int VIEW_FUZZY = 3;
	private static final int VIEW_HISTORY = 2;
	private static final int VIEW_REFINE = 4;
	private static final int VIEW_SRERCHLIST = 7;// 搜索列表
	private static final int VIEW_NETERROR = 5;
	private static final int VIEW_NOLIST = 6;
	private static final int SEARCH_LEVEL_ONE = 1;
	private static final int SEARCH_LEVEL_TWO = 2;
	/**
	 * Read only by InitDate, where a null or empty list means the cached hot list must be shown.
	 */
	private List<TeacherInfo> mUserInfo;
	private List<CourseInfo> mCourseInfo;
	private List<OnlineCourseInfo> onlineCourseInfolist;
	private List<Courseware> dmmCourseInfolist;

	/**
	 * Keyword that the refine list re-sends when it is pulled to another page.
	 */
	String mRefineKeyWord = "";
	private String mFuzzyKeyWord = "";
	// Counts fuzzy requests so only the answer to the latest one is shown.
	private int mFuzzySeq;
	/**
	 * These four lists are reached only through the public getters and setters further down.
	 */
	private List<TeacherInfo> userlist;
	private List<CourseInfo> courselist;
	private List<OnlineCourseInfo> onlinecourseInfolist;
	private List<Courseware> dmmcourseInfolist;
	/**
	 * Taken from the overview page once in initView.
	 */
	private ResponseSearch mResponseSearch;

	private SearchPagerAdapter pageAdapter;
	/**
	 * Page order is overview, course, DMM, live, teacher, which matches titles index for index.
	 */
	private List<View> viewPagers = new ArrayList<View>();

	/**
	 * 搜索结果分页的视图：提供根视图和当前序号
	 */
	public interface BtnOnClickListener {
		View getRootView();

		void getcurrentIndex(int index);
	}

	DMMSearchView mDMMSearchView;
	CourseSearchView mCourseSearchView;
	OnLineSearchView mOnLineSearchView;
	TeacherSearchView mTeacherSearchView;
	SynthesizeView mSynthesizeView;
	/**
	 * 关键字
	 */

	private String finallyKeyWord = "";

	/**
	 * Message codes 0–3 select pager pages 1–4 and load page 1 of that tab for finallyKeyWord. For
	 * example, message 1 shows page 2 and loads the DMM view. The overview page and the
	 * page-change listener post these codes.
	 */
	public Handler mSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mPager.setCurrentItem(1);
				mCourseSearchView.loadData(getFinallyKeyWord(), 1);
				break;
			case 1:
				mPager.setCurrentItem(2);
				mDMMSearchView.loadData(getFinallyKeyWord(), 1);
				break;
			case 2:
				mPager.setCurrentItem(3);
				mOnLineSearchView.loadData(getFinallyKeyWord(), 1);
				break;
			case 3:
				mPager.setCurrentItem(4);
				mTeacherSearchView.loadData(getFinallyKeyWord(), 1);
				break;
			}

		}
	};

	/**
	 * 加载对应listview哪个加载圈
	 */

	final void dismissProgressDiaog(int type) {
		// Type 1 stops the hot-list scroll spinner and type 2 stops the refine-list spinner; any
		// other value does nothing.
		if (type == 1) {
			msearch_scroll.onRefreshComplete();
		} else if (type == 2) {
			mlvRefine.onRefreshComplete();
		}

	}

	/**
	 * 模糊搜索
	 */
	final void fuzzySearch(String keyWord) {
		// Kept so the field records the last keyword sent for suggestions.
		mFuzzyKeyWord = keyWord;
		// Each request takes the next number. Typing "ab" then "abc" sends seq 1 then seq 2; a
		// late reply for seq 1 finds mFuzzySeq at 2 and is dropped.
		final int seq = ++mFuzzySeq;
		SearchInfoTask task = new SearchInfoTask(OnlineEducationApplication.mApplication.getApplicationContext(),
				keyWord, FUZZY_SEARCH);
		// The suggestion request passes FUZZY_SEARCH (0) in the slot where refineSearch passes the
		// page number.
		task.execute(new ContextHandler(instance) {
			@Override
			public void handleMessage(Message msg, Object obj) {
				// Answers to older requests are dropped.
				if (seq == mFuzzySeq) fuzzyHandler.handleMessage(msg, obj);
			}
		});
		// Re-enables pulling on the scroll container, which any touch on it disables.
		msearch_scroll.setMode(Mode.BOTH);// 模糊搜索提示信息模式选择为双向
	}

	private ContextHandler hotSearchHandler = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg, Object obj) {
			// Stops the spinner before looking at the result, so it ends whatever the outcome.
			dismissProgressDiaog(1);
			if (msg.what == NetworkConstants.NETWORKERROR) {
				// 设置没网络的提示语
				viewShowOrHide(VIEW_NETERROR);
			} else if (msg.what == 100021) {// SearchTask的热门结果
				// 更新数据
				mHotUserAndCourseInfo = (ResponseSearchInfo) obj;
				// A null body, or any of the four lists null or empty, shows the no-record view
				// and leaves both the cache and the grids unchanged.
				if (mHotUserAndCourseInfo == null) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				List<TeacherInfo> mHotUserInfo = mHotUserAndCourseInfo.getUserlist();
				List<CourseInfo> mHotCourseInfo = mHotUserAndCourseInfo.getCourselist();
				List<OnlineCourseInfo> mHotOnlineCourseInfo = mHotUserAndCourseInfo.getOnlinecourseinfolist();
				List<Courseware> mHotDMMCourseInfo = mHotUserAndCourseInfo.getDmmcourseinfolist();
				if (mHotUserInfo == null || mHotUserInfo.size() == 0) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				if (mHotCourseInfo == null || mHotCourseInfo.size() == 0) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				if (mHotOnlineCourseInfo == null || mHotOnlineCourseInfo.size() == 0) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				if (mHotDMMCourseInfo == null || mHotDMMCourseInfo.size() == 0) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				// The lists are cached only when all four are present; InitDate reads this cache
				// when the screen opens offline.
				new CacheStore(instance).saveHotTeachers(mHotUserInfo);
				new CacheStore(instance).saveHotCourses(mHotCourseInfo);
				new CacheStore(instance).saveHotOnlineCourses(mHotOnlineCourseInfo);
				new CacheStore(instance).saveHotDmms(mHotDMMCourseInfo);
				updataUser(mHotUserInfo);
				updataCourse(mHotCourseInfo);
				updataOnLine(mHotOnlineCourseInfo);
				updataDMM(mHotDMMCourseInfo);

			} else if (msg.what == NetworkConstants.FAILURE) {
				// A failure only shows a toast and leaves the current view as it is.
				Toast.makeText(
						instance,
						"连接服务器超时，请稍后再试！ ",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 模糊搜索
	private ContextHandler fuzzyHandler = new ContextHandler(instance) {

		@Override
		public void handleMessage(Message msg, Object obj) {
			// Suggestions apply only while a fuzzy search is current: a tapped suggestion, a
			// submitted search or a cleared box has moved on since.
			if (searchType != FUZZY_SEARCH) return;
			// The suggestion list is shown first; the no-record and error cases below then replace
			// it.
			viewShowOrHide(VIEW_FUZZY);
			switch (msg.what) {
			case NetworkConstants.SUCCESS:
				mFuzzyInfo = (ResponseSearchInfo) obj;
				// The adapter gets the response before the null check, so it holds whatever
				// arrived, null included.
				mFuzzyAdapter.setResponseSearch(mFuzzyInfo);
				if (mFuzzyInfo == null) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				List<TeacherInfo> mFuzzyUserInfo = mFuzzyInfo.getUserlist();
				List<CourseInfo> mFuzzyCourseInfo = mFuzzyInfo.getCourselist();
				// The no-record view appears only when both users and courses are missing or
				// empty; one non-empty list is enough to show suggestions.
				if (mFuzzyUserInfo == null || mFuzzyUserInfo.size() == 0) {
					if (mFuzzyCourseInfo == null || mFuzzyCourseInfo.size() == 0) {
						viewShowOrHide(VIEW_NOLIST);
						return;
					}
				}
				mFuzzyAdapter.notifyDataSetChanged();

				break;
			case NetworkConstants.NETWORKERROR:
				viewShowOrHide(VIEW_NETERROR);
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(instance, R.string.network_bad, Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.NETWORKUNUSUAL:
				Toast.makeText(instance, R.string.network_unusual, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 一级搜索
	 */
	final void refineSearch(String keyWord, boolean flag) {
		// 没网络的情况下就不显示加载
		if (currentPage == 1 && NetworkUtils.getNetworkType(instance) != -1) {
			// Only the first page shows the scroll spinner and sets the refine list refreshing;
			// later pages rely on the pull gesture's own indicator.
			showProgressDialog(1);
			msearch_scroll.setVisibility(View.VISIBLE);
			mlvRefine.setRefreshing();
		}
		// With flag false, only the loading state and scroll mode change and no request is sent.
		// The offline text watcher uses this.
		if (flag) {
			// Sends the keyword with currentPage, so the page must be set before this call.
			SearchInfoTask task = new SearchInfoTask(OnlineEducationApplication.mApplication.getApplicationContext(),
					keyWord, currentPage);
			task.execute(refineHandler);
		}
		msearch_scroll.setMode(Mode.BOTH);// 一级搜索提示信息模式选择为双向
	}

	/**
	 * 一级搜索结果
	 */
	private ContextHandler refineHandler = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg, Object obj) {
			// The spinner stops and the refine list is shown on every reply, errors included.
			dismissProgressDiaog(2);
			viewShowOrHide(VIEW_REFINE);
			switch (msg.what) {
			case NetworkConstants.SUCCESS:
				mRefineInfo = (ResponseSearchInfo) obj;
				mRefineAdapter.setResponseSearch(mRefineInfo);
				if (mRefineInfo == null) {
					viewShowOrHide(VIEW_NOLIST);
					return;
				}
				List<TeacherInfo> mRefineUserInfo = mRefineInfo.getUserlist();
				List<CourseInfo> mRefineCourseInfo = mRefineInfo.getCourselist();

				if (mRefineUserInfo == null || mRefineUserInfo.size() == 0) {
					if (mRefineCourseInfo == null || mRefineCourseInfo.size() == 0) {
						viewShowOrHide(VIEW_NOLIST);
						return;
					}
				}

				int totalCount = mRefineInfo.getTotal();
				// A total of exactly 10 allows only pull-from-start, which hides "load more"; any
				// other total, such as 9 or 25, allows both directions.
				if (totalCount == 10) {// 当有10条数据是隐藏加载更多样式
					mlvRefine.setMode(Mode.PULL_FROM_START);
				} else {
					mlvRefine.setMode(PullToRefreshBase.Mode.BOTH);
				}

				// Page 1 invalidates the whole list, while later pages only notify of changed
				// data.
				if (currentPage > 1) {
					mRefineAdapter.notifyDataSetChanged();

				} else {
					mRefineAdapter.notifyDataSetInvalidated();// 避免最后一页数据显示时闪烁
				}
				if (mlvRefine.getRefreshableView() instanceof ListView) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						// Scrolls toward the row indexed by the reported total, not by the current
						// page.
						mListView.smoothScrollToPosition(totalCount);
					}
				}

				break;
			case NetworkConstants.NETWORKERROR:
				viewShowOrHide(VIEW_NETERROR);
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(instance, "连接服务器超时，请稍后再试！ " + "errorCode=" + msg.arg1, Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, R.string.network_bad, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sets HOT_SEARCH before sending, so the retry button repeats this request.
	 */
	private void getHotUserAndCourse() {
		searchType = HOT_SEARCH;
		showProgressDialog(1);
		SearchTask task = new SearchTask(OnlineEducationApplication.mApplication.getApplicationContext());
		task.execute(hotSearchHandler);
	}

	/**
	 * 隐藏搜索历史及其删除按钮
	 */
	private void hiddenSearchHistory() {
		// Shows the hot view, which hides the history list along with every other container.
		viewShowOrHide(VIEW_HOT);
	}

	private void initView() {
		// Must run before any view switch, because VIEW_REFINE makes this inner list visible.
		mListView = mlvRefine.getRefreshableView();
		metSearch.setHint(this.getString(R.string.search_hint));
		mRefineAdapter = new RefineListSearchAdapter(instance, mRefineInfo);
		mlvRefine.setAdapter(mRefineAdapter);

		mFuzzyAdapter = new FuzzyListSearchAdapter(instance, mFuzzyInfo);
		mlvFuzzy.setAdapter(mFuzzyAdapter);

		mHotUserAdapter = new SearchHotUserAdapter(instance, null);
		mHotUserLv.setAdapter(mHotUserAdapter);

		mHotCourseAdapter = new SearchHotCourseAdapter(instance, null);
		mHotCourseLv.setAdapter(mHotCourseAdapter);

		mHotOnLineAdapter = new SearchHotOnLineAdapter(instance, null);
		mHotOnLineLv.setAdapter(mHotOnLineAdapter);

		mHotDMMAdapter = new SearchHotDMMAdapter(instance, null);
		mHotDMMLv.setAdapter(mHotDMMAdapter);

		// History store used by insertSearchHistory and showSearchHistory.
		mDbOperation = new SearchHistoryStore(instance);

		mSynthesizeView = new SynthesizeView(instance);
		mCourseSearchView = new CourseSearchView(instance);
		mDMMSearchView = new DMMSearchView(instance);
		mOnLineSearchView = new OnLineSearchView(instance);
		mTeacherSearchView = new TeacherSearchView(instance);

		// Each page's root view is added in tab order, and the adapter pairs it with titles by
		// index.
		viewPagers.add(mSynthesizeView.getRootView());
		viewPagers.add(mCourseSearchView.getRootView());
		viewPagers.add(mDMMSearchView.getRootView());
		viewPagers.add(mOnLineSearchView.getRootView());
		viewPagers.add(mTeacherSearchView.getRootView());
		pageAdapter = new SearchPagerAdapter(instance, viewPagers, titles);

		mResponseSearch = mSynthesizeView.getmResponseSearch();
		// Gives the overview page this activity's tab handler, so its "more" buttons can open the
		// matching tab.
		mSynthesizeView.setmSearchHandler(mSearchHandler);
		mPager.setAdapter(pageAdapter);
		mIndicator.setViewPager(mPager);
		mPager.setCurrentItem(0);
		mIndicator.setVisibility(View.VISIBLE);
		// Selecting a tab posts its index minus one to mSearchHandler. Picking tab 3 sends 2,
		// which loads the live view for finallyKeyWord.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// a tab title loads its tab as the overview's 更多 buttons do (page 0 is the overview)
				if (arg0 > 0) mSearchHandler.sendEmptyMessage(arg0 - 1);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		metSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With an empty box, searchType goes back to -1 and the hot-list scroll container
				// is hidden.
				if (TextUtils.isEmpty(metSearch.getText().toString().trim())) {
					searchType = -1;
					msearch_scroll.setVisibility(View.GONE);
					// searchType was just set to -1, so this check always passes and
					// showSearchHistory runs.
					if (HISTORY_SEARCH != searchType) {
						showSearchHistory();
						// When online, the hot view replaces whatever showSearchHistory just
						// showed. Offline, the history view stays and the code falls through.
						if (NetworkUtils.getNetworkType(instance) != -1) {
							viewShowOrHide(VIEW_HOT);
							return;
						}
					}
				} else {
					// Marks the mode as fuzzy before the request, so fuzzyHandler accepts the
					// reply.
					searchType = FUZZY_SEARCH;
					viewShowOrHide(VIEW_FUZZY);
				}
				// Offline, refineSearch with false changes only the loading state and scroll mode;
				// online, non-empty text asks for suggestions.
				if (NetworkUtils.getNetworkType(instance) == -1) {
					refineSearch(metSearch.getText().toString().trim(), false);// 没网络刷新列表的显示依据
				} else {
					fuzzySearch(metSearch.getText().toString().trim());
				}
			}
		});

		/**
		 * 获取点击软键盘上的搜索事件
		 */
		metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; other actions return false so the
				// default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					String keyWord = metSearch.getText().toString().trim();
					if (keyWord == null || "".equals(keyWord)) {

						AppUtil.showToastText(instance, "请输入搜索内容");
					} else {
						// 获取到finallyKeyWord，并开启搜索线程
						searchType = REFINE_SEARCH;
						// The keyword is stored before switching to the result list, because the
						// tab pages read it later. viewShowOrHide(VIEW_SRERCHLIST) also records
						// the history and hides the keyboard.
						setFinallyKeyWord(keyWord);
						mSynthesizeView.loadData(keyWord);
						viewShowOrHide(VIEW_SRERCHLIST);
						mPager.setCurrentItem(0);
					}

					return true;
				}
				return false;
			}
		});

		/**
		 * 获取搜索历史记录数据，并绑定adapter
		 */
		try {
			// History is read once here; the footer is added before setAdapter, which older
			// ListView versions require.
			mLatestSearchHistoryInfos = mDbOperation.getRecentHistory();
			mfooterViewClear = LayoutInflater.from(instance).inflate(R.layout.history_clear_layout, null);
			mlvHistory.addFooterView(mfooterViewClear);
			// If the store returns null, no adapter is set and mHistoryAdapter stays null, so
			// showSearchHistory always falls back to the hot view.
			if (mLatestSearchHistoryInfos != null) {
				mHistoryAdapter = new SearchHistoryAdapter(mLatestSearchHistoryInfos, instance);
				mHistoryAdapter.setmClickCallBack(new SearchHistoryAdapter.ClickCallBack() {
					@Override
					public void clickUp(String findKeyWord) {

						String mhistoryInfo = findKeyWord;

						// setText fires the text watcher, which sets the fuzzy mode and sends a
						// suggestion request. The line below then sets REFINE_SEARCH, so
						// fuzzyHandler ignores that reply.
						finallyKeyWord = mhistoryInfo;
						metSearch.setText(finallyKeyWord);
						searchType = REFINE_SEARCH;
						// Records the history item again, and the switch to VIEW_SRERCHLIST on the
						// next line records it as well.
						insertSearchHistory();
						viewShowOrHide(VIEW_SRERCHLIST);
						mSynthesizeView.loadData(mhistoryInfo);
						mPager.setCurrentItem(0);
					}
				});
				mlvHistory.setAdapter(mHistoryAdapter);
				/**
				 * 清空搜索历史
				 */
				mfooterViewClear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears history through the cache factory's search cache rather than
						// mDbOperation, then shows the hot view.
						CacheFactory.getInstance().getSearchcache().clearHistory(instance);
						viewShowOrHide(VIEW_HOT);
					}
				});
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		// PullToRefreshScrollView移动时取消刷新功能
		msearch_scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch disables pulling on the scroll container; fuzzySearch and refineSearch
				// set it back to BOTH. Returning false lets the scroll view still handle the
				// event.
				msearch_scroll.setMode(Mode.DISABLED);
				return false;
			}
		});
		mlvRefine.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time before deciding what to
				// load.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {

					mlvRefine.setMode(Mode.PULL_FROM_START);
					// Pulling down from a later page steps back one page and reloads it; on page 1
					// it only hides the indicator and stops the spinner.
					if (currentPage > 1) {
						currentPage--;
						refineSearch(mRefineKeyWord, true);
						Toast.makeText(instance, R.string.pull_refresh_note, Toast.LENGTH_SHORT).show();
					} else {
						mlvRefine.setShowIndicator(false);
						dismissProgressDiaog(2);
						Toast.makeText(instance, R.string.pull_refresh_up_note, Toast.LENGTH_SHORT).show();
					}
				} else if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					mlvRefine.setShowIndicator(true);
					// A new page is requested only while currentPage is below 1. From page 1 or
					// higher this pull only shows the "finished" toast.
					if (currentPage < 1) {
						currentPage++;
						refineSearch(mRefineKeyWord, true);
						dismissProgressDiaog(2);
						Toast.makeText(instance, R.string.pull_refresh_note, Toast.LENGTH_SHORT).show();
					} else {
						mlvRefine.setShowIndicator(false);
						dismissProgressDiaog(2);
						Toast.makeText(instance, R.string.pull_refresh_finished, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		msearch_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull on the hot scroll container re-fetches all four hot lists.
				getHotUserAndCourse();
			}
		});
	}

	/**
	 * 插入查询历史
	 */
	final void insertSearchHistory() {
		// An empty box is never stored; text is stored as typed, untrimmed.
		if (!TextUtils.isEmpty(metSearch.getText().toString())) {
			SearchHistoryInfo info = new SearchHistoryInfo();
			info.setResKeyWord(metSearch.getText().toString());
			try {
				mDbOperation.addHistory(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	@OnFocusChange(R.id.et_search)
	private void onFocusChange(View v, boolean hasFocus) {
		// Entering focus with an empty box shows history. With text present it sets mode 0, which
		// equals FUZZY_SEARCH, and asks for suggestions again.
		if (TextUtils.isEmpty(metSearch.getText().toString().trim())) {// 当无输入内容,点击空白区域以及触摸搜索输入框是隐藏热门搜索及提示信息
			msearch_scroll.setVisibility(View.GONE);
			showSearchHistory();
		} else {
			searchType = 0;
			fuzzySearch(metSearch.getText().toString().trim());
		}
	}

	/**
	 * 搜索按钮点击事件
	 */
	final void searchBtnOnClick() {
		String keyWord = metSearch.getText().toString().trim();
		// History is inserted before the empty check; insertSearchHistory skips empty text itself.
		insertSearchHistory();
		if (!TextUtils.isEmpty(metSearch.getText().toString().trim())) {// 保证搜索时不能搜索空内容
			searchType = REFINE_SEARCH;
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// A new search always starts at page 1 and stores the keyword that refine paging
			// re-sends.
			currentPage = 1;
			mRefineKeyWord = metSearch.getText().toString().trim();
			mSynthesizeView.loadData(mRefineKeyWord);
			setFinallyKeyWord(mRefineKeyWord);
			viewShowOrHide(VIEW_SRERCHLIST);// 当搜索按钮被点击时，只显示搜索列表
			mPager.setCurrentItem(0);
		} else {
			AppUtil.showToastText(instance, getString(R.string.et_empty));
		}
	}

	/**
	 * 进度加载
	 */
	private void showProgressDialog(int type) {
		// Type 1 drives the hot-list scroll spinner and type 2 drives the refine list; each stamps
		// its header with the current time.
		if (type == 1) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			msearch_scroll.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			msearch_scroll.setRefreshing();

		} else if (type == 2) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			mlvRefine.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			mlvRefine.setRefreshing();
		}
	}

	final void showSearchHistory() {
		try {
			mLatestSearchHistoryInfos = mDbOperation.getRecentHistory();
			// A null or empty history, or a missing adapter, shows the hot view instead of an
			// empty list.
			if (mLatestSearchHistoryInfos == null || mLatestSearchHistoryInfos.size() <= 0 || mHistoryAdapter == null) {
				viewShowOrHide(VIEW_HOT);
				return;
			}
			mHistoryAdapter.setHistoryInfos(mLatestSearchHistoryInfos);
			mHistoryAdapter.notifyDataSetChanged();
			viewShowOrHide(VIEW_HISTORY);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 数据显示
	 */
	private void updataCourse(List<CourseInfo> user) {
		// Each update method makes its section header visible, then replaces the adapter's own
		// list in place with the new items.
		mlayoutCoursePrompt.setVisibility(View.VISIBLE);
		mHotCourseAdapter.getCourseInfos().clear();
		mHotCourseAdapter.getCourseInfos().addAll(user);
		mHotCourseAdapter.notifyDataSetChanged();

	}

	private void updataDMM(List<Courseware> user) {
		mlayoutDMMPrompt.setVisibility(View.VISIBLE);
		mHotDMMAdapter.getCoursewareList().clear();
		mHotDMMAdapter.getCoursewareList().addAll(user);
		mHotDMMAdapter.notifyDataSetChanged();
	}

	private void updataOnLine(List<OnlineCourseInfo> user) {
		mlayoutOnLinePrompt.setVisibility(View.VISIBLE);
		mHotOnLineAdapter.getOnlineCourseInfoList().clear();
		mHotOnLineAdapter.getOnlineCourseInfoList().addAll(user);
		mHotOnLineAdapter.notifyDataSetChanged();
	}

	private void updataUser(List<TeacherInfo> user) {
		mlayoutTeacherPrompt.setVisibility(View.VISIBLE);
		mHotUserAdapter.getUserInfos().clear();
		mHotUserAdapter.getUserInfos().addAll(user);
		mHotUserAdapter.notifyDataSetChanged();

	}

	final void viewShowOrHide(int viewTipe) {
		// All six containers are hidden first, so a code with no case, such as VIEW_NETERROR,
		// leaves them all hidden.
		mScrollView.setVisibility(View.GONE);
		mlvHistory.setVisibility(View.GONE);
		mlvFuzzy.setVisibility(View.GONE);
		mlvRefine.setVisibility(View.GONE);
		mSearchList.setVisibility(View.GONE);
		mrlNoRecord.setVisibility(View.GONE);
		switch (viewTipe) {
		case VIEW_HOT:
			mScrollView.setVisibility(View.VISIBLE);
			return;
		case VIEW_HISTORY:
			mlvHistory.setVisibility(View.VISIBLE);
			return;
		case VIEW_NOLIST:
			mrlNoRecord.setVisibility(View.VISIBLE);
			return;
		case VIEW_FUZZY:
			mlvFuzzy.setVisibility(View.VISIBLE);
			return;
		case VIEW_REFINE:
			mlvRefine.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			return;
		// Switching to the result list also stores the box text in history and hides the keyboard.
		// The keyboard step uses the focused view, so it expects some view to hold focus.
		case VIEW_SRERCHLIST:
			insertSearchHistory();
			mSearchList.setVisibility(View.VISIBLE);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return;
		}
	}

	/**
	 * 初始化
	 */
	public void InitDate() {
		// flag stays true only if all four lists were already non-empty. Each empty one instead
		// loads its cached hot list and fills its grid when that cache has items.
		boolean flag = true;
		if (mUserInfo == null || mUserInfo.size() == 0) {
			flag = false;
			List<TeacherInfo> mHotUserInfo = new CacheStore(instance).getHotTeachers();
			if (mHotUserInfo != null && mHotUserInfo.size() > 0) {
				updataUser(mHotUserInfo);
			}

		}

		if (mCourseInfo == null || mCourseInfo.size() == 0) {
			flag = false;
			List<CourseInfo> mHotCourseInfo = new CacheStore(instance).getHotCourses();
			if (mHotCourseInfo != null && mHotCourseInfo.size() > 0) {
				updataCourse(mHotCourseInfo);
			}

		}

		if (onlineCourseInfolist == null || onlineCourseInfolist.size() == 0) {
			flag = false;
			List<OnlineCourseInfo> mOlCourseInfo = new CacheStore(instance).getHotOnlineCourses();
			if (mOlCourseInfo != null && mOlCourseInfo.size() > 0) {
				updataOnLine(mOlCourseInfo);
			}

		}
		if (dmmCourseInfolist == null || dmmCourseInfolist.size() == 0) {
			flag = false;
			List<Courseware> mDmmInfo = new CacheStore(instance).getHotDmms();
			if (mDmmInfo != null && mDmmInfo.size() > 0) {
				updataDMM(mDmmInfo);
			}
		}
		// Reached only when no cached list was needed.
		if (flag) {
			viewShowOrHide(VIEW_NETERROR);
		}
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.fragment_search_new);
	}

	/**
	 * The getters and setters below hold the four public result lists and the tab keyword for
	 * other classes; this class itself reads only finallyKeyWord.
	 */
	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public List<Courseware> getDmmcourseInfolist() {
		return dmmcourseInfolist;
	}

	public String getFinallyKeyWord() {
		return finallyKeyWord;
	}

	public List<OnlineCourseInfo> getOnlinecourseInfolist() {
		return onlinecourseInfolist;
	}

	public List<TeacherInfo> getUserlist() {
		return userlist;
	}

	/**
	 * Tap handler bound by annotation for the search box, the search icon, the back button and the
	 * retry button.
	 */
	@OnClick({ R.id.et_search, R.id.iv_search, R.id.iv_top_back, R.id.bt_click_retry })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.et_search:
			if (TextUtils.isEmpty(metSearch.getText().toString().trim())) {// 当无输入内容,点击空白区域以及触摸搜索输入框是隐藏热门搜索及提示信息
				msearch_scroll.setVisibility(View.GONE);
				showSearchHistory();
			} else {
				searchType = 0;
				fuzzySearch(metSearch.getText().toString().trim());
			}
			break;

		case R.id.iv_search:
			String inputString = metSearch.getText().toString().trim();
			// Same steps as the keyboard search action: the mode, the tab keyword and the overview
			// load, and viewShowOrHide records the history.
			if (inputString != null && !"".equals(inputString)) {
				searchType = REFINE_SEARCH;
				setFinallyKeyWord(inputString);
				mSynthesizeView.loadData(inputString);
				viewShowOrHide(VIEW_SRERCHLIST);// 当搜索按钮被点击时，只显示搜索列表
				mPager.setCurrentItem(0);
			} else {
				AppUtil.showToastText(instance, "请输入搜索内容");
			}
			break;

		case R.id.iv_top_back:
			// Hides the keyboard through the decor view after finish(); peekDecorView can return
			// null, which is checked.
			finish();
			View view1 = getWindow().peekDecorView();
			if (view1 != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
			}
			break;

		case R.id.bt_click_retry:
			// Offline only shows a toast, and the stored mode is still re-run below. Network types
			// 1–4 also show the scroll spinner first.
			if (NetworkUtils.getNetworkType(instance) == -1) {
				Toast.makeText(this, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			} else if (NetworkUtils.getNetworkType(instance) == 1 || NetworkUtils.getNetworkType(instance) == 2
					|| NetworkUtils.getNetworkType(instance) == 3 || NetworkUtils.getNetworkType(instance) == 4) {
				showProgressDialog(1);
			}
			// Re-runs the request for the stored mode. A mode of -1 or HISTORY_SEARCH matches no
			// case and sends nothing.
			switch (searchType) {
			case FUZZY_SEARCH:
				fuzzySearch(metSearch.getText().toString().trim());
				break;

			case REFINE_SEARCH:
				refineSearch(metSearch.getText().toString().trim(), true);
				break;

			case HOT_SEARCH:
				getHotUserAndCourse();
				break;

			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Offline, the mode is set to HOT_SEARCH so retry fetches hot lists, and the cached lists
		// are shown; online, they are fetched.
		if (NetworkUtils.getNetworkType(instance) == -1) {
			searchType = HOT_SEARCH;
			InitDate();
		} else {
			getHotUserAndCourse();
		}
	}

	@OnItemClick(R.id.lv_fuzzy)
	public void onFuzzyItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyWord = "";
		// Suggestion rows list all users first, then courses. With 3 users, position 4 maps to
		// course index 1. mFuzzyInfo must be non-null whenever the list is clickable; a null user
		// list counts as no users.
		List<TeacherInfo> fuzzyUsers = mFuzzyInfo.getUserlist();
		int userCount = fuzzyUsers == null ? 0 : fuzzyUsers.size();
		if (position < userCount) {

			keyWord = fuzzyUsers.get(position).getUsername();
		} else {
			keyWord = mFuzzyInfo.getCourselist().get(position - userCount).getName();
		}
		// setText fires the text watcher, which switches to fuzzy mode and sends a suggestion
		// request. REFINE_SEARCH is set below, so fuzzyHandler drops that reply. The selection
		// puts the cursor at the end of the keyword.
		metSearch.setText(keyWord);
		metSearch.setSelection(keyWord.length());

		// 点击模糊搜索列表的条目时进行一级搜索及历史记录
		insertSearchHistory();
		searchType = REFINE_SEARCH;
		currentPage = 1;
		mRefineKeyWord = keyWord;
		mSynthesizeView.loadData(mRefineKeyWord);
		setFinallyKeyWord(mRefineKeyWord);
		viewShowOrHide(VIEW_SRERCHLIST);// 只显示搜索列表
		mPager.setCurrentItem(0);

	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setDmmcourseInfolist(List<Courseware> dmmcourseInfolist) {
		this.dmmcourseInfolist = dmmcourseInfolist;
	}

	public void setFinallyKeyWord(String finallyKeyWord) {
		this.finallyKeyWord = finallyKeyWord;
	}

	public void setOnlinecourseInfolist(List<OnlineCourseInfo> onlinecourseInfolist) {
		this.onlinecourseInfolist = onlinecourseInfolist;
	}

	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}
}
