/*
 * Shows the comments for one course item in a pull-to-refresh list, loads them page by page, and
 * offers a button that opens the comment-posting popup. getView must run first, because it
 * inflates the layout, injects the fields and builds the adapter over mCommentLists; the ids must
 * then be set before getCommentLists or pull. pull starts a CommentListTask2 that is given
 * mHandle, and mHandle's handleMessage shows the error, empty or loaded state and decides whether
 * pulling up to load more is allowed. A successful post comes back through updatUi and is passed
 * on to the ViewSendCommit listener.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.CommentAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.student.business.task.CommentListTask2;
import com.zendatec.oleducation.student.common.popup.SendCommentPopupWindow_course;
import com.zendatec.oleducation.student.common.popup.UpdateUiCallback;
import com.zendatec.oleducation.student.entity.Comment;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论页
 */
public class DetailCommentView extends View implements UpdateUiCallback {

	private LayoutInflater inflater;

	@ViewInject(R.id.lv_comment)
	PullToRefreshListView mlvComment;

	@ViewInject(R.id.ll_comment)
	LinearLayout mll_comment;

	private int mCurrentCourseId;
	private int mCurrentMediaId;

	SendCommentBtnListener mSendCommentBtnListener;

	private ListView mListView;
	@ViewInject(R.id.ll_net_error)
	View mll_net_error;

	@ViewInject(R.id.ll_net_empty)
	View mll_net_empty;

	@ViewInject(R.id.btn_commit)
	Button mbtn_commit;

	CommentAdapter mCommentAdapter;

	@ViewInject(R.id.img)
	ImageView mimg;

	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;

	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;

	// 评论总的列表
	List<Comment> mCommentLists;
	/**
	 * Holds the last page response; its total is compared with the number of loaded comments to
	 * decide whether more pages remain.
	 */
	ResponseCommentListInfo mResponseCommentListInfo;

	Context mContext;

	/**
	 * True until the first page arrives successfully, and set back to true by clearData; callers
	 * read it through isInit().
	 */
	boolean isInit = true;

	// 评论成功后需要更新
	private ViewSendCommit viewSendCommit;
	private Courseware courseware;

	public DetailCommentView(Context context) {
		super(context);
		init(context);
	}

	public DetailCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	final void dismissProgressDiaog() {
		mlvComment.onRefreshComplete();
	}

	private ContextHandler mHandle = new ContextHandler(mContext) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				// A failed load replaces the list with the retry panel only when nothing is shown
				// yet; if comments are already loaded they stay visible and the refresh indicator
				// is just stopped. Retry reloads from page 1.
				if (mCommentLists == null || mCommentLists.size() == 0) {
					mll_net_error.setVisibility(View.VISIBLE);
					mbtn_click_retry.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							getCommentLists(1);
						}
					});
				} else {
					mlvComment.onRefreshComplete();
				}
				break;
			case NetworkConstants.FAILURE:
				mlvComment.setVisibility(View.GONE);
				break;
			case 100018:
				mll_net_error.setVisibility(View.GONE);

				isInit = false;

				mResponseCommentListInfo = (ResponseCommentListInfo) msg.obj;
				// A pull-down refresh shows the header, so the old comments are dropped and the
				// new page replaces them; a pull-up load shows the footer, so the page is
				// appended.
				if (mlvComment.isHeaderShown()) {
					mCommentLists.clear();
				} else if (mlvComment.isFooterShown()) {
				}

				if (mResponseCommentListInfo.getCommentlist() == null
						|| mResponseCommentListInfo.getCommentlist().size() == 0) {
					showEmptyComment(true);
				} else {
					showEmptyComment(false);
					mCommentLists.addAll(mResponseCommentListInfo
							.getCommentlist());
					mCommentAdapter.notifyDataSetChanged();
				}

				// Pull-up is enabled only while the server reports more comments than are loaded:
				// a total of 35 with 30 loaded gives BOTH, and 35 with 35 loaded gives pull-down
				// only.
				if (mResponseCommentListInfo.getTotal() > mCommentLists.size()) {
					mlvComment.setMode(Mode.BOTH);
				} else {
					mlvComment.setMode(Mode.PULL_FROM_START);
				}
				mlvComment.onRefreshComplete();
				break;
			case NetworkConstants.EXCEPTION:
				mlvComment.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	protected void showEmptyComment(boolean isShow) {

		if (isShow) {
			mll_net_empty.setVisibility(View.VISIBLE);
			mlvComment.setVisibility(View.GONE);
			tv_empty_prompt.setText(mContext.getString(R.string.str_tips_empty));
		} else {
			mll_net_empty.setVisibility(View.GONE);
			mlvComment.setVisibility(View.VISIBLE);
		}

	}

	private void getInitCommentView() {
		// The cast requires mContext to be an Activity, since the list is registered for that
		// Activity's context menu.
		mListView = mlvComment.getRefreshableView();
		((Activity) mContext).registerForContextMenu(mListView);

		// 下来刷新,上俩加载更多
		mlvComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			/**
			 * 下拉刷新
			 * 
			 * @param refreshView
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pull(1);
			}

			/**
			 * 上拉加载更多
			 * 
			 * @param refreshView
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Next page number for pages of 10: with 20 comments loaded, (20 + 9) / 10 is 2,
				// so page 3 is requested.
				pull(((mCommentLists.size() + 10 - 1) / 10) + 1);
			}
		});

		mCommentAdapter = new CommentAdapter(mContext, mCommentLists,
				new CommentAdapter.SendCommentListener() {
					@Override
					public void sendComment(final int replyid,
							String replycontent, Button replycontent_reply) {
						if (mSendCommentBtnListener != null) {
							// A network type of -1 is treated as no connection: a toast is shown
							// and the reply is not forwarded.
							if (NetworkUtils.getNetworkType(mContext) == -1) {
								AppUtil.showToastText(mContext, mContext.getString(R.string.load_error));
							} else {
								mSendCommentBtnListener.sendComment(replyid,
										replycontent, replycontent_reply);
							}
						}

					}
				});
		mListView.setAdapter(mCommentAdapter);
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mCommentLists = new ArrayList<Comment>();
	}

	/**
	 * 获取评论信息失败
	 */
	private void showGetCommentFail() {
		AppUtil.showToastText(mContext, mContext.getString(R.string.comment_get_comment_info_fail));
		mbtn_commit.setVisibility(View.GONE);
		mll_net_empty.setVisibility(View.VISIBLE);
		mlvComment.setVisibility(View.GONE);
		tv_empty_prompt.setText(mContext.getString(R.string.comment_get_comment_info_fail));
	}

	@OnClick(R.id.btn_commit)
	public void btn_commitOnClick(View v) {
		SendCommentPopupWindow_course popupWindow = new SendCommentPopupWindow_course(
				mContext, mCurrentCourseId, mCurrentMediaId);
		// The popup is anchored to the bottom of the comment layout and given this view as its
		// callback, so a successful post reaches updatUi.
		popupWindow.showAtLocation(mll_comment, Gravity.BOTTOM, 0, 0);
		// 发表评论后需要更新UI
		popupWindow.setUpdateUiCallback(this);
	}

	public void clearData() {
		isInit = true;
		mCommentLists.clear();
		// Requires getView first, because the adapter is created there.
		mCommentAdapter.notifyDataSetChanged();
	}

	public void getCommentLists(int pageIndex) {

		showProgressDialog();

		mlvComment.setVisibility(View.VISIBLE);
		mll_net_error.setVisibility(View.GONE);
		// Because the list is cleared before loading starts, the network-error handler shows the
		// retry panel if this load fails.
		mCommentLists.clear();
		mCommentAdapter.notifyDataSetChanged();
		((AnimationDrawable) mimg.getBackground()).start();
		pull(pageIndex);
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.include_comment, null);
		ViewUtils.inject(this, view);
		getInitCommentView();
		mlvComment.setMode(Mode.PULL_FROM_START);
		return view;
	}

	public boolean isInit() {
		return isInit;
	}

	public void pull(int pageIndex) {
		// Both ids must be non-zero; setCourseware sets only the course id, so the media id has to
		// come from setCourseIDAndMediaId. Otherwise the spinner is stopped, the failure panel
		// replaces the list and the post button is hidden.
		if (mCurrentCourseId != 0 && mCurrentMediaId != 0) {
			mbtn_commit.setVisibility(View.VISIBLE);
			new CommentListTask2(OnlineEducationApplication.mApplication.getApplicationContext(), mCurrentCourseId,
					mCurrentMediaId, pageIndex).execute(mHandle);

		} else {
			dismissProgressDiaog();
			showGetCommentFail();
		}
	}

	public void setCourseIDAndMediaId(int mCurrentCourseId, int mCurrentMediaId) {
		this.mCurrentCourseId = mCurrentCourseId;
		this.mCurrentMediaId = mCurrentMediaId;
	}

	@SuppressLint("UseValueOf")
	public void setCourseware(Courseware courseware) {
		// Keeps the courseware and takes only its course id; any media id set earlier is left
		// unchanged.
		mCurrentCourseId = new Integer(courseware.getCourseid());
		this.courseware = courseware;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public void setOnSendCommentBtnListener(SendCommentBtnListener listener) {
		mSendCommentBtnListener = listener;
	}

	public void setOnViewSendCommit(ViewSendCommit viewsendcommit) {
		this.viewSendCommit = viewsendcommit;
	}

	public void showProgressDialog() {
		mlvComment.setRefreshing();
	}

	/** 评论发表成功后通知外层 */
	@Override
	public void updatUi() {
		// Does nothing when no ViewSendCommit has been registered.
		if (viewSendCommit != null) {
			viewSendCommit.updatUi();
		}
	}

	public interface SendCommentBtnListener {
		void sendComment(int position, String content, Button replycontent_reply);
	}

	/**发表评论成功后*/
	public interface ViewSendCommit {

		public void updatUi();
	}

}
