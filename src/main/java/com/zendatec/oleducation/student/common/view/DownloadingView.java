/*
 * Hosts the downloading list: a ListView backed by DownloadingAdapter, a CheckAllView header for
 * select-all and delete, and an empty-state view. Tasks come from the DownloadService passed to
 * setDownloadService, which loads them into tasks and the adapter; until then the list stays empty
 * and service actions do nothing. Row events arrive through MyDownloadingListener, and deletions
 * through DeleteConfirmListener and DeleteRunnable, which reach into this view's package-private
 * fields and reload tasks from the service afterwards. The EditCallback methods toggle selection
 * mode, keeping isEdit, the adapter's check mode and the header's visibility in step.
 */
package com.zendatec.oleducation.student.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.DownLoadACT;
import com.zendatec.oleducation.student.adapter.DownloadingAdapter;
import com.zendatec.oleducation.student.base.EditCallback;
import com.zendatec.oleducation.student.down.DownloadInfo;
import com.zendatec.oleducation.student.down.DownloadService;

import java.util.ArrayList;

/**
 * 描述: 下载列表View
 */
public class DownloadingView extends RelativeLayout implements EditCallback, CheckAllView.SelectCallBackListener {
    @ViewInject(R.id.tv_title)
    CheckAllView mCheckAllView;
    @ViewInject(R.id.lv_downloading)
    ListView mListView;
    @ViewInject(R.id.llayout_content_null_data)
    View mEmptyView;
    /**
     * Downloading tasks from the service; DeleteRunnable looks entries up by course ID, and every
     * reload replaces the whole array.
     */
    SparseArray<DownloadInfo> tasks;
    DownloadingAdapter mDownloadingAdapter;
    DownloadService mDownloadService;
    Context mContext;
    /**
     * Starts true; onComplete sets it false when showing checkboxes and onEdit sets it true when
     * hiding them, so each of those methods acts only on a real change of mode.
     */
    private boolean isEdit = true;

    public DownloadingView(Context context) {
        super(context);
        initView(context);
        initData();
    }

    public DownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initData() {
        setEmptyLayout();
    }

    private void initView(Context context) {
        mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.fragment_downloading, this);
        ViewUtils.inject(this, mainView);
        mCheckAllView.setSelectCallBackListener(this);
        // Every row gets the same MyDownloadingListener, so row clicks and checks route back to
        // this view.
        mDownloadingAdapter = new DownloadingAdapter(mContext, new MyDownloadingListener(this));
        mListView.setAdapter(mDownloadingAdapter);
    }

    /**
     * 如果数据为null,加载无数据显示View
     */
    final void setEmptyLayout() {
        // Both null and an empty array count as empty; the callback gets onEmpty(1) on every call
        // that finds the list empty, not only the first.
        if (tasks == null || tasks.size() <= 0) {
            ((TextView) mEmptyView.findViewById(R.id.text_content)).setText("亲，您还没有下载内容！");
            mEmptyView.setVisibility(View.VISIBLE);
            if (mOnDownloadDeleteNullCallBack != null) {
                mOnDownloadDeleteNullCallBack.onEmpty(1);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void setListViewData() {
        if (mDownloadService != null) {
            // Skipped while no service is set, so the list and adapter stay untouched until
            // setDownloadService is called.
            tasks = mDownloadService.getDownloadingTasks();
            mDownloadingAdapter.setData(tasks);
            mDownloadingAdapter.notifyDataSetChanged();
            setEmptyLayout();
        }
    }

    /**
     * Same emptiness rule as setEmptyLayout.
     */
    public boolean getIsEmpty() {
        if (tasks == null || tasks.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getSlecteNum() {
        return mDownloadingAdapter.getCheckNum();
    }

    @Override
    public boolean getStatus() {
        return isEdit;
    }

    @Override
    public boolean isAllChecked() {
        // An empty list is never all-checked, so a zero check count cannot match a zero size.
        if (tasks.size() != 0) {
            if (mDownloadingAdapter.getCheckNum() == tasks.size()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onComplete() {
        // Entering selection mode shows the select-all header and puts the adapter into check
        // mode; a repeated call does nothing.
        if (isEdit) {
            mCheckAllView.setVisibility(VISIBLE);
            mDownloadingAdapter.setChecked(true);
            mDownloadingAdapter.notifyDataSetChanged();
        }
        isEdit = false;
    }

    @Override
    public void onDelete(int num) {
        if (mDownloadService != null) {
            // The list captured here is handed to the dialog listener, and its size fills the
            // confirmation message.
            ArrayList<String> checkedList = mDownloadingAdapter.geCheckList();
            new AlertDialog.Builder(getContext()).setTitle(getContext().getString(R.string.dialog_tip)).setMessage(getContext().getString(R.string.dialog_delete) + checkedList.size() + getContext().getString(R.string.dialog_task)).setPositiveButton(getContext().getString(R.string.dialog_ok), new DeleteConfirmListener(this, checkedList)).setNegativeButton(getContext().getString(R.string.dialog_cancel), null).show();
        }
    }

    @Override
    public void onEdit() {
        // Leaving selection mode hides and resets the header, turns off check mode and clears
        // every check, so none survive into the next selection.
        if (!isEdit) {
            mCheckAllView.setVisibility(GONE);
            mCheckAllView.setResetting();
            mDownloadingAdapter.setChecked(false);
            mDownloadingAdapter.removeCheckedAll();
            mDownloadingAdapter.notifyDataSetChanged();
        }
        isEdit = true;
    }

    @Override
    public void onSelecetAll(boolean isSelectAll) {
        if (isSelectAll) {
            mDownloadingAdapter.checkedAll();
        } else {
            mDownloadingAdapter.removeCheckedAll();
        }
        // The adapter is redrawn in both cases so the checkboxes match the new checked set.
        mDownloadingAdapter.notifyDataSetChanged();
    }

    DownLoadACT.OnDownloadDeleteNullCallBack mOnDownloadDeleteNullCallBack;

    public void setDeleteNullListener(DownLoadACT.OnDownloadDeleteNullCallBack mOnDownloadDeleteNullCallBack) {
        this.mOnDownloadDeleteNullCallBack = mOnDownloadDeleteNullCallBack;
    }

    public void setDownloadService(DownloadService downloadService) {
        mDownloadService = downloadService;
        // Loads the task list immediately from the new service.
        setListViewData();
    }
}
