/*
 * Backs a list of friendship requests. Each row shows the other user's avatar, name, role, sex,
 * city and verification message, plus one button whose label and enabled state depend on who sent
 * the request and on its state. Tapping the button shows a loading dialog and runs a
 * CircleOperationTask, whose reply goes to a MyHandleAddFriend bound to the tapped position. That
 * handler dismisses the dialog, and on code 20008 sets the item's state to 2 and refreshes the
 * list, so the row redraws with a disabled grey button. The list, dialog and context are shared by
 * getView, the click listeners and the handler.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.CircleFriendshipRequestInfo;
import com.zendatec.oleducation.student.business.task.CircleOperationTask;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NewFriendListAdapter
 * @Description: 新的朋友适配器
 */
@SuppressLint("NewApi")
public class NewFriendListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, load colours and show the dialog and toasts; the handler reaches it
	 * through the adapter.
	 */
	Context mContext;
	/**
	 * Replaced on every button tap, so it only holds the handler for the most recent request.
	 */
	MyHandleAddFriend myHandleAddFriend;
	List<CircleFriendshipRequestInfo> listCircleFriendshipRequestInfo;
	/**
	 * Scratch reference to the row getView is binding, overwritten for each row; this is why the
	 * click listener looks the item up by its captured position instead of reading this field.
	 */
	private CircleFriendshipRequestInfo mCircleFriendshipRequestInfo;
	/**
	 * Created on first use and reused for every later request.
	 */
	private LoadingDialog progressDialog;
	private LayoutInflater inflater;

	/**
	 * 方法描述：创建一个新的实例 NewFriendListAdapter.
	 * 
	 * @param mContext
	 */
	public NewFriendListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// The field is still null at this point, so this always installs an empty list and
		// getCount starts at 0.
		if (getListCircleFriendshipRequestInfo() == null) {
			setListCircleFriendshipRequestInfo(new ArrayList<CircleFriendshipRequestInfo>());
		}
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 方法描述：弹出进度条
	 */
	final void showProgressDialog(boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = DisplayHelper.getInstance().createLoadingDialog(
					mContext);
		}
		// Passing true makes the dialog non-cancelable; passing false leaves its cancelable
		// setting unchanged.
		if (cancelable) {
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * 方法描述：销毁进度条
	 */
	public void dismissProgressDiaog() {
		// Does nothing if no dialog has been created yet; the handler calls this for every reply
		// code.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so a null passed to the setter gives an empty list and
		// getView is not asked for rows.
		return listCircleFriendshipRequestInfo != null ? listCircleFriendshipRequestInfo
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listCircleFriendshipRequestInfo != null ? listCircleFriendshipRequestInfo
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<CircleFriendshipRequestInfo> getListCircleFriendshipRequestInfo() {
		return listCircleFriendshipRequestInfo;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// ViewUtils.inject fills the holder's @ViewInject fields from the inflated row once;
		// recycled rows reuse the holder kept in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_newfriend_adapter, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mCircleFriendshipRequestInfo = listCircleFriendshipRequestInfo
				.get(position);
		ImageLoader.getInstance().displayImage(
				mCircleFriendshipRequestInfo.getIconurl(),
				holder.iv_newfriend_icon,
				DisplayHelper.getInstance().buildImageOptions(
						R.drawable.detail_teacher_default_icon));
		// 设置姓名
		holder.tv_newfriend_name.setText(mCircleFriendshipRequestInfo
				.getUsername() + "");
		
		// 设置用户类型
		if (mCircleFriendshipRequestInfo.getType() == 0) {
			// Type 0 gets the teacher label; the else branch gives every other type the student
			// label.
			holder.tv_user_type_friend.setText("老师");
		} else {
			holder.tv_user_type_friend.setText("学生");
		}
		switch (mCircleFriendshipRequestInfo.getSex()) {
		case 1:// 男
			holder.tv_sex_newfriend.setText("男");
			break;
		case 2:// 女
			holder.tv_sex_newfriend.setText("女");
			break;
		default:
			break;
		}
		// 设置所在城市
		if (mCircleFriendshipRequestInfo.getCity().isEmpty()) {
			// An empty city hides the location view, and the else branch sets VISIBLE again
			// because a recycled row may have been hidden.
			holder.tv_location_newfriend.setVisibility(View.GONE);
		} else {
			holder.tv_location_newfriend.setVisibility(View.VISIBLE);
			holder.tv_location_newfriend
					.setText(mCircleFriendshipRequestInfo.getCity() + "");
		}
		// 根据操作角色和状态设置按钮显示
		if (mCircleFriendshipRequestInfo.getOptrole() == 1) {
			// Optrole 1 rows get a grey transparent button that is disabled in both state 1 and
			// state 2. Other rows get a red, enabled add button in state 1 and a grey, disabled
			// accepted button in state 2. So only non-optrole-1 rows in state 1 can be tapped.
			holder.tv_newfriend_qianming.setText("您申请加对方为好友");
			holder.btn_newfriend_add.setBackgroundResource(R.drawable.btn_trans);
			holder.btn_newfriend_add.setTextColor(mContext.getResources().getColor(R.color.newfriend_button_text_gray));
			switch (mCircleFriendshipRequestInfo.getState()) {
			case 1:
				holder.btn_newfriend_add.setText("等待验证");
				holder.btn_newfriend_add.setEnabled(false);
				break;
			case 2:
				holder.btn_newfriend_add.setText("已添加");
				holder.btn_newfriend_add.setEnabled(false);
				break;
			default:
				break;
			}
		} else {
			holder.tv_newfriend_qianming.setText("对方申请加您为好友");
			switch (mCircleFriendshipRequestInfo.getState()) {
			case 1:
				holder.btn_newfriend_add
						.setBackgroundResource(R.drawable.btn_red);
				holder.btn_newfriend_add.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.btn_newfriend_add.setText("添加好友");
				// Re-enabling matters because the recycled view may come from a disabled row.
				holder.btn_newfriend_add.setEnabled(true);
				break;
			case 2:
				holder.btn_newfriend_add
						.setBackgroundResource(R.drawable.btn_trans);
				holder.btn_newfriend_add.setTextColor(mContext.getResources().getColor(R.color.newfriend_button_text_gray));
				holder.btn_newfriend_add.setText("已接受");
				holder.btn_newfriend_add.setEnabled(false);
				break;
			default:
				break;
			}
		}
		// 设置验证信息对话内容
		if (mCircleFriendshipRequestInfo.getMsg().isEmpty()) {
			// The divider line is hidden and shown together with the message text.
			holder.tv_newfriend_talk.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		} else {
			holder.tv_newfriend_talk.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			holder.tv_newfriend_talk.setText(mCircleFriendshipRequestInfo
					.getMsg() + "");
		}
		// A fresh listener is set on each bind, so a recycled button never keeps the position of
		// the row it showed before.
		holder.btn_newfriend_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays up until MyHandleAddFriend.handleMessage dismisses it. The
				// request pairs the current user's id with the userid of the item at the captured
				// position, read at click time.
				showProgressDialog(false);// 弹出对话框
				// 每次点击都绑定当前条目的位置
				myHandleAddFriend = new MyHandleAddFriend(NewFriendListAdapter.this, mContext, position);
				// 发出添加请求
				new CircleOperationTask(mContext, OnlineEducationApplication.mApplication
						.getUseId(), listCircleFriendshipRequestInfo
						.get(position).getUserid(), 2, 1)
						.execute(myHandleAddFriend);
			}
		});
		return convertView;
	}

	/**
	 * Stores the given list reference without copying it and without refreshing, so call
	 * notifyDataSetChanged afterwards. Positions held by pending handlers index into whichever
	 * list is current when the reply arrives.
	 */
	public void setListCircleFriendshipRequestInfo(
			List<CircleFriendshipRequestInfo> listCircleFriendshipRequestInfo) {
		this.listCircleFriendshipRequestInfo = listCircleFriendshipRequestInfo;
	}

	// 增加好友反馈
		static class MyHandleAddFriend extends ContextHandler{
			/**
			 * Holds the adapter explicitly so the reply can update the list, refresh it and show
			 * toasts. Position is the row that was tapped when this handler was created.
			 */
			final NewFriendListAdapter adapter;
			int position;

			public MyHandleAddFriend(NewFriendListAdapter adapter, Context activity, int position) {
				super(activity);
				this.adapter = adapter;
				this.position = position;
			}

			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				final int what = msg.what;
				// Dismissed before the code is examined, so the dialog closes for every reply,
				// including codes the switch ignores.
				adapter.dismissProgressDiaog();
				switch (what) {
				case 20008:
					// Example: a row at position 3 is tapped in state 1 and the reply is 20008.
					// Item 3 is set to state 2, and the refresh rebinds it as the grey, disabled
					// button.
					adapter.listCircleFriendshipRequestInfo.get(position).setState(2);
					// 刷新
					adapter.notifyDataSetChanged();
					break;
				case 100005:
					// Codes 100005 and 100006 both show the same long toast and leave the item
					// unchanged, so its button stays as it was.
					Toast.makeText(adapter.mContext, adapter.mContext.getString(R.string.password_request_failed), Toast.LENGTH_LONG).show();
					break;
				case 100006:
					Toast.makeText(adapter.mContext, adapter.mContext.getString(R.string.password_request_failed), Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
		};
	// 新朋友列表ViewHolder
	public class ViewHolder {

		// ImageView
		@ViewInject(R.id.iv_newfriend_icon)
		ImageView iv_newfriend_icon;

		// TextView
		@ViewInject(R.id.tv_newfriend_name)
		TextView tv_newfriend_name;

		@ViewInject(R.id.tv_user_type_friend)
		TextView tv_user_type_friend;

		@ViewInject(R.id.tv_newfriend_qianming)
		TextView tv_newfriend_qianming;

		@ViewInject(R.id.tv_sex_newfriend)
		TextView tv_sex_newfriend;

		@ViewInject(R.id.tv_location_newfriend)
		TextView tv_location_newfriend;

		@ViewInject(R.id.tv_newfriend_talk)
		TextView tv_newfriend_talk;

		@ViewInject(R.id.btn_newfriend_add)
		Button btn_newfriend_add;

		@ViewInject(R.id.line)
		View line;
	}
}
