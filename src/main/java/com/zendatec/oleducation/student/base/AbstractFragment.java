/*
 * A base fragment that builds its view only once, reuses it whenever the view is created again,
 * and loads its data only once. onCreate initialises the shared ImageLoader when it is not yet
 * initialised. On the first onCreateView, the inflating initView runs, then ViewUtils injection,
 * then initView(View). Later calls detach the cached view from its old parent and return it.
 * onActivityCreated calls initData only while inited is false. onDestroy hands cleanup to release.
 */
package com.zendatec.oleducation.student.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.util.ImageLoaderConfig;
import com.zendatec.oleducation.student.util.PrefixLogger;

/**
 * 超类Fragment
 * 
 */

public abstract class AbstractFragment extends Fragment {
	/**
	 * Set in onAttach from getActivity, so it is null until the fragment is attached.
	 */
	protected Context context;
	/**
	 * Cached root view that onDestroyView does not clear, so the same instance is returned each
	 * time the view is created again.
	 */
	protected View view;
	/**
	 * Becomes true after the first initData call, so later onActivityCreated calls skip data
	 * loading.
	 */
	protected boolean inited;

	private PrefixLogger mLogger = PrefixLogger.create(AbstractFragment.class
			.getSimpleName());

	protected abstract View initView(LayoutInflater layoutInflater);

	protected abstract void initView(View view);

	protected abstract void initData(Bundle savedInstanceState);

	/** 此方法的实现执行所有上层初始化代码结束后的最后一部释放资源操作 **/
	protected abstract void release();

	/**
	 * 根据id得到组件
	 */
	protected <T> T findViewById(int id) {
		// The cast is unchecked and takes whatever type the caller assigns the result to. This
		// only works after onCreateView has set view.
		return (T) view.findViewById(id);
	}

	/**
	 * 空构造函数
	 */
	public AbstractFragment() {

	}

	/**
	 * 参数数据
	 */
	public AbstractFragment(Bundle args) {
		setArguments(args);
	}

	/**
	 * 初始化ImageLoader
	 */
	public void initImageLoader() {
		// 初始化多媒体加载引擎
		ImageLoader.getInstance().init(ImageLoaderConfig.buildConfiguration(getActivity(), true));
	}

	// ///////////////////////生命周期管理--- start/////////////////
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLogger.info("onCreate");
		// 在oncreate生命周期方法中做属性的初始化
		// The shared ImageLoader is initialised only if nobody has done so yet, so its cache and
		// running loads survive fragment creation and the first configuration stays in effect.
		if (!ImageLoader.getInstance().isInited())
			initImageLoader();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			// The order matters. The inflating initView must set view before ViewUtils injects
			// annotated fields from it, and initView(View) runs after injection so those fields
			// are already filled.
			view = initView(inflater);
			ViewUtils.inject(this, view);
			initView(view);
		} else {
			// A reused view can still belong to the previous container, and the framework rejects
			// a child that already has a parent, so it is removed first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		mLogger.info("onCreateView");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mLogger.info("onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/**
		 * ondestrory中做资源的销毁释放工作, 如位图的回收释放资源
		 * 
		 * 移除某些监听事件
		 */
		release();

		mLogger.info("onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mLogger.info("onDetach");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!inited) {
			initData(savedInstanceState);
			inited = true;
		}
		mLogger.info("onActivityCreated");
	}
}
