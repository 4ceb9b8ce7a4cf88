/*
 * Wallet screen that shows the balance, a carousel of bill months and the bill rows for the
 * selected month. On create it requests the month list; handler fills the carousel with one item
 * per month and loads the first month through getBillMenu. Selecting a carousel item calls
 * getBillMenu for that index. Each reply refills the shared billInfolist behind mWalletAdapter and
 * stores the month's summed income on the matching carousel item. mLoadingDialog is shown before
 * every request and dismissed on every reply.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gstd.pic.view.FancyCoverFlow;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.task.BillMenuTask;
import com.zendatec.oleducation.teacher.task.MapRequestTask;
import com.zendatec.oleducation.teacher.adapter.BillMenuFlowAdapter;
import com.zendatec.oleducation.teacher.adapter.TeacherWalletAdapter;
import com.zendatec.oleducation.teacher.business.entity.BillMenuFlowInfo;
import com.zendatec.oleducation.teacher.business.entity.BillMothResponse;
import com.zendatec.oleducation.teacher.business.entity.TeacherBillDetailInfo;
import com.zendatec.oleducation.teacher.business.entity.TeacherBillMenuListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 * @ClassName MyWalletACT
 * @PackageName com.zendatec.oleducation.teacher.act
 */
public class MyWalletACT extends BaseACT implements AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener
{
    /**
     * Carousel items, one per month, in the same order as months; mBillFlowAdapter holds this
     * list, so items are appended in place.
     */
    List<BillMenuFlowInfo> mBillFlowInfos = new ArrayList<BillMenuFlowInfo>();
    /**
     * Indexed by carousel position: onItemSelected passes months[position] together with the same
     * position.
     */
    String months[];

    BillMenuFlowAdapter mBillFlowAdapter;
    TeacherWalletAdapter mWalletAdapter;

    @ViewInject(R.id.mBillMenuFlow)
    private FancyCoverFlow mBillMenuFlow;

    @ViewInject(R.id.mBillDetailListView)
    private ListView mBillDetailListView;
    /** 余额 **/
    @ViewInject(R.id.mTvMoney)
    TextView mtvMoney;
    @ViewInject(R.id.mBtnGetCash)
    private Button mBtnGetCash;

    private ProgressDialog mProgressDailog;
    /**
     * Read once when the field is set; getBillMenu sends this id, while initView sends
     * getUserInfo().getUserid().
     */
    private int mUserId = OnlineEducationApplication.mApplication.getUseId();
    /**
     * Page size and page number passed to every BillMenuTask; mPageNum stays 1 in this class, so
     * each month request asks for the first page of 10.
     */
    private int mShowNum = 10;
    private int mPageNum = 1;
    private int mVisibleLastIndex = 0;   //最后的可视项索引
    private long mCurrentTime;

    @ViewInject(R.id.mllMain)
    LinearLayout mllMain;
    //加载对话框
    LoadingDialog mLoadingDialog;
    //网络异常
    @ViewInject(R.id.net_error)
    View mNetError;
    @ViewInject(R.id.btn_retry)
    private Button mBtnReTry;
    //没有数据
    @ViewInject(R.id.no_data_empty_text)
    View mEmptyLayout;
    /** 顶部 **/
    @ViewInject(R.id.top_back_btn)
    private ImageView mTopBackImg;
    @ViewInject(R.id.top_center_backBtn)
    private TextView mtvTopBack;
    @ViewInject(R.id.mViewLoadMore)
    private View mViewLoadMore;
    private int mVisibleItemCount;
    /**
     * Rows shown by mWalletAdapter; it is cleared and refilled, never reassigned, so the adapter
     * keeps seeing the same list.
     */
    List<TeacherBillDetailInfo> billInfolist = new ArrayList<TeacherBillDetailInfo>();
    TeacherBillMenuListInfo billListInfo;
    private int dataSize;

    @Override
    public void addCurrentLayout()
    {
        super.addCurrentLayout();
        setContentView(R.layout.teacher_act_wallet);
    }

    /**
     * The adapters are bound before the request is sent, so handler can notify them as soon as the
     * month list arrives.
     */
    private void initView()
    {
        mProgressDailog = new ProgressDialog(instance);
        mtvTopBack.setText(R.string.my_wallet_title);
        mCurrentTime = System.currentTimeMillis();
        setFlow();
        mBillFlowAdapter = new BillMenuFlowAdapter(this, mBillFlowInfos);
        mBillMenuFlow.setAdapter(mBillFlowAdapter);
        mBillMenuFlow.setOnItemSelectedListener(this);
        mWalletAdapter = new TeacherWalletAdapter(instance,billInfolist);
        mBillDetailListView.setAdapter(mWalletAdapter);
        // Dismissed in handler on any reply code.
        mLoadingDialog.show();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUserInfo().getUserid()));
        new MapRequestTask(this, map).execute(new Handler[]
        { handler });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before initView, because initView calls show() on it and would fail on a null
        // dialog.
        mLoadingDialog = DisplayHelper.getInstance().createLoadingDialog(instance);
        initView();
    }

    /**
     * Both top-bar back controls close the screen; the cash button opens GetCashACT with no
     * extras.
     */
    @OnClick(
            { R.id.top_back_btn, R.id.top_center_backBtn, R.id.mBtnGetCash, R.id.btn_retry })
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.top_back_btn:
            case R.id.top_center_backBtn:
                this.finish();
                break;
            case R.id.mBtnGetCash:
                AppUtil.startActivityWithExtras(instance, GetCashACT.class, null);
                break;

            default:
                break;
        }
    }

    /**
     * Receives MapRequestTask's reply; every code first reveals the main layout and closes the
     * loading dialog.
     */
    Handler handler = new ContextHandler(instance)
    {
        @Override
        public void handleMessage(Message msg)
        {
            mllMain.setVisibility(View.VISIBLE);
            mLoadingDialog.dismiss();
            switch (msg.what)
            {
                case 100003:
                case 100005:
                    /** 网络异常 **/
                    mNetError.setVisibility(View.VISIBLE);
                    break;
                // Code 40055 carries a BillMothResponse. If months is null or empty, only the
                // empty view is shown and the balance is left unset. Otherwise, for months
                // {"a","b"}, two carousel items are appended and getBillMenu("a", 0) loads the
                // first month.
                case 40055:
                    /** 返回钱和月 成功时进行调用 **/
                    BillMothResponse billMonthRes = (BillMothResponse) msg.obj;
                    months = billMonthRes.getBillmonth();
                    if (null == months || months.length == 0)
                    {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mtvMoney.setText(String.valueOf(billMonthRes.getBalance()));
                        // Items are appended without clearing, so the carousel grows with each
                        // 40055 reply.
                        for (String month : months)
                        {
                            BillMenuFlowInfo bill = new BillMenuFlowInfo();
                            bill.setTime(month);
                            mBillFlowInfos.add(bill);
                        }
                        mBillFlowAdapter.notifyDataSetChanged();
                        getBillMenu(months[0],0);
                    }

                    break;
            }
        }

    };

    /**
     * Shows the loading dialog and runs BillMenuTask for one month; position is the carousel index
     * whose income the reply updates, and it is final so the inner handler can read it.
     */
    final void getBillMenu(String monty,final int position)
    {
        mLoadingDialog.show();
        new BillMenuTask(instance, mUserId, monty, mShowNum, mPageNum).execute(new Handler[]
        { new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                mllMain.setVisibility(View.VISIBLE);
                mLoadingDialog.dismiss();
                switch (msg.what)
                {
                    case 100005:
                    case 100003:
                        mNetError.setVisibility(View.GONE);
                        break;
                    // Code 100006 shows a generic error toast and leaves the rows as they were.
                    case 100006:
                        AppUtil.showToastText(instance, "其他错误");
                        break;
                    case 30011:
                        //账号详细信息列表
                        billListInfo = (TeacherBillMenuListInfo) msg.obj;
                        // An empty month empties the shown rows and shows the empty view; its
                        // income is left unchanged.
                        if(null == billListInfo.getBillInfolist() || billListInfo.getBillInfolist().size() == 0){
                            billInfolist.clear();
                            mWalletAdapter.notifyDataSetChanged();
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            mEmptyLayout.setVisibility(View.GONE);
                            // The month's income is the sum of every row's total, for example rows
                            // of 12.5 and 7.5 give 20.0.
                            double income = 0;
                            for (TeacherBillDetailInfo detailInfo :
                                    billListInfo.getBillInfolist()) {
                                income += detailInfo.getTotalmoney();
                            }
                            // Valid because position comes from months, and exactly one carousel
                            // item was built per month.
                            mBillFlowInfos.get(position).setIncome(income);
                            mBillFlowAdapter.notifyDataSetChanged();
                            // The list is cleared and then refilled, which swaps in the new rows
                            // while keeping the adapter's list reference.
                            billInfolist.clear();
                            billInfolist.addAll(billListInfo.getBillInfolist());
                            mWalletAdapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        } });
    }

    /**
     * 设置切面效果
     */
    private void setFlow()
    {

        mBillMenuFlow.setReflectionEnabled(false);// 表示图像是否应该有反射。
        mBillMenuFlow.setMaxRotation(40);// 最大旋转角度为40度
        mBillMenuFlow.setScaleDownGravity(0.5f);// 设置图片缩小的中心
        mBillMenuFlow.setUnselectedAlpha(1.0f);// 设置所有未被选中图像的阿尔法
        mBillMenuFlow.setUnselectedSaturation(0.0f);// 设置未被选中图像的饱和度
        mBillMenuFlow.setUnselectedScale(0.9f);// 设置未被选中的项目的比例
        mBillMenuFlow.setActionDistance(Integer.MAX_VALUE);// 在拖放或手势动作之后开始所需的最小距离。
        mBillMenuFlow.setIsAutoRoll(false);

    }

    /**
     * 重写ListView的高度，wrap_content不起作用。
     *
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        // Gives the list an explicit height: the sum of every row's measured height plus one
        // divider between each pair of rows. For 3 rows of 50 px with a 2 px divider this is 150 +
        // 2 × 2 = 154. It returns unchanged if the list or its adapter is null.
        if (listView == null) return;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
        {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++)
        {
            // Each row is built with a null convertView, so a fresh view is created for every row
            // just to measure it.
            View listItem = adapter.getView(i, null, listView);
            // A MeasureSpec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The carousel position indexes months directly, so the month fetched and the item updated
        // stay in step.
        getBillMenu(months[position],position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        int itemsLastIndex = mBillFlowAdapter.getCount() - 1;    //数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // For firstVisibleItem 5 and visibleItemCount 4, the last visible index is 5 + 4 - 1 = 8.
        this.mVisibleItemCount = visibleItemCount;
        mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;

        // The total counts the data rows plus the load-more footer, so the footer is removed once
        // that sum equals dataSize + 1.
        if (totalItemCount == dataSize + 1 )
        {
            mBillDetailListView.removeFooterView(mViewLoadMore);
        }
    }
}
