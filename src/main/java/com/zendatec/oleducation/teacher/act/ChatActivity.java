/*
 * Shows one chat conversation as text rows and sends typed text into it. onCreate binds an
 * ArrayAdapter to mRows and opens the conversation chosen by chatTo() and conversationType();
 * refresh() then rebuilds mRows from every stored message. The four protected hooks pick the peer,
 * the title and the chat types, so a subclass can point the same screen at another kind of
 * conversation. A sent message is first added to the conversation locally and shown, and the list
 * is refreshed again when the send callback reports success or error.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.teacher.easemob.applib.utils.SmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊: the conversation with one user (extra "userinfo") over the chat service; text is typed and
 * sent, and the messages so far are listed.
 */
public class ChatActivity extends BaseACT implements View.OnClickListener {

	// Looked up here, not injected: the injection sees only the fields and methods of the
	// activity's own class, and ChatRoomActivity extends this one.
	TextView mtvTitle;

	ListView mlvMessages;

	EditText metInput;

	/**
	 * The adapter's backing list: it is cleared and refilled in place because the adapter keeps
	 * this same list object.
	 */
	final List<CharSequence> mRows = new ArrayList<CharSequence>();

	ArrayAdapter<CharSequence> mAdapter;

	EMConversation mConversation;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle = (TextView) findViewById(R.id.top_title);
		mlvMessages = (ListView) findViewById(R.id.lv_chat_messages);
		metInput = (EditText) findViewById(R.id.et_chat_input);
		findViewById(R.id.top_back_Btn).setOnClickListener(this);
		findViewById(R.id.btn_chat_send).setOnClickListener(this);
		mAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, mRows);
		mlvMessages.setAdapter(mAdapter);
		// Must run before refresh(), which reads mConversation. The hooks called here are the
		// overridable ones, so a subclass's values decide which conversation opens.
		mConversation = EMChatManager.getInstance().getConversationByType(chatTo(), conversationType());
		mtvTitle.setText(title());
		refresh();
	}

	/** The chat id of the other side. */
	protected String chatTo() {
		// Precondition: the intent carries a UserInfo under "userinfo"; title() reads the same
		// extra.
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("userinfo");
		return String.valueOf(user.getUserid());
	}

	protected String title() {
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("userinfo");
		// Falls back to the user name when the nickname is null or empty.
		return TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname();
	}

	protected EMConversation.EMConversationType conversationType() {
		return EMConversation.EMConversationType.Chat;
	}

	protected EMMessage.ChatType chatType() {
		return EMMessage.ChatType.Chat;
	}

	final void refresh() {
		mRows.clear();
		for (EMMessage message : mConversation.getAllMessages()) {
			// Text bodies get emoticon handling from SmileUtils; every other body type is shown as
			// the chat_picture_message string.
			CharSequence text = message.getBody() instanceof TextMessageBody
					? SmileUtils.getSmiledText(this, ((TextMessageBody) message.getBody()).getMessage())
					: getString(R.string.chat_picture_message);
			// Sent messages are labelled chat_me and received ones title(), so in a group every
			// incoming message carries the group's name.
			String who = message.direct == EMMessage.Direct.SEND ? getString(R.string.chat_me) : title();
			mRows.add(who + ": " + text);
		}
		// Runs on the UI thread, which is why the send callbacks below post their refresh through
		// runOnUiThread.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_Btn) {
			finish();
			return;
		}
		// Blank or whitespace-only input is ignored and nothing is sent.
		String text = metInput.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(chatType());
		message.addBody(new TextMessageBody(text));
		// The recipient is the same id the conversation was opened with.
		message.setReceipt(chatTo());
		// Added before sending, so the refresh at the end of onClick already lists it while the
		// send is in progress.
		mConversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callback may run off the UI thread; the list update is posted back to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The error text from the chat service is shown as it is, and the list is
						// refreshed afterwards.
						Toast.makeText(ChatActivity.this, error, Toast.LENGTH_SHORT).show();
						refresh();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// The input is cleared right after the asynchronous send starts, not when it finishes.
		metInput.setText("");
		refresh();
	}
}
