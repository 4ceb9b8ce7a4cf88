/*
 * Shows a paged pull-to-refresh list of QuestionDetail items that are fetched for the current user
 * id, SHOWNUM at a time. Pull-down resets to page one and pull-up asks for the next page; both go
 * through loadData, which runs an AnsweredQuestionTask whose result comes back on the inner
 * IsHaveAnswerHandler. That handler merges the page into the list the adapter shares, switches
 * between the list, empty and net-error views, and forwards the total. mispullDownToRefresh,
 * mPageNo and total are shared between the pull listener and the handler, so each result is read
 * against the pull that asked for it.
 */
package com.zendatec.oleducation.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.adapter.IsHaveAnswerAdapter;
import com.zendatec.oleducation.teacher.business.entity.QuestionDetail;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetIsAlReadyAnswer;
import com.zendatec.oleducation.teacher.task.AnsweredQuestionTask;

import java.util.ArrayList;
import java.util.List;

public class IsAllReadyAnswerView extends LinearLayout {
	@ViewInject(R.id.plistviewquestion)
PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.ll_net_error)
	View mllNetError;
@ViewInject(R.id.ll_empty)
View mllEmpty;	
Context mContext;
	Handler mHandler;
	/**
	 * Backing list handed to the adapter once; it is cleared and refilled in place so the adapter
	 * keeps seeing the same instance.
	 */
	List<QuestionDetail> ishaveanswerquestionlist =new ArrayList<QuestionDetail>();
	public IsHaveAnswerAdapter mIsHaveAnswerAdapter;
	/**
	 * True while the last request came from a pull-down; the handler then clears the list and does
	 * not roll back the page number.
	 */
	boolean mispullDownToRefresh=true;
 /**
  * Total item count from the latest successful response; pull-up compares the list size with it to
  * decide whether more pages exist.
  */
 int total;
 int mPageNo=1;
 /**
  * Message code sent to mHandler after each non-empty successful load, with total as obj.
  */
 public final static int IS_ALREADLY_HAVE_ANSWER=0x02;
 public final static int SHOWNUM=10;
  public IsAllReadyAnswerView(Context context, Handler handler) {
    super(context);
    mHandler=handler;
    initView(context);
    initData();
  }

	public IsAllReadyAnswerView(Context context,  AttributeSet attrs,Handler handler) {
	  super(context, attrs);    
	   mHandler=handler; 
    initView(context);
    initData();
	}

	public IsAllReadyAnswerView(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
    initView(context);
    initData();
	}
	/**
	 * Inflates the layout into this view, injects the annotated fields, then binds the adapter;
	 * injection has to come first or mPullToRefreshListView is still null at setAdapter.
	 */
	private void initView(Context context){
	  mContext=context; 
    LayoutInflater inflater = LayoutInflater.from(context);
    View view =inflater.inflate(R.layout.view_answerd_question,IsAllReadyAnswerView.this);

    ViewUtils.inject(this, view);
    // These null checks stop a second call from replacing the handler or the adapter already bound
    // to the list.
    if(mIsHaveAnswerHandler==null){
      mIsHaveAnswerHandler =new IsHaveAnswerHandler(mContext);
    }
    if(mIsHaveAnswerAdapter==null){
     mIsHaveAnswerAdapter=new IsHaveAnswerAdapter(mContext,ishaveanswerquestionlist);
    }
    mPullToRefreshListView.setAdapter(mIsHaveAnswerAdapter);
	}
  /**
   * Starts the refresh indicator, then registers the pull listeners.
   */
  private void initData() {
       showProgressDialog();
    getInitCommentView();
  }
	private void getInitCommentView() {
    mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mispullDownToRefresh=true;
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
         mPageNo = 1;
        loadData(mPageNo);
      }
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mispullDownToRefresh=false;
        // Example: total 25 with SHOWNUM 10 loads 10, 20, then 25 items; the next pull-up finds 25
        // >= 25, shows the no-more-data toast and ends the refresh animation without sending a
        // request.
        if(ishaveanswerquestionlist.size()>=total){
          AppUtil.showToastText(mContext, mContext.getString(R.string.tip_not_more_data));
          dismissProgressDiaog();
        }else{
          String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
              DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
          refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
          // The page advances before the request; the failure cases in the handler step it back so
          // a retry asks for the same page.
          mPageNo ++;
          loadData(mPageNo);
        }
      }
    });
  }
  
  
  final void dismissProgressDiaog() {
    mPullToRefreshListView.onRefreshComplete();
  }
  /**
   * Requests page pageNo of SHOWNUM items for the current user id; the result arrives
   * asynchronously on mIsHaveAnswerHandler.
   */
  public void loadData(int pageNo){
    showProgressDialog();
   AnsweredQuestionTask answeredQuestionTask=new AnsweredQuestionTask(mContext, OnlineEducationApplication.mApplication.getUseId(), 1, SHOWNUM,pageNo);
        answeredQuestionTask.execute(mIsHaveAnswerHandler);
  }
  
  private void showProgressDialog() {
    mPullToRefreshListView.setRefreshing();
  }
   private IsHaveAnswerHandler mIsHaveAnswerHandler ;
 class IsHaveAnswerHandler extends ContextHandler{

    public IsHaveAnswerHandler(Context context) {
      super(context);
    }
    @SuppressLint("HandlerLeak") public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
       case 30001:
          mPullToRefreshListView.setVisibility(View.VISIBLE);
          mllEmpty.setVisibility(View.GONE);
          mllNetError.setVisibility(View.GONE);
          ResponseGetIsAlReadyAnswer alReadyAnswer=(ResponseGetIsAlReadyAnswer)(msg.obj);
          total=alReadyAnswer.getTotal();
          // Total decides the pull modes: for example, total 10 allows only pull-down, while total
          // 11 also enables pull-up for a second page.
          if(total>SHOWNUM){
            mPullToRefreshListView.setMode(Mode.BOTH);
          }else{
            mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
          }
          // A pull-down replaces the list; a pull-up appends the new page after the existing
          // items.
          if(mispullDownToRefresh){
            ishaveanswerquestionlist.clear();
          }
          if(alReadyAnswer!=null&&alReadyAnswer.getFaqlist()!=null)
         ishaveanswerquestionlist.addAll(alReadyAnswer.getFaqlist()); 
         // An empty list hides the list view and shows mllEmpty, returning before the adapter is
         // notified or the total is forwarded.
         if(ishaveanswerquestionlist.isEmpty()){
           mPullToRefreshListView.setVisibility(View.GONE);
           mllEmpty.setVisibility(VISIBLE);
           return;
         }
         mIsHaveAnswerAdapter.notifyDataSetChanged();
          // Sends IS_ALREADLY_HAVE_ANSWER with the boxed total to mHandler when it is set. The three-argument
          // constructor never assigns mHandler.
          Message message=new Message();
          message.what=IS_ALREADLY_HAVE_ANSWER;
          message.obj=total;
          if(mHandler!=null) mHandler.sendMessage(message);
       break;
       case 100003: 
         // A failed pull-up undoes the increment made in onPullUpToRefresh; after a pull-down the
         // page simply stays at 1.
         if(!mispullDownToRefresh) mPageNo--;
         mPullToRefreshListView.setVisibility(View.GONE);
         mllNetError.setVisibility(View.VISIBLE);
        break;
       case 100005:  
         if(!mispullDownToRefresh) mPageNo--;
         AppUtil.showToastText(mContext, "其他错误");
         break;
        case 100006: 
         if(!mispullDownToRefresh) mPageNo--;
         AppUtil.showToastText(mContext, "其他错误");
        break;
        }
        // Ends the pull-to-refresh indicator for every path that reaches the end of the switch,
        // including codes it does not handle.
        dismissProgressDiaog();
    }
  }
}
