/*
 * Reuses the single-chat screen for a group by overriding its four hooks: the circle id becomes
 * the conversation id and the recipient, the circle name becomes the title, and both chat types
 * become GroupChat.
 */
package com.zendatec.oleducation.teacher.act;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * 班圈群聊: the group chat of a circle (extras "circleid", "circlename", "imageUrl").
 */
public class ChatRoomActivity extends ChatActivity {

	@Override
	protected String chatTo() {
		// A missing "circleid" extra gives the id "0".
		return String.valueOf(getIntent().getLongExtra("circleid", 0));
	}

	@Override
	protected String title() {
		return getIntent().getStringExtra("circlename");
	}

	@Override
	protected EMConversation.EMConversationType conversationType() {
		return EMConversation.EMConversationType.GroupChat;
	}

	@Override
	protected EMMessage.ChatType chatType() {
		return EMMessage.ChatType.GroupChat;
	}
}
