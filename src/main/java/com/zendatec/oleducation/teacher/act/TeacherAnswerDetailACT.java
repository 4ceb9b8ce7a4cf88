/*
 * Shows the question-and-answer thread of one question to a teacher and lets the teacher add an
 * answer. Each load, started by either pull on the list or by a returned answer, runs an
 * AnswerDetailTask whose messages go to the nested handler. The handler swaps the list contents,
 * picks which of the list, error and empty views is shown, and calls isShowAnswerButton to set the
 * answer button and the question type. The answer button opens TeacherAnswerACT for a result, and
 * a successful result updates faqid, hides the button for later loads and reloads. faqid and
 * ishaveanswer come from the launching intent and must be read before the first load.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.adapter.TeacherAnswerDetailAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherAnswerDetail;
import com.zendatec.oleducation.teacher.entity.AnswerQuestionDetail;
import com.zendatec.oleducation.teacher.task.AnswerDetailTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherAnswerDetailACT extends BaseACT implements View.OnClickListener {

    /**
     * Request code for TeacherAnswerACT; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int MSG_GOTOANSWER_FORRESULT = 7;

    @ViewInject(R.id.include_top_back_btn)
    ImageView mtopBackBtn;

    @ViewInject(R.id.include_top_topic)
    TextView mtopTitle;
    @ViewInject(R.id.include_network_error)
    View mllNetError;

    @ViewInject(R.id.teacher_answer_detail_listview)
    PullToRefreshListView mPullToRefreshListView;
    private TeacherAnswerDetailHandler mTeacherAnswerDetailHandler;

    @ViewInject(R.id.empty_data)
    View mllDataEmpty;
    ResponseTeacherAnswerDetail responseTeacherAnswerDetail;
    TeacherAnswerDetailAdapter mTeacherAnswerDetailAdapter;
    /**
     * The same list instance is handed to the adapter, so the handler edits it in place and calls
     * notifyDataSetChanged rather than building a new list.
     */
    List<AnswerQuestionDetail> mTeacherAnswerDetailList = new ArrayList<>();
    @ViewInject(R.id.rl_go_to_answer_button)
    RelativeLayout mrlGoToAnswer;

    @ViewInject(R.id.iv_go_to_answer_button)
    ImageView mivGoToAnswer;

    /**
     * Stays -1 when the intent has no extras; onActivityResult may replace it with the question id
     * that TeacherAnswerACT returns.
     */
    private int faqid = -1;
    /**
     * Set once an answer comes back; from then on isShowAnswerButton hides the answer button on
     * every load, whatever ishaveanswer or the last record says.
     */
    private boolean isGoBackFromAnswerACT = false;
    /**
     * Read by isShowAnswerButton: 0 shows the answer button, 1 hides it, 2 decides by the type of
     * the last record, and any other value leaves the button as it is.
     */
    private int ishaveanswer;
    /** 提问类型，传给回答界面 */
    private int isAskedType = 1;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.act_teacher_answer_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: getBundle sets faqid before any request is built, and initView creates
        // the handler the task posts to.
        getBundle();
        initView();
        // The first load relies on the refresh started by setRefreshing reaching the listener that
        // is registered on the next line.
        showProgressDialog();
        getInitCommentView();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are cast to Integer and unboxed, so each must be present as an Integer
            // whenever the bundle exists.
            faqid = (Integer) bundle.getSerializable("faqid");
            ishaveanswer = (Integer) bundle.getSerializable("ishaveanswer");
        }
    }

    private void getInitCommentView() {
        /** 改变进度条 到网络获取数据 */
        mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                ispulldownRefreshing = true;
                String label =
                    DateUtils.formatDateTime(TeacherAnswerDetailACT.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                arg0.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Page 1 after a pull down; loadData ignores the number, so the request sent is
                // the same for every page.
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                // The server sends the whole thread on every load, so pulling up replaces the list
                // as well; appending would show every record twice.
                ispulldownRefreshing = true;
                String label =
                    DateUtils.formatDateTime(TeacherAnswerDetailACT.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                arg0.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                int size = mTeacherAnswerDetailList.size();
                // Pages hold 10 items, so the next page is the count of pages already loaded plus
                // one. For example, 25 items make (25+9)/10 = 3 pages, so page 4 is asked for,
                // though loadData does not send it.
                loadData(((size + 10 - 1) / 10) + 1);
            }
        });
    }

    /**
     * Read by the handler to choose between replacing the list and appending to it.
     */
    boolean ispulldownRefreshing = true;

    /**
     * Ends the pull-to-refresh animation; the handler calls it after every message, success or
     * not.
     */
    final void dismissProgressDiaog() {
        mPullToRefreshListView.onRefreshComplete();
    }

    private void initView() {
        mtopTitle.setText(getString(R.string.teacher_detail_answer));
        // Created only once, so a second initView call keeps the handler that running tasks
        // already post to.
        if (mTeacherAnswerDetailHandler == null) {
            mTeacherAnswerDetailHandler = new TeacherAnswerDetailHandler(this, this);
        }
    }

    private void showProgressDialog() {
        // Puts the list into its refreshing state, which shows the loading header.
        mPullToRefreshListView.setRefreshing();
    }

    /**
     * pageIndex is not used: each call sends the same request built from the current user id,
     * faqid and the constant 2, and the task reports back through mTeacherAnswerDetailHandler.
     */
    public void loadData(int pageIndex) {
        showProgressDialog();
        AnswerDetailTask mAnswerDetailTask = new AnswerDetailTask(this,
            OnlineEducationApplication.mApplication.user.getUserid(), faqid, 2);
        mAnswerDetailTask.execute(mTeacherAnswerDetailHandler);
    }

    /**
     * Returns true only when faqlist has at least one record; as a side effect it sets the answer
     * button's visibility and may switch isAskedType. For example, with ishaveanswer 2 and a last
     * record of type 2, isAskedType becomes 2 and the button shows; it stays 2 on later loads
     * because nothing sets it back to 1.
     */
    final boolean isShowAnswerButton(List<AnswerQuestionDetail> faqlist) {
        boolean haveLastData = false;
        if (faqlist != null && faqlist.size() != 0) {
            haveLastData = true;

            switch (ishaveanswer) {
                case 0:
                    mrlGoToAnswer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mrlGoToAnswer.setVisibility(View.GONE);
                    break;
                case 2:
                    // 根据最后一条记录的类型决定是否显示回答按钮
                    int lastElement = faqlist.size() - 1;
                    // Only the last record in faqlist counts; its type is parsed as a number, 1
                    // and 2 show the button, 3 hides it, and other types leave it unchanged.
                    int type = Integer.valueOf(faqlist.get(lastElement).getType());
                    if (1 == type) {
                        mrlGoToAnswer.setVisibility(View.VISIBLE);
                    }
                    else if (2 == type) {
                        isAskedType = 2;
                        mrlGoToAnswer.setVisibility(View.VISIBLE);
                    }
                    else if (3 == type) {
                        mrlGoToAnswer.setVisibility(View.GONE);
                    }
                default:
                    break;
            }

            // Checked after the switch so it overrides whatever the switch chose.
            if (isGoBackFromAnswerACT) {
                /** 从再次回答返回的 */
                mrlGoToAnswer.setVisibility(View.GONE);
            }
        }

        return haveLastData;
    }

    @Override
    @OnClick({
            R.id.rl_go_to_answer_button, R.id.include_top_back_btn
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_top_back_btn:
                finish();
            break;

            case R.id.rl_go_to_answer_button:
                // TeacherAnswerACT gets the question id and the question type picked by
                // isShowAnswerButton, which is 1 unless a type-2 last record switched it.
                Map<String, Integer> extras = new HashMap<String, Integer>();
                extras.put("faqid", faqid);
                extras.put("qestiontype", isAskedType);
                AppUtil.startActivityForResultWithExtras(this, TeacherAnswerACT.class, MSG_GOTOANSWER_FORRESULT,
                    extras);
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回答后返回
        if (requestCode == MSG_GOTOANSWER_FORRESULT && resultCode == RESULT_OK) {
            // Hidden at once and, through isGoBackFromAnswerACT, kept hidden when the reload's
            // response arrives.
            mrlGoToAnswer.setVisibility(View.GONE);
            // Keeps the current faqid if the result carries no questionid extra.
            faqid = data.getIntExtra("questionid", faqid);
            isGoBackFromAnswerACT = true;
            // Reload from page 1 so the new answer appears; it replaces the list.
            loadData(1);
        }
    }

    @SuppressLint ("HandlerLeak")
    static class TeacherAnswerDetailHandler extends ContextHandler {

        // Reference to the activity, used to reach its views and state from each message.
        final TeacherAnswerDetailACT activity;

        public TeacherAnswerDetailHandler(TeacherAnswerDetailACT context, Context c) {
            super(c);
            activity = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // No network: the list is hidden and the error view is shown.
                case 100003:
                    activity.mPullToRefreshListView.setVisibility(View.GONE);
                    activity.mllNetError.setVisibility(View.VISIBLE);
                    break;
                case 100005:
                    AppUtil.showToastText(activity, "其他错误");
                    break;
                case 30002:
                    activity.mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // The task puts the parsed response in msg.obj; a null response or an empty
                    // faqlist falls into the empty-data view below.
                    activity.responseTeacherAnswerDetail = (ResponseTeacherAnswerDetail) msg.obj;
                    if (activity.responseTeacherAnswerDetail == null
                        || !activity.isShowAnswerButton(activity.responseTeacherAnswerDetail.getFaqlist())) {

                        activity.mPullToRefreshListView.setVisibility(View.GONE);
                        activity.mllNetError.setVisibility(View.GONE);
                        activity.mllDataEmpty.setVisibility(View.VISIBLE);
                        break;
                    }

                    activity.mllNetError.setVisibility(View.GONE);
                    activity.mllDataEmpty.setVisibility(View.GONE);

                    // Both pulls set ispulldownRefreshing, so every load replaces the list with
                    // the whole thread.
                    if (activity.ispulldownRefreshing) {
                        activity.mTeacherAnswerDetailList.clear();
                        activity.mTeacherAnswerDetailList.addAll(activity.responseTeacherAnswerDetail.getFaqlist());
                    }

                    if (!activity.ispulldownRefreshing) {
                        activity.mTeacherAnswerDetailList.addAll(activity.responseTeacherAnswerDetail.getFaqlist());
                    }

                    // Built only on the first successful load, so the user name and student icon
                    // URL come from that first response; later loads only change the shared list.
                    if (activity.mTeacherAnswerDetailAdapter == null) {
                        activity.mTeacherAnswerDetailAdapter =
                            new TeacherAnswerDetailAdapter(activity,
                                activity.mTeacherAnswerDetailList,
                                activity.responseTeacherAnswerDetail.getUsername(),
                                activity.responseTeacherAnswerDetail.getStudenticonurl());
                    }
                    // Set again on every success, while the adapter object itself stays the same.
                    activity.mPullToRefreshListView.setAdapter(activity.mTeacherAnswerDetailAdapter);

                    activity.mTeacherAnswerDetailAdapter.notifyDataSetChanged();
                    break;
                case 100006:
                    AppUtil.showToastText(activity, "其他错误");
                    break;
            }

            // Runs after every message, including codes not handled above, so the refresh
            // indicator stops in each case.
            activity.dismissProgressDiaog();
        }
    }
}
