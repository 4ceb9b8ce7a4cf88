/*
 * Full-screen drop-down that loads live-stream categories into a pull-to-refresh list. Views are
 * injected by xUtils in the constructor. The first showAsDropDown, while classifies is still null,
 * starts a LiveClassifyTask whose result goes to a lazily created ClassifyHandler holding this
 * window. Adapter item clicks (once bindAdapterListener is called) and taps on the outer layout
 * dismiss the window, and the empty view's retry button loads again.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.OnLineClassifyListAdapter;
import com.zendatec.oleducation.student.adapter.OnLineClassifyListAdapter.ViewItemClickListener;
import com.zendatec.oleducation.student.business.task.LiveClassifyTask;
import com.zendatec.oleducation.student.entity.LiveClassifyInfo;

import java.util.List;

/** 
 * 功能描述：
 * 直播分类弹出框
 * **/
public class OnLineClassifyPopupWindow extends PopupWindow implements ViewItemClickListener{
	
	
	/**
	 * Assigned outside this class. While it stays null, every show starts a new load.
	 */
	List<LiveClassifyInfo> classifies;
	
	@ViewInject(R.id.custom_empty_view)
	View emptyView;
	@ViewInject(R.id.popup_online_classify_list)
	PullToRefreshListView classifyList;
	OnLineClassifyListAdapter adapter;
	
	private ClassifyHandler classifyHandler;
	
	private LayoutInflater inflater;
	private Context context;
	
	public OnLineClassifyPopupWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		View contentView = createView();
		setContentView(contentView);
		ViewUtils.inject(this, contentView);
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.AnimationPreview);
		// Created once here; item clicks reach itemClick only after bindAdapterListener has run.
		adapter = new OnLineClassifyListAdapter(context);
	}
	
	
	/**
	 * Shows the list, hides the empty view and starts the refreshing state before each load, so a
	 * retry from the empty view brings the list back.
	 */
	private void showLoading() {
		classifyList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		classifyList.setRefreshing(); 
	}
	
	final void finishRefresh() {
		classifyList.onRefreshComplete();
	}
	
	
	private void loadClassifies() {
		// One handler instance is reused across the first load and every retry.
		if( classifyHandler == null ) {
			classifyHandler = new ClassifyHandler(this, context);
		}
		showLoading();
		LiveClassifyTask task = new LiveClassifyTask(context);
		task.execute(classifyHandler);
	}
	
	final void bindAdapterListener() {
		adapter.setViewItemClickListener(this);
	}



	@SuppressLint("InflateParams")
	public View createView() {
		return inflater.inflate(R.layout.dropdown_classify,null);
	}
	
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// Loads only while classifies is null, so once data is stored, later shows reuse it
		// without a new request.
		if (classifies == null ) {
			loadClassifies();
		}
	}


	@Override
	public void itemClick() {
		dismiss();
	}
	/**
	 * A retry reloads unconditionally, even when classifies is already set.
	 */
	@OnClick({R.id.custom_empty_reTry_btn } )
	public void reTryBtnClick(View v ) {
		loadClassifies();
	}
	@OnClick(R.id.popup_online_classify_layout )
	public void rightLayoutClick(View v ) {
		dismiss();
	}
	
	

}
