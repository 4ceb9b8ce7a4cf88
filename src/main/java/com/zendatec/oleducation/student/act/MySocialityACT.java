/*
 * Shows the signed-in user's circles in a pull-to-refresh list and opens a chat room for a tapped
 * circle. Loading runs from the pull-down callback, which starts SocialityHomeTask with
 * myHandleMySociality as its result handler. The handler always stops the spinner first. It then
 * either refills the shared circleinfolist that the adapter reads, or switches to the error or
 * empty layouts. The retry button runs the same loadData path again.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.report.EventReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MySocialityAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.SocialityHomeTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.act.ChatRoomActivity;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * “我”的  圈子界面
 */
public class MySocialityACT extends BaseACT {
	
	@ViewInject(R.id.tv_center_title)
	TextView mTop_title;
	
	@ViewInject(R.id.top_backBtn)
	ImageView mtop_center_backBtn;
	

	@ViewInject(R.id.activity_sociality_mysociality_listview)
	PullToRefreshListView mlv_mysociality;
	
	/**
	 * Adapter bound to circleinfolist; rows change only by mutating that list in place and calling
	 * notifyDataSetChanged.
	 */
	MySocialityAdapter mysocialityAdapate;
	MyHandleMySociality myHandleMySociality;
	/**
	 * Backing list shared by the adapter, the handler and item clicks; created once in initView
	 * and never reassigned, only cleared and refilled.
	 */
	public List<CircleInfo> circleinfolist;
	
	
	@ViewInject(R.id.network_error_layout)
	private View mNetErrorView;//网络错误
	
	
	@ViewInject(R.id.sociality_home_tv_error_description)
	private TextView mtvErrorDesc;
	
	@ViewInject(R.id.layout_empty)
	View mEmptyLayout;
	
	@ViewInject(R.id.prompt_tv)
	TextView mtvEmptyPrompt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_mysocialityact);
	}

	private void initView() {
		
		mTop_title.setText(getString(R.string.mysociality));
		
		circleinfolist = new ArrayList<CircleInfo>();
		
		// The adapter wraps the same list instance that the handler later clears and refills.
		mysocialityAdapate = new MySocialityAdapter(instance, circleinfolist);
		mlv_mysociality.setAdapter(mysocialityAdapate);
		
		// The handler must exist before loadData, because the pull-down callback hands it to the
		// task.
		this.myHandleMySociality = new MyHandleMySociality(this, instance);

		loadData();
	}

	/**
	 * Attaches the refresh listener, then starts the pull-to-refresh spinner; the request itself
	 * is sent only from onPullDownToRefresh, so the first load depends on setRefreshing triggering
	 * that callback.
	 */
	public void loadData() {
		getInitCommentView();
		showProgressDialog();
	}
	
	private void getInitCommentView() {
		mlv_mysociality.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Label shows the current date and time in abbreviated form, so it records when
				// the last refresh started.
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				int userId = OnlineEducationApplication.mApplication.getUseId();
				// Every pull-down sends the same fixed arguments, and the handler replaces the
				// list with the result rather than appending.
				SocialityHomeTask listTask = new SocialityHomeTask(MySocialityACT.this, userId, 99, 1);
				listTask.execute(myHandleMySociality);

			}

			// Pull-up only updates the label and sends no request, so no further circles are
			// loaded this way.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		});

	}


	private void showProgressDialog() {
		mlv_mysociality.setRefreshing();
	}

	/**
	 * Stops the refresh spinner; the handler calls this for every message, whatever its code.
	 */
	final void dismissProgressDiaog() {
		mlv_mysociality.onRefreshComplete();
	}
	
	@SuppressLint("HandlerLeak")
	class MyHandleMySociality extends ContextHandler{

		/**
		 * Strong reference to the outer activity, used for every view and list update below.
		 */
		final MySocialityACT activity;
		
		public MyHandleMySociality(MySocialityACT activity,Context context) {
			super(context);
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Runs before the switch, so the spinner also stops for codes that fall to the default
			// branch.
			activity.dismissProgressDiaog();
			switch (what) {
			// Success code for the circle list; msg.obj holds the parsed ResponseSocialityHome.
			case 20011:
				ResponseSocialityHome response = (ResponseSocialityHome) msg.obj;
				List<CircleInfo> mcircleinfolist = response.getCircleinfolist();
				// A response without a circle list is handled the same way as a parse failure.
				if(mcircleinfolist == null){
					activity.dataError();
					return;
				}
				// An empty list clears the old rows and shows the empty prompt but leaves the
				// list/error visibility as it was.
				if(mcircleinfolist.size() == 0){
					activity.circleinfolist.clear();
					activity.mysocialityAdapate.notifyDataSetChanged();
					activity.mEmptyLayout.setVisibility(View.VISIBLE);
					activity.mtvEmptyPrompt.setText(R.string.please_wait_holding_no_circle);
					return;
				}
				// Example: 3 circles returned → list shown, error and empty layouts hidden, old
				// rows replaced by the 3 new ones.
				activity.isShowSearchCircle(true);
				activity.mEmptyLayout.setVisibility(View.GONE);
				
				// clear then addAll keeps the adapter's list instance, so the adapter sees the new
				// data after the notify.
				activity.circleinfolist.clear();
				activity.circleinfolist.addAll(mcircleinfolist);
				activity.mysocialityAdapate.notifyDataSetChanged();
				
				break;

			// Only a network error shows the error description text; FAILURE and EXCEPTION go to
			// dataError, which hides it.
			case NetworkConstants.NETWORKERROR:
				activity.netError();
				break;
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				activity.dataError();
				break;
			
			default:
				break;
			}
		}
		
	}
	
	/**
	 * 是否显示数据 如果为true 显示listview隐藏error layout 如果为false error
	 * layout 显示 listview 隐藏
	 */
	public void isShowSearchCircle(boolean isContactFromNet) {

		if (isContactFromNet) {
			mlv_mysociality.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		} else {
			mlv_mysociality.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 数据请求失败时的提示
	 */
	public void netError() {
		// Differs from dataError only in showing mtvErrorDesc and in the toast text.
		isShowSearchCircle(false);
		mtvErrorDesc.setVisibility(View.VISIBLE);
		AppUtil.showToastResId(this, R.string.net_error);
	}

	/**
	 * 数据解析出错的提示
	 */
	public void dataError() {
		isShowSearchCircle(false);
		mtvErrorDesc.setVisibility(View.GONE);
		AppUtil.showToastResId(this, R.string.data_error);
	}
	

	/**
	 * Tapping the title closes the screen, just like the back button.
	 */
	@OnClick({R.id.top_backBtn,R.id.tv_center_title,R.id.sociality_home_btn_agin_try}) 
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_backBtn:
        //返回键
        finish();
        break;
        
        case R.id.tv_center_title:
        //返回键
	    finish();
	    break;
        
        case R.id.sociality_home_btn_agin_try:
        	//重试按钮
			loadData();
			break;

        }
        
    }
	
	@OnItemClick(R.id.activity_sociality_mysociality_listview)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<CircleInfo> data = circleinfolist;
		// The activity is registered with the application before the login check, so it is
		// registered even when only the toast appears.
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		if(OnlineEducationApplication.mApplication.getUserInfo() == null){
			AppUtil.showToastText(instance, "亲,请先登录");
		}else{
			// the pull-to-refresh list puts its header row before the circles
			CircleInfo circleInfo = data.get(position - ((ListView) parent).getHeaderViewsCount());
			// The circle's id, name and first image URL are passed to ChatRoomActivity under these
			// keys.
			Map<String, Object> extras = new HashMap<String, Object>();
			extras.put("circleid", circleInfo.getCircleid());
			extras.put("circlename", circleInfo.getName());
			extras.put("imageUrl", circleInfo.getImageurl1());
			AppUtil.startActivityWithExtras(instance, ChatRoomActivity.class, extras);
		}
	   
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the reporter sees when this screen is in the
		// foreground.
		EventReporter.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.onResume(this);
	}
	
}
