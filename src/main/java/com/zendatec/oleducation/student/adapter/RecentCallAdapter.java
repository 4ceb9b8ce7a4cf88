/*
 * Shows recent chat conversations, with each row built from the conversation's last message: the
 * peer or group name and avatar, a one-line digest, the time, the unread count and a failed-send
 * mark. Text search goes through RecentCallAdapterConversationFilter, which writes its matches
 * into conversationList, the same list the ArrayAdapter displays. copyConversationList keeps the
 * full set so each search can start over from it. notifyDataSetChanged refreshes that copy from
 * conversationList, except when the filter itself raised the call, which notiyfyByFilter marks.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;
import com.zendatec.oleducation.teacher.easemob.applib.utils.SmileUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentCallAdapter extends ArrayAdapter<EMConversation> {

	private static final String TAG = "RecentCallAdapter";
	private LayoutInflater inflater;
	/**
	 * Set by the filter just before it calls notifyDataSetChanged, so that call leaves
	 * copyConversationList holding the full set and not the filtered subset.
	 */
	boolean notiyfyByFilter;
	private RecentCallAdapterConversationFilter conversationFilter;

	List<EMConversation> conversationList;
	List<EMConversation> copyConversationList;

	public RecentCallAdapter(Context context, int textViewResourceId,
			List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		// This is the same list object handed to the ArrayAdapter, so changing its contents
		// changes the rows shown.
		this.conversationList = objects;
		// A separate list holding every conversation; it is the source the filter matches against.
		copyConversationList = new ArrayList<EMConversation>();
		copyConversationList.addAll(objects);

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Reduces a message to one line. Images give the picture label plus the file name, or a fixed
	 * label when the zidingyi attribute is anything other than its default 0. Voice gives a label
	 * and text gives the text itself. Other types are logged and give an empty string.
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case IMAGE:
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			String zidingyi = message.getStringAttribute("zidingyi", "0");
			if (zidingyi.equals("0")) {
				digest = getStrng(context, R.string.picture)
						+ imageBody.getFileName();
			} else {
				digest = getStrng(context, R.string.picture_zidingyi);
			}
			break;
		case VOICE:
			digest = getStrng(context, R.string.voice);
			break;
		case TXT:
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			break;
		default:
			EMLog.e(TAG, "unknow type");
			return "";
		}
		return digest;
	}

	@Override
	public Filter getFilter() {
		// Created on first use and then reused, so every search shares one filter bound to
		// conversationList.
		if (conversationFilter == null) {
			conversationFilter = new RecentCallAdapterConversationFilter(this,
					conversationList);
		}
		return conversationFilter;
	}

	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent,
					false);
		}

		RecentCallAdapterViewHolder holder = (RecentCallAdapterViewHolder) convertView
				.getTag();
		// A view gets its tag only after its holder is built, so a null tag means a freshly
		// inflated view.
		if (holder == null) {
			holder = new RecentCallAdapterViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			holder.list_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);

			convertView.setTag(holder);
		}

		// 获取与此用户/群组的会话
		EMConversation conversation = getItem(position);

		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadLabel.setText(String.valueOf(conversation
					.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so the rest of the row does not
			// shift.
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		// Name, avatar, text and time are set only for conversations that hold at least one
		// message.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();

			if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
				// Fallback name shown if reading the group name attribute throws.
				String nicName = "未知";
				String userUrl = "";
				try {
					nicName = lastMessage.getStringAttribute("groupnameGYK");
					userUrl = lastMessage.getStringAttribute("groupimage");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				ImageLoader.getInstance().displayImage(
						userUrl,
						holder.avatar,
						DisplayHelper.getInstance().buildImageOptions(
								R.drawable.easemob_group_icon));
				holder.name.setText(nicName);
			} else {
				// The sender id is parsed as a number to compare with the signed-in user's id; a
				// sender id that is not numeric throws NumberFormatException.
				if (OnlineEducationApplication.mApplication.getUseId() == Integer
						.valueOf(lastMessage.getFrom())) {// 自己发送的消息
					String nicName = "";
					String userUrl = "";

					try {
						// When the last message was sent by the user, the peer's name and avatar
						// come from the otherName and otherURL attributes carried on that message.
						nicName = lastMessage.getStringAttribute("otherName");
						userUrl = lastMessage.getStringAttribute("otherURL");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}

					ImageLoader.getInstance().displayImage(
							userUrl,
							holder.avatar,
							DisplayHelper.getInstance().buildImageOptions(
									R.drawable.defaut_img));
					holder.name.setText(nicName);
				} else {// 别人发送的消息
					String nicName = "";
					String userUrl = "";
					try {
						// For a received message, the sender's own nicname and iconurl attributes
						// name the row.
						nicName = lastMessage.getStringAttribute("nicname");
						userUrl = lastMessage.getStringAttribute("iconurl");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					ImageLoader.getInstance().displayImage(
							userUrl,
							holder.avatar,
							DisplayHelper.getInstance().buildImageOptions(
									R.drawable.defaut_img));
					holder.name.setText(nicName);
				}
			}
			// SmileUtils turns emoji codes in the digest into images, so the text is set as
			// spannable.
			holder.message.setText(SmileUtils.getSmiledText(getContext(),
					getMessageDigest(lastMessage, (getContext()))),
					TextView.BufferType.SPANNABLE);

			// 获取消息时间
			String time = TimeUtils.formatMillis("yyyy-MM-dd HH:mm",
					lastMessage.getMsgTime());

			holder.time.setText(time);
			// The failure mark shows only for outgoing messages whose send failed; incoming
			// messages never show it.
			if (lastMessage.direct == EMMessage.Direct.SEND
					&& lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Any change not raised by the filter means conversationList holds the full data, so it is
		// copied into the snapshot.
		if (!notiyfyByFilter) {
			copyConversationList.clear();
			copyConversationList.addAll(conversationList);
		}
		// The filter's mark holds for its own notify only, so the next data change refreshes the copy.
		notiyfyByFilter = false;

	}

}
