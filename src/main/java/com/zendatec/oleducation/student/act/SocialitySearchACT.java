/*
 * Runs a circle search for a keyword passed in the launching intent and shows the matches in a
 * pull-to-refresh list. initView reads the keyword and binds the adapter to circleinfolist.
 * obtainData then installs a refresh listener and forces a pull-down refresh, which starts
 * SocialityHomeTask2. myHandleMySociality receives the task's reply, stops the refresh indicator,
 * and either fills the shared list or switches to the empty or error views. Tapping a row opens
 * SocialityInformationACT for that circle.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.SocialitySearchAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.SocialityHomeTask2;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.act.SocialityInformationACT;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子搜索页面
 */
public class SocialitySearchACT extends BaseACT{

    @ViewInject(R.id.top_backBtn)
    ImageView mtop_center_backBtn;
    @ViewInject(R.id.top_title)
    TextView mTop_title;
    @ViewInject(R.id.lv_sociality_search)
    PullToRefreshListView mlv_sociality_search;
    @ViewInject(R.id.ll_empty_layout)
    View mEmptyLayout;
    @ViewInject(R.id.tv_empty_prompt)
    TextView mtvEmptyPrompt;
    @ViewInject(R.id.ll_net_error)
    private View mNetErrorView;
    @ViewInject(R.id.tv_error_desc)
    private TextView mtvErrorDesc;
    /**
     * Taken from the "searchkey" intent extra. It stays null when the intent has no extras, and it
     * is passed unchanged to the task.
     */
    private String searchkey;
    /**
     * The adapter is built over this same list object, so results must be copied into it in place
     * and then announced with notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    public List<CircleInfo> circleinfolist;
    SocialitySearchAdapter mSocialitySearchAdapter;

    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.activity_sociality_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTop_title.setText(R.string.search_result);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchkey = extras.getString("searchkey");
        }
        circleinfolist = new ArrayList<CircleInfo>();
        mSocialitySearchAdapter = new SocialitySearchAdapter(SocialitySearchACT.this, circleinfolist);
        mlv_sociality_search.setAdapter(mSocialitySearchAdapter);
        obtainData();
    }

    /**
     * The listener must be installed before setRefreshing, because setRefreshing is what fires
     * onPullDownToRefresh and so sends the request. Calling this again, as the retry button does,
     * replaces the listener and searches again.
     */
    public void obtainData() {
        getInitCommentView(searchkey);
        showProgressDialog();
    }

    private void showProgressDialog() {
        mlv_sociality_search.setRefreshing();
    }

    @OnClick({R.id.top_backBtn, R.id.btn_click_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backBtn:
                finish();
                break;
            case R.id.btn_click_retry:
                obtainData();
                break;
        }
    }

    @OnItemClick(R.id.lv_sociality_search)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
        // the pull-to-refresh list puts its header row before the circles
        CircleInfo circleinfo = circleinfolist.get(position - ((ListView) parent).getHeaderViewsCount());
        Map<String, CircleInfo> extras = new HashMap<>();
        extras.put("circleinfo", circleinfo);
        AppUtil.startActivityWithExtras(SocialitySearchACT.this, SocialityInformationACT.class, extras);
    }

    private void getInitCommentView(final String keyword) {
        mlv_sociality_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(instance,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Stays 0 when no user is stored, so the search is still sent without a signed-in
                // user.
                int uid = 0;
                if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
                    uid = OnlineEducationApplication.mApplication.getUseId();
                }
                // The task posts its outcome to myHandleMySociality. Its message code picks which
                // branch of handleMessage runs.
                SocialityHomeTask2 task = new SocialityHomeTask2(SocialitySearchACT.this, keyword, uid , 99, 1);
                task.execute(myHandleMySociality);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(instance,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                return;
            }
        });
    }

    ContextHandler myHandleMySociality = new ContextHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Runs for every message code, so the refresh spinner stops whether the search worked
            // or failed.
            dismissProgressDiaog();
            switch (what) {
                case 20005://搜索圈子
                    ResponseSocialityHome response = (ResponseSocialityHome) msg.obj;
                    List<CircleInfo> circlelist = response.getCircleinfolist();
                    // A reply without a list is treated like a server failure.
                    if (circlelist == null) {
                        dataError();
                    } else {
                        if (circlelist.size() != 0) {
                            isShowSearchCircle(true);
                            // Clearing before addAll makes a repeated search replace the earlier
                            // matches rather than append to them.
                            circleinfolist.clear();
                            circleinfolist.addAll(circlelist);
                            mSocialitySearchAdapter.notifyDataSetChanged();
                        } else {
                            // On zero matches only the empty layout is shown. The list's
                            // visibility and its earlier contents are left untouched.
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mtvEmptyPrompt.setText(R.string.empty_no_search_result);
                        }
                    }
                    break;
                case NetworkConstants.FAILURE:
                case NetworkConstants.EXCEPTION:
                    dataError();
                    break;
                case NetworkConstants.NETWORKERROR:// 网络异常
                    netError();
                    break;
            }
        };
    };
    
    /**
     * Shows the error panel together with its description text, which dataError hides. That
     * difference is all that tells a network problem apart from a data problem on screen.
     */
    public void netError() {
        isShowSearchCircle(false);
        mtvErrorDesc.setVisibility(View.VISIBLE);
        AppUtil.showToastResId(SocialitySearchACT.this, R.string.toast_net_err);
    }

    public void dataError() {
        isShowSearchCircle(false);
        mtvErrorDesc.setVisibility(View.GONE);
        AppUtil.showToastResId(SocialitySearchACT.this, R.string.toast_data_err);
    }

    final void dismissProgressDiaog() {
        mlv_sociality_search.onRefreshComplete();
    }


    /**
     * The list and the error panel are always set opposite to each other, so exactly one of them
     * is visible.
     */
    public void isShowSearchCircle(boolean isShow) {

        if (isShow) {
            mlv_sociality_search.setVisibility(View.VISIBLE);
            mNetErrorView.setVisibility(View.GONE);
        } else {
            mlv_sociality_search.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }
    
}
