/*
 * Shows the answers to one question the student raised and offers the next step for it: rating the
 * teacher, switching teacher, or asking again. getBundle reads the launch extras once. A pull-down
 * refresh then runs loadData, which starts RaiseQuestionDetailTask with
 * MyRaiseQuestionDetailHandler. That handler fills fields the two classes share (faqlist,
 * classifyid, the adapter, ishaveEvaluate) and calls timeLong to pick the action button. Picking a
 * teacher in ChangeTeacherPopupwindow calls back getTeacherInfo, which starts ChangeTeacherTask
 * and reloads on success, while lp dims the window as long as the popup is open.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyRaiseQuestionDetailAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.business.entity.ResponseChangeTeacher;
import com.zendatec.oleducation.student.business.task.ChangeTeacherTask;
import com.zendatec.oleducation.student.business.task.RaiseQuestionDetailTask;
import com.zendatec.oleducation.student.common.popup.AgainChoicePopup;
import com.zendatec.oleducation.student.common.popup.ChangeTeacherPopupwindow;
import com.zendatec.oleducation.student.common.popup.TeacherInfoCallback;
import com.zendatec.oleducation.student.common.view.MyRaiseQuestionFooterView;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

import java.util.List;

/**
 * Fields without private are package-visible so MyRaiseQuestionDetailHandler, in the same package,
 * can read and write them directly.
 */
public class MyRaiseQuestionDetailACT extends BaseACT implements EvaluateTeacherACT.SuccessEvaluateListener,
TeacherInfoCallback{
	
	@ViewInject(R.id.answer_question_list)
	PullToRefreshListView answer_question_list;
	/**加载失败布局*/
	@ViewInject(R.id.ll_net_error)
	View ll_net_error;
	/**重新加载数据的按钮*/
	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;
	@ViewInject(R.id.ll_gotoevaluate)
	LinearLayout ll_gotoevaluate;
	@ViewInject(R.id.tv_gotoevaluate)
	TextView tv_gotoevaluate;
	/**
	 * Teacher picked for a change; set by getTeacherInfo, or by mMyQuestionDetailHandler for
	 * messages 4 and 6.
	 */
	RaiseTeacherDetail mRaiseTeacherDetail;
	protected LayoutInflater layoutInflater;
	/**
	 * Set to true once a loaded detail carries a comment and never reset in this class; while
	 * true, timeLong hides the action button.
	 */
	boolean ishaveEvaluate=false;
	private AgainChoicePopup mAgainChoicePopup;
	private MyRaiseQuestionDetailHandler mMyRaiseQuestionDetailHandler;
	MyRaiseQuestionDetailAdapter mMyRaiseQuestionDetailAdapter;
	MyRaiseQuestion mMyRaiseQuestion;
	private EvaluateTeacherACT mEvaluateTeacherACT;
	private ListView refreshableView;
	private int userId;
	/**
	 * Defaults to 2 and is overwritten only in launch mode 1; timeLong hides the button when it is
	 * 3.
	 */
	private int ishaveanswer= 2;//1未回答 2已回答（待评价） 3（已评价）
	private int isread;
	MyRaiseQuestionFooterView mMyRaiseQuestionFooterView;
	/**
	 * Replaced on each successful load; item 0 supplies the question id and date, so anything
	 * reading it expects a load to have finished.
	 */
	List<MyRaiseQuestionDetail> faqlist;
	ChangeTeacherPopupwindow mChangeTeacherPopupwindow;
	private int selectteachtype;
	@ViewInject(R.id.view)
	View mTopLayout;
	/**返回按钮*/
	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;
	/**界面标题*/
	@ViewInject(R.id.top_title)
	TextView top_title;
	int teachid;
	String teachname;
	String teachurl;
	/**
	 * The same attributes object is kept so its alpha can be changed and reapplied each time the
	 * popup opens or closes.
	 */
	WindowManager.LayoutParams lp;
	int classifyid;
	/**
	 * Launch mode from the extras: 1 passes a whole MyRaiseQuestion, 2 to 4 pass only questionid
	 * and report that mode back as the result code.
	 */
	private int qufentiaozhuan;
	private int questionid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lp=getWindow().getAttributes();
		initView();
	}
	
	/**
	 * Ends the list's refresh indicator; MyRaiseQuestionDetailHandler calls it after every message
	 * it handles.
	 */
	final void  dismissProgressDiaog(){
		answer_question_list.onRefreshComplete();
	}

	
	/**
	 * With no extras every field keeps its default; a missing qufentiaozhuan reads as 0, which
	 * matches no case, yet the title is still set.
	 */
	private void getBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			qufentiaozhuan= bundle.getInt("qufentiaozhuan");
			switch(qufentiaozhuan){
			case 1:
			mMyRaiseQuestion=(MyRaiseQuestion) bundle.getSerializable("raisequestion");
			teachurl = bundle.getString("teachurl");
			teachname = bundle.getString("teachname");
			teachid = bundle.getInt("teachid");
			isread=bundle.getInt("isread");
			ishaveanswer=bundle.getInt("ishaveanswer");
			break;
			case 2:
				teachurl = bundle.getString("teachurl");
				teachname = bundle.getString("teachname");
				teachid = bundle.getInt("teachid");
				questionid= bundle.getInt("questionid");
				// Result code equals the launch mode, so the caller can tell which path opened
				// this screen.
				setResult(2);
				break;
			case 3:
				teachurl = bundle.getString("teachurl");
				teachname = bundle.getString("teachname");
				teachid = bundle.getInt("teachid");
				questionid= bundle.getInt("questionid");
				setResult(3);
				break;
			case 4:
				teachurl = bundle.getString("teachurl");
				teachname = bundle.getString("teachname");
				teachid = bundle.getInt("teachid");
				questionid= bundle.getInt("questionid");
				setResult(4);
				break;
			}
		
			top_title.setText("提问详情");
		}
	}
	
	
	
	private void getInitCommentView() {
		// Only pull-down reloads; pull-up is left empty.
		answer_question_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the header with the current date and time before reloading.
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME |
								DateUtils.FORMAT_SHOW_DATE |
								DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				loadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}
		});
	}
	
	/**
	 * getBundle runs before anything else so the ids loadData needs are in place; the footer is
	 * attached here, before the handler later sets an adapter.
	 */
	private void initView(){
		userId=OnlineEducationApplication.mApplication.getUseId();
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		getBundle();
		mMyRaiseQuestionFooterView= new MyRaiseQuestionFooterView(instance);
		refreshableView = answer_question_list.getRefreshableView();
		refreshableView.addFooterView(mMyRaiseQuestionFooterView);
		// mMyQuestionDetailHandler is a field initializer, so it already exists when this
		// constructor call runs.
		mChangeTeacherPopupwindow = new ChangeTeacherPopupwindow(this, mMyQuestionDetailHandler);
		// Puts the list into its refreshing state; loadData itself is reached only through the
		// pull-down listener registered next, or after a teacher change.
		showProgressDialog();
		getInitCommentView();
		mEvaluateTeacherACT = new EvaluateTeacherACT();
		mEvaluateTeacherACT.setOnSuccessEvaluateListener(this);
		mChangeTeacherPopupwindow.setListener(this);
	}
	
	
	
	/**加载界面数据*/
	final void loadData(){
			// Created once and reused by every later refresh.
			if (mMyRaiseQuestionDetailHandler == null) {
				mMyRaiseQuestionDetailHandler = new MyRaiseQuestionDetailHandler(
						this, instance);
			}
			// Mode 1 takes the id from the passed MyRaiseQuestion; every other mode, including 0,
			// uses questionid, and the remaining arguments are the same in all branches.
			if(qufentiaozhuan==1){
				new RaiseQuestionDetailTask(instance, userId,
						mMyRaiseQuestion.getFaqid(), 2,isread).execute(mMyRaiseQuestionDetailHandler);
				}else if(qufentiaozhuan==2){
					new RaiseQuestionDetailTask(instance, userId,
							questionid, 2,isread).execute(mMyRaiseQuestionDetailHandler);
				}else if (qufentiaozhuan==3){
				new RaiseQuestionDetailTask(instance, userId,
						questionid, 2,isread).execute(mMyRaiseQuestionDetailHandler);
				}else{
					new RaiseQuestionDetailTask(instance, userId,
							questionid, 2,isread).execute(mMyRaiseQuestionDetailHandler);
				}
		 }
	
	@OnClick({ R.id.top_backBtn, R.id.top_title, R.id.tv_gotoevaluate,R.id.btn_click_retry })
	public void onClick(View v) {
		// tv_gotoevaluate is listed but has no case here; its clicks go to the listener that
		// timeLong installs.
		switch (v.getId()) {
		case R.id.top_backBtn:
		case R.id.top_title:
			finish();
			break;
		// Retry re-enters the refreshing state and re-registers the listener, so the reload runs
		// through the same pull-down path.
		case R.id.btn_click_retry:// 点击“重新加载”按钮
			showProgressDialog();
			getInitCommentView();
			break;
		}
	}
	
	/**
	 * Given to ChangeTeacherPopupwindow; messages 4 and 6 store the teacher detail they carry, and
	 * other codes are ignored.
	 */
	private Handler mMyQuestionDetailHandler = new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4:
			case 6:
				mRaiseTeacherDetail=(RaiseTeacherDetail) msg.obj;
				break;
			}
		};
		
	};
	
	/**显示界面头部加载进度条*/
	private void showProgressDialog(){
		answer_question_list.setRefreshing();
	}
	
	/**
	 * Request 15 is the rating screen started from timeLong's listener, and result 15 reloads so
	 * the new rating shows; request and result 23 close this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==15&&resultCode==15){
			showProgressDialog();
			getInitCommentView();
		}
		if(requestCode  == 23 && resultCode == 23){
			finish();// 退出
		}
		
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_myquestion_detail_layout);
	}
	
	/**
	 * 根据提问时间和评价状态显示对应的操作按钮
	 */
	@SuppressWarnings("unused")
	final void timeLong(long cuurent,long date, int evaluate,int selected) {
		// Age in milliseconds; below it becomes minutes and whole days by integer division, so 2
		// days 23 hours counts as 2 days.
		long time =cuurent-date;
		// evaluate is the server's comment-button flag; nonzero means the question can be rated,
		// so the button offers rating unless a comment already exists.
		if(evaluate==0){
			if(ishaveanswer == 3){
				ll_gotoevaluate.setVisibility(View.GONE);//隐藏
			}else{
				if(!ishaveEvaluate){
					int teacherChangeTime=30;
					int answerChangeTime=3;
					// Both application values must be nonzero to replace the defaults of 30
					// minutes and 3 days; if either is 0, both defaults stay.
					if(OnlineEducationApplication.mApplication.teacherChangeTime!=0&&OnlineEducationApplication.mApplication.answerChangeTime!=0){
						teacherChangeTime=OnlineEducationApplication.mApplication.teacherChangeTime;
						answerChangeTime=OnlineEducationApplication.mApplication.answerChangeTime;
					}
					// Example with defaults: a 20-minute-old question hides the button, a
					// 45-minute-old one offers a teacher change, and a 4-day-old one offers asking
					// again.
					if ((time / 1000 / 60) < teacherChangeTime) {
						ll_gotoevaluate.setVisibility(View.GONE);//
					} else {
						if ((time / 1000 / 60 / 60 / 24) < answerChangeTime) {
							ll_gotoevaluate.setVisibility(View.VISIBLE);
							if (selected == 2) {// 正在积极给您配复答疑老师
													// 无法更换 故隐藏更换老师的功能
								ll_gotoevaluate.setVisibility(View.GONE);
								AppUtil.showToastText(this, "正在积极给您匹配答疑老师！");
							} else {
								tv_gotoevaluate.setText("老师忙，请更换答疑老师");
							}
						} else {
							ll_gotoevaluate.setVisibility(View.VISIBLE);
							tv_gotoevaluate.setText("三天未回答，重新提问");
						}
					}
				}else{
					ll_gotoevaluate.setVisibility(View.GONE);
				}
			}
				
		}
		else{
			if(ishaveEvaluate){
			      ll_gotoevaluate.setVisibility(View.GONE);
			}else{
				ll_gotoevaluate.setVisibility(View.VISIBLE);
				tv_gotoevaluate.setText("去评价");
			}
			
		}
		// The listener branches on the label text, so these strings must match the ones set above;
		// each call replaces the previous listener.
		tv_gotoevaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("去评价".equals(tv_gotoevaluate.getText())){
					Intent intent=new Intent(MyRaiseQuestionDetailACT.this,EvaluateTeacherACT.class);
					intent.putExtra("qufentiaozhuanpingjia",1);
					intent.putExtra("teachid", teachid);
					intent.putExtra("teachurl", teachurl);
					// The first item of faqlist is the question itself; the handler calls timeLong
					// only after checking the list is not empty.
					intent.putExtra("questionid", faqlist.get(0).getFaqid());
					startActivityForResult(intent, 15);
				}else if("自动匹配老师".equals(tv_gotoevaluate.getText())){
					
				}else if("老师忙，请更换答疑老师".equals(tv_gotoevaluate.getText())){
					// Toggles the popup, dimming the window to half opacity while it is open and
					// restoring full opacity when it closes.
					if (mChangeTeacherPopupwindow.isShowing()) {
						mChangeTeacherPopupwindow.dismiss();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					} else {
						mChangeTeacherPopupwindow
						.showAsDropDown(mTopLayout);
						lp.alpha = 0.5f;
						getWindow().setAttributes(lp);
					}
				}else if("三天未回答，重新提问".equals(tv_gotoevaluate.getText())){
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					intent.setClass(MyRaiseQuestionDetailACT.this, RaiseQuestionACT.class);
					// Falls back to questionid when no MyRaiseQuestion was passed, as in modes 2
					// to 4; this screen then closes so only the new question remains.
					bundle.putInt("questionid", mMyRaiseQuestion != null ? mMyRaiseQuestion.getFaqid() : questionid);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				
			}
		});
	
}

	public void onEditQuestionSuccessListen() {
		
	}
	
	/**
	 * Receives the ChangeTeacherTask reply; code 100071 hides the action label and reloads the
	 * detail so the new teacher's state shows.
	 */
	@SuppressLint("HandlerLeak")
	private class ChangeTeacherHandler extends ContextHandler{

		public ChangeTeacherHandler(Context context) {
			super(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100071:
				ResponseChangeTeacher mResponseChangeTeacher=(ResponseChangeTeacher) msg.obj;
				mResponseChangeTeacher.getDesc();
				tv_gotoevaluate.setVisibility(View.GONE);
				loadData();
				break;
			}
		}
		
	}
	
	/**
	 * Created lazily on the first teacher change and reused afterwards.
	 */
	private ChangeTeacherHandler mChangeTeacherHandler;

	/**
	 * Popup callback with the picked teacher: closes the popup, restores full opacity if it was
	 * dimmed, then changes teacher for the first question using the popup's sort type. A teacher
	 * id of 0 means none was picked and only shows a toast.
	 */
	@Override
	public void getTeacherInfo(RaiseTeacherDetail oldmRaiseTeacherDetail,int selectteachtype) {
		mRaiseTeacherDetail=oldmRaiseTeacherDetail;
		this.selectteachtype=selectteachtype;
		if (mChangeTeacherPopupwindow.isShowing()) {
			mChangeTeacherPopupwindow.dismiss();
			if(lp.alpha == 0.5f){
				lp.alpha=1.0f;
				getWindow().setAttributes(lp);
			}
		}
		int newteachid = mRaiseTeacherDetail.getTeachid();
		mRaiseTeacherDetail.getName();
		
		if (mChangeTeacherHandler == null) {
			mChangeTeacherHandler = new ChangeTeacherHandler(instance);
		}
		if(newteachid!=0){
			// Needs faqlist loaded, since the question id comes from its first item.
			new ChangeTeacherTask(instance, userId, faqlist.get(0).getFaqid(), newteachid, mChangeTeacherPopupwindow.getSortType()).execute(mChangeTeacherHandler);
		}else{
			AppUtil.showToastText(instance, "您还未选择老师");
		}
		
		
	}
	
	@Override
	public void onSuccessEvaluateListener(boolean result) {
	}
	
}
