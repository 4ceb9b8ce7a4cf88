/*
 * A LinearLayout that fetches a circle's user list through CircleUserInfoListTask and shows it in
 * two grids: a full grid, and a short grid with at most the first three members. init must run
 * first, and every constructor calls it, because it inflates the layout, injects the views and
 * creates the two lists and adapters that the handler and click methods use. getCircleMembersView
 * stores the user and circle ids and starts the fetch. The result arrives in handler, which either
 * fills the lists or switches to the error panel. Buttons toggle between the full and short views,
 * and tapping a member opens UserInformationACT for that member.
 */
package com.zendatec.oleducation.teacher.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyCircleMembersAdapter;
import com.zendatec.oleducation.student.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.student.business.task.CircleUserInfoListTask;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.act.UserInformationACT;
import com.zendatec.oleducation.teacher.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小圈人员展示
 */
public class MyCircleMembersView extends LinearLayout {

	// 整体
	@ViewInject(R.id.mllCircleMembers)
	private LinearLayout mllCircleMembers;
	// 全部成员
	@ViewInject(R.id.mimgCircleMoreFriends)
	ImageButton mimgCircleMoreFriends;
	// 查看更多
	@ViewInject(R.id.mrlMore)
	private RelativeLayout mrlMore;
	// 展示少量人员
	@ViewInject(R.id.mrlCircleFewMembers)
	private RelativeLayout mrlCircleFewMembers;
	// 收起
	@ViewInject(R.id.mimgCircleFewFriends)
	private ImageButton mimgCircleFewFriends;
	// 显示全部用户或者少量用户
	// true代表显示全部，false代表显示少量
	boolean isShowMore = true;
	@ViewInject(R.id.mgvCircleFriends)
	private MyGridView mgvCircleFriends;
	@ViewInject(R.id.mgvCircleFewFriends)
	private MyGridView mgvCircleFewFriends;
	/**
	 * Passed to mMyCircleMembersAdapter in getView; the handler fills it in place with addAll and
	 * then notifies the adapter.
	 */
	List<UserInfo> mMyCircleMembers;
	/**
	 * Holds the first three members when there are more than three, otherwise every member; backs
	 * the grid in mgvCircleFewFriends.
	 */
	List<UserInfo> mMyCircleFewMembers;
	// 主要显示区域
	@ViewInject(R.id.mMembersView)
	private View mMembersView;
	// 错误显示区域
	@ViewInject(R.id.mNetErrorView)
	private View mNetErrorView;
	@ViewInject(R.id.mtvErrorDesc)
	private TextView mtvErrorDesc;
	MyCircleMembersAdapter mMyCircleMembersAdapter;
	MyCircleMembersAdapter mMyCircleMembersFewAdapter;
	private LayoutInflater mInflater;
	private LoadingDialog progressDialog;
	private Context mContext;
	private long mCircleId;
	private int mUserId;

	/**
	 * The dialog is created on first use and then reused; the isShowing check avoids a second show
	 * when a fetch starts while the dialog is still up.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = DisplayHelper.getInstance().createLoadingDialog(
					mContext);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * The handler appends to these lists, so they keep earlier results unless they are cleared
	 * here; neither adapter is notified.
	 */
	public void clearAllCircleMembers() {
		mMyCircleFewMembers.clear();
		mMyCircleMembers.clear();
	}

	/**
	 * Unlike netError, this hides the description text in the error panel, then toasts the data
	 * error message.
	 */
	public void dataError() {
		isShowCircleMembers(false);
		mtvErrorDesc.setVisibility(View.GONE);
		AppUtil.showToastResId(mContext, R.string.error_data);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 加载小圈人员视图
	 * 
	 * @param userId
	 * @param circleId
	 */
	public void getCircleMembersView(int userId, long circleId) {
		// The ids are kept in fields because obtainCircleMembers, which the reload button also
		// calls, reads them again.
		this.mCircleId = circleId;
		this.mUserId = userId;
		obtainCircleMembers();
	}

	/**
	 * 初始化，绑定视图
	 */
	public void getView() {
		// Inflating with this as root attaches the layout to this view; inject then fills the
		// @ViewInject fields and binds the @OnClick and @OnItemClick methods, so no view field can
		// be used before this line.
		View view = mInflater.inflate(R.layout.layout_my_circle_members, this);
		ViewUtils.inject(view);
		mMyCircleMembers = new ArrayList<UserInfo>();
		mMyCircleFewMembers = new ArrayList<UserInfo>();
		mMyCircleMembersAdapter = new MyCircleMembersAdapter(mContext,
				mMyCircleMembers);
		mgvCircleFriends.setAdapter(mMyCircleMembersAdapter);
		mMyCircleMembersFewAdapter = new MyCircleMembersAdapter(mContext,
				mMyCircleFewMembers);
		mgvCircleFewFriends.setAdapter(mMyCircleMembersFewAdapter);
		// Width of the "more" cell is the screen width minus 125dp (20dp plus 105dp), split four
		// ways; on a 720px screen at density 2 that is (720 - 40 - 210) / 4 = 117.5, truncated to
		// 117px.
		int padding = (int) ((DisplayHelper.getInstance().getScreenWidth()
				- 20 * DisplayHelper.getInstance().getDensity() - 105 * DisplayHelper
				.getInstance().getDensity()) / 4);

		// The cast needs mrlMore to sit inside a RelativeLayout in the inflated layout; otherwise
		// it throws ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mrlMore.getLayoutParams();
		layoutParams.width = padding;
		mrlMore.setLayoutParams(layoutParams);
	}

	/**
	 * 初始化界面
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// The context is kept for the loading dialog, the toasts and the fetch task, and the
		// inflater is built from it before getView needs it.
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		getView();
	}

	/**
	 * 展示小圈人员
	 * 
	 * @param isShow
	 */
	public void isShowCircleMembers(boolean isShow) {
		// The member area and the error area are always shown one at a time.
		if (isShow) {
			mMembersView.setVisibility(View.VISIBLE);
			mNetErrorView.setVisibility(View.GONE);
		} else {
			mMembersView.setVisibility(View.GONE);
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A network error shows the description text in the error panel, which dataError hides.
	 */
	public void netError() {
		isShowCircleMembers(false);
		mtvErrorDesc.setVisibility(View.VISIBLE);
		AppUtil.showToastResId(mContext, R.string.connect_timeout);
	}

	/**
	 * 获取小圈人员数据
	 * 
	 */
	public void obtainCircleMembers() {
		showProgressDialog();
		// The task is given handler, so its results come back as Messages to handleMessage, which
		// dismisses the dialog shown just above.
		CircleUserInfoListTask csTask = new CircleUserInfoListTask(mContext,
				mUserId, mCircleId);
		csTask.execute(handler);
	}

	/**
	 * ViewUtils.inject binds this one method to three ids; imgReload fetches again with the stored
	 * ids.
	 */
	@OnClick({ R.id.imgReload, R.id.mimgCircleMoreFriends,
			R.id.mimgCircleFewFriends })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimgCircleMoreFriends:
			// 展示全部小圈人员
			mrlCircleFewMembers.setVisibility(View.GONE);
			mllCircleMembers.setVisibility(View.VISIBLE);
			break;
		case R.id.mimgCircleFewFriends:
			// 展示少量小圈人员
			mrlCircleFewMembers.setVisibility(View.VISIBLE);
			mllCircleMembers.setVisibility(View.GONE);
			break;
		case R.id.imgReload:
			obtainCircleMembers();
			break;
		default:
			break;
		}
	}

	/**
	 * The parent's id picks the list that matches the grid that was tapped, and position indexes
	 * that list; if neither id matches, userInfo stays null and null is still put under
	 * "userinfo".
	 */
	@OnItemClick({ R.id.mgvCircleFewFriends, R.id.mgvCircleFriends })
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserInfo userInfo = null;
		switch (parent.getId()) {
		case R.id.mgvCircleFewFriends:
			userInfo = mMyCircleFewMembers.get(position);
			break;
		case R.id.mgvCircleFriends:
			userInfo = mMyCircleMembers.get(position);
			break;
		default:
			break;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userinfo", userInfo);
		AppUtil.startActivityWithExtras(getContext(),
				UserInformationACT.class, map);
	}

	/**
	 * Handles the task's result codes: 20012 carries a CircleUserInfoList, 100003 goes to
	 * netError, 100005 and 100006 go to dataError, and any other code only reaches the base
	 * handler. The dialog is dismissed first for every message.
	 */
	ContextHandler handler = new ContextHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			CircleUserInfoList userInfoList = null;
			switch (msg.what) {
			case 20012:
				userInfoList = (CircleUserInfoList) msg.obj;
				// A missing or empty friends list counts as a data error; the return also skips
				// super.handleMessage.
				if (userInfoList == null || userInfoList.getFriends() == null
						|| userInfoList.getFriends().size() == 0) {
					dataError();
					return;
				}
				isShowCircleMembers(true);
				mMyCircleMembers.addAll(userInfoList.getFriends());
				// With more than three members, the short list gets members 0 to 2 and the parent
				// of the all-members button is shown. For example, 5 members give a short list of
				// 3 and a full list of 5. With three or fewer, the short list copies every member
				// and the button's parent is hidden.
				if (mMyCircleMembers.size() > 3) {
					isShowMore = true;
					((View) mimgCircleMoreFriends.getParent()).setVisibility(View.VISIBLE);
					for (int i = 0; i < 3; i++) {
						mMyCircleFewMembers.add(mMyCircleMembers.get(i));
					}
					mMyCircleMembersAdapter.notifyDataSetChanged();
				} else {
					isShowMore = false;
					mMyCircleFewMembers.addAll(mMyCircleMembers);
					((View) mimgCircleMoreFriends.getParent()).setVisibility(View.GONE);
				}
				mMyCircleMembersFewAdapter.notifyDataSetChanged();
				break;
			case 100003:
				netError();
				break;
			case 100005:
			case 100006:
				dataError();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Each constructor calls init, so the layout is inflated and the fields are set as soon as the
	 * view is built, whether from code or from XML.
	 */
	public MyCircleMembersView(Context context) {
		super(context);
		init(context);
	}

	public MyCircleMembersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public MyCircleMembersView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

}
