/*
 * Full-screen popup that lists teachers in two pull-to-refresh lists, online and favourite, and
 * asks for confirmation before changing to the selected teacher. Views are injected by xUtils in
 * the constructor. Nothing loads until showAsDropDown, which reads the current user id, puts both
 * lists into their refreshing state and binds their refresh listeners. Both kinds of load run
 * through RaiseTeacherTask and report to one shared ChangeTeacherHandler created on first use, and
 * finishRefresh stops both spinners together. The sort button switches between sort type 1 and 2,
 * and the confirm dialog hands its button taps to separate confirm and cancel listener classes.
 */
package com.zendatec.oleducation.student.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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

public class ChangeTeacherPopupwindow extends PopupWindow {
	@ViewInject(R.id.change_teacher_online_layout )
	LinearLayout onlineLayout;
	@ViewInject(R.id.change_teacher_favourite_layout )
	LinearLayout favouriteLayout;
	@ViewInject(R.id.change_teacher_sort )
	ImageView sortIcon;
	@ViewInject(R.id.change_teacher_online_list )
	PullToRefreshListView onlineList;
	@ViewInject(R.id.change_teacher_favourite_list )
	PullToRefreshListView favouriteList;
	
	List<RaiseTeacherDetail > onlineTeachers;
	List<RaiseTeacherDetail > favouriteTeachers;
	
	private ChangeTeacherHandler teacherHandler;
	
	RaiseTeacherOnlineAdapter onlineAdapter;
	RaiseTeacherFavouriteAdapter favouriteAdapter;
	
	private int page;
	
	/**
	 * Assigned outside this class and null until a teacher is chosen; both click branches test it.
	 */
	RaiseTeacherDetail selectedTeacher;
	
	//排序按钮的切换状态，默认true
	private boolean ascending = true;
	
	/**提问老师界面排序类型：最新1:（默认），在线状态2****************/
	int sortType = 2;
	
	/**
	 * Read from the application in showAsDropDown, so it is 0 until the popup has been shown once.
	 * Both load methods pass it twice to RaiseTeacherTask.
	 */
	private int userId ;
	
	
	Context context;
	Handler handler;
	
	private LayoutInflater inflater;

	public ChangeTeacherPopupwindow(Context context,Handler handler ) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		View contentView = createView();
		setContentView(contentView);
		// Injection needs the inflated content view. Until this call, the @ViewInject fields are
		// null and the @OnClick method is not bound.
		ViewUtils.inject(this, contentView);
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.AnimationPreview);
		// Starts at type 1 although the field initialiser is 2. Because ascending starts true, the
		// first sort click sets type 1 again, and only later clicks alternate between 2 and 1.
		setSortType(1);//按最新排序
	}

	/**
	 * 创建View
	 * 
	 * @return
	 */
	private View createView() {
		View contentView = inflater.inflate(
				R.layout.change_teacher_popupwindow, null);
		return contentView;
	}
	/**
	 * 开始刷新
	 */
	private void startRefresh() {
		onlineList.setRefreshing();
		favouriteList.setRefreshing();
	}
	
	/**
	 * Same request as loadOnlineTeachers except that the argument after the page is 3 here and 1
	 * there; both pass userId twice, the current page and 5.
	 */
	final void loadFavouriteTeachers(int sortType ) {
		if (teacherHandler == null ) {
			// The handler is created lazily and shared with loadOnlineTeachers, so the results of
			// both loads arrive at the same handler.
			teacherHandler = new ChangeTeacherHandler(this,context);
		}
		RaiseTeacherTask raiseTeacherTask = new RaiseTeacherTask(context, userId,
				userId,
				 getPage(),
				3, 5,sortType );
		raiseTeacherTask.execute(teacherHandler);
	}
	
	/**
	 * Ends refreshing on both lists at once, whichever load has returned.
	 */
	final void finishRefresh() {
		onlineList.onRefreshComplete();
		favouriteList.onRefreshComplete();
	}
	
	/**
	 * Each list gets its own listener class holding this popup, so a pull on one list runs only
	 * that list's listener.
	 */
	private void bindRefreshListeners() {
		onlineList.setOnRefreshListener(new ChangeTeacherOnlineRefreshListener(this));
		favouriteList.setOnRefreshListener(new ChangeTeacherFavouriteRefreshListener(this));
	}

	/**
	 * page starts at 0, and only setPage changes it.
	 */
	public int getPage() {
		return page;
	}

	
	/**
	 * 加载问题在线老师信息
	 */
	public void loadOnlineTeachers(int sortType) {
		if (teacherHandler == null) {
			teacherHandler = new ChangeTeacherHandler(this, context);
		}
		// Uses the sortType parameter, not the field, so a load follows whatever the caller
		// passes.
		RaiseTeacherTask raiseTeacherTask = new RaiseTeacherTask(context, userId,
				userId, getPage(), 1, 5,sortType);
		raiseTeacherTask.execute(teacherHandler);
	}
	
	public void setListener(TeacherInfoCallback listener ) {
		this.listener = listener;
	}
	
	/**
	 * Called when the confirm area is tapped with no teacher selected. It must be set through
	 * setListener before that happens, or the call throws NullPointerException.
	 */
	TeacherInfoCallback listener;
	/********************************提问老师界面排序类型：最新1:（默认），在线状态2 ***************************************/

	public int getSortType() {
		return sortType;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	
	/** 
	 * 点击事件 
	 * **/
	@OnClick({R.id.popup_online_classify_layout,R.id.change_teacher_sort } )
	public void onClick (View v ) {
		switch (v.getId() ) {
		case R.id.popup_online_classify_layout :
			// With a teacher chosen, a dialog built from open_charge_popup names that teacher and
			// waits for confirm or cancel. Both listeners get the dialog so they can close it.
			if(selectedTeacher!= null ) {
					final Dialog dialog = new Dialog(context , R.style.Dialog);
					LayoutInflater dialogInflater = LayoutInflater.from(context);	
					View dialogView = dialogInflater.inflate(R.layout.open_charge_popup, null);
					TextView contentText = (TextView)dialogView.findViewById(R.id.content_textview);
					contentText.setText("确定要更换为" + selectedTeacher.getName() + "?");
					TextView cancleText = (TextView)dialogView.findViewById(R.id.cancle_text);
					TextView confirmText = (TextView)dialogView.findViewById(R.id.comfirm_text);
					dialog.setContentView(dialogView);
					dialog.show();
					
					confirmText.setOnClickListener(new ChangeTeacherConfirmListener(this, dialog));
					cancleText.setOnClickListener(new ChangeTeacherCancelListener(this, dialog));
			} else {
				// With no selection, a toast is shown and the listener receives an empty
				// RaiseTeacherDetail with code 8.
				AppUtil.showToastText(context, "请务必选择一个老师");
				listener.getTeacherInfo(new RaiseTeacherDetail(), 8);
			}
			break;
		case R.id.change_teacher_sort :
			// ascending flips on each click. Going from true to false sets type 1 with the
			// popup_up icon; going from false to true sets type 2 with paixu_icon. Only the stored
			// type changes, and neither list reloads here.
			if(ascending) {
				ascending = false;
				sortIcon.setBackgroundResource(R.drawable.popup_up);
				setSortType(1);
			}else {
				ascending = true;
				sortIcon.setBackgroundResource(R.drawable.paixu_icon);
				setSortType(2);
			}
			// This warning appears on every sort click while no teacher is selected; the sort
			// still changes.
			if (selectedTeacher == null ) {
					AppUtil.showToastText(context, "您必须选择一个老师,否则无法提问!" );
			}
			break;
		}
	}
	
	/** 
	 * 显示视图 
	 * **/
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// The user id is read on every show, after the window appears. Refresh listeners are set
		// again on each show, and each call replaces the previous listener, so they do not stack.
		userId = OnlineEducationApplication.mApplication.getUseId();
		//加载在线老师
		startRefresh();
		//在线老师下拉刷新事件
		bindRefreshListeners();
	}
	
	
}
