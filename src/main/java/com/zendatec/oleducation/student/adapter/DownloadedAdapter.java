/*
 * Lists cached-course download tasks as DownloadedItem rows, with an optional checkbox on each
 * row. The selection is a list of course-id strings. Every row gets that same list and the
 * mIsChecked flag in draw, so checkbox state comes from the adapter rather than the row. setData,
 * setChecked and the selection calls only change fields, so the caller must refresh the list to
 * see them.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.common.view.DownloadedItem;
import com.zendatec.oleducation.student.common.view.DownloadedItem.CheckBoxListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>课程缓存页面List数据的适配器类</p>
 *
 */

public class DownloadedAdapter extends BaseAdapter {

    private Context mContext;

    private List<TaskInfo> mList;
    /** 获取当前checkbox是否可见 */
    private boolean mIsChecked = false;
    /**
     * addChecked keeps duplicates and removeChecked drops only one equal entry, so getCheckNum
     * counts an id as many times as it was added.
     */
    private ArrayList<String> mListChick = new ArrayList<String>();

    private CheckBoxListener mCheckBoxListener;

    public DownloadedAdapter(Context context, CheckBoxListener checkBoxListener) {

        this.mContext = context;
        this.mCheckBoxListener = checkBoxListener;
    }

    public void setData(List<TaskInfo> list) {

        this.mList = list;
    }

    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    public void addChecked(String courseId) {

        mListChick.add(courseId);
    }

    public void removeChecked(String courseId) {

        mListChick.remove(courseId);
    }

    public void removeCheckedAll() {

        mListChick.clear();
    }

    /**
     * Replaces the selection with each task's course id; with no data set, the previous selection
     * is left as is.
     */
    public void checkedAll() {

        if (mList != null) {
            mListChick.clear();
            for (int i = 0; i < mList.size(); i++) {
                mListChick.add(String.valueOf(mList.get(i).getCourseID()));
            }
        }
    }

    public boolean isHaveChecked(String courseId) {
        boolean isHave = false;
        for (int i = 0; i < mListChick.size(); i++) {
            if (mListChick.get(i).equals(courseId)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    public int getCheckNum() {
        return mListChick.size();
    }

    @Override
    public int getCount() {
        // No data set yet and an empty list both give zero rows.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mList != null && mList.size() > 0) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            DownloadedItem item = new DownloadedItem(mContext);
            view = item;
        }
        // Recycled rows are always DownloadedItem, the only row type created here.
        DownloadedItem item = (DownloadedItem) view;
        item.draw(mList.get(position), mListChick, mIsChecked);

        item.setCheckBoxListener(mCheckBoxListener);
        return view;
    }

}
