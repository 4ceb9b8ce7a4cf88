/*
 * Shows the signed-in teacher's messages in a pull-to-refresh list with swipe-to-delete rows.
 * Messages are loaded ten per page through MyMessageTask, whose results arrive on mHandle and
 * either replace or extend mMsgList. mMsgList is the same list the adapter renders, and the
 * adapter's selection map is keyed by mMsgList index, so every change to either must be followed
 * by notifyDataSetChanged. An edit mode adds checkboxes, select-all and a bottom bar for batch
 * delete or mark-read. Those batch actions first turn the selection into a message-id string with
 * getStringFromSet, which also snapshots the chosen indices into mCurrentSelect; when
 * UpdateMessageTask reports success to mSetMessageHandler, processDataFromLocal applies the same
 * change to the local list using that snapshot.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.swu.pulltorefresh.RefreshTime;
import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;
import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;
import cn.swu.swipemenulistview.SwipeMenuItem;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.task.MyMessageTask;
import com.zendatec.oleducation.teacher.task.UpdateMessageTask;
import com.zendatec.oleducation.teacher.adapter.TeacherMsgListAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetMyMessage;
import com.zendatec.oleducation.teacher.entity.TeacherMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the list's refresh/load-more listener and its row click listener; both callbacks behave
 * differently while mIsEditable is true.
 */
public class MsgCenterACT extends BaseACT implements
		PullToRefreshSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_index_title_choose_act_index)
	private TextView mTextPrompt;
	
	@ViewInject(R.id.listview_morcoures_cate)
	PullToRefreshSwipeMenuListView mMsgListView;
	
	@ViewInject(R.id.btn_delete_mycourse_listitem)
	Button mBtnDelete;
	
	@ViewInject(R.id.btn_collect_mycourse_listitem)
	private Button mBtnSetRead;
	
	@ViewInject(R.id.ll_no_info)
	LinearLayout mEmptyMsgView;
	
	/**
	 * Passed directly to the adapter on the first load, so clearing, adding or removing here
	 * changes what the list shows after the next notifyDataSetChanged.
	 */
	List<TeacherMessage> mMsgList = new ArrayList<TeacherMessage>();
	
	LoadingDialog mLoadingDialog;
	@ViewInject(R.id.img_common_back)
	private RelativeLayout mLeftContainer;
	@ViewInject(R.id.ll_index_net_error)
	LinearLayout mllNetErrorView;
	/**
	 * Latest page response; onLoadMore reads its total to decide whether another page exists.
	 */
	ResponseGetMyMessage mResponseGetMyMessage;
	private int mPageNo = 1;
	/**
	 * True for pull-to-refresh and reload, where a result replaces the list; false for load-more,
	 * where a result is appended.
	 */
	boolean isPullToRefresh = true;
	/**
	 * Count of messages loaded so far, compared with the server total before requesting the next
	 * page.
	 */
	int mCurrentNum = 0;
	private boolean isFirst = true;
	@ViewInject(R.id.btn_edit_act_setting_management)
	ImageView mImgEdit; // shown and hidden with its word: the FrameLayout around it
	@ViewInject(R.id.tv_del_all_history_act_search_state)
	private TextView mtvCancelEdit;
	@ViewInject(R.id.btn_collect_all_item)
	private TextView mtvSelectAll;
	@ViewInject(R.id.ll_edit_bottom_bar)
	private LinearLayout mBottomBtnLayout;
	TeacherMsgListAdapter mMsgListAdapter;
	/**
	 * activity 是否处于编辑状态
	 * */
	private boolean mIsEditable;
	/***未读到已读*/
	private static final int TYPE_ITEM_ISREAD = 0;
	/**已读删除*/
	private static final int TYPE_ITEM_TODELETE = 1;
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_msgcenter);
	}
	
	// 初始化视图
	private void initView() {
		mTextPrompt.setText(getString(R.string.txt_my_msg_center));
		mLoadingDialog = DisplayHelper.getInstance()
				.createLoadingDialog(instance);
		mMsgListView.setPullRefreshEnable(true);
		mMsgListView.setPullLoadEnable(true);
		mMsgListView.setXListViewListener(this);
		mMsgListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
	        @Override
	        public void create(SwipeMenu menu) {
	                // 删除 item
	                SwipeMenuItem deleteItem = new SwipeMenuItem(MsgCenterACT.this);
	                deleteItem.setBackground(R.color.main_common_text_color_orgin);
	                // Width is 93dp converted to pixels for the current screen, e.g. 186 px at a
	                // density of 2.0.
	                deleteItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 93,
	                		getResources().getDisplayMetrics()));
	                deleteItem.setIcon(R.drawable.ic_delete);
	                menu.addMenuItem(deleteItem);
	        }
		};

		mMsgListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Swiping to delete acts on this one row: the selection is cleared, only position
				// is marked, and the same confirm-then-delete path as the batch button runs.
				mMsgListAdapter.initSelectedData();
				mMsgListAdapter.getmSelect().put(position, true);
				showDialogDelete();
			}
		});
		mMsgListView.setMenuCreator(creator);
		mMsgListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadData(mPageNo);
	}
	
	// 加载消息列表
	private void loadData(int pageNo) {
		// Only the very first load shows the loading dialog from here; the reload button shows it
		// itself before calling in.
		if (isFirst) {
			isFirst = false;
			mLoadingDialog.show();
		}
		// Requests page pageNo with a page size of 10 for the current user; the result comes back
		// as a Message on mHandle.
		int useId = OnlineEducationApplication.mApplication.getUseId();
		new MyMessageTask(getApplicationContext(), String.valueOf(useId), 0, 10,
						pageNo).execute(mHandle);

	}

	/**
	 * Receives MyMessageTask results; the loading dialog and both list indicators are stopped
	 * first for every outcome, so neither a refresh nor a load-more stays running.
	 */
	private ContextHandler mHandle = new ContextHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			// 结束加载更多和下拉刷新
			mMsgListView.stopLoadMore();
			mMsgListView.stopRefresh();
			switch (msg.what) {
			case 100003:
				((View) mImgEdit.getParent()).setVisibility(View.GONE);
				mllNetErrorView.setVisibility(View.VISIBLE);
				break;
			case 100005:
				AppUtil.showToastText(MsgCenterACT.this,
						getString(R.string.msg_ctrl_fail_shortly));
				break;
			case 100006:
				AppUtil.showToastText(MsgCenterACT.this,
						getString(R.string.msg_ctrl_fail_shortly));
				break;
			case 30003:
				((View) mImgEdit.getParent()).setVisibility(View.VISIBLE);
				mEmptyMsgView.setVisibility(View.GONE);
				mllNetErrorView.setVisibility(View.GONE);
				mResponseGetMyMessage = (ResponseGetMyMessage) msg.obj;
				List<TeacherMessage> messagelist = mResponseGetMyMessage
						.getMessagelist();
				// Example: after two pages of 10, mCurrentNum is 20; a refresh returning 10
				// messages first adds them, then overwrites the count with 10, matching the
				// cleared and refilled list.
				mCurrentNum = mCurrentNum + messagelist.size();
				if (isPullToRefresh) {
					mMsgList.clear();
					mCurrentNum = messagelist.size();
				}
				mMsgList.addAll(messagelist);
				// Reached with an empty combined list, e.g. a refresh that returns no messages,
				// which shows the empty view and hides the edit control.
				if (mResponseGetMyMessage == null || mMsgList == null
						|| mMsgList.size() == 0) {
					mEmptyMsgView.setVisibility(View.VISIBLE);
					((View) mImgEdit.getParent()).setVisibility(View.GONE);
				} else {
					// The adapter is built on the first successful load and reused after that;
					// every load resets its selection state.
					if (mMsgListAdapter == null) {
						mMsgListAdapter = new TeacherMsgListAdapter(MsgCenterACT.this, mMsgList);
						mMsgListView.setAdapter(mMsgListAdapter);
					} else {
						mMsgListAdapter.initSelectedData();
					}
					mMsgListAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	@OnClick({ R.id.btn_edit_act_setting_management,R.id.btn_delete_mycourse_listitem,R.id.btn_collect_mycourse_listitem,
		R.id.btn_collect_all_item,R.id.img_common_back,R.id.btn_index_onclickagain
		,R.id.tv_del_all_history_act_search_state})
	private void onClick(View v) {
		switch (v.getId()) {
		// Retry from the network error view starts over at page 1 and replaces the list.
		case R.id.btn_index_onclickagain://重新加载数据
			mLoadingDialog.show();
			mPageNo = 1;
			isPullToRefresh = true;
			loadData(mPageNo);
			break;
		case R.id.img_common_back:// 返回
			finish();
			break;
		case R.id.btn_edit_act_setting_management:
			// 编辑item
			showEditStateLayout();
			break;
		case R.id.tv_del_all_history_act_search_state:
			dismissEditStateLayout();
			break;
		case R.id.btn_collect_all_item:
			//全选或取消全选
			if (mtvSelectAll.getText().equals("全选")) {
				isSelectAll(true);
			} else if (mtvSelectAll.getText().equals("取消全选")) {
				isSelectAll(false);
			}
			break;
		case R.id.btn_delete_mycourse_listitem:
			showDialogDelete();
			break;
		case R.id.btn_collect_mycourse_listitem:
			//批量处理为已读
			setItemIsRead();
			break;
		}
	}
	/**
	 * Runs only after the server confirms a batch action and only on the indices captured in
	 * mCurrentSelect by getStringFromSet, so the local list mirrors what was sent.
	 */
	protected void processDataFromLocal(int type) {
		if (mCurrentSelect != null && !mCurrentSelect.isEmpty()) {
			switch (type) {
			case TYPE_ITEM_ISREAD:
				for (int i = mMsgList.size() - 1; i >= 0; i--) {
					if (mCurrentSelect.contains(i)) {
						mMsgList.get(i).setIsread(true);
						continue;
					}
				}
				break;
			case TYPE_ITEM_TODELETE:
				// Removing from the highest index down keeps lower indices valid: removing 1 and 3
				// from five items deletes index 3 first, so index 1 still names the same message.
				for (int i = mMsgList.size() - 1; i >= 0; i--) {
					if (mCurrentSelect.contains(i)) {
						mMsgList.remove(i);
						continue;
					}
				}
				if (mMsgList.isEmpty()) {
					// 空页面
					showEmptyLayout();
				}
				break;
			default:
				break;
			}
			// Afterwards the selection is cleared and both batch buttons are disabled until
			// something new is selected.
			mMsgListAdapter.initSelectedData();
			mMsgListAdapter.notifyDataSetChanged();;
			mBtnDelete.setEnabled(false);
			mBtnSetRead.setEnabled(false);
		}
	}
	/**
	 * Used when a delete leaves no messages; it also leaves edit mode so the bottom bar and
	 * checkboxes disappear.
	 */
	public void showEmptyLayout() {
		// 隐藏编辑按钮，编辑页面，显示空页面
		dismissEditStateLayout();
		mEmptyMsgView.setVisibility(View.VISIBLE);
		mMsgListView.setVisibility(View.GONE);
		((View) mImgEdit.getParent()).setVisibility(View.GONE);
	}
	/**
	 * 批量删除事件
	 * */
	final void showDialogDelete() {
		new AlertDialog.Builder(this, 3)
				.setTitle(getString(R.string.title_dialog_confirm))
				.setMessage(getString(R.string.common_delete_dialog_item))
				.setPositiveButton(getString(R.string.btn_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletion is sent only after the user confirms; cancelling leaves
								// the selection as it was.
								processDeleteItem();								
							}
						})
				.setNegativeButton(getString(R.string.btn_cancel), null)
				.show();
	}
	/**
	 * Swiping is turned off while editing so rows are chosen by checkbox, and the back and edit
	 * controls are replaced by cancel and select-all.
	 */
	private void showEditStateLayout() {
		mIsEditable = true;
		mMsgListAdapter.setEditable(true);
		mMsgListAdapter.notifyDataSetChanged();
		mMsgListView.setSlide(false);
		((View) mImgEdit.getParent()).setVisibility(View.GONE);
		mtvCancelEdit.setVisibility(View.VISIBLE);
		mLeftContainer.setVisibility(View.GONE);
		mtvSelectAll.setVisibility(View.VISIBLE);
		mBottomBtnLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Leaving edit mode also drops every selection and disables both batch buttons, so a later
	 * edit session starts empty.
	 */
	private void dismissEditStateLayout() {
		mIsEditable = false;
		mMsgListAdapter.setEditable(false);
		mMsgListAdapter.initSelectedData();
		mMsgListAdapter.notifyDataSetChanged();
		mBtnDelete.setEnabled(false);
		mBtnSetRead.setEnabled(false);
		mMsgListView.setSlide(true);
		((View) mImgEdit.getParent()).setVisibility(View.VISIBLE);
		mtvCancelEdit.setVisibility(View.GONE);
		mLeftContainer.setVisibility(View.VISIBLE);
		mtvSelectAll.setVisibility(View.GONE);
		mBottomBtnLayout.setVisibility(View.GONE);
		
	}

	@Override
	public void onRefresh() {
		isPullToRefresh = true;
		// While editing no request is made; the indicator is only stopped so the list does not
		// reload under an active selection.
		if (mIsEditable) {

			mMsgListView.stopRefresh();

		} else {
			mPageNo = 1;
			// The refresh time is stored in month-day hour:minute form, then read back for the
			// list header.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
					Locale.getDefault());
			RefreshTime.setRefreshTime(
					getApplicationContext(),
					format.format(new Date()));
			mMsgListView.setRefreshTime(RefreshTime
					.getRefreshTime(getApplicationContext()));
			mMsgListView.stopLoadMore();

			loadData(mPageNo);
		}
	}

	@Override
	public void onLoadMore() {
		isPullToRefresh = false;
		if (mIsEditable) {
			mMsgListView.stopLoadMore();

		} else {

			// Another page is requested only when fewer messages are loaded than the server total:
			// 20 loaded of 25 requests page 3, while 30 of 30 shows the all-loaded toast instead.
			if (mResponseGetMyMessage != null
					&& mCurrentNum < mResponseGetMyMessage.getTotal()) {

				mPageNo++;
				loadData(mPageNo);
			} else {
				mMsgListView.stopLoadMore();
				AppUtil.showToastText(MsgCenterACT.this,
						getString(R.string.warn_already_data_all_loaded));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mIsEditable) {
			CheckBox cb = (CheckBox) view.findViewById(R.id.cb_is_choosed);
			cb.performClick();
			// List positions are one higher than mMsgList indices, so position - 1 stores the
			// selection under the message's index; performClick toggles the checkbox first, so its
			// new state is what gets recorded.
			mMsgListAdapter.getmSelect().put(position - 1, cb.isChecked());
			mMsgListAdapter.notifyDataSetChanged();
			setButtonState();
		} else {
			TeacherMessage bean = mMsgList.get(position - 1);
			// 未读消息标记为已读
			if (!bean.isIsread()) {
				mMsgListAdapter.initSelectedData();
				mMsgListAdapter.getmSelect().put(position - 1, true);
				setItemIsRead();
			}
			// The message type picks the destination: type 1 only shows a toast, types 2 to 5 open
			// a detail screen keyed by the message's messagenid, and any other type does nothing.
			switch (bean.getMessagetype()) {
			case 1:
				//没有作答
				AppUtil.showToastText(MsgCenterACT.this, getString(R.string.message_question_unanswered));
				break;
			case 2:
				//ask 
				Map askmap = new HashMap();
				askmap.put("faqid", bean.getMessagenid());
				askmap.put("ishaveanswer",2);
				AppUtil.startActivityWithExtras(this,
						TeacherAnswerDetailACT.class, askmap);
				break;
			case 3:
				//course
				Map map = new HashMap();
				map.put("courseid", String.valueOf(bean.getMessagenid()));
				AppUtil.startActivityWithExtras(this,
						CourseDetailACT.class, map);
				break;
			case 4:
				//album
				Map dmmcontentidmap = new HashMap();
				dmmcontentidmap.put("dmmcontentid", String.valueOf(bean.getMessagenid()));
				AppUtil.startActivityWithExtras(this,
						DetailAlbumACT.class, dmmcontentidmap);
				break;
			case 5:
				//youlive 
				Map onlinemap = new HashMap();
				OnlineCourseInfo onlineCourseInfo = new OnlineCourseInfo();
				onlineCourseInfo.setCourseid(bean.getMessagenid());
				onlinemap.put("liveTelecastInfo",onlineCourseInfo);
				AppUtil.startActivityWithExtras(this,
						OnlineDetailACT.class, onlinemap);
				break;
			}
		}
	}
	/**
	 * Receives UpdateMessageTask results for both batch actions; 40072 is handled as a finished
	 * delete and 40071 as a finished mark-read, each applied locally only when a response object
	 * is present.
	 */
	private ContextHandler mSetMessageHandler = new ContextHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 100005:
				AppUtil.showToastText(MsgCenterACT.this,getString(R.string.msg_ctrl_fail_shortly));
				break;
			case 100003:
				AppUtil.showToastText(MsgCenterACT.this,getString(R.string.msg_ctrl_network_faile));
				break;
			case 100006:
				AppUtil.showToastText(MsgCenterACT.this,getString(R.string.msg_ctrl_fail_shortly));
				break;
			case 40072:
				BaseResponse commentDeleteResponse = (BaseResponse)msg.obj;
				if (commentDeleteResponse != null) {
					mBtnDelete.setEnabled(false);
					processDataFromLocal(TYPE_ITEM_TODELETE);
				}
				break;
				
			case 40071:
				BaseResponse commentSetReadResponse = (BaseResponse)msg.obj;
				if (commentSetReadResponse != null) {
					processDataFromLocal(TYPE_ITEM_ISREAD);
				}
				break;
			}
		}
	};
	/**
	 * Both requests send the comma-separated ids from getStringFromSet; delete passes
	 * TYPE_ITEM_TODELETE and mark-read passes 2, while the local update after success uses
	 * TYPE_ITEM_ISREAD.
	 */
	public void processDeleteItem() {
		new UpdateMessageTask(this, getStringFromSet(),TYPE_ITEM_TODELETE).execute(mSetMessageHandler); 
	}
	
	public void setItemIsRead(){
		new UpdateMessageTask(this, getStringFromSet(), 2).execute(mSetMessageHandler);
	}

	/**
	 * Indices of the messages sent in the latest batch request, rebuilt by getStringFromSet and
	 * read back by processDataFromLocal.
	 */
	private Set<Integer> mCurrentSelect = new HashSet<Integer>();
	public String getStringFromSet() {
		HashMap<Integer, Boolean> mSelectMap = mMsgListAdapter.getmSelect();
		StringBuilder sb = new StringBuilder();
		Set<Integer> mKeySet = mSelectMap.keySet();
		if (mCurrentSelect == null) {
			mCurrentSelect = new HashSet<Integer>();
		} else {
			mCurrentSelect.clear();
		}
		// Only keys mapped to true contribute; e.g. true at indices 0 and 2 with message ids 11
		// and 15 yields "11,15" and mCurrentSelect {0, 2}, in the map's iteration order.
		for (int i : mKeySet) {
			if (mSelectMap.get(i)) {
				sb.append(mMsgList.get(i).getMessageid() + ",");
				mCurrentSelect.add(i);
			}
		}
		// The trailing comma is removed by cutting the last character, so at least one entry must
		// be selected before this is called.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}
	private void setButtonState(){
		setButtonStatusFromSelectStatus();
		setButtonStatusFromReadStatus();
	}
	private void setButtonStatusFromSelectStatus() {
		if (isHaveSelect()) {
			mBtnDelete.setEnabled(true);
		} else {
			mBtnDelete.setEnabled(false);
		}
	}
	/**
	 * When every selected message is already read, the button shows the all-read label and is
	 * disabled; otherwise it offers mark-read.
	 */
	private void setButtonStatusFromReadStatus(){
		if (isHaveSetRead()) {
			mBtnSetRead.setText(getString(R.string.btn_set_all_isread));
			mBtnSetRead.setEnabled(false);
		} else {
			mBtnSetRead.setText(getString(R.string.btn_set_isread));
			mBtnSetRead.setEnabled(true);
		}
	}
	
	private boolean isHaveSelect() {
		HashMap<Integer, Boolean> mSelectMap = mMsgListAdapter.getmSelect();
		for (int i : mSelectMap.keySet()) {
			if (mSelectMap.get(i)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Starts true and turns false at the first selected unread message, so it is also true when
	 * nothing is selected; selecting one read and one unread message returns false.
	 */
	private boolean isHaveSetRead() {
		HashMap<Integer, Boolean> mSelectMap = mMsgListAdapter.getmSelect();
		boolean flag = true;
		for (int i : mSelectMap.keySet()) {
			if(mMsgList.get(i)!=null){
				if (mSelectMap.get(i)) {
					if(!mMsgList.get(i).isIsread()){
						flag = false;
						break;
					}else{
						continue;
					}
				}else{
					continue;
				}
			}
		}
		return flag;
	
	}
	private void isSelectAll(boolean isselect){
		if(isselect){
			mtvSelectAll.setText("取消全选");
			mBtnDelete.setEnabled(true);
			setButtonStatusFromReadStatus();
		}else{
			mBtnDelete.setEnabled(false);
			mBtnSetRead.setEnabled(false);
			mtvSelectAll.setText("全选");
		}
		// selectAllData fills or clears the map for every current message, and setButtonState then
		// recomputes both buttons from the updated map.
		selectAllData(isselect);
		setButtonState();
	}
	
	private void selectAllData(boolean isselect){
		if(isselect){
			for(int i=0;i<mMsgList.size();i++){
				mMsgListAdapter.getmSelect().put(i, true);
				mCurrentSelect.add(i);
			}
		}else{
			for(int i=0;i<mMsgList.size();i++){
				mMsgListAdapter.getmSelect().put(i, false);
				
			}
			mCurrentSelect.clear();
		}
		mMsgListAdapter.notifyDataSetChanged();
	}
}
