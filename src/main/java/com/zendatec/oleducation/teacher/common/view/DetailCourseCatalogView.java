/*
 * Shows a course's chapters as an expandable list, with each chapter's media items as its
 * children, and reports which item the user taps. getView inflates the layout, injects the widgets
 * and installs the child-click handler. notifyDataView then copies the chapters into mparentVideos
 * and mchildVideos and installs a fresh adapter. The click handler looks items up through those
 * two structures, so they must stay in step with the adapter.
 */
package com.zendatec.oleducation.teacher.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.ChapterList;
import com.zendatec.oleducation.student.entity.MediaInfo;
import com.zendatec.oleducation.teacher.adapter.DetailCourseCatelogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailCourseCatalogView extends View {
	private Context mContext;
	private LayoutInflater inflater;
	@ViewInject(R.id.lv_cateloglist)
	ExpandableListView mListView;
	private DetailCourseCatelogAdapter mAdapter;
	/**
	 * Chapters in display order; a chapter's index here is the group position that the adapter and
	 * the click handler use.
	 */
	List<ChapterList> mparentVideos = new ArrayList<ChapterList>();
	/**
	 * Maps each chapter to its own media list, so group g, child c resolves to
	 * mchildVideos.get(mparentVideos.get(g)).get(c).
	 */
	HashMap<ChapterList, List<MediaInfo>> mchildVideos = new HashMap<ChapterList, List<MediaInfo>>();
	VideoChooseListener mVideoChooseListener;
	@ViewInject(R.id.ll_empty_catelog)
	LinearLayout mllEmptyCatelog;// 空视图
	@ViewInject(R.id.tv_empty_prompt)
	TextView mTvEmptyPrompt;

	public DetailCourseCatalogView(Context context) {
		super(context);
		init(context);
	}

	public DetailCourseCatalogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailCourseCatalogView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	/**
	 * Rebuilds both structures from scratch, so a new chapter list fully replaces the old one.
	 */
	private void HandleData(List<ChapterList> videos) {
		mparentVideos.clear();
		mchildVideos.clear();
		for (int i = 0; i < videos.size(); i++) {
			ChapterList chapterList = videos.get(i);
			mparentVideos.add(chapterList);
			mchildVideos.put(chapterList, chapterList.getVideolist());
		}
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only refreshes the adapter, and needs notifyDataView to have created it.
	 */
	public void clearData() {
		mAdapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View v = inflater.inflate(R.layout.detail_catelog_view, null);
		ViewUtils.inject(this, v);
		mListView.setGroupIndicator(null);
		mListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Marks the tapped item, then hands its media and position to the
						// listener. Returning false leaves the list's own click handling in place.
						setCurrentChooseIndex(groupPosition, childPosition);
						if (mVideoChooseListener != null) {
							mVideoChooseListener.chooseVideo(mchildVideos
									.get(mparentVideos.get(groupPosition))
									.get(childPosition), groupPosition,
									childPosition);
						}
						return false;
					}
				});
		return v;
	}

	public void notifyDataView(List<ChapterList> videos) {
		// A null or empty list shows the empty view and returns, leaving any earlier adapter and
		// data as they were.
		if (videos == null || videos.size() == 0) {
			mllEmptyCatelog.setVisibility(View.VISIBLE);
			return;
		}
		mllEmptyCatelog.setVisibility(View.GONE);
		HandleData(videos);
		mAdapter = new DetailCourseCatelogAdapter(mContext, mparentVideos,
				mchildVideos);
		mListView.setAdapter(mAdapter);
		// Expands every chapter so all items are visible at once.
		for (int i = 0; i < mparentVideos.size(); i++) {
			mListView.expandGroup(i);
		}
		mTvEmptyPrompt.setText(mContext.getResources().getString(
				R.string.detail_empty_catelog_msg));
	}

	/**
	 * Requires an adapter from an earlier non-empty notifyDataView.
	 */
	public void setCurrentChooseIndex(int groupIndex, int childIndex) {
		mAdapter.setmCurrentChooseIndex(groupIndex, childIndex);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnVideoChooseListener(VideoChooseListener listener) {
		this.mVideoChooseListener = listener;
	}

	public interface VideoChooseListener {
		void chooseVideo(MediaInfo video, int groupIndex, int childIndex);
	}
}
