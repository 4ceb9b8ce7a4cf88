/*
 * Builds the home page: a pull-to-refresh scroll view holding a poster carousel, an eight-entry
 * shortcut grid and four recommendation views. initData starts the spinner and calls
 * loadData(false) for cached or already-held data, and a pull-down calls loadData(true) to fetch
 * from the network. Poster replies return through HomePosterHandler into mPosterCourses and
 * displayPosters, which also saves them to CacheStore. isPosterScroll remembers whether the
 * carousel should auto-scroll, so posters that arrive later keep the state chosen by
 * updateTimerState.
 */
package com.zendatec.oleducation.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CouponsACT;
import com.zendatec.oleducation.student.act.CoursewareACT;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.MyRaiseQuestionACT;
import com.zendatec.oleducation.student.act.OnlineHomeACT;
import com.zendatec.oleducation.student.act.RecommendCourseACT;
import com.zendatec.oleducation.student.act.RecommendTeacherACT;
import com.zendatec.oleducation.student.act.SearchNewACT;
import com.zendatec.oleducation.student.act.ShakeACT;
import com.zendatec.oleducation.student.adapter.HomeGridViewAdapter;
import com.zendatec.oleducation.student.base.AbstractLevelFragment;
import com.zendatec.oleducation.student.business.task.PostersTask;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.common.view.AutoPosterView;
import com.zendatec.oleducation.student.common.view.BookRecommendView;
import com.zendatec.oleducation.student.common.view.CourseRecommendView;
import com.zendatec.oleducation.student.common.view.OnlineRecommendView;
import com.zendatec.oleducation.student.common.view.TeacherRecommendView;
import com.zendatec.oleducation.student.entity.HomeGridItemInfo;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.teacher.act.SocialityMainACT;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends AbstractLevelFragment implements OnItemClickListener {
	private static final String TAG = "HomePageFragment";
	/**
	 * Looked up by id in initView rather than injected.
	 */
	ImageView searchBtn;
	@ViewInject(R.id.homepage_scroll_view)
	PullToRefreshScrollView homepage_scroll_view;
	@ViewInject(R.id.view_poster_screen)
	AutoPosterView view_poster_screen;
	@ViewInject(R.id.homepage_gv)
	SGridView mHomepagegv;
	private HomeGridViewAdapter homeGridViewAdapter;
	@ViewInject(R.id.layoutgv)
	BookRecommendView mBooklayoutgv;
	@ViewInject(R.id.courselayoutgv)
	CourseRecommendView mCourselayoutgv;
	@ViewInject(R.id.onlinelayoutgv)
	OnlineRecommendView mOnlinelayoutgv;
	@ViewInject(R.id.teacherlayoutgv)
	TeacherRecommendView mTeacherlayoutgv;// 老师
	@ViewInject(R.id.homepage_net_error_layout)
	View homepage_net_error_layout;
	/**
	 * icons and names are parallel arrays: the loop in initView runs to icons.length and reads
	 * names at the same index, so both need the same length (8 each), and onItemClick positions 0
	 * to 7 follow this order.
	 */
	private int[] icons = { R.drawable.shplx_dmmspcl, R.drawable.haoke, R.drawable.web_teacher, R.drawable.web_shequ,
			R.drawable.zhibo, R.drawable.wenda_comon, R.drawable.quan, R.drawable.temp_shake };
	private String[] names = { "DMM书城", "课程", "讲师", "学习圈", "直播", "答疑", "优惠券", "摇一摇" };
	/**
	 * Cleared before it is rebuilt in initView, so a second call does not duplicate the eight
	 * entries.
	 */
	private List<HomeGridItemInfo> home = new ArrayList<HomeGridItemInfo>();

	List<PostersInfo> mPosterCourses;
	private HomePosterHandler mHandlePoster;

	/**
	 * False until startTimer runs; displayPosters reads it to decide whether new data scrolls.
	 */
	private boolean isPosterScroll = false;

	// 撤销加载动画
	void dismissProgressDiaog() {
		homepage_scroll_view.onRefreshComplete();
	}

	// 为海报轮播设置数据
	void displayPosters(List<PostersInfo> list, boolean isCache) {
		// A null list changes nothing, not even the spinner.
		if (null != list) {
			view_poster_screen.setData(list);
			// Each setData is followed by a start or stop so the carousel keeps the running state
			// set earlier by updateTimerState.
			if(isPosterScroll){
			view_poster_screen.startAutoScroll();
			}else{
			view_poster_screen.stopAutoScroll();
			}
			// Only network posters held in mPosterCourses are cached and end the spinner. Example:
			// a first launch with cached posters shows them, but mPosterCourses is still null, so
			// nothing is saved and the spinner keeps running.
			if (mPosterCourses != null && mPosterCourses.size() > 0) {
				CacheStore cacheStore = new CacheStore(getActivity());
				cacheStore.savePosterCourses(mPosterCourses);
				dismissProgressDiaog();
			}
		}
	}

	// 书籍分类
	private void getBookRecommend(boolean fromNetwork) {
		mBooklayoutgv.getData(fromNetwork);
	}

	// 课程分类
	private void getCourseRecommend(boolean fromNetwork) {
		mCourselayoutgv.getData(fromNetwork);
	}

	// 在线分类
	private void getOnlineRecommend(boolean fromNetwork) {
		mOnlinelayoutgv.getData(fromNetwork);
	}

	// 首页幻灯片数据
	private void getPosterCourses(boolean fromNetwork) {
		// The network path starts PostersTask and returns; posters appear later through
		// mHandlePoster.
		if (fromNetwork) {
			if (mHandlePoster == null) {
				mHandlePoster = new HomePosterHandler(this, getActivity());
			}
			new PostersTask(getActivity(), 5).execute(new Handler[] { mHandlePoster });
		} else {
			// The cache is read only while no network posters are held.
			if (mPosterCourses == null || mPosterCourses.size() == 0) {
				CacheStore cacheStore = new CacheStore(getActivity());
				List<PostersInfo> list = cacheStore.getPosterCourses();
				if (null != list && list.size() > 0) {
					displayPosters(list, true);
				}
			}
			if (null != mPosterCourses && mPosterCourses.size() != 0) {
				displayPosters(mPosterCourses, false);
			}
		}

	}

	// 获取老师数据
	private void getTeacherRecommend(boolean fromNetwork) {
		mTeacherlayoutgv.getData(fromNetwork);
	}

	// 加载数据信息
	void loadData(boolean fromNetwork) {
		// The same flag goes to all five sections, so a pull-down refreshes each of them.
		getPosterCourses(fromNetwork);
		getBookRecommend(fromNetwork);
		getCourseRecommend(fromNetwork);
		getOnlineRecommend(fromNetwork);
		getTeacherRecommend(fromNetwork);
	}

	// 网络异常提醒
	private void netError(String msg) {
		dismissProgressDiaog();
		AppUtil.showToastText(getActivity(), msg);
		// The error layout appears only when the book section has no child views, so earlier
		// content stays visible.
		if (mBooklayoutgv.getChildCount() == 0) {
			homepage_net_error_layout.setVisibility(View.VISIBLE);
		}
	}

	// 显示滚动动画
	private void showProgressDialog() {
		homepage_scroll_view.setRefreshing();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The spinner starts before loading; on the cache path only network posters or
		// HomePosterHandler stop it.
		showProgressDialog();
		loadData(false);
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_home_page, null);
	};

	@Override
	protected void initView(View view) {
		searchBtn = (ImageView) findViewById(R.id.iv_interaction);
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), SearchNewACT.class);
				startActivity(intent);
			}
		});
		homepage_scroll_view.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Without an attached activity nothing loads and only a warning is logged, unlike
				// ClassifyFragment, which fetches anyway.
				if (getActivity() != null) {
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					// 更新时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					loadData(true);
				} else {
					LogUtils2.getWarnLevel(TAG, "getActivity()为空");
				}
			}
		});
		home.clear();
		for (int i = 0; i < icons.length; i++) {
			HomeGridItemInfo homeGridItemInfo = new HomeGridItemInfo();
			homeGridItemInfo.setIcon(icons[i]);
			homeGridItemInfo.setName(names[i]);
			home.add(homeGridItemInfo);
		}
		// The adapter is kept across initView calls but is always reattached to the grid.
		if (homeGridViewAdapter == null) {
			homeGridViewAdapter = new HomeGridViewAdapter(getActivity(), home);
		}
		mHomepagegv.setAdapter(homeGridViewAdapter);
		mHomepagegv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			// dmm书城
			if (!DisplayHelper.isDoubleClick()) {
				// isDoubleClick guards against repeated taps; positions 3 and 4 open without this
				// guard.
				startActivity(new Intent(getActivity(), CoursewareACT.class));
			}
			break;
		case 1:
			// 课程
			if (!DisplayHelper.isDoubleClick()) {
				startActivity(new Intent(getActivity(), RecommendCourseACT.class));
			}
			break;
		case 2:
			// 讲师
			if (!DisplayHelper.isDoubleClick()) {
				startActivity(new Intent(getActivity(), RecommendTeacherACT.class));
			}
			break;
		case 3:
			// 学习圈
			startActivity(new Intent(getActivity(), SocialityMainACT.class));
			break;
		case 4:
			// 在线直播
			AppUtil.startActivityWithExtras(getActivity(), OnlineHomeACT.class, null);
			break;
		case 5:
			// 答疑
			if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
				// Here login is checked with getUserInfo(); without a user a toast is shown and
				// LoginACT is opened.
				Toast.makeText(getActivity(), "亲,请先登录", Toast.LENGTH_LONG).show();
				AppUtil.startActivityWithExtras(getActivity(), LoginACT.class, null);// 启动登录界面
			} else {
				if (!DisplayHelper.isDoubleClick()) {
					Intent intent = new Intent(getActivity(), MyRaiseQuestionACT.class);
					startActivity(intent);
				}
			}
			break;
		case 6:
			// 优惠券
			if (!DisplayHelper.isDoubleClick()) {
				startActivity(new Intent(getActivity(), CouponsACT.class));
			}
			break;
		case 7:
			// 摇一摇
			if (OnlineEducationApplication.mApplication.user == null) {
				// This entry checks the application's user field instead and only shows a toast
				// when it is null.
				Toast.makeText(getActivity(), "亲,请先登录", Toast.LENGTH_LONG).show();
			} else {
				if (!DisplayHelper.isDoubleClick()) {
					Intent intent = new Intent(getActivity(), ShakeACT.class);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every onStart resumes poster auto-scroll, whatever state the carousel had before the
		// fragment stopped.
		updateTimerState(true, true);
	}

	@Override
	protected void release() {
		
	}

	private void startTimer() {
		isPosterScroll =true;
		view_poster_screen.startAutoScroll();
	}

	private void stopTimer() {
		isPosterScroll =false;
		view_poster_screen.stopAutoScroll();
	}
	
	// 当View可见时候 控制动画播放与停止
	public void updateTimerState(boolean visible, boolean pageChangePoster) {
		// (true, true) starts scrolling; (true, false) and (false, any) stop it. Both paths also
		// update isPosterScroll.
		if(visible){
			if(pageChangePoster){
				startTimer();
			}else{
				stopTimer();
			}
		}else{
			stopTimer();
		}
	}

}
