/*
 * Shows a course's comments in a pull-to-refresh list and pages through them with CommentListTask.
 * getView inflates the layout, injects the fields and wires the list, so it must run before any
 * loading method. Each request posts its result to mHandle. mHandle shows the error, empty or list
 * panel, then replaces or appends rows depending on pullDown. It also switches the list between
 * refresh-only and refresh-plus-load-more from the response's next-page flag. The pull listeners,
 * the public setters and the handler all share pullDown and mCurrentPageNo, which decide how the
 * next response is merged.
 */
package com.zendatec.oleducation.student.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.CommentExAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.student.business.task.CommentListTask;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here draws this View itself; the on-screen content is the layout tree that getView
 * returns.
 */
public class DetailOnlineCommentExView extends View {

	Context mContext;
	@ViewInject(R.id.mptrlv_comment)
	PullToRefreshListView mptrlvComment;
	CommentExAdapter commentExAdapter;
	/**
	 * Rows handed to the adapter. This stays null until the first non-empty page arrives, and
	 * getCommentLists uses that to tell whether anything has loaded yet.
	 */
	List<Comment> mCommentLists;
	private LayoutInflater inflater;
	ResponseOnlineComments mResponseCommentListInfo;
	@ViewInject(R.id.ll_net_error)
	View mll_net_error;
	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;
	@ViewInject(R.id.tv_empty_promt)
	TextView mtvEmptyPrompt;
	/**
	 * Last page merged into the list. A pull-up asks for mCurrentPageNo + 1, and the handler
	 * raises this only after that page arrives with rows, so a failed or empty load-more leaves it
	 * unchanged.
	 */
	int mCurrentPageNo = 1;
	/**
	 * True when the next response should replace the rows (refresh), false when it should be
	 * appended (load-more).
	 */
	boolean pullDown = true;
	@ViewInject(R.id.view_net_empty)
	private View mviewNetEmpty;
	private ListView mListView;
	private int mCurrentCourseId;
	private ContextHandler mHandle = new ContextHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The refresh spinner is stopped for every message, whatever its outcome.
			dismissProgressDiaog();

			switch (msg.what) {

			// request failed
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				// A failure on a refresh swaps the list for the retry panel. A failure on a
				// load-more only stops the spinner and keeps the rows already loaded.
				if (pullDown) {
					setShowView(true, false, false);
					mbtn_click_retry.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retries with mCurrentPageNo as a refresh, replacing the rows.
							pullDown = true;
							getCommentLists(mCurrentPageNo);

						}
					});
				} else {
					mptrlvComment.onRefreshComplete();
				}
				break;

			// Messages with this code carry a ResponseOnlineComments in obj; a null one is shown
			// with the error panel.
			case 100103:
				mptrlvComment.onRefreshComplete();
				mResponseCommentListInfo = (ResponseOnlineComments) msg.obj;

				if (mResponseCommentListInfo == null) {
					setShowView(true, false, false);
					return;
				}

				if (mResponseCommentListInfo.getCommentlist() == null
						|| mResponseCommentListInfo.getCommentlist().size() == 0) {
					// A missing or empty comment list shows the empty panel in place of the list.
					setShowView(false, false, true);
					mtvEmptyPrompt.setText("当前课程暂无评论");
				} else {
					setShowView(false, true, false);
					if (null == mCommentLists) {
						mCommentLists = new ArrayList<Comment>();
					}

					// On a refresh, page 1 replaces the rows. On a load-more, e.g. with
					// mCurrentPageNo 2 after requesting page 3, the rows are appended and the
					// counter becomes 3.
					if (pullDown) {
						mCommentLists.clear();
					} else {
						mCurrentPageNo++;
					}

					for (Comment comment : mResponseCommentListInfo
							.getCommentlist()) {
						mCommentLists.add(comment);
					}

					commentExAdapter.update(mCommentLists);

					// With no next page the pull-up gesture is turned off, so load-more cannot
					// request past the last page.
					if (!mResponseCommentListInfo.isHasNext()) {
						mptrlvComment.setMode(Mode.PULL_FROM_START);
					} else {
						mptrlvComment.setMode(Mode.BOTH);
					}
				}
				break;
			}
		}
	};

	public DetailOnlineCommentExView(Context context) {
		super(context);
		init(context);
	}

	public DetailOnlineCommentExView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailOnlineCommentExView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	final void dismissProgressDiaog() {
		mptrlvComment.onRefreshComplete();
	}

	/**
	 * Needs the injected mptrlvComment, so it runs from getView after ViewUtils.inject.
	 * Registering the inner ListView for context menus requires mContext to be an Activity.
	 */
	private void getInitCommentView() {
		mListView = mptrlvComment.getRefreshableView();

		((Activity) mContext).registerForContextMenu(mListView);
		mptrlvComment.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A refresh restarts at page 1 and calls pull directly, since the gesture already
				// shows the spinner.
				pullDown = true;
				mCurrentPageNo = 1;

				pull(mCurrentPageNo);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullDown = false;
				getCommentLists(mCurrentPageNo + 1);
			}

		});

	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Loads pageNo unless it is 0 and rows already exist. Example: pageNo 0 with nothing loaded
	 * requests page 1; pageNo 0 after rows are loaded does nothing; pageNo 3 always requests page
	 * 3. The spinner is started and the error panel hidden before sending.
	 */
	public void getCommentLists(int pageNo) {
		if (pageNo != 0 || mCommentLists == null) {
			int requestPageNo = pageNo == 0 && mCommentLists == null ? 1 : pageNo;
			showProgressDialog();
			mptrlvComment.setVisibility(VISIBLE);
			mll_net_error.setVisibility(GONE);

			pull(requestPageNo);
		}
	}

	public View getView() {
		View view = inflater.inflate(R.layout.layout_course_detail_comment_ex,
				null);
		ViewUtils.inject(this, view);
		getInitCommentView();
		commentExAdapter = new CommentExAdapter(mContext, mCommentLists);
		mListView.setAdapter(commentExAdapter);
		mptrlvComment.setMode(Mode.PULL_FROM_START);
		return view;
	}

	/**
	 * Each call builds a new task for mCurrentCourseId (0 if setCourseID was never called) and
	 * pageNo; the result arrives later on mHandle.
	 */
	public void pull(int pageNo) {
		CommentListTask mOnlineCommentListTask = new CommentListTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),mCurrentCourseId, pageNo);
		mOnlineCommentListTask.execute(new Handler[] { mHandle });

	}

	public void setCourseID(int courseID) {
		mCurrentCourseId = courseID;
	}

	public void setCurrentPageNo(int CurrentPageNo) {
		mCurrentPageNo = CurrentPageNo;
	}

	/**
	 * Setting true prepares for a fresh load: rows already shown are cleared at once and the list
	 * drops back to refresh-only mode, while the page number is left as is. Needs getView to have
	 * run, since it uses the injected list.
	 */
	public void setPullDown(boolean pullDown) {
		this.pullDown = pullDown;
		if (pullDown) {
			if (mCommentLists != null) {
				mCommentLists.clear();
				commentExAdapter.update(mCommentLists);
			}
			mptrlvComment.setMode(Mode.PULL_FROM_START);
		}
	}

	/**
	 * Each flag sets one panel on its own. The handler passes (true,false,false) for errors,
	 * (false,true,false) for rows and (false,false,true) for an empty result.
	 */
	public void setShowView(boolean netError, boolean listContainer,
			boolean netEmpty) {
		if (netError) {
			mll_net_error.setVisibility(VISIBLE);
		} else {
			mll_net_error.setVisibility(GONE);
		}

		if (listContainer) {
			mptrlvComment.setVisibility(VISIBLE);
		} else {
			mptrlvComment.setVisibility(GONE);
		}

		if (netEmpty) {
			mviewNetEmpty.setVisibility(VISIBLE);
		} else {
			mviewNetEmpty.setVisibility(GONE);
		}
	}

	public void showProgressDialog() {
		mptrlvComment.setRefreshing();
	}

}
