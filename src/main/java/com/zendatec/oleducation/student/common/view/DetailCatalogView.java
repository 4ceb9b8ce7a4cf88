/*
 * Shows a course's video catalog as a list: getView inflates the layout, injects the ListView and
 * creates the adapter, notifyDataView fills the adapter's rows, and a tapped row is marked as
 * current and reported to the registered VideoChooseListener with its position. Every method that
 * touches mAdapter depends on getView having run first.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailCatelogAdapter;
import com.zendatec.oleducation.student.entity.MediaInfo;

import java.util.List;

/**
 * 课程目录
 */
public class DetailCatalogView extends View {

	private LayoutInflater inflater;

	@ViewInject(R.id.lv_video_catalog)
	ListView mListView;

	/**
	 * The list last passed to notifyDataView; item clicks hand this list to the listener along
	 * with the tapped position.
	 */
	private List<MediaInfo> mVideos;
	private DetailCatelogAdapter mAdapter;
	private VideoChooseListener mVideoChooseListener;
	private Context mContext;

	public DetailCatalogView(Context context) {
		super(context);
		init(context);
	}

	public DetailCatalogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailCatalogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public void clearData() {
		mAdapter.getmMediaInfos().clear();
		mAdapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.include_detail_catalog, null);
		// Fills the @ViewInject fields from the inflated view and wires onCatelogItemClick to the
		// list; mListView stays null until this runs.
		ViewUtils.inject(this, view);
		mAdapter = new DetailCatelogAdapter(mContext, mVideos);
		mListView.setAdapter(mAdapter);
		return view;
	}

	public void notifyDataView(List<MediaInfo> videoCatelog) {
		mVideos = videoCatelog;
		// Replaces rather than appends: the adapter's rows are cleared before the new catalog is
		// added, so calling this twice with the same list shows it once.
		mAdapter.getmMediaInfos().clear();
		mAdapter.getmMediaInfos().addAll(videoCatelog);
		mAdapter.notifyDataSetChanged();
	}

	@OnItemClick(R.id.lv_video_catalog)
	public void onCatelogItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row is highlighted even when no listener is set.
		setCurrentChooseIndex(position);
		if (mVideoChooseListener != null) {
			mVideoChooseListener.chooseVideo(mVideos, position);
		}
	}

	public void setCurrentChooseIndex(int position) {
		mAdapter.setmCurrentChooseIndex(position);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnVideoChooseListener(VideoChooseListener l) {
		mVideoChooseListener = l;
	}

	public interface VideoChooseListener {

		void chooseVideo(List<MediaInfo> videos, int position);
	}
}
