/*
 * Shows the paged comment list for one course item inside a pull-to-refresh list, and opens a
 * popup for posting a new comment. The caller must call getView first: it inflates the layout,
 * injects the annotated widgets and builds the adapter. Only after that can setCourseware,
 * getCommentLists, clearData or the refresh gestures run. Each fetch goes through pull, which
 * starts a CommentListTask with mHandle. The handler's reply then appends a page to mCommentLists,
 * switches to the error view or hides the list. Every fetch and the post popup share the course
 * and item ids stored beforehand.
 */
package com.zendatec.oleducation.teacher.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.teacher.adapter.CommentAdapter;
import com.zendatec.oleducation.teacher.adapter.CommentAdapter.SendCommentListener;
import com.zendatec.oleducation.teacher.common.popup.SendCommentPopupWindow_dmm;
import com.zendatec.oleducation.teacher.common.popup.UpdateCallback;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;
import com.zendatec.oleducation.teacher.task.CommentListTask;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentDMMView extends View implements UpdateCallback {
	Context mContext;
	private LayoutInflater inflater;
	@ViewInject(R.id.btn_commit)
	Button mbtn_commit;
	@ViewInject(R.id.ll_comment)
	LinearLayout mll_comment;
	@ViewInject(R.id.lv_comment)
	PullToRefreshListView mlvComment;// 评论内容

	@ViewInject(R.id.ll_net_error)
	View mll_net_error;
	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;
	/**
	 * Backing list for the adapter. The same instance is handed to CommentAdapter and is only
	 * changed in place afterward, through clear and addAll.
	 */
	List<Comment> mCommentLists;
	CommentAdapter mCommentAdapter;
	SendCommentBtnListener mSendCommentBtnListener;
	private ListView mListView;
	@ViewInject(R.id.ll_net_empty)
	View mll_net_empty;
	ResponseCommentListInfo mResponseCommentListInfo;
	@ViewInject(R.id.img)
	ImageView mimg;

	private int mCurrentCourseId;
	private int mCurrentDMMId;
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;
	/**
	 * True until a page loads successfully; clearData sets it back to true, and owners read it
	 * through isInit().
	 */
	boolean isInit = true;
	private DmmContentInfo contentInfo;
	private ViewSendCommit viewSendCommit;

	public interface ViewSendCommit {
		public void updatUi();
	}

	public interface SendCommentBtnListener {
		void sendComment(int commentType, String commentcontent,
				Button mbtn_caomment);
	}

	public DetailCommentDMMView(Context context) {
		super(context);
		init(context);
	}

	public DetailCommentDMMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailCommentDMMView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	/**
	 * Ends the list's refresh spinner. It is used both when pull skips a fetch and at the start of
	 * every handler reply.
	 */
	final void dismissProgressDiaog() {
		mlvComment.onRefreshComplete();
	}

	/**
	 * 初始化评论控件
	 */
	private void getInitCommentView() {
		// The refreshable ListView is registered for a context menu, which requires mContext to be
		// an Activity; otherwise the cast throws.
		mListView = mlvComment.getRefreshableView();
		((Activity) mContext).registerForContextMenu(mListView);

		mlvComment.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull-down header with the current date and time, then reloads page 1.
				// The handler drops the old rows because the header is showing.
				String label = DateUtils.formatDateTime(mContext, System
						.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pull(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Assumes ten comments per page: it rounds the loaded count up to whole pages and
				// asks for the next page. For example, 20 rows give (20+9)/10=2, so page 3; 23
				// rows give 3, so page 4.
				int pageIndex = (mCommentLists.size() + 10 - 1) / 10;
				pageIndex++;
				getCommentLists(pageIndex);
			}

		});

		// Posts from the adapter's rows pass through here. Nothing happens without a registered
		// listener, and a network type of -1 only shows a toast instead of forwarding.
		mCommentAdapter = new CommentAdapter(mContext, mCommentLists,
				new SendCommentListener() {

					@Override
					public void sendComment(int commentType,
							String commentcontent, Button mbtn_caomment) {
						if (mSendCommentBtnListener != null) {
							int networkType = NetworkUtils
									.getNetworkType(mContext);
							if (networkType == -1) {
								Toast.makeText(mContext, "当前网络不可用,请稍后重试",
										Toast.LENGTH_SHORT).show();
							} else {
								mSendCommentBtnListener.sendComment(
										commentType, commentcontent,
										mbtn_caomment);
							}

						}
					}
				});
		mListView.setAdapter(mCommentAdapter);

	}

	private void init(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		mCommentLists = new ArrayList<Comment>();
	}

	/**
	 * Bound by ViewUtils.inject. Opens the post popup at the bottom of the comment area for the
	 * current ids, and registers this view so the popup can call updatUi.
	 */
	@OnClick(R.id.btn_commit)
	public void btn_commitOnClick(View v) {
		SendCommentPopupWindow_dmm mSkillCommentPopupWindow = new SendCommentPopupWindow_dmm(
				this.mContext, this.mCurrentCourseId, this.mCurrentDMMId);
		mSkillCommentPopupWindow.showAtLocation(mll_comment, Gravity.BOTTOM, 0,
				0);
		mSkillCommentPopupWindow.setUpdateCallback(this);

	}

	/**
	 * Returns to the not-yet-loaded state. It needs getView to have run, because it uses the
	 * adapter created there.
	 */
	public void clearData() {
		isInit = true;
		mCommentLists.clear();
		mCommentAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the refreshing state, brings the list back over the error view and starts the loading
	 * image's animation, then fetches. The cast assumes the image background is an
	 * AnimationDrawable.
	 */
	public void getCommentLists(int pageIndex) {

		showProgressDialog();
		mlvComment.setVisibility(View.VISIBLE);
		mll_net_error.setVisibility(View.GONE);
		((AnimationDrawable) mimg.getBackground()).start();
		pull(pageIndex);
	}

	@SuppressLint("InflateParams")
	public View getView() {
		// Inflated without a parent, so the caller attaches the returned view. Injection must come
		// before getInitCommentView, which reads mlvComment. The starting mode allows only
		// pull-down until a reply shows that more pages exist.
		View v = inflater.inflate(R.layout.detail_comment_view_dmm, null);
		ViewUtils.inject(this, v);
		getInitCommentView();
		mlvComment.setMode(Mode.PULL_FROM_START);
		return v;
	}

	public boolean isInit() {
		return isInit;
	}

	public void pull(int pageIndex) {
		// Zero ids mean no item has been set yet, so no task starts and the spinner is simply
		// closed.
		if (mCurrentCourseId == 0 || mCurrentDMMId == 0) {
			dismissProgressDiaog();
			return;
		}
		CommentListTask task = new CommentListTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), mCurrentCourseId,
				mCurrentDMMId, pageIndex);
		// The task reports back through mHandle, whose handleMessage updates the list.
		task.execute(new Handler[] { mHandle });
	}

	/**
	 * 设置课程id 和媒体id
	 */
	public void setCourseIDAndMediaId(int mCurrentCourseId, int mCurrentDMMId) {
		this.mCurrentCourseId = mCurrentCourseId;
		this.mCurrentDMMId = mCurrentDMMId;
	}

	/**
	 * 设置课程id和媒体id并根据id拉取评论列表
	 */
	@SuppressLint("UseValueOf")
	public void setCourseware(DmmContentInfo itemWareDmm) {
		// Stores both ids and the item, then loads the first page immediately.
		this.mCurrentCourseId = new Integer(itemWareDmm.getContentid());
		this.mCurrentDMMId = new Integer(itemWareDmm.getDmmid());
		this.contentInfo = itemWareDmm;
		pull(1);
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public void setOnSendCommentBtnListener(
			SendCommentBtnListener sendCommentBtnListener) {
		this.mSendCommentBtnListener = sendCommentBtnListener;
	}

	/**
	 * Every reply first closes the refresh spinner, then branches on the message code.
	 */
	private ContextHandler mHandle = new ContextHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDiaog();
			switch (msg.what) {
			/**
			 * 加载评论列表成功
			 */
			case 100018:
				mll_net_error.setVisibility(View.GONE);
				mlvComment.setVisibility(View.VISIBLE);
				isInit = false;
				mResponseCommentListInfo = (ResponseCommentListInfo) msg.obj;
				// A visible header means this was a pull-down refresh, so the old rows are dropped
				// before the new page is added; a pull-up keeps them and appends.
				if (mlvComment.isHeaderShown()) {
					mCommentLists.clear();
					mCommentAdapter.notifyDataSetChanged();
				} else if (mlvComment.isFooterShown()) {

				}
				if (mResponseCommentListInfo.getCommentlist() == null
						|| mResponseCommentListInfo.getCommentlist().size() == 0) {
					// An empty page shows the empty prompt; rows already loaded stay unless a
					// pull-down refresh cleared them.
					mll_net_empty.setVisibility(View.VISIBLE);
					tv_empty_prompt.setText("当前课程暂无评论");
				} else {
					mll_net_empty.setVisibility(View.GONE);
					mCommentLists.addAll(mResponseCommentListInfo
							.getCommentlist());
					mCommentAdapter.notifyDataSetChanged();
				}
				// Pull-up stays enabled only while the server total is greater than the rows held.
				// For example, total 25 with 20 loaded gives BOTH, while total 20 with 20 loaded
				// allows pull-down only.
				if (mResponseCommentListInfo.getTotal() <= mCommentLists
								.size()) {
					mlvComment.setMode(Mode.PULL_FROM_START);
				} else {
					mlvComment.setMode(Mode.BOTH);
				}
				mlvComment.onRefreshComplete();
				break;
			/**
			 * 加载评论列表失败
			 */
			case 100003:
				// With nothing loaded, the error view replaces the list and its retry button
				// reloads page 1. With rows already shown, the list stays and only the refresh
				// ends.
				if (mCommentLists == null || mCommentLists.size() == 0) {
					mll_net_error.setVisibility(View.VISIBLE);
					mbtn_click_retry
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									getCommentLists(1);
								}
							});
				} else {
					mlvComment.onRefreshComplete();
				}
				break;
			/**
			 * 与服务器交互失败
			 */
			case 100005:
			// Both codes hide the list without showing the error view.
			case 100006:
				mlvComment.setVisibility(View.GONE);
				break;
			}
		}
	};

	public void setOnViewSendCommit(ViewSendCommit viewSendCommit) {
		this.viewSendCommit = viewSendCommit;

	}

	public void showProgressDialog() {
		mlvComment.setRefreshing();
	}

	/**
	 * Called by the post popup through UpdateCallback, and passed on to the owner's ViewSendCommit
	 * if one is set.
	 */
	@Override
	public void updatUi() {
		if (viewSendCommit != null) {
			viewSendCommit.updatUi();
		}
	}
}
