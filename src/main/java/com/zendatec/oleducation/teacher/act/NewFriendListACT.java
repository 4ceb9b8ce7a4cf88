/*
 * Screen listing incoming friend requests in a pull-to-refresh list. A pull-down creates the
 * MyHandleNewFriendList handler once and runs CircleFriendshipRequestListTask with it. That
 * handler then writes the result back into this class's package-visible views, adapter and
 * listCircleFriendshipRequestInfo, and calls dismissProgressDiaog to end the refresh. On create it
 * also stores 0 under the preference key "newFrendsCount".
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.CircleFriendshipRequestInfo;
import com.zendatec.oleducation.student.business.task.CircleFriendshipRequestListTask;
import com.zendatec.oleducation.student.util.PrefsUtil;
import com.zendatec.oleducation.teacher.adapter.NewFriendListAdapter;

import java.util.List;

public class NewFriendListACT extends BaseACT
{
    @ViewInject(R.id.top_center_backBtn)
    TextView mTop_title;
    @ViewInject(R.id.lv_newfriendlist)
    PullToRefreshListView mlv_newfriendlist;
    /**
     * Created on the first pull-down and reused for every later request.
     */
    MyHandleNewFriendList myHandleNewFriendList;
    @ViewInject(R.id.no_newfriends)
    View no_newfriends;
    NewFriendListAdapter newFriendListAdapter;
    @ViewInject(R.id.net_error_layout)
    View net_error_layout;
    @ViewInject(R.id.top_back_btn)
    ImageView mtop_center_backBtn;

    /**
     * Replaced by MyHandleNewFriendList with each successful response's list.
     */
    public List<CircleFriendshipRequestInfo> listCircleFriendshipRequestInfo;

    @Override
    public void addCurrentLayout()
    {
        setContentView(R.layout.student_act_newfriendlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, so the stored count is reset as the first refresh starts.
        PrefsUtil.putInt2(this, "newFrendsCount", 0);
    }

    @OnClick({ R.id.top_back_btn, R.id.top_center_backBtn })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_back_btn:
            case R.id.top_center_backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the error layout, then repeats the full setup, which re-registers the listener and
     * starts a new refresh.
     */
    @OnClick(R.id.btn_retry)
    private void btn_click_retry(View view)
    {
        net_error_layout.setVisibility(View.GONE);
        initView();
    }

    private void initView()
    {
        mTop_title.setText(getString(R.string.title_newfriendlist));
        // Created only once, so a retry keeps the same adapter and its rows.
        if (newFriendListAdapter == null)
            newFriendListAdapter = new NewFriendListAdapter(instance);
        mlv_newfriendlist.setAdapter(newFriendListAdapter);
        // The refresh listener must be registered before the refresh state is set, because the
        // pull-down listener is what sends the request.
        getInitCommentView();
        showProgressDialog();
    }

    private void showProgressDialog()
    {
        mlv_newfriendlist.setRefreshing();
    }

    /**
     * Called by MyHandleNewFriendList for every reply code, ending the refresh state started in
     * showProgressDialog.
     */
    final void dismissProgressDiaog()
    {
        mlv_newfriendlist.onRefreshComplete();
    }

    private void getInitCommentView()
    {

        mlv_newfriendlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Stamps the refresh header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (myHandleNewFriendList == null)
                    myHandleNewFriendList = new MyHandleNewFriendList(NewFriendListACT.this, instance);
                // Sends the current user's id with the fixed arguments 99 and 1; the reply goes to
                // the shared handler.
                new CircleFriendshipRequestListTask(NewFriendListACT.this, OnlineEducationApplication.mApplication.getUseId(), 99, 1).execute(new Handler[]
                { myHandleNewFriendList });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A pull-up only updates the header label; no request is sent.
                String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

        });

    }
}
