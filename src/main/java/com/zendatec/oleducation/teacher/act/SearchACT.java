/*
 * Runs a content search screen that suggests matches as the user types, shows paged results with
 * pull-to-refresh, and keeps a local history of searched words. Four views share one area: the
 * history list, the suggestion list, the result list and a no-record layout, and viewShowOrHide
 * leaves at most one of them visible. searchType decides how typing is handled and which list a
 * search reply fills, while currentPage and mKeyWord carry a query across pull refreshes. onCreate
 * reads the launch extras before initView, because the hint and the search kind sent with every
 * query come from them.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.SearchHistoryAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.cache2.SearchHistoryStore;
import com.zendatec.oleducation.student.entity.SearchHistoryInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.adapter.FuzzyListSearchAdapter;
import com.zendatec.oleducation.teacher.adapter.RefineListSearchAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseSearch;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;
import com.zendatec.oleducation.teacher.task.FuzzySearchTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc :搜索
 */
public class SearchACT extends BaseACT{

	private static final String TAG = "SearchACT";
	/**
	 * Codes for viewShowOrHide; VIEW_NETERROR has no case there, so it hides all four views and
	 * shows none.
	 */
	private static final int VIEW_HISTORY = 1;
	private static final int VIEW_FUZZY = 2;
	private static final int VIEW_REFINE = 3;
	private static final int VIEW_NETERROR = 4;
	private static final int VIEW_NOLIST = 5;
	private SearchHistoryAdapter mHistoryAdapter;
	private View mfooterViewClear;
	@ViewInject(R.id.et_search)
	EditText metSearch;
	@ViewInject(R.id.lv_history)
	ListView mlvHistory;
	@ViewInject(R.id.lv_fuzzysearch)
	ListView mlvFuzzy;
	@ViewInject(R.id.lv_result_search)
	PullToRefreshListView mlvRefine;
	@ViewInject(R.id.iv_no_record)
	LinearLayout noRecordLayout;
	//标示当前需要搜索的内容（搜课程 还是搜图书馆）
	private int type = 0;
	
	/**
	 * Holds one of FUZZY_SEARCH (0), REFINE_SEARCH (1) or HISTORY_SEARCH (2). It starts at
	 * HISTORY_SEARCH because the history is shown first, so the text watcher handles typing at
	 * once.
	 */
	int searchType = HISTORY_SEARCH;
	
	/**
	 * Recent history rows, loaded once in initView and reloaded by showSearchHistory.
	 */
	private List<SearchHistoryInfo> mLatestSearchHistoryInfos;
	@ViewInject(R.id.ig_normal_title_back)
	ImageButton top_backBtn;
	@ViewInject(R.id.ig_local_title_search)
	ImageView mbtnSearch;
	
	FuzzyListSearchAdapter mFuzzyAdapter;
	RefineListSearchAdapter mRefineAdapter;
	
	//分页查询
	int currentPage = 1;
	SearchHistoryStore mDbOperation;
	
	/**
	 * Values for searchType; the text watcher only reacts in FUZZY_SEARCH or HISTORY_SEARCH, so
	 * after a switch to REFINE_SEARCH typing starts no search until a click or focus change in the
	 * box sets FUZZY_SEARCH again.
	 */
	private static final int FUZZY_SEARCH = 0;
	private static final int REFINE_SEARCH = 1;
	private static final int HISTORY_SEARCH = 2;
	
	/**
	 * Items from the last successful reply; onFuzzyItemClick indexes into it by list position.
	 */
	List<DmmContentInfo>dmmcontentinfolist;
	String mKeyWord;
	/**
	 * Last reply kept so isHaveMore can decide whether pulling up may load another page.
	 */
	ResponseSearch mResponseSearch;
	/**
	 * 获取页面跳进这个页面时内容需要显示的种类（搜课程 还是搜图书馆）
	 */
	private void getBundler() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The extra is read as a numeric string; with no extras at all, type keeps its default
			// of 0.
			type = Integer.valueOf(mBundle.getString("type"));
		}
	}

	private void initView() {
		// 根据页面跳进这个页面时内容需要显示的种类 设置不同的显示的hint(搜课程 还是搜图书馆)
		switch (type) {
		case 0:
			metSearch.setHint(getString(R.string.search_remark_lesson));
			break;
		case 1:
			metSearch.setHint(getString(R.string.search_remark_book));
			break;
		case 2:
			metSearch.setHint(getString(R.string.search_remark_news));
			break;
		case 3:
			metSearch.setHint(getString(R.string.search_remark_dmmcontent));
			break;
		}
		
		if (mFuzzyAdapter == null) {
			// The adapters are built only once, so running initView again reuses the same
			// instances.
			mFuzzyAdapter = new FuzzyListSearchAdapter(instance,3);
		}
		mlvFuzzy.setAdapter(mFuzzyAdapter);
		
		if(mRefineAdapter == null){
			mRefineAdapter = new RefineListSearchAdapter(instance,3);
		}
		mlvRefine.setAdapter(mRefineAdapter);
		
		// BOTH lets a pull down reload page 1 and a pull up fetch the next page; the reply handler
		// narrows this to PULL_FROM_START when no more pages exist.
		mlvRefine.setMode(PullToRefreshBase.Mode.BOTH);
		// Set a listener to be invoked when the list should be refreshed.
		mlvRefine.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(SearchACT.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull down keeps mKeyWord and only resets paging, so the same query is fetched
				// again from page 1.
				currentPage = 1;
				fuzzySearch(mKeyWord);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SearchACT.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// The page only advances when an earlier search said more results exist; else the
				// refresh ends here.
				if( mResponseSearch != null && mResponseSearch.isHaveMore() ){
					currentPage++;
					fuzzySearch(mKeyWord);
				} else {
					// No task is started on this path, and only a search reply would otherwise end
					// the refresh, so it is ended here.
					refreshView.onRefreshComplete();
				}
			}
		});
		
		// 初始化搜索历史的数据库操作
		mDbOperation = new SearchHistoryStore(this.instance);
		metSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if( searchType == FUZZY_SEARCH || searchType == HISTORY_SEARCH ){
					// 输入内容不匹配 pattern_edt 时才进行处理
					if(!(s.toString().trim()).matches(instance.getResources().getString(R.string.pattern_edt)) ){
						// 判断editext输入内容 是否为null
						if (!TextUtils.isEmpty(s.toString().trim())) {
							// Text is trimmed before searching, so typing "ab " queries "ab";
							// whatever page currentPage holds is sent.
							searchType = FUZZY_SEARCH;
							viewShowOrHide(VIEW_FUZZY);
							fuzzySearch(s.toString().trim());
						} else {
							// Text that is empty after trimming, such as only spaces, goes back to
							// history mode.
							searchType = HISTORY_SEARCH;
							showSearchHistory();
						}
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
		/**
		 * 从数据库中读取最新的搜索记录，并更新视图
		 */
		try {
			// If the store returns null, no history adapter is set, and showSearchHistory then
			// shows only the no-record layout.
			mLatestSearchHistoryInfos = mDbOperation.getRecentHistory();

			mfooterViewClear = LayoutInflater.from(instance).inflate(R.layout.histroy_clear_listview_footer, null);
			// The footer is added before setAdapter, which older Android versions require for
			// footers.
			mlvHistory.addFooterView(mfooterViewClear);
			if (mLatestSearchHistoryInfos != null) {
				mHistoryAdapter = new SearchHistoryAdapter(mLatestSearchHistoryInfos, instance);
				mlvHistory.setAdapter(mHistoryAdapter);
				
				mHistoryAdapter.setmClickCallBack(new SearchHistoryAdapter.ClickCallBack() {
					@Override
					public void clickUp(String item) {
						doToClickUpHistoryItem(item);
					}
				});

				mfooterViewClear.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Only the stored rows are deleted here; the adapter keeps its old
							// rows until showSearchHistory reloads them.
							mDbOperation.clearHistory();
							viewShowOrHide(VIEW_NOLIST);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *向数据库中添加搜索的关键字 
	 */
	private void insertSearchHistory() {
		// Empty text is not stored; non-empty text is stored untrimmed, so "ab " is saved with its
		// space.
		if(!TextUtils.isEmpty(metSearch.getText().toString())){
			SearchHistoryInfo info = new SearchHistoryInfo();
			info.setResKeyWord(metSearch.getText().toString());
			
			try {
				mDbOperation.addHistory(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Runs on both gaining and losing focus; it sets fuzzy mode and searches but leaves the
	 * visible view to the reply handler.
	 */
	@OnFocusChange(R.id.et_search)
	private void onFocusChange(View v, boolean hasFocus) {
		// 当editext焦点变化时，查询输入框中是否有值，有就查询
		if (!TextUtils.isEmpty(metSearch.getText().toString().trim())) {
			searchType = FUZZY_SEARCH;
			fuzzySearch(metSearch.getText().toString().trim());
		}
	}

	
	final void showSearchHistory(){
		try {
			mLatestSearchHistoryInfos = mDbOperation.getRecentHistory();
			// The history list shows only when rows exist and the adapter was created; otherwise
			// the no-record layout shows.
			if (null != mLatestSearchHistoryInfos && mLatestSearchHistoryInfos.size()>0 && mHistoryAdapter != null) {
				mHistoryAdapter.setHistoryInfos(mLatestSearchHistoryInfos);
				mHistoryAdapter.notifyDataSetChanged();
				viewShowOrHide(VIEW_HISTORY);
			}else{
				viewShowOrHide(VIEW_NOLIST);
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_search);
		findViewById(R.id.search_bar_student).setVisibility(View.GONE); // act_search holds both sides' bars
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, since it creates the store and adapters that later view
		// switches and searches use.
		getBundler();
		initView();
		viewShowOrHide(VIEW_HISTORY);
	}
	
	final void doToClickUpHistoryItem( String clickUpString){
		InputMethodManager mInputMethodManager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
		mInputMethodManager.hideSoftInputFromWindow(SearchACT.this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		// setText fires the text watcher first; in fuzzy or history mode it switches to the
		// suggestion list and starts a fuzzy search before searchType becomes REFINE_SEARCH below.
		metSearch.setText(clickUpString);
		metSearch.setSelection(clickUpString.length());
		
		// insertSearchHistory reads the edit box, so the text has to be set before this call.
		insertSearchHistory();
		searchType = REFINE_SEARCH;
		currentPage = 1;
		mKeyWord = clickUpString;
		// Which branch runs depends on whether the watcher above already hid the history list.
		if( mlvHistory.getVisibility() == View.VISIBLE){
			mlvHistory.setVisibility(View.GONE);
			viewShowOrHide(VIEW_REFINE);
			fuzzySearch(mKeyWord);
		}
		else
			mlvHistory.setVisibility(View.VISIBLE);
	}
	
	@OnItemClick(R.id.lv_fuzzysearch)
	public void onFuzzyItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only type 3 opens a detail page; the extras are passed as strings, so the flag below is
		// sent as "false".
		switch (type) {
		case 3:
			// 跳转视频点播详情页面
			DmmContentInfo mContentInfo = dmmcontentinfolist.get(position);
			
			Map<String, String> dmmContentsMap = new HashMap<String, String>();
			dmmContentsMap.put("dmmcontentid", String.valueOf(mContentInfo.getContentid()));
			dmmContentsMap.put("dmmcontentname", String.valueOf(mContentInfo.getContentname()));
			dmmContentsMap.put("isoffprint", String.valueOf(false));
			AppUtil.startActivityWithExtras(this, DetailAlbumACT.class, dmmContentsMap);
			break;
		}
	}

	@OnClick({ R.id.ig_normal_title_back, R.id.et_search, R.id.ig_local_title_search })
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ig_normal_title_back:
			finish();
			break;
		case R.id.et_search:
			// 点击输入框时，输入框中有值就进行模糊查询
			if(!TextUtils.isEmpty(metSearch.getText().toString().trim())){
				// A click in a non-empty box returns to fuzzy mode and searches its trimmed text.
				searchType = FUZZY_SEARCH;
				fuzzySearch(metSearch.getText().toString().trim());
			}
			break;
		case R.id.ig_local_title_search:
			// 点击搜索图片 不再显示模糊查询 而是显示搜索结果列表  添加当前输入内容到数据库
			mKeyWord = metSearch.getText().toString().trim();
			if(null != mKeyWord && !"".equals(mKeyWord)){
				// Switching to VIEW_REFINE also saves the box's text to history and hides the
				// keyboard; results start again at page 1.
				viewShowOrHide(VIEW_REFINE);
				searchType = REFINE_SEARCH;
				currentPage = 1;
				fuzzySearch(mKeyWord);
			}else{
				AppUtil.showToastText(instance, "请输入搜索内容");
			}
			break;
		}
	}
	/**
	 * 
	 * Description:模糊查询
	 * @param searchWorld
	 */
	public void fuzzySearch(String searchWorld){
		// mKeyWord is kept so pull refreshes repeat this query; callers set currentPage before
		// calling, and the task asks for 10 items of that page, replying through fuzzyHandler.
		mKeyWord = searchWorld;
		FuzzySearchTask fuzzySearchTask = new FuzzySearchTask(OnlineEducationApplication.mApplication.getApplicationContext() ,
				searchWorld,
				type,
				10,
				currentPage);
		fuzzySearchTask.execute(new Handler[]{fuzzyHandler});
	}
	
	
	/**
	 * Gets the task's replies on the main thread; per the comments below, codes 100003, 100005 and
	 * 100006 are failures and 100058 a success.
	 */
	private ContextHandler fuzzyHandler = new ContextHandler(instance){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply ends a pending pull refresh, so the loading indicator stops on failure
			// too.
			mlvRefine.onRefreshComplete();
			switch (msg.what) {
			// 请求失败
			case 100003:
				if( searchType == FUZZY_SEARCH ){
					// A failure only changes the view in fuzzy mode, where it hides every list.
					viewShowOrHide(VIEW_NETERROR);
				}
				break;
				// 请求失败
			case 100005:
				if( searchType == FUZZY_SEARCH ){
					viewShowOrHide(VIEW_NETERROR);
				}
				break;
				// 请求失败
			case 100006:
				if( searchType == FUZZY_SEARCH ){
					viewShowOrHide(VIEW_NETERROR);
				}
				break;
			case 100057:
				// This code only stores the reply; no list is refreshed.
				mResponseSearch = (ResponseSearch) msg.obj;
				break;
				// 查询成功，刷新模糊查询或搜索结果列表
			case 100058:
				mResponseSearch = (ResponseSearch) msg.obj;
				// In history mode a successful reply still replaces dmmcontentinfolist but changes
				// no view.
				dmmcontentinfolist = mResponseSearch.getDmmcontentinfolist();
				if( searchType == FUZZY_SEARCH ){
					viewShowOrHide(VIEW_FUZZY);
					mFuzzyAdapter.clearContentInfos();
					mFuzzyAdapter.setContentInfos(dmmcontentinfolist);
					mFuzzyAdapter.notifyDataSetChanged();
				}else if( searchType == REFINE_SEARCH ){
					viewShowOrHide(VIEW_REFINE);
					// The adapter is cleared before the new items are set, so after a pull up the
					// list holds the latest page's items.
					mRefineAdapter.clearContentInfos();
					mRefineAdapter.setContentInfos(dmmcontentinfolist);
					mlvRefine.setAdapter(mRefineAdapter);
					mRefineAdapter.notifyDataSetChanged();
					// With no further pages, pull up is turned off and only pull down to reload
					// stays.
					if(!mResponseSearch.isHaveMore()){
						mlvRefine.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						mlvRefine.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}

				break;
			}
		}
	};
	
	/**
	 * The parameter hides the type field here, and every call to VIEW_REFINE saves the current box
	 * text to history through insertSearchHistory.
	 */
	protected void viewShowOrHide(int type) {
		mlvHistory.setVisibility(View.GONE);
		mlvFuzzy.setVisibility(View.GONE);
		mlvRefine.setVisibility(View.GONE);
		noRecordLayout.setVisibility(View.GONE);
		switch (type) {
		case VIEW_HISTORY:
			mlvHistory.setVisibility(View.VISIBLE);
			break;
		case VIEW_FUZZY:
			mlvFuzzy.setVisibility(View.VISIBLE);
			break;
		case VIEW_REFINE:
			insertSearchHistory();
			mlvRefine.setVisibility(View.VISIBLE);
			InputMethodManager mInputMethodManager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
			mInputMethodManager.hideSoftInputFromWindow(SearchACT.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case VIEW_NOLIST:
			noRecordLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
