/*
 * Shows course categories in a pull-to-refresh grid, filled first from CacheStore and then from
 * the network. Opening the page calls getCategoryData(false), which shows cached or already-held
 * categories. A pull-down or a retry tap runs CategoryListTask2, and its ClassifyHandler stores
 * the result in mCategoryList and then calls updataCategory or netError. updataCategory rebuilds
 * the adapter and writes mCategoryList back to the cache, so that field is the state shared by
 * fragment, handler and cache.
 */
package com.zendatec.oleducation.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.ClassifyMainGridViewAdapter;
import com.zendatec.oleducation.student.base.AbstractLevelFragment;
import com.zendatec.oleducation.student.business.task.CategoryListTask2;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.List;

public class ClassifyFragment extends AbstractLevelFragment {
	/**
	 * Created on the first network load and reused by later pull-to-refresh loads; the retry
	 * button builds its own handler instead.
	 */
	private ClassifyHandler mHandle;
	@ViewInject(R.id.ly_classify_root)
	RelativeLayout mRelativeLayout;
	@ViewInject(R.id.classify_main_gridview)
	PullToRefreshGridView mPullToRefreshGridView;
	@ViewInject(R.id.view_network_error)
	View mNetErrorView;
	@ViewInject(R.id.network_error_retry)
	Button mBtnRetry;
	private GridView mClassifyGridView ;
	/**
	 * Set only by ClassifyHandler from a network reply; stays null while the grid shows cached
	 * data.
	 */
	List<CategoriesInfo> mCategoryList;
	private ClassifyMainGridViewAdapter mAdapter;

	void getCategoryData(boolean fromNetwork) {
		if (fromNetwork) {
			if (mHandle == null) {
				mHandle = new ClassifyHandler(this, context);
			}
			// The network path only starts the task and returns; the grid changes later, when the
			// handler receives the reply.
			new CategoryListTask2(context, null).execute(new Handler[] { mHandle });

		} else {
			// 查看缓存的数据
			if (mCategoryList == null || mCategoryList.size() == 0) {
				// The cache is read only while no network list is held, so newer data is never
				// replaced by cached data.
				CacheStore cacheStore = new CacheStore(context);
				List<CategoriesInfo> list = cacheStore.getCategories();
				if (null != list && list.size() > 0) {
					// The spinner starts only when the cache has items; updataCategory with
					// isCache true does not stop it, so it runs until a network reply or error
					// arrives.
					showProgressDialog(true);
					updataCategory(list, true);
				} else {
					showProgressDialog(false);
				}
			}
			// 再显示列表数据
			if (null != mCategoryList && mCategoryList.size() != 0) {
				// Redrawing from mCategoryList with isCache false also stops the spinner and saves
				// the list again.
				updataCategory(mCategoryList, false);
			}

		}
	}

	void netError(String msg) {
		dismissProgressDiaog(false);
		AppUtil.showToastText(getActivity(), msg);
		// Old categories stay on screen after a failed load: the error view appears only when the
		// grid has no child views.
		if (mClassifyGridView.getChildCount() > 0) {
			mNetErrorView.setVisibility(View.GONE);
		} else {
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	private void showProgressDialog(boolean fromNetwork) {
		mPullToRefreshGridView.setRefreshing();
	}

	void updataCategory(List<CategoriesInfo> list, boolean isCache) {
		if(!isCache){
			dismissProgressDiaog(isCache);
		}
		mNetErrorView.setVisibility(View.GONE);
		// A new adapter is built on every call rather than updating the old one.
		mAdapter = new ClassifyMainGridViewAdapter(context, list);
		mClassifyGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// Saving uses mCategoryList, not the list argument, so showing a cached list while the
		// field is still null writes nothing back.
		if (null != mCategoryList && mCategoryList.size() > 0) {
			CacheStore cacheStore = new CacheStore(context);
			cacheStore.saveCategories(mCategoryList);
		}
	}

	public void dismissProgressDiaog(boolean isCache) {
		if (!isCache) {
			mPullToRefreshGridView.onRefreshComplete();
		}
	}

	@Override
	protected void initData(Bundle bundle) {
		getCategoryData(false);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_classify, null);
	}

	@Override
	protected void initView(View view) {
		// The wrapped GridView is taken here, before any data arrives, because updataCategory and
		// netError use it.
		mClassifyGridView = mPullToRefreshGridView.getRefreshableView();
		mPullToRefreshGridView.setOnRefreshListener(new OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// The last-updated label needs an attached activity, but the fetch below runs
				// either way.
				if (getActivity() != null) {
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					// 更新时间
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				}
				getCategoryData(true);
			}
		});
	}

	@Override
	protected void release() {

	}

	/**
	 * Starts the spinner and a new fetch with a fresh handler, leaving mHandle untouched.
	 */
	@OnClick(R.id.network_error_retry)
	public void retryOnClic(View view) {
		showProgressDialog(false);
		new CategoryListTask2(context, null).execute(new Handler[] { new ClassifyHandler(this, context) });
	}

}
