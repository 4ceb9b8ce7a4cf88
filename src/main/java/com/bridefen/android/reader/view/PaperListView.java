/*
 * ListView with a pull-down header and a load-more footer. The header grows with the drag and
 * fires onRefresh when released past PULL_DISTANCE; the footer fires onLoadMore on a tap or on an
 * upward drag at the bottom of the list. init builds both views once, and onTouchEvent tracks the
 * finger in lastY and pulled and decides what to do on release. The caller ends each phase with
 * stopRefresh or stopLoadMore, which clear the refreshing and loading flags that otherwise block
 * new requests.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.pad.test.R;

/**
 * 可下拉刷新、上拉（或点底部）加载更多的列表。列表有头和尾，所以getAdapter()是HeaderViewListAdapter。
 */
public class PaperListView extends ListView {

	/**
	 * 刷新和加载更多的监听
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Refresh threshold, measured in header height (which is half the finger travel). Its
	 * negative, in raw finger pixels, is the load-more threshold.
	 */
	private static final int PULL_DISTANCE = 60;

	private IXListViewListener listener;
	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private ProgressBar headerProgress;
	private View footerView;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * Last raw Y of the finger; -1 means no gesture is running, so the first MOVE seeds it instead
	 * of producing a jump.
	 */
	private float lastY = -1;
	/**
	 * When positive, the current header height during a pull-down; when negative, the upward
	 * travel collected at the bottom. Reset to 0 on DOWN and on release.
	 */
	private int pulled = 0;

	public PaperListView(Context context) {
		super(context);
		init(context);
	}

	public PaperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PaperListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.vc_reader_xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		// The header starts collapsed but is still added, so it stays row 0, which the pull check
		// in onTouchEvent tests with getFirstVisiblePosition.
		setHeaderHeight(0);
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.vc_reader_xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		// Brings the footer to its idle state: visible, normal hint, no progress.
		setPullLoadEnable(true);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// Only collapses the header; a refresh already running keeps refreshing true until
			// stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// Collapses the header, which onTouchEvent left open while the refresh ran.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Blocks a second request while one is pending, whether it comes from a tap or a drag.
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// The cast assumes headerContent sits in a LinearLayout. Params can be absent before
		// layout, so a MATCH_PARENT one is made.
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		}
		lp.height = height;
		headerContent.setLayoutParams(lp);
		// GONE at height 0, so a collapsed header takes no space.
		headerContent.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float delta = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A pull only counts while the header row is showing. pulled > 0 lets the finger move
			// back up and shrink the header mid-gesture.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (delta > 0 || pulled > 0)) {
				// The header grows by half the finger travel: a 100px drag adds 50px, so reaching
				// the ready state (over 60) needs more than 120px. The clamp at 0 stops an upward
				// push from going negative.
				pulled = Math.max(0, pulled + (int) (delta / 2));
				setHeaderHeight(pulled);
				headerHint.setText(pulled > PULL_DISTANCE ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			} else if (getLastVisiblePosition() == getCount() - 1 && delta < 0) {
				// Upward travel at the bottom is summed as a negative number capped at 0. For
				// example, two moves of -40 give -80, which is past -60, so the release loads
				// more.
				pulled = Math.min(0, pulled + (int) delta);
			}
			break;
		default:
			// Every action other than DOWN and MOVE, including UP and CANCEL, ends the gesture.
			lastY = -1;
			// On release the header stays open while refreshing, and onRefresh runs once per pull
			// because refreshing blocks re-entry.
			if (pulled > PULL_DISTANCE && pullRefreshEnable && !refreshing) {
				refreshing = true;
				headerProgress.setVisibility(View.VISIBLE);
				headerHint.setText(R.string.xlistview_header_hint_loading);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (pulled < -PULL_DISTANCE) {
				startLoadMore();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			pulled = 0;
			break;
		}
		// The event is always passed on, so normal list scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}
}
