package com.zendatec.oleducation.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.entity.TeacherMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Edit mode shows a checkbox on each row. Selection state is kept per position in mSelect.
 */
public class TeacherMsgListAdapter extends BaseAdapter {
	private static final String TAG = "TeacherMsgListAdapter";
	Context mContext;
	private List<TeacherMessage> mMsgList;
	private LayoutInflater inflater = null;
	private boolean isEdit = false;
	private HashMap<Integer, Boolean> mSelect;
	private SparseArray<ViewHolder> holderMap = new SparseArray<ViewHolder>();

	/**
	 * list must not be null, because getCount calls size() on it. initSelectedData runs here so
	 * every position starts unselected.
	 */
	public TeacherMsgListAdapter(Context context, List<TeacherMessage> list) {
		mMsgList = new ArrayList<TeacherMessage>();
		mContext = context;
		mMsgList = list;
		inflater = LayoutInflater.from(context);
		mSelect = new HashMap<Integer, Boolean>();
		initSelectedData();
	}

	@Override
	public int getCount() {
		return mMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMsgList.get(position);
	}

	/**
	 * Ids are positions, so they do not stay stable when items are added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.lvitem_msg_list, null);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TeacherMessage msg = mMsgList.get(position);
		viewHolder.setTextColor(msg);
		// In edit mode every shown position needs a key in mSelect. A missing key unboxes null and
		// throws, so call initSelectedData after the list size changes.
		if (isEdit) {
			viewHolder.mCheckBox.setVisibility(View.VISIBLE);
			viewHolder.mCheckBox.setChecked(getmSelect().get(position));
		} else {
			viewHolder.mCheckBox.setVisibility(View.GONE);
		}

		// Only type 1 hides the system-message icon. Every other type shows it.
		if (msg.getMessagetype() == 1) {
			viewHolder.mIvIsSystemMsg.setVisibility(View.GONE);
		} else {
			viewHolder.mIvIsSystemMsg.setVisibility(View.VISIBLE);
		}

		viewHolder.mtvMsgText.setText(msg.getMessagedesc());
		viewHolder.mtvUserName.setText(msg.getMsgresource());
		viewHolder.mtvMsgTime.setText(TimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss", msg.getCreatetime()));

		return convertView;
	}
	
	/**
	 * After initSelectedData this equals the list size, since every position gets an entry.
	 */
	public int getSelectedCount() {
		return getmSelect().size();
	}

	public ViewHolder getViewHolder(int position) {
		return holderMap.get(position);
	}

	public HashMap<Integer, Boolean> getmSelect() {
		return mSelect;
	}

	/**
	 * Clearing first drops keys left over from a longer list. Positions 0 to size-1 are then set
	 * to false.
	 */
	public void initSelectedData() {
		mSelect.clear();
		for (int i = 0; i < mMsgList.size(); i++) {
			mSelect.put(i, false);
		}
	}

	public boolean isEditState() {
		return isEdit;
	}

	public boolean isEditable() {
		return isEdit;
	}

	public void setEditable(boolean be) {
		isEdit = be;
	}

	/**
	 * Replaces the map wholesale. The new map must cover every position before getView runs in
	 * edit mode.
	 */
	public void setmSelect(HashMap<Integer, Boolean> mSelect) {
		this.mSelect = mSelect;
	}

	@SuppressLint("ResourceAsColor")
	public static class ViewHolder {
		final TeacherMsgListAdapter adapter;

		public ViewHolder(TeacherMsgListAdapter ms) {
			adapter = ms;
		}

		@ViewInject(R.id.cb_is_choosed)
		public CheckBox mCheckBox;

		@ViewInject(R.id.iv_is_sys_msg)
		ImageView mIvIsSystemMsg;

		@ViewInject(R.id.tv_msg_title)
		TextView mtvMsgText;

		@ViewInject(R.id.tv_msg_time)
		TextView mtvMsgTime;

		@ViewInject(R.id.tv_user_name)
		TextView mtvUserName;

		/**
		 * Unread messages get msg_readtextcolor and read ones get msg_nreadtextcolor.
		 */
		public void setTextColor(TeacherMessage msg) {
			if (!msg.isIsread()) {
				mtvMsgText.setTextColor(adapter.mContext.getResources().getColor(R.color.msg_readtextcolor));
				mtvUserName.setTextColor(adapter.mContext.getResources().getColor(R.color.msg_readtextcolor));
				mtvMsgTime.setTextColor(adapter.mContext.getResources().getColor(R.color.msg_readtextcolor));
			} else {
				mtvMsgText.setTextColor(adapter.mContext.getResources().getColor(R.color.msg_nreadtextcolor));
				mtvUserName.setTextColor(adapter.mContext.getResources().getColor(R.color.msg_nreadtextcolor));
				mtvMsgTime.setTextColor(adapter.mContext.getResources().getColor(R.color.msg_nreadtextcolor));
			}
		}
	}

}
