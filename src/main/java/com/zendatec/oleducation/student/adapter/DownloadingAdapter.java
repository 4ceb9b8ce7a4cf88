/*
 * Backs a list of in-progress downloads whose rows are DownloadingItem views, and tracks which
 * rows the user has ticked. setData supplies the DownloadInfo entries and getView hands each one
 * to its row, together with the shared list of ticked course IDs and the checkbox-mode flag. The
 * checked list changes through addChecked, removeChecked, checkedAll and removeCheckedAll, and it
 * is read back through geCheckList and getCheckNum.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.student.common.view.DownloadingItem;
import com.zendatec.oleducation.student.common.view.DownloadingListener;
import com.zendatec.oleducation.student.down.DownloadInfo;

import java.util.ArrayList;

public class DownloadingAdapter extends BaseAdapter {
	private Context mContext;

	private DownloadingListener mDownloadingListener;

	/**
	 * Passed unchanged to every row in draw, so setChecked applies to all visible items on their
	 * next redraw.
	 */
	private boolean mIsChecked = false;

	/**
	 * Rows follow the SparseArray's index order (valueAt), not its keys.
	 */
	private SparseArray<DownloadInfo> mList;

	/**
	 * Course IDs are kept as strings, so checkedAll converts each numeric ID with String.valueOf.
	 * addChecked does not reject duplicates.
	 */
	private ArrayList<String> mListChick = new ArrayList<String>();

	public DownloadingAdapter(Context context,
			DownloadingListener downloadingListener) {
		mContext = context;
		mDownloadingListener = downloadingListener;
	}

	public void addChecked(String courseID) {
		mListChick.add(courseID);
	}

	/**
	 * Replaces the selection with every loaded course ID. If setData has not yet been called, the
	 * current selection is kept unchanged.
	 */
	public void checkedAll() {
		if (mList != null) {
			mListChick.clear();
			for (int i = 0; i < mList.size(); i++) {
				mListChick.add(String.valueOf(mList.valueAt(i).getTask()
						.getCourseID()));
			}
		}
	}

	public ArrayList<String> geCheckList() {
		return mListChick;
	}

	public int getCheckNum() {
		return mListChick.size();
	}

	@Override
	public int getCount() {
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null && mList.size() > 0 ? mList.valueAt(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any non-null convertView is assumed to be a DownloadingItem that this adapter created
		// earlier. The row is redrawn and its listener is set again on every call, so recycled
		// rows never keep stale state.
		if (convertView == null) {
			convertView = new DownloadingItem(mContext);
		}
		((DownloadingItem) convertView).draw(mList.valueAt(position),
				mListChick, mIsChecked);
		((DownloadingItem) convertView)
				.setCheckBoxListener(mDownloadingListener);
		return convertView;
	}

	/**
	 * Does a linear scan with String.equals. A null courseId matches nothing.
	 */
	public boolean isHaveChecked(String courseId) {
		boolean result = false;
		for (int i = 0; i < mListChick.size(); i++) {
			if (mListChick.get(i).equals(courseId)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public void removeChecked(String courseID) {
		// ArrayList.remove(Object) removes only the first matching entry.
		mListChick.remove(courseID);
	}

	public void removeCheckedAll() {
		mListChick.clear();
	}

	public void setChecked(boolean isChecked) {
		mIsChecked = isChecked;
	}

	/**
	 * Only stores the reference. The list refreshes when the caller invokes notifyDataSetChanged.
	 */
	public void setData(SparseArray<DownloadInfo> list) {
		mList = list;
	}

}
