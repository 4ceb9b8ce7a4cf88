/*
 * Shows the members of one circle in a full-screen popup grid and lets the user pick one to open a
 * chat with. Members load lazily: showing the popup as a drop-down while the list is empty starts
 * CircleUserInfoListTask. Its result goes to CircleMembersHandler, which fills the package-visible
 * members list, the count texts and the adapter. Taps go to CircleMembersItemClickListener, which
 * sets selectedIndex, and the send button then opens ChatActivity for that member.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyCircleMembersAdapter;
import com.zendatec.oleducation.student.business.task.CircleUserInfoListTask;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.PrefixLogger;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.act.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleMembersPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private PrefixLogger logger = PrefixLogger.create(getClass()
			.getSimpleName());
	/**
	 * These are package-visible so CircleMembersHandler can write the total and online counts into
	 * them.
	 */
	TextView totalCountText, onlineCountText;
	private GridView memberGrid;
	private ImageButton closeButton;
	private Button sendButton;
	private Context context;
	private int circleType;
	private long circleId;
	private View contentLayout;
	private View emptyLayout;
	private Button reloadButton;
	private TextView errorText;
	private LoadingDialog loadingDialog;
	MyCircleMembersAdapter adapter;
	/**
	 * The handler appends loaded members to this list and the click listener marks entries as
	 * selected. The same list instance is handed to the adapter, so notifyDataSetChanged shows
	 * appended entries.
	 */
	List<UserInfo> members;
	ContextHandler handler;
	/**
	 * Written only by CircleMembersItemClickListener and read only by the send branch of onClick.
	 */
	int selectedIndex;

	public CircleMembersPopupWindow(Context context, int circleType,
			long circleId) {
		super(context);
		// this.context is assigned first so that the handler receives the constructor argument.
		this.context = context;
		handler = new CircleMembersHandler(this, this.context);
		this.circleType = circleType;
		this.circleId = circleId;
		initView();
		initListeners();
	}

	/**
	 * The dialog is created on the first load and reused after that. The isShowing check keeps a
	 * repeated load from calling show on a dialog that is already visible.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = DisplayHelper.getInstance().createLoadingDialog(
					context);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Inflates the layout with no parent and sizes the popup to fill the screen. The popup is
	 * focusable and has a translucent black backdrop.
	 */
	public void initView() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popup_member_circle, null);
		totalCountText = (TextView) contentView
				.findViewById(R.id.popup_member_count);
		onlineCountText = (TextView) contentView
				.findViewById(R.id.popup_member_online);
		memberGrid = (GridView) contentView
				.findViewById(R.id.popup_member_circle_gridview);
		closeButton = (ImageButton) contentView
				.findViewById(R.id.popup_menu_space_close);
		sendButton = (Button) contentView
				.findViewById(R.id.popup_circle_members_send);
		contentLayout = contentView.findViewById(R.id.popup_circle_content);
		emptyLayout = contentView.findViewById(R.id.layout_empty);
		reloadButton = (Button) contentView
				.findViewById(R.id.layout_empty_btn_reload);
		errorText = (TextView) contentView
				.findViewById(R.id.layout_empty_text_error);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.PopupWindowAnimation);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x90000000));
	}

	/**
	 * Toggles between the member content and the empty layout, so exactly one of the two is
	 * visible afterwards.
	 */
	public void showContent(boolean showContent) {
		if (showContent) {
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Besides attaching listeners, this creates the members list and the adapter. It must run
	 * before any load, tap or showAsDropDown, because all of them dereference these fields.
	 */
	public void initListeners() {
		members = new ArrayList<UserInfo>();
		adapter = new MyCircleMembersAdapter(context, members, true, -1, false);
		memberGrid.setAdapter(adapter);
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		memberGrid
				.setOnItemClickListener(new CircleMembersItemClickListener(this));
	}

	

	/**
	 * Each call shows the loading dialog and starts a new task. The result arrives as a Message on
	 * handler, which hides the dialog before acting on it.
	 */
	public void loadMembers() {
		showLoading();
		new CircleUserInfoListTask(context, circleType, circleId)
				.execute(handler);
	}

	/**
	 * This and showEmpty both switch to the empty layout. The error text is visible only after a
	 * failed load and hidden for an empty result, and each shows its own toast.
	 */
	public void showLoadFailed() {
		showContent(false);
		errorText.setVisibility(View.VISIBLE);
		AppUtil.showToastResId(context, R.string.toast_load_failed);
	}

	public void showEmpty() {
		showContent(false);
		errorText.setVisibility(View.GONE);
		AppUtil.showToastResId(context, R.string.circle_members_empty_toast);
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_menu_space_close:
			dismiss();
			break;
		case R.id.layout_empty_btn_reload:
			loadMembers();
			break;
		case R.id.popup_circle_members_send:
			// selectedIndex defaults to 0, so with nothing tapped this checks the first member. An
			// empty list counts as nothing selected.
			if (selectedIndex < members.size()
					&& members.get(selectedIndex).isSelected()) {
				// The popup is dismissed before ChatActivity starts, and the chosen UserInfo is
				// passed under the extra key userinfo.
				dismiss();
				UserInfo userInfo = members.get(selectedIndex);
				Map<String, Object> intentMap = new HashMap<String, Object>();
				intentMap.put("userinfo", userInfo);
				AppUtil.startActivityWithExtras(context, ChatActivity.class,
						intentMap);
			} else {
				AppUtil.showToastText(context, "您还没有选中圈内成员，不能发送消息");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// A load starts only when the list is still empty. Once members have been appended,
		// showing the popup again reuses them without refreshing.
		super.showAsDropDown(anchor);
		if (members.size() == 0) {
			loadMembers();
		}
	}
}
