/*
 * Shows one question and its answers in a pull-to-refresh list, with header and footer rows for
 * the question. onCreate reads the question and a scroll flag from the intent, builds the list,
 * and starts a refresh. Each pull-down launches QuestionInfoTask, which reports back through
 * MyHandleQuestionInformation. The handler ends the refresh and fills the adapter on success. On
 * any error it reveals a retry view, and its button starts a new refresh.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.QuesAndAnswerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.student.business.task.QuestionInfoTask;
import com.zendatec.oleducation.student.common.view.QuestionInformationLvFooterView;
import com.zendatec.oleducation.student.common.view.QuestionInformationLvHeadView;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.entity.QuestionInteractionInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * 项目名称: student
 * 类描述: 问题详情
 */
public class QuestionInformationACT extends BaseACT {

	
    @ViewInject(R.id.mTop_title)	TextView mTop_title;                // 头部标题
    @ViewInject(R.id.mtop_backBtn)      ImageView mtop_backBtn;         // 返回按钮
    
    @ViewInject(R.id.mlv_answer)		PullToRefreshListView mlv_answer;;           // 回答的问题的LisetView
    @ViewInject(R.id.ll_myquestion_information)  LinearLayout ll_myquestion_information;//   我的提问详情
    
    @ViewInject(R.id.mneterrorQuestionInformation) LinearLayout mneterrorQuestionInformation;  //没有网络情况出现的视图
    @ViewInject(R.id.mbtn_click_retry)      	   Button mbtn_click_retry;                        // 重新加载按钮

    QuestionInformationLvHeadView mquestionInformationLvHeadView ;  // 列表头部视图
    QuestionInformationLvFooterView mQuestionInformationLvFooterView; // 列表尾部视图

    /**
     * Receives QuestionInfoTask's result messages; it is created in initData, after initView has
     * already started the first refresh.
     */
    private MyHandleQuestionInformation myHandleQuestionInformation;  // 问题详情处理器
    // 问题详情适配器
    QuesAndAnswerAdapter questAndAnswerAdapter;
    //问题实体类
    Question question;
    // 请求问题详情实体类
    ResponseQuestionInformationInfo responseQuestionInformationInfo;
    /**
     * Set when the intent's down extra is 1; makes a successful load scroll to the last row.
     */
    boolean isdown;
    
    private QuestionInteractionInfo questionInteractionInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	getBundle();                             // 读取传入的问题实体
    	initView();                             // 视图加载
    	initData();                              // 问题详情数据初始化
    }
    
    /**
     * 初始化界面
     */
    private void initView() {
		ll_myquestion_information.setVisibility(View.VISIBLE);    // 显示问题详情的视图
		mquestionInformationLvHeadView= new QuestionInformationLvHeadView(instance);  // 头部视图
		mQuestionInformationLvFooterView= new QuestionInformationLvFooterView(instance);// 底部视图
		// Header and footer are added to the inner ListView from getRefreshableView before the
		// adapter is set.
		ListView refreshableView = mlv_answer.getRefreshableView();
		refreshableView.addHeaderView(mquestionInformationLvHeadView);
		refreshableView.addFooterView(mQuestionInformationLvFooterView);
		
		questAndAnswerAdapter = new QuesAndAnswerAdapter(instance);
		mlv_answer.setAdapter(questAndAnswerAdapter);
		
		if (questionInteractionInfo == null) {
			questionInteractionInfo = new QuestionInteractionInfo();
		}
		
		mTop_title.setText(getString(R.string.question_details));
		getInitCommentView();                   //问题详情下拉刷新
		// Starts the first load: setRefreshing puts the list into its refreshing state, which
		// drives the pull-down listener that sends the request.
		showProgressDialog();
	}
    
    /**
     * 实例化Handler
     */
    private void initData() {
		if (myHandleQuestionInformation == null) {
			myHandleQuestionInformation = new MyHandleQuestionInformation(QuestionInformationACT.this);
		}
	}
    
    /**
     * 获取传递过来的问题实体和布尔值isdown
     */
    private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			question = (Question) bundle.getSerializable("question");
		}
		
		// An absent or non-1 down value leaves isdown false.
		if (bundle.getInt("down") == 1) {
			isdown = true;
		}
	}
    
    /**
	 * 问题详情下拉刷新
	 */
	private void getInitCommentView() {
		mlv_answer.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Labels the header with the current date and time, abbreviated, as the last
				// update time.
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getQuestionInformation();         //获取答疑详情
			}
			// Pull-up does nothing; all loading goes through pull-down.
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
			}
		});
	}
	
	/**
	 * 显示加载中...
	 */
	private void showProgressDialog() {
		
		mlv_answer.setRefreshing();
	}

    /**
	 * 请求QuestionInformatio的URL返回的数据做出相应的处理
	 */
	@SuppressLint("HandlerLeak")
	class MyHandleQuestionInformation extends ContextHandler {

		public MyHandleQuestionInformation(Context context) {
			super(context);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, so the refresh indicator stops on success and on each error
			// case.
			dismissProgressDiaog();                                    // 隐藏加载视图
			switch (msg.what) {
			
			case 100029:                                               // 获取问题详情成功
				// The adapter gets the question and its answer list from the response, while the
				// header and footer below use the question passed in the intent.
				responseQuestionInformationInfo = (ResponseQuestionInformationInfo) msg.obj;
				questAndAnswerAdapter.setQuestionInformation(
						responseQuestionInformationInfo.getQuestion(),
						responseQuestionInformationInfo.getQuestion().getAnswerlist());
				mquestionInformationLvHeadView.setData(question);
				mQuestionInformationLvFooterView.setData(question);
				questAndAnswerAdapter.notifyDataSetChanged();
				if (isdown) {
					// Uses the list's total item count, so the selection reaches the last row
					// even when not all rows fit on screen.
					mlv_answer.getRefreshableView().setSelection(mlv_answer.getRefreshableView().getCount() - 1);
				}
				break;
			// A network error only reveals the retry view; FAILURE and EXCEPTION also show a
			// net_error toast.
			case NetworkConstants.NETWORKERROR:                                               // 网络错误
				mneterrorQuestionInformation.setVisibility(View.VISIBLE);
				break;
			case NetworkConstants.FAILURE:                                               // 网络错误，提示并显示重试视图
				Toast.makeText(instance, getString(R.string.net_error), Toast.LENGTH_LONG).show();
				mneterrorQuestionInformation.setVisibility(View.VISIBLE);
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, getString(R.string.net_error), Toast.LENGTH_LONG).show();
				mneterrorQuestionInformation.setVisibility(View.VISIBLE);
				break;
			}
			
		}
	}
	/** 隐藏加载视图*/
	final void dismissProgressDiaog() {
		mlv_answer.onRefreshComplete();
	}
	
	/**
	 * 获取问题详情方法
	 */
	public void getQuestionInformation() {
		QuestionInfoTask questionInfoTask = new QuestionInfoTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),question.getQuestionid());
		questionInfoTask.execute(myHandleQuestionInformation);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.layout_question_information);
	}

	/**
	 * 重新加载
	 */
	@OnClick(R.id.mbtn_click_retry)
	public void retryClick(View view) {
		// Retry hides the error view and re-enters refreshing, which repeats the request through
		// the pull-down listener.
		mneterrorQuestionInformation.setVisibility(View.GONE);
		showProgressDialog();
	}
	
	/**返回*/
	@OnClick({R.id.mtop_backBtn,R.id.mTop_title})
	public void top_backBtnOnClick(View view){
		finish();
	}

	
}
