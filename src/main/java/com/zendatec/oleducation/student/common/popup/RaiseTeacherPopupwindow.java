/*
 * Full-screen popup in which the user picks a teacher to ask, showing two pull-to-refresh lists of
 * online and favourite teachers. Each list is loaded by a RaiseTeacherTask whose result goes to
 * its own handler, created on the first load and reused after that. showAsDropDown reads the user
 * id and then starts both refreshes and binds their listeners, so loads run before any show send a
 * user id of 0. The close and match-mode buttons do not act on the window themselves but post
 * message codes, 4 and 20, to the handler passed in by the host screen.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.RaiseTeacherFavouriteAdapter;
import com.zendatec.oleducation.student.adapter.RaiseTeacherOnlineAdapter;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.business.task.RaiseTeacherTask;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.List;

/** 提问老师弹出框 */
public class RaiseTeacherPopupwindow extends PopupWindow {
	
	public RaiseTeacherPopupwindow(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		
		View contentView = createContentView();
		setContentView(contentView);
		ViewUtils.inject(this, contentView);
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.animation_raise_teacher_popup);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable());
		
		// Starts in mode 1, manual matching, replacing the field's initial 2.
		setMatchMode(1);
	}
	
	/**
	 * Views filled by ViewUtils.inject in the constructor; all are null until that call.
	 */
	@ViewInject(R.id.ll_detail_teacher_online_parent)
	LinearLayout onlineLayout;
	@ViewInject(R.id.ll_detail_teacher_favourite_parent)
	LinearLayout favouriteLayout;
	@ViewInject(R.id.tv_detail_teacher_online)
	TextView onlineTab;
	@ViewInject(R.id.tv_detail_teacher_favourite)
	TextView favouriteTab;
	@ViewInject(R.id.v_detail_teacher_placeholder)
	View loadingView;
	@ViewInject(R.id.tv_online_emptyprompt)
	View onlineEmpty;
	@ViewInject(R.id.tv_favourite_emptyprompt)
	View favouriteEmpty;
	@ViewInject(R.id.lv_detail_teacher_online)
	PullToRefreshListView onlineList;
	@ViewInject(R.id.lv_detail_teacher_favorite)
	PullToRefreshListView favouriteList;
	
	private LayoutInflater inflater;
	Context context;
	/**
	 * Host screen's handler; it gets what = 4 on close and what = 20 with the new match mode on
	 * each toggle.
	 */
	Handler handler;
	
	/**在线、收藏老师数据*/
	List<RaiseTeacherDetail> onlineTeachers,favouriteTeachers;
	/**handler*/
	private RaiseTeacherOnlineHandler onlineHandler;
	private RaiseTeacherFavouriteHandler favouriteHandler;
	/**适配器*/
	RaiseTeacherOnlineAdapter onlineAdapter;
	RaiseTeacherFavouriteAdapter favouriteAdapter;
	
	/**
	 * Passed as the page to every RaiseTeacherTask; only setCurrentPage changes it.
	 */
	private int currentPage;// 当前请求数据的页数
	
	/** 已选择的老师详情 */
	RaiseTeacherDetail selectedTeacher;
	
	/** 用户编号 */
	private int userId;
	
	/**在线老师和收藏老师是否已被加载*/
	private boolean onlineLoaded = true, favouriteLoaded = true;
	
	/** 自动匹配还是手动匹配 */
	private boolean autoMatch = true;
	/** 自动匹配开关按钮 */
	@ViewInject(R.id.iv_raise_popup_match_mode)
	ImageView matchToggle;
	/** 老师匹配类型：1、手动匹配； 2、系统自动匹配 */
	private int matchMode = 2;

	/**
	 * 设置当前页数
	 * @param currentPage
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	/**
	 * 获取当前页数
	 * */
	public int getCurrentPage() {
		return currentPage;
	}
	/**
	 * 设置参数用以确定使用哪个提问模式
	 * @param matchMode：1、手动匹配； 2、系统自动匹配 
	 */
	public void setMatchMode(int matchMode) {
		this.matchMode = matchMode;
	}
	/**
	 * 获取老师匹配类型：1、手动匹配； 2、系统自动匹配 
	 * @return matchMode
	 */
	public int getMatchMode() {
		return matchMode;
	}
	private View createContentView() {
		return inflater.inflate(R.layout.view_popupwindow_course_details_teachers, null);
	}
	
	
	/**
	 * 加载在线老师信息
	 * @param type 请求类型
	 */
	public void loadOnlineTeachers(int type){
		// Created lazily and then reused, so every online load reports to the same handler
		// instance.
		if(onlineHandler==null){
			onlineHandler = new RaiseTeacherOnlineHandler(this,context);
		}
		// The online and favourite requests differ only in the fifth argument, 1 here against 3
		// there; userId fills both id slots.
		new RaiseTeacherTask(context, userId, userId,
				getCurrentPage(), 1, 5, type)
				.execute(onlineHandler);
	}
	/**
	 * 加载收藏老师信息
	 * @param type 请求类型
	 */
	final void loadFavouriteTeachers(int type){
		// Created lazily and then reused, so every favourite load reports to the same handler
		// instance.
		if(favouriteHandler==null){
			favouriteHandler = new RaiseTeacherFavouriteHandler(this,context);
		}
		new RaiseTeacherTask(context, userId, userId,
				getCurrentPage(), 3, 5, type)
				.execute(favouriteHandler);		
	}
	/**
	 * 关闭、切换匹配模式、刷新
	 */
	@OnClick(value={R.id.tv_detail_teacher_close, R.id.iv_raise_popup_match_mode, R.id.tv_raise_teacher_refresh})
	public void onClick(View view){
		// The close case does not dismiss this window; it only posts what = 4 to the host handler.
		switch (view.getId()) {
		case R.id.tv_detail_teacher_close://返回页面
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
			break;
		case R.id.iv_raise_popup_match_mode: 
			Message message = new Message();
			message.what = 20;
			// Flips between auto (mode 2) and manual (mode 1); e.g. from auto it sets mode 1,
			// swaps the toggle image, and sends message 20 with obj 1 before the toast.
			if (autoMatch) {
				autoMatch = false;
				matchToggle.setBackgroundResource(R.drawable.raisegraytrue);
				setMatchMode(1);
				message.obj = 1;
				handler.sendMessage(message);
				AppUtil.showToastText(context, "您已选择当老师超时未回答时，系统不自动匹配老师！");

			} else {
				autoMatch = true;
				matchToggle.setBackgroundResource(R.drawable.raisefalse);
				setMatchMode(2);
				message.obj = 2;
				handler.sendMessage(message);
				AppUtil.showToastText(context, "您已选择当老师超时未回答时，系统自动匹配老师！");
			}
			// Reminder shown on every toggle while no teacher is chosen; selectedTeacher is not
			// assigned anywhere in this class.
			if (selectedTeacher == null) {
				AppUtil.showToastText(context, "您必须选择一个老师,否则无法提问!");
			}
			break;
		// Same two steps as showAsDropDown but without reading the user id again; each press also
		// replaces both refresh listeners with new objects.
		case R.id.tv_raise_teacher_refresh:
			AppUtil.showToastText(context,"点击");
			refreshLists();//初始刷新
			bindRefreshListeners();//绑定刷新时的监听器
			break;
		default:
			break;
		}
	}
	
	/**
	 * Besides registering the listener, this empties both teacher lists at the moment it is
	 * called, not when the window later closes; they are cleared in place, so anything holding the
	 * same list objects sees them empty.
	 */
	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		if (onlineTeachers!=null) {
			onlineTeachers.clear();
		}
		if (favouriteTeachers!=null) {
			favouriteTeachers.clear();
		}
		
	}
	/**
	 * 弹出时获取用户编号并刷新列表
	 */
	@Override
	public void showAsDropDown(View v) {
		super.showAsDropDown(v);
		// Read on every show, so a different logged-in user is picked up the next time the popup
		// opens.
		userId = OnlineEducationApplication.mApplication.getUseId();//获取用户编号
		// Runs after userId is read, and refreshLists comes before the refresh listeners are
		// bound.
		refreshLists();//初始刷新
		bindRefreshListeners();//绑定刷新时的监听器
	}
	
	/** 
	 * 刷新界面 
	 */
	private void refreshLists(){
		// Both lists enter the refreshing state together; finishRefresh ends it for both at once.
		onlineList.setRefreshing();
		favouriteList.setRefreshing();
		
	}
	/**绑定刷新监听器*/
	private void bindRefreshListeners() {
		// New listener objects on every call, each holding this window.
		onlineList.setOnRefreshListener(new RaiseTeacherOnlineRefreshListener(
				this));
		favouriteList
				.setOnRefreshListener(new RaiseTeacherFavouriteRefreshListener(
						this));
	}
	
	/**结束刷新*/
	final void finishRefresh(){
		// Ends the refreshing indicator on both lists together, whichever list's data came back.
		onlineList.onRefreshComplete();
		favouriteList.onRefreshComplete();
	}
	
	
}
