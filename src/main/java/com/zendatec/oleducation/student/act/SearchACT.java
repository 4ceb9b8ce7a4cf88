/*
 * Drives a student search screen that switches between five panels: hot teachers and courses,
 * saved search history, live fuzzy suggestions while typing, paged refined results, and a
 * no-record message. Input events such as typing, focus, the IME search key, item taps and retry
 * set searchType and start SearchTask or SearchInfoTask. Each task reports back through one of
 * three handlers, which fills an adapter and calls viewShowOrHide to leave one panel visible.
 * searchType is shared state: the text watcher reacts only in states 0 and 2, fuzzyHandler drops
 * replies once the state has moved on, and retry repeats whichever request the state names. Hot
 * lists are saved to CacheStore on success and read back when the app starts offline.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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
import com.zendatec.oleducation.student.adapter.SearchHistoryAdapter.ClickCallBack;
import com.zendatec.oleducation.student.adapter.SearchHotCourseAdapter;
import com.zendatec.oleducation.student.adapter.SearchHotUserAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.business.task.SearchInfoTask;
import com.zendatec.oleducation.student.business.task.SearchTask;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.cache2.SearchHistoryStore;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.SearchHistoryInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.view.SGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchACT extends BaseACT{
	@ViewInject(R.id.et_search_search)
	EditText metSearch;
	@ViewInject(R.id.btn_search_cancel)
	ImageView mbtnSearch;
	@ViewInject(R.id.btnTopBack)
	ImageButton mbtnTopBack;
	/**
	 * Used as a progress indicator rather than a data list: showProgressDialog and
	 * dismissProgressDiaog start and stop its refresh animation, and its own refresh listener only
	 * updates the time label.
	 */
	@ViewInject(R.id.msearch_scroll)
	PullToRefreshScrollView msearch_scroll;
	@ViewInject(R.id.scrollview)
	ScrollView mScrollView;
	@ViewInject(R.id.lv_search_history)
	ListView mlvHistory;
	@ViewInject(R.id.lv_search_fuzzy)
	ListView mlvFuzzy;
	/**
	 * Holds paged refined results; its pull-down listener restarts at page 1 and its pull-up
	 * listener requests the page held in currentPage.
	 */
	@ViewInject(R.id.lv_search_refine)
	PullToRefreshListView mlvRefine;
	@ViewInject(R.id.ll_no_search_record)
	LinearLayout mrlNoRecord;
	@ViewInject(R.id.btnClickRetry)
	Button mbtnClickRetry;
	@ViewInject(R.id.sView_search_hotuser)
	SGridView mHotUserLv;
	@ViewInject(R.id.sView_search_hotcourse)
	SGridView mHotCourseLv;
	@ViewInject(R.id.rl_prompt_teacher)
	RelativeLayout mlayoutTeacherPrompt;
	@ViewInject(R.id.rl_prompt_course)
	RelativeLayout mlayoutCoursePrompt;

	RefineListSearchAdapter mRefineAdapter;
	FuzzyListSearchAdapter mFuzzyAdapter;
	SearchHistoryAdapter mHistoryAdapter;
	SearchHistoryStore mDbOperation;
	SearchHotUserAdapter mHotUserAdapter;
	SearchHotCourseAdapter mHotCourseAdapter;

	/**
	 * Panel codes for viewShowOrHide; VIEW_NETERROR and VIEW_NOLIST differ only in that
	 * VIEW_NOLIST shows mrlNoRecord.
	 */
	private static final int VIEW_HOT = 1;
	private static final int VIEW_HISTORY = 2;
	private static final int VIEW_FUZZY = 3;
	private static final int VIEW_REFINE = 4;
	private static final int VIEW_NETERROR = 5;
	private static final int VIEW_NOLIST = 6;

	/**
	 * Values stored in searchType; FUZZY_SEARCH is also sent to SearchInfoTask as its third
	 * argument, where refineSearch sends a page number starting at 1.
	 */
	private static final int FUZZY_SEARCH = 0;
	private static final int REFINE_SEARCH = 1;
	
	private static final int SEARCH_LEVEL_ONE = 1;
	private static final int SEARCH_LEVEL_TWO = 2;

	/**
	 * HISTORY_SEARCH has the same value as the literal 2 that the text watcher writes while
	 * history is on screen.
	 */
	private static final int HISTORY_SEARCH = 2;
	private static final int HOT_SEARCH = 3;
	/**
	 * Starts at -1, so the text watcher stays inactive until the hot lists load (which sets 0) or
	 * a focus or click event sets FUZZY_SEARCH. Retry in onClick does nothing for -1 or 2 beyond
	 * the progress indicator.
	 */
	int searchType=-1;
	/**
	 * Next refined page to request. It is reset to 1 for a new keyword or a pull-down, and
	 * refineHandler raises it after each appended page.
	 */
	int currentPage=1;
	/**
	 * Keyword that the pull listeners send; callers must set it before refineSearch, because the
	 * request built there uses it rather than the keyword argument.
	 */
	String mRefineKeyWord = "";
	private String mFuzzyKeyWord="";
	int totalPage;

	/**
	 * Null when initView hands it to the fuzzy adapter; fuzzyHandler replaces it with each reply,
	 * and onFuzzyItemClick maps tapped rows against it.
	 */
	ResponseSearchInfo mFuzzyInfo;
	private ResponseSearchInfo mRefineInfo;
	ResponseSearchInfo mHotUserAndCourseInfo;
	private List<TeacherInfo> mUserInfo;
	private List<CourseInfo> mCourseInfo;
	private View mfooterViewClear;
	List<SearchHistoryInfo> mLatestSearchHistoryInfos;
	private ListView mListView;

	private ContextHandler hotSearchHandler = new ContextHandler(instance) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs for every message, so the scroll indicator stops on success and on each failure
			// code alike.
			dismissProgressDiaog(SEARCH_LEVEL_ONE);
			switch (msg.what) {
			// On this code a null payload shows the no-record panel. Otherwise each non-null list
			// replaces its adapter's contents, reveals its heading and is saved to CacheStore for
			// InitDate to read when offline.
			case 100021:// hot users and courses loaded

				mHotUserAndCourseInfo = (ResponseSearchInfo) msg.obj;
				if(mHotUserAndCourseInfo != null){
					CacheStore cacheStore = new CacheStore(instance);
					if (mHotUserAndCourseInfo.getUserlist() != null) {
						mHotUserAdapter.getUserInfos().clear();
						mHotUserAdapter.getUserInfos().addAll(
								mHotUserAndCourseInfo.getUserlist());
						mHotUserAdapter.notifyDataSetChanged();
						mlayoutTeacherPrompt.setVisibility(View.VISIBLE);
						cacheStore.saveHotTeachers(mHotUserAndCourseInfo
								.getUserlist());
					}

					if (mHotUserAndCourseInfo.getCourselist() != null) {

						mHotCourseAdapter.getCourseInfos().clear();
						mHotCourseAdapter.getCourseInfos().addAll(
								mHotUserAndCourseInfo.getCourselist());
						mlayoutCoursePrompt.setVisibility(View.VISIBLE);
						mHotCourseAdapter.notifyDataSetChanged();
						cacheStore.saveHotCourses(mHotUserAndCourseInfo
								.getCourselist());
					}
					viewShowOrHide(VIEW_HOT);
					
				}else {
					viewShowOrHide(VIEW_NOLIST);
				}
				// Setting 0 (the FUZZY_SEARCH value) is what enables the text watcher after the
				// hot lists arrive.
				searchType = 0;
				break;

			case NetworkConstants.NETWORKERROR:
				// Recording HOT_SEARCH makes the retry button call getHotUserAndCourse again.
				searchType = HOT_SEARCH;
				viewShowOrHide(VIEW_NETERROR);
				AppUtil.showToastText(instance, getString(R.string.networkerror));
				break;
			case NetworkConstants.FAILURE:
				searchType = HOT_SEARCH;
				viewShowOrHide(VIEW_NETERROR);
				AppUtil.showToastText(instance,
						getString(R.string.service_notstart));
				break;
			case NetworkConstants.EXCEPTION:
				searchType = HOT_SEARCH;
				viewShowOrHide(VIEW_NETERROR);
				AppUtil.showToastText(instance,
						getString(R.string.service_notstart));
				break;
			}
		}
	};
	private ContextHandler fuzzyHandler = new ContextHandler(instance) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NetworkConstants.SUCCESS:// search results loaded
				mFuzzyInfo = (ResponseSearchInfo) msg.obj;
				// mFuzzyInfo is stored before this check, but the panel is only touched while the
				// user is still in fuzzy mode; this drops replies to keystrokes made before a
				// refine search began.
				if (searchType != FUZZY_SEARCH) {
					return;
				}
				List<TeacherInfo> userlist;
				List<CourseInfo> coursetlist;

				userlist = mFuzzyInfo.getUserlist();
				coursetlist = mFuzzyInfo.getCourselist();
				// A reported total of 0 shows the no-record panel and leaves the adapter's
				// previous rows in place.
				if(mFuzzyInfo.getTotal()==0){
					viewShowOrHide(VIEW_NOLIST);
				}else{
				if (userlist == null) {
					userlist = new ArrayList<TeacherInfo>();
				}

				if (coursetlist == null) {
					coursetlist = new ArrayList<CourseInfo>();
				}

				mFuzzyAdapter.getUserInfos().clear();
				mFuzzyAdapter.getCourseInfos().clear();

				mFuzzyAdapter.getUserInfos().addAll(userlist);
				mFuzzyAdapter.getCourseInfos().addAll(coursetlist);

				mFuzzyAdapter.notifyDataSetChanged();
				viewShowOrHide(VIEW_FUZZY);
				// Sets the refined list's pull mode from the fuzzy counts: PULL_FROM_START when
				// the server total does not exceed the rows held, BOTH otherwise.
				int total = mFuzzyAdapter.getCourseInfos().size()
						+ mFuzzyAdapter.getUserInfos().size();
				if (mFuzzyInfo.getTotal() <= total) {
					mlvRefine.setMode(Mode.PULL_FROM_START);
				} else {
					mlvRefine.setMode(Mode.BOTH);
				}
				}
				break;
			case NetworkConstants.NETWORKERROR:
				if (searchType == FUZZY_SEARCH) {
					viewShowOrHide(VIEW_NETERROR);
				}
				break;
			case NetworkConstants.FAILURE:
				if (searchType == FUZZY_SEARCH) {
					viewShowOrHide(VIEW_NETERROR);
				}
				break;
			case NetworkConstants.EXCEPTION:
				if (searchType == FUZZY_SEARCH) {
					viewShowOrHide(VIEW_NETERROR);
				}
				break;
			}
		}
	};

	private ContextHandler refineHandler = new ContextHandler(instance) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NetworkConstants.SUCCESS:// search results loaded

				dismissProgressDiaog(SEARCH_LEVEL_ONE);
				msearch_scroll.setVisibility(View.GONE);
				mlvRefine.onRefreshComplete();
				ResponseSearchInfo refineInfo = (ResponseSearchInfo) msg.obj;
				// Ceiling division with a page size of 10: a total of 23 gives (23 + 9) / 10 = 3
				// pages, and a total of 0 gives 0.
				totalPage = (refineInfo.getTotal() + 10 - 1) / 10;
				List<TeacherInfo> lisUserInfos = refineInfo.getUserlist();
				List<CourseInfo> lisCourseInfos = refineInfo.getCourselist();

				// Null lists become empty so the addAll calls below cannot fail.
				if (lisUserInfos == null) {
					lisUserInfos = new ArrayList<TeacherInfo>();
				}

				if (lisCourseInfos == null) {
					lisCourseInfos = new ArrayList<CourseInfo>();
				}

				// Page 1 replaces the previous keyword's rows; later pages append to them.
				if (currentPage == 1) {
					mRefineAdapter.getUserInfos().clear();
					mRefineAdapter.getCourseInfos().clear();
				}

				// An empty first page means no match at all; an empty later page still falls
				// through and is appended as nothing.
				if (currentPage == 1
						&& (lisUserInfos == null || lisUserInfos.size() == 0)
						&& (lisCourseInfos == null || lisCourseInfos.size() == 0)) {
					viewShowOrHide(VIEW_NOLIST);
				} else {
					mRefineAdapter.getUserInfos().addAll(lisUserInfos);
					mRefineAdapter.getCourseInfos().addAll(lisCourseInfos);

					// Advanced only after rows were accepted, so the next pull-up asks for the
					// following page.
					currentPage++;
					int total = mRefineAdapter.getCourseInfos().size()
							+ mRefineAdapter.getUserInfos().size();
					// Pull-up stays enabled while rows are missing. With a total of 23, page 1
					// holds 10 rows and keeps BOTH; after page 3 all 23 are held and only
					// pull-down remains.
					if (refineInfo.getTotal() <= total) {
						mlvRefine.setMode(Mode.PULL_FROM_START);
					} else {
						mlvRefine.setMode(Mode.BOTH);
					}
					mRefineAdapter.notifyDataSetChanged();
					viewShowOrHide(VIEW_REFINE);
				}

				break;
			case NetworkConstants.NETWORKERROR:// 精炼失败
				dismissProgressDiaog(SEARCH_LEVEL_ONE);
				msearch_scroll.setVisibility(View.GONE);
				// A failed first page switches to the error panel; a failed later page only stops
				// the spinner and keeps the rows already shown.
				if (currentPage == 1) {
					mlvRefine.onRefreshComplete();
					viewShowOrHide(VIEW_NETERROR);
				} else {
					mlvRefine.onRefreshComplete();
				}
				AppUtil.showToastText(instance, getString(R.string.networkerror));
				break;
			case NetworkConstants.FAILURE:
				dismissProgressDiaog(SEARCH_LEVEL_ONE);
				msearch_scroll.setVisibility(View.GONE);
				if (currentPage == 1) {
					mlvRefine.onRefreshComplete();
					viewShowOrHide(VIEW_NETERROR);
				} else {
					mlvRefine.onRefreshComplete();
				}
				AppUtil.showToastText(instance,
						getString(R.string.search_request_failed));
				break;
			case NetworkConstants.EXCEPTION:
				dismissProgressDiaog(SEARCH_LEVEL_ONE);
				msearch_scroll.setVisibility(View.GONE);
				if (currentPage == 1) {
					mlvRefine.onRefreshComplete();
					viewShowOrHide(VIEW_NETERROR);
				} else {
					mlvRefine.onRefreshComplete();
				}
				AppUtil.showToastText(instance,
						getString(R.string.search_request_failed));
				break;
			}
		}
	};

	/**
	 * Stops the indicator for the given level; a value other than the two levels does nothing.
	 */
	final void dismissProgressDiaog(int searchLevel) {
		if(searchLevel == SEARCH_LEVEL_ONE){
			msearch_scroll.onRefreshComplete();
		}else if (searchLevel == SEARCH_LEVEL_TWO) {
			mlvRefine.onRefreshComplete();
		}
	}
	
	/**
	 * Runs no check of searchType, so callers set FUZZY_SEARCH first; otherwise fuzzyHandler
	 * discards the reply. No progress indicator is shown for these requests.
	 */
	final void fuzzySearch(String keyWord){
		mFuzzyKeyWord = keyWord;
		SearchInfoTask refTask = new SearchInfoTask(
				OnlineEducationApplication.mApplication.getApplicationContext(), keyWord,
				FUZZY_SEARCH);
		refTask.execute(fuzzyHandler);
		
		// Re-enables pulling on the scroll view, which the touch listener in initView disables.
		msearch_scroll.setMode(Mode.BOTH);
	}

	private void getHotUserAndCourse() {
		// Set before the request so that a failure reply and a later retry both lead back to this
		// method.
		searchType = HOT_SEARCH;
		showProgressDialog(SEARCH_LEVEL_ONE);
		SearchTask search = new SearchTask(
				OnlineEducationApplication.mApplication.getApplicationContext());
		search.execute(hotSearchHandler);
	}

	private void hiddenSearchHistory() {
		viewShowOrHide(VIEW_HOT);

	}

	private void initView() {
		// The inner ListView is kept so viewShowOrHide can make it visible together with its
		// pull-to-refresh wrapper.
		mListView = mlvRefine.getRefreshableView();
		metSearch.setHint(getString(R.string.search_prompt));
		mRefineAdapter = new RefineListSearchAdapter(instance, mRefineInfo);

		mlvRefine.setAdapter(mRefineAdapter);
		mFuzzyAdapter = new FuzzyListSearchAdapter(instance, mFuzzyInfo);
		mlvFuzzy.setAdapter(mFuzzyAdapter);

		mHotUserAdapter = new SearchHotUserAdapter(instance, null);
		mHotUserLv.setAdapter(mHotUserAdapter);
		mHotCourseAdapter = new SearchHotCourseAdapter(instance, null);
		mHotCourseLv.setAdapter(mHotCourseAdapter);

		mDbOperation = new SearchHistoryStore(instance);
		metSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only reacts in state 0 or 2. Whitespace-only text counts as empty and shows
				// history; any other text starts a fuzzy search with the trimmed text.
				if (searchType == 0 || searchType == 2) {
					if (TextUtils.isEmpty(s.toString().trim())
							|| "".equals(s.toString())) {
						searchType = 2;
							showSearchHistory();
					} else {
						searchType = FUZZY_SEARCH;
						fuzzySearch(s.toString().trim());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		metSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true for every action, so the IME's other actions are consumed as well;
				// only the search action does anything.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					searchBtnOnClick();

				}
				return true;
			}
		});

		try {
			mLatestSearchHistoryInfos = mDbOperation.getRecentHistory();
			mfooterViewClear = LayoutInflater.from(instance).inflate(
					R.layout.listview_footview_search_history, null);
			// The clear footer is added before setAdapter, which older ListView versions require.
			mlvHistory.addFooterView(mfooterViewClear);
			// The history adapter, its tap callback and the footer's click handler are only set up
			// when the first history read returns a list. showSearchHistory checks mHistoryAdapter
			// for null for this reason.
			if (mLatestSearchHistoryInfos != null) {
				mHistoryAdapter = new SearchHistoryAdapter(
						mLatestSearchHistoryInfos, instance);
				mHistoryAdapter.setmClickCallBack(new ClickCallBack() {

					@Override
					public void clickUp(String keywork) {
						// 取得输入法状态管理器
						InputMethodManager imm = (InputMethodManager) SearchACT.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						// setText fires the text watcher while searchType is still 0 or 2, which
						// starts a fuzzy search; searchType becomes REFINE_SEARCH a few lines
						// later, so fuzzyHandler drops that reply.
						metSearch.setText(keywork);
						metSearch.setSelection(keywork.length());
						// Runs after setText so the stored entry is the tapped keyword.
						insertSearchHistory();
						searchType = REFINE_SEARCH;
						currentPage = 1;
						mRefineKeyWord = keywork;
						if(mlvHistory.getVisibility()==View.VISIBLE){
							mlvHistory.setVisibility(View.GONE);
						}else{
							mlvHistory.setVisibility(View.VISIBLE);
						}
						// Passing false sends no request from refineSearch itself; see
						// refineSearch for how the page is fetched.
						refineSearch(keywork,false);

					}
				});
				mlvHistory.setAdapter(mHistoryAdapter);
				mfooterViewClear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Clears the stored history only; the next showSearchHistory re-reads
							// the store and finds it empty, so it falls back to the hot panel.
							mDbOperation.clearHistory();
							viewShowOrHide(VIEW_HOT);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				});
			}

		} catch (DbException e1) {
			e1.printStackTrace();
		}
		msearch_scroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch disables pulling on the scroll view, so the user cannot trigger it by
				// hand; fuzzySearch and refineSearch set it back to BOTH.
				msearch_scroll.setMode(Mode.DISABLED);
				return false;
			}
		});

		mlvRefine.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SearchACT.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down restarts paging so refineHandler clears the old rows.
				currentPage = 1;
				refineSearch(mRefineKeyWord,true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refineSearch(mRefineKeyWord,true);
			}
		});

		msearch_scroll
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						String label = DateUtils.formatDateTime(SearchACT.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
					}
				});
	}

	/**
	 * On page 1 with a network (type other than -1) it shows the scroll indicator and calls
	 * mlvRefine.setRefreshing(). In this pull-to-refresh library that call goes to the refresh
	 * listener set in initView, whose pull-down branch calls back here with true and
	 * mRefineKeyWord. The task runs only when isLeave is true. With false and no network, nothing
	 * is requested.
	 */
	final void refineSearch(String keyWord,boolean isLeave) {
		if (currentPage == 1 && (NetworkUtils.getNetworkType(instance) != -1)) {
			showProgressDialog(SEARCH_LEVEL_ONE);
			msearch_scroll.setVisibility(View.VISIBLE);
			mlvRefine.setRefreshing();
		}

		if (isLeave) {
			SearchInfoTask refTask = new SearchInfoTask(
					OnlineEducationApplication.mApplication.getApplicationContext(), keyWord,
					currentPage);
			refTask.execute(refineHandler);
		}

		msearch_scroll.setMode(Mode.BOTH);
	}

	private void showProgressDialog(int searchLevel) {
		// Both branches stamp the current date and time as the last-updated label on their own
		// view before starting its refresh animation; other levels do nothing.
		if (searchLevel == SEARCH_LEVEL_ONE) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			msearch_scroll.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			msearch_scroll.setRefreshing();
		} else if (searchLevel == SEARCH_LEVEL_TWO) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			mlvRefine.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			mlvRefine.setRefreshing();
		}

	}

	/**
	 * 更新课程
	 * @param list
	 */
	private void updataCourse(List<CourseInfo> list) {
		// Used by InitDate for cached data; replaces the adapter's whole list and shows the
		// teacher or course heading.
		mlayoutCoursePrompt.setVisibility(View.VISIBLE);
		mHotCourseAdapter.getCourseInfos().clear();
		mHotCourseAdapter.getCourseInfos().addAll(list);
		mHotCourseAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新用户
	 * @param list
	 */
	private void updataUser(List<TeacherInfo> list) {
		mlayoutTeacherPrompt.setVisibility(View.VISIBLE);
		mHotUserAdapter.getUserInfos().clear();
		mHotUserAdapter.getUserInfos().addAll(list);
		mHotUserAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides all five panels and then shows the one requested. VIEW_NETERROR and unknown codes
	 * leave all five hidden. msearch_scroll is not among them and keeps its own visibility.
	 */
	final void viewShowOrHide(int view_tag) {
		mScrollView.setVisibility(View.GONE);
		mlvHistory.setVisibility(View.GONE);
		mlvFuzzy.setVisibility(View.GONE);
		mlvRefine.setVisibility(View.GONE);
		mrlNoRecord.setVisibility(View.GONE);
		switch (view_tag) {
		case VIEW_HOT:
			mScrollView.setVisibility(View.VISIBLE);
			break;
		case VIEW_FUZZY:
			mlvFuzzy.setVisibility(View.VISIBLE);
			break;
		case VIEW_HISTORY:
			mlvHistory.setVisibility(View.VISIBLE);
			break;
		case VIEW_NOLIST:
			mrlNoRecord.setVisibility(View.VISIBLE);
			break;
		case VIEW_NETERROR:
			break;
		case VIEW_REFINE:
			mlvRefine.setVisibility(View.VISIBLE);
			// The inner ListView is shown as well, in case it was hidden apart from its wrapper.
			mListView.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}
	}

	/**
	 * Used when starting offline: any hot list not already held is filled from CacheStore when the
	 * cache has rows.
	 */
	public void InitDate() {
		// stays true only when neither list needed loading from the cache
		boolean showNetError = true;
		if (mUserInfo == null || mUserInfo.size() == 0) {
			CacheStore cacheStore = new CacheStore(instance);
			List<TeacherInfo> users = cacheStore.getHotTeachers();
			if (users != null && users.size() > 0) {
				updataUser(users);
			}
			showNetError = false;

		}

		if (mCourseInfo == null || mCourseInfo.size() == 0) {
			CacheStore cacheStore = new CacheStore(instance);
			List<CourseInfo> users = cacheStore.getHotCourses();
			if (users != null && users.size() > 0) {
				updataCourse(users);
			}
			showNetError = false;
		}
		if (showNetError) {
			viewShowOrHide(VIEW_NETERROR);
		}

	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_search);
		findViewById(R.id.search_bar_teacher).setVisibility(View.GONE); // act_search holds both sides' bars
		findViewById(R.id.lv_result_search).setVisibility(View.GONE); // and the teacher's result list
	}

	public void insertSearchHistory() {
		// Saves the untrimmed text, so whitespace-only input such as "  " passes this check and is
		// stored; database errors are printed and the entry is skipped.
		if (!TextUtils.isEmpty(metSearch.getText().toString())) {
			SearchHistoryInfo shInfo = new SearchHistoryInfo();
			shInfo.setResKeyWord(metSearch.getText().toString());
			try {
				mDbOperation.addHistory(shInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 搜索按钮事件
	 */
	@OnClick({ R.id.et_search_search, R.id.btn_search_cancel, R.id.btnTopBack,
			R.id.btnClickRetry })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnTopBack:
			finish();
			break;
		case R.id.btn_search_cancel:
			searchBtnOnClick();
			break;
		case R.id.et_search_search:
			// A tap on the search field acts like onFocusChange: non-blank text gives fuzzy
			// results, otherwise history, or hot lists when no history exists.
			if (!TextUtils.isEmpty(metSearch.getText().toString().trim())) {
				searchType = FUZZY_SEARCH;
				fuzzySearch(metSearch.getText().toString().trim());
			} else {
				msearch_scroll.setVisibility(View.GONE);
				showSearchHistory();
			}
			break;
		case R.id.btnClickRetry:
			//判断是否有网络链接
			if (NetworkUtils.getNetworkType(instance) == -1) {
					Toast.makeText(this, getString(R.string.connection_failed),
							Toast.LENGTH_SHORT).show();
			} else  if (NetworkUtils.getNetworkType(instance) == 1
					|| NetworkUtils.getNetworkType(instance) == 2
					|| NetworkUtils.getNetworkType(instance) == 3
					|| NetworkUtils.getNetworkType(instance) == 4) {
				showProgressDialog(SEARCH_LEVEL_ONE);
			}
			// 点击重新获取数据
			switch (searchType) {
			case HOT_SEARCH:
				getHotUserAndCourse();
				break;
			case REFINE_SEARCH:
				// The field text passed here is ignored because isLeave is false; the repeat
				// request uses mRefineKeyWord.
				refineSearch(metSearch.getText().toString().trim(),false);
				break;
			case FUZZY_SEARCH:
				fuzzySearch(metSearch.getText().toString().trim());
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and adapters must exist before either branch below fills them.
		initView();
		if (NetworkUtils.getNetworkType(instance) == -1) {
			// Recorded so that the retry button fetches the hot lists once a network is back.
			searchType = HOT_SEARCH;
			InitDate();
		} else {
			getHotUserAndCourse();
		}

	}

	@OnFocusChange(R.id.et_search_search)
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus, since hasFocus is not checked; the empty branch
		// leaves searchType unchanged.
		if (TextUtils.isEmpty(metSearch.getText().toString().trim())) {
			msearch_scroll.setVisibility(View.GONE);
			showSearchHistory();
		} else {
			searchType = FUZZY_SEARCH;
			fuzzySearch(metSearch.getText().toString().trim());
		}
	}

	@OnItemClick(R.id.lv_search_fuzzy)
	public void onFuzzyItemClick(AdapterView<?> parent, final View view,
			int position, long id) {

		String keyWork = "";
		// The fuzzy adapter lists users first and then courses. With 3 users, position 4 maps to
		// course index 4 - 3 = 1.
		List<TeacherInfo> users = mFuzzyInfo.getUserlist() != null ? mFuzzyInfo
				.getUserlist() : new ArrayList<TeacherInfo>();
		if (position < users.size()) {
			keyWork = users.get(position).getUsername();
		} else {
			keyWork = mFuzzyInfo.getCourselist()
					.get(position - users.size()).getName();

		}
		// As with a history tap, setText starts a fuzzy search while searchType is FUZZY_SEARCH;
		// its reply is dropped because the state changes to REFINE_SEARCH just below.
		metSearch.setText(keyWork);
		metSearch.setSelection(keyWork.length());
		insertSearchHistory();
		searchType = REFINE_SEARCH;
		currentPage = 1;
		mRefineKeyWord = keyWork;
		refineSearch(keyWork,false);
	}

	public void searchBtnOnClick() {
		// Called before the blank check; insertSearchHistory makes its own empty check on the
		// untrimmed text.
		insertSearchHistory();
		if (!TextUtils.isEmpty(metSearch.getText().toString().trim())) {
			searchType = REFINE_SEARCH;
			// 取得输入法状态管理器
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View v = getCurrentFocus();
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Both page and keyword are set before refineSearch because the request that follows
			// reads these fields, not the argument.
			currentPage = 1;
			mRefineKeyWord = metSearch.getText().toString().trim();
			refineSearch(mRefineKeyWord,false);
		} else {
			AppUtil.showToastText(instance, getString(R.string.searchnull));
		}
	}

	public void showSearchHistory() {
		try {
			// Re-reads the store each time, so entries added by insertSearchHistory appear. An
			// empty or null result, or a missing adapter, shows the hot panel instead.
			mLatestSearchHistoryInfos = mDbOperation.getRecentHistory();
			if (mLatestSearchHistoryInfos != null
					&& mLatestSearchHistoryInfos.size() > 0
					&& mHistoryAdapter != null) {
				mHistoryAdapter.setHistoryInfos(mLatestSearchHistoryInfos);
				mHistoryAdapter.notifyDataSetChanged();
				viewShowOrHide(VIEW_HISTORY);
			} else {
				viewShowOrHide(VIEW_HOT);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
