/*
 * Presents three favourite lists (courses, dmm courses and online courses) as one concatenated
 * list of MyFavoriteView rows: courses first, then dmm courses, then online courses. setData fills
 * the three lists from a FavouriteList. setEdit and setChoice set the mode flag and the checked-id
 * list that each row's draw call receives along with the delete listener. A row click either
 * toggles the row's checkbox and reports the id to the OnDeleteClickListener, or opens the detail
 * activity for that kind of entry, depending on isEdit.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.common.view.MyFavoriteView;
import com.zendatec.oleducation.student.common.view.MyFavoriteView.OnDeleteClickListener;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏ListView adapter
 */
public class MyFavoritesAdapter extends BaseAdapter {
	/**
	 * Used to create row views and as the context for starting detail activities.
	 */
	Context mContext;
	/**
	 * When false, a row click toggles the row's checkbox; when true, it opens the entry's detail
	 * activity.
	 */
	boolean isEdit;// 是否是编辑模式
	private List<CourseInfo> courseList;
	private List<Courseware> dmmCourseList;
	private List<OnlineCourseInfo> onLineCourseList;
	/**
	 * Passed by reference to every row's draw; setChoice swaps in the caller's list, so the rows
	 * share the caller's list from then on.
	 */
	private ArrayList<String> mCheckedList;
	/**
	 * Receives checked and cancel calls with the entry id as a string, and is also passed to each
	 * row's draw.
	 */
	OnDeleteClickListener mDeleteListener;

	public MyFavoritesAdapter(Context mContext,
			OnDeleteClickListener mDeleteListener) {
		mCheckedList = new ArrayList<String>();
		courseList = new ArrayList<CourseInfo>();
		dmmCourseList = new ArrayList<Courseware>();
		onLineCourseList = new ArrayList<OnlineCourseInfo>();
		this.mContext = mContext;
		this.mDeleteListener = mDeleteListener;
	}

	public void deleteData(String id) {

	}

	@Override
	public int getCount() {
		// The row count is the sum of the three list sizes. The lists are created in the
		// constructor and only cleared and refilled after that, so the null checks never fail.
		int count = 0;
		if (courseList != null) {
			count += courseList.size();
		}
		if (dmmCourseList != null) {
			count += dmmCourseList.size();
		}
		if (onLineCourseList != null) {
			count += onLineCourseList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; rows find their data by segment offset inside getView instead.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows of every kind share one view class, so a recycled view may be redrawn with an entry
		// from any of the three lists.
		if (convertView == null) {
			convertView = new MyFavoriteView(mContext);
		}
		// Segments follow list order. With 2 courses, 3 dmm courses and 1 online course, positions
		// 0–1 map to courseList, positions 2–4 map to dmmCourseList at position−2, and position 5
		// maps to onLineCourseList at 5−2−3 = 0.
		if (courseList.size() > 0 && position < courseList.size()) {
			((MyFavoriteView) convertView).draw(
					courseList.get(position).getName(), courseList
							.get(position).getUsername(),
					courseList.get(position).getIconurl(), courseList
							.get(position).getCourseid() + "", "course",
					isEdit, mDeleteListener, mCheckedList);
			// The entry and the row view are captured so the listener acts on this row even after
			// the adapter binds other rows.
			final CourseInfo info = courseList.get(position);
			final View view1 = convertView;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Setting the checkbox and then notifying the listener keeps what the row
					// shows in step with the checked and cancel calls.
					if (!isEdit) {
						if (((MyFavoriteView) view1).mCheckBox.isChecked()) {
							((MyFavoriteView) view1).mCheckBox.setChecked(false);
							mDeleteListener.cancel(info.getCourseid() + "");
						} else {
							((MyFavoriteView) view1).mCheckBox.setChecked(true);
							mDeleteListener.checked(info.getCourseid() + "");
						}
					} else {
						// The entry is placed under the key courseInfo in a raw HashMap that
						// AppUtil.startActivityWithExtras passes to DetailCourseACT.
						HashMap map = new HashMap();
						map.put("courseInfo", info);
						AppUtil.startActivityWithExtras(mContext,DetailCourseACT.class, map);
					}
				}
			});
		} else if (dmmCourseList.size() > 0
				&& position >= courseList.size()
				&& position < courseList.size() + dmmCourseList.size()) {
			// Subtracting the course count turns the list position into an index into
			// dmmCourseList.
			int position1 = position - courseList.size();
			((MyFavoriteView) convertView).draw(dmmCourseList.get(position1)
					.getName(), dmmCourseList.get(position1).getUsername(),
					dmmCourseList.get(position1).getIconurl(), dmmCourseList
							.get(position1).getCourseid() + "", "dmmcourse",
					isEdit, mDeleteListener, mCheckedList);
			final Courseware courseware = dmmCourseList.get(position1);
			final View view1 = convertView;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isEdit) {
						if (((MyFavoriteView) view1).mCheckBox.isChecked()) {
							((MyFavoriteView) view1).mCheckBox.setChecked(false);
							mDeleteListener.cancel(courseware.getCourseid());
						} else {
							((MyFavoriteView) view1).mCheckBox.setChecked(true);
							mDeleteListener.checked(courseware.getCourseid());
						}
					} else {
						HashMap map = new HashMap();
						map.put("courseware", courseware);
						// dmm course entries open DetailBookACT with the Courseware stored under
						// the key courseware.
						AppUtil.startActivityWithExtras(mContext,DetailBookACT.class, map);
					}
				}
			});
		} else if (onLineCourseList.size() > 0
				&& position >= courseList.size() + dmmCourseList.size()) {
			int position1 = position - courseList.size() - dmmCourseList.size();
			((MyFavoriteView) convertView).draw(onLineCourseList
					.get(position1).getName(), onLineCourseList
					.get(position1).getUsername(), onLineCourseList
					.get(position1).getIconurl(), onLineCourseList
					.get(position1).getCourseid()
					+ "", "onlinecourse", isEdit, mDeleteListener, mCheckedList);
			final OnlineCourseInfo info = onLineCourseList.get(position1);
			final View view1 = convertView;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isEdit) {
						if (((MyFavoriteView) view1).mCheckBox.isChecked()) {
							((MyFavoriteView) view1).mCheckBox.setChecked(false);
							mDeleteListener.cancel(info.getCourseid() + "");
						} else {
							((MyFavoriteView) view1).mCheckBox.setChecked(true);
							mDeleteListener.checked(info.getCourseid() + "");
						}
					} else {
						HashMap map = new HashMap();
						map.put("liveTelecastInfo", info);
						// Online entries open OnlineDetailACT with the entry stored under the key
						// liveTelecastInfo.
						AppUtil.startActivityWithExtras(mContext,OnlineDetailACT.class, map);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Only changes the flag; rows that are already drawn pick up the new mode the next time
	 * getView binds them.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * The adapter's own lists are cleared and then filled by copying elements, so later changes to
	 * the FavouriteList's lists do not reach the adapter. A null or empty sublist leaves its
	 * segment empty, and a null favouriteList throws. The view refreshes only when
	 * notifyDataSetChanged is called.
	 */
	public void setData(FavouriteList favouriteList) {
		courseList.clear();
		dmmCourseList.clear();
		onLineCourseList.clear();
		if (favouriteList.getCourselist() != null
				&& favouriteList.getCourselist().size() > 0) {
			courseList.addAll(favouriteList.getCourselist());
		}
		if (favouriteList.getDmmcourselist() != null
				&& favouriteList.getDmmcourselist().size() > 0) {
			dmmCourseList.addAll(favouriteList
					.getDmmcourselist());
		}
		if (favouriteList.getOnlinecourselist() != null
				&& favouriteList.getOnlinecourselist().size() > 0) {
			onLineCourseList.addAll(favouriteList
					.getOnlinecourselist());
		}

	}

	public void setChoice(ArrayList<String> mCheckedList) {
		this.mCheckedList = mCheckedList;
	}
}
